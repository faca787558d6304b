/*
 * Robolectric tests cover logging in against a stub backend. They log in from the Mine tab and
 * check that an empty password is refused. They cover the image code that follows five wrong
 * passwords, the wait dialog around the image-code request and the server address dialog. The last
 * test checks that an ended login is renewed. setUp gives each test its own server, and tearDown
 * stops the server held in the field and resets app state.
 */
package com.lanrelio.residentxz.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.home.fragment.MyFragment;
import com.lanrelio.residentxz.ui.login.dialog.SetIpDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.ServerSide;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Reassigned when the address test moves to a second server, so tearDown stops the one
     * currently in use.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppState.reset();
    }

    @Test
    public void logInFromMineOpensHomeShowingTheName() throws Exception {
        // Built directly without logging in, so the Mine tab shows its not-logged-in link.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View mine = Backend.tab(home, MyFragment.class);
        mine.findViewById(R.id.text_not_login).performClick();
        assertEquals("LoginActivity", Backend.opened(home));
        LoginActivity login = Backend.typeLogin("13800000000", "abc123");
        login.findViewById(R.id.login_btn).performClick();
        // The tap opens HomeActivity and finishes the login screen. The new home screen's Mine tab
        // then shows the name.
        HomeActivity next = Backend.open(login);
        assertTrue(login.isFinishing());
        TextView name = Backend.tab(next, MyFragment.class).findViewById(R.id.text_loginname);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("张伟", name.getText().toString());
    }

    @Test
    public void anEmptyPasswordIsRefused() throws Exception {
        LoginActivity login = Backend.typeLogin("13800000000", "");
        // Tapping repeats until the toast appears; the screen must stay open.
        Backend.tapUntilToast(login.findViewById(R.id.login_btn), "手机号码或密码不能为空");
        assertFalse(login.isFinishing());
    }

    @Test
    public void afterFiveWrongPasswordsTheImageCodeLetsOneIn() throws Exception {
        LoginActivity login = Backend.typeLogin("13800000000", "wrong1");
        View tap = login.findViewById(R.id.login_btn);
        // Attempts one to four each report the tries left, counting from 4 down to 1. The fifth
        // shows the image-code message instead.
        for (int left = 4; left > 0; left--) {
            Backend.tapUntilToast(tap, "账号或密码错误，还可尝试" + left + "次");
        }
        ImageView image = login.findViewById(R.id.checkcode);
        Backend.tapUntilToast(tap, "密码错误5次以上，请重新登录并输入正确验证码");
        assertEquals(View.VISIBLE, login.findViewById(R.id.Layout_codeid).getVisibility());
        // The code layout is now visible, and its picture loads only after a backend reply.
        Backend.waitUntil(() -> image.getDrawable() != null);

        Drawable first = image.getDrawable();
        // Tapping the image fetches a new code. The wait ends once the drawable is a different
        // object from the first.
        image.performClick();
        Backend.waitUntil(() -> image.getDrawable() != first);

        Backend.set(login, R.id.password, "abc123");
        // The code is read on the server side for this phone. Together with the right password, it
        // lets the sixth attempt in.
        Backend.set(login, R.id.login_code, ServerSide.imageCode(server, "13800000000"));
        tap.performClick();
        assertTrue(Backend.open(login) instanceof HomeActivity);
    }

    @Test
    public void theImageCodeRequestShowsTheWaitDialogUntilAnsweredOrFailed() throws Exception {
        LoginActivity login = Backend.typeLogin("13800000000", "abc123");
        View image = login.findViewById(R.id.checkcode);
        // While replies are held, exactly one wait dialog is showing. After they are let through,
        // the count falls to 0.
        ServerSide.holdingReplies(server, () -> {
            image.performClick();
            assertEquals(1, Backend.dialogsShowing());
            return null;
        });
        Backend.waitUntil(() -> Backend.dialogsShowing() == 0);

        // With the server stopped the request fails. A toast appears and no wait dialog is left
        // showing.
        server.stop();
        image.performClick();
        Backend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, Backend.dialogsShowing());
    }

    /** at_login opens the server address dialog; the address entered serves the next calls. */
    @Test
    public void theAddressSetInTheDialogServesTheNextCalls() throws Exception {
        LoginActivity login = Backend.typeLogin("13800000000", "abc123");
        login.findViewById(R.id.at_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SetIpDialog);
        EditText address = dialog.findViewById(R.id.set_ip_input);
        // The dialog opens filled with the current base url.
        assertEquals(server.baseUrl(), address.getText().toString());
        // An empty address is refused with a toast and the dialog stays open.
        address.setText("");
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入IP地址", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // A second server is started on port 0, so the system picks a free port, before the first
        // is stopped. Login can then succeed only through the new address.
        BackendServer first = server;
        server = BackendServer.start(0);
        first.stop();
        address.setText(server.baseUrl());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Backend.open(login) instanceof HomeActivity);
    }

    /** A call answered "the login ended" logs in again with the saved account and is made again. */
    @Test
    public void anEndedLoginIsRenewedAndTheCallMadeAgain() throws Exception {
        HomeActivity home = Backend.open(Backend.logIn("13800000000", "abc123"));
        // From here on the server answers calls as if the login had ended. The feedback submission
        // must still finish with a success toast, which needs a new login with the saved account
        // and a repeat of the call.
        ServerSide.endLogins(server);
        Backend.tab(home, MyFragment.class).findViewById(R.id.lin_opinion).performClick();
        Activity feedback = Backend.open(home);
        Backend.set(feedback, R.id.comment, "希望增加夜间服务");
        feedback.findViewById(R.id.tx_title_right).performClick();
        Backend.waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
