/*
 * Robolectric tests for account registration against a stub backend. The screen is opened either
 * from the login screen or from the home screen's "mine" tab, and each path shows a different back
 * button. The tests cover the SMS code button and its countdown, the order in which the form's
 * checks report problems, how failures look with the server down, and the agreement and privacy
 * links. A full registration is then used to log in. Each test starts its own server, and tearDown
 * stops it and resets AppState.
 */
package com.lanrelio.residentxz.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.home.fragment.MyFragment;
import com.lanrelio.residentxz.ui.serve.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendServer;
import stubserver.ServerSide;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The stub server accepts this number for a new registration, unlike 13800000000, which it
     * reports as already registered.
     */
    private static final String PHONE = "13700000001";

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

    /** Opens the registration screen from "我的" (no Type extra). */
    private static RegisterActivity fromMine() throws Exception {
        // Home is built without a login, so the mine tab offers the registration link. Seeing
        // `back` rather than `back_left` confirms this entry path.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.tab(home, MyFragment.class).findViewById(R.id.text_regist).performClick();
        RegisterActivity screen = Backend.open(home);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back).getVisibility());
        return screen;
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_btn).performClick();
        RegisterActivity screen = Backend.open(login);
        // Coming from login shows `back_left`, the counterpart of the `back` check in fromMine.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back_left).getVisibility());

        Backend.set(screen, R.id.phone, PHONE);
        TextView send = screen.findViewById(R.id.send_validate_code_btn);
        Backend.tapUntilToast(send, "验证码发送成功");
        // While the countdown runs, the send button is not clickable.
        assertFalse(send.isClickable());
        // Advancing the main looper by 61 seconds must be enough for the countdown to end and
        // restore the button's text and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        // The code is read from what the stub server issued for PHONE, so the form submits the
        // same code that was sent.
        Backend.set(screen, R.id.validate_code, ServerSide.smsCode(server, PHONE, "01"));
        Backend.set(screen, R.id.id_card_name, "张建国");
        Backend.set(screen, R.id.id_card_num, "500103195207080315");
        Backend.set(screen, R.id.new_pwd, "xyz789");
        Backend.set(screen, R.id.again_new_pwd, "xyz789");
        ((CheckBox) screen.findViewById(R.id.userinfocb)).setChecked(true);
        screen.findViewById(R.id.confirm_btn).performClick();
        RegisterSuccessActivity success = Backend.open(screen);
        // Success opens the success screen and closes the registration screen, so back does not
        // return to the form.
        assertTrue(screen.isFinishing());
        assertEquals("注册成功", Backend.text(success, R.id.tx_title));

        success.findViewById(R.id.return_login_btn).performClick();
        LoginActivity again = Backend.open(success);
        Backend.set(again, R.id.username, PHONE);
        Backend.set(again, R.id.password, "xyz789");
        again.findViewById(R.id.login_btn).performClick();
        HomeActivity home = Backend.open(again);
        // Logging in with the new phone and password shows the registered name in the mine tab,
        // which proves the account was stored.
        assertEquals("张建国", Backend.text(Backend.tab(home, MyFragment.class), R.id.text_loginname));
    }

    @Test
    public void eachCheckOfTheFormShowsItsMessage() throws Exception {
        RegisterActivity screen = fromMine();
        View send = screen.findViewById(R.id.send_validate_code_btn);
        View confirm = screen.findViewById(R.id.confirm_btn);
        Backend.set(screen, R.id.phone, "1370000000");
        Backend.tapUntilToast(send, "请输入正确的手机号码");
        Backend.tapUntilToast(confirm, "请输入正确的手机号码");
        Backend.set(screen, R.id.phone, "13800000000");
        Backend.tapUntilToast(send, "该手机号已注册");
        Backend.set(screen, R.id.phone, PHONE);
        Backend.tapUntilToast(confirm, "请输入正确的验证码");
        Backend.set(screen, R.id.validate_code, "000000");
        Backend.tapUntilToast(confirm, "请输入姓名");
        Backend.set(screen, R.id.id_card_name, "张建国");
        Backend.tapUntilToast(confirm, "请输入正确的身份证号码");
        Backend.set(screen, R.id.id_card_num, "500103195207080315");
        Backend.tapUntilToast(confirm, "请输入密码");
        Backend.set(screen, R.id.new_pwd, "abc12");
        Backend.tapUntilToast(confirm, "请再次输入密码");
        Backend.set(screen, R.id.again_new_pwd, "abc12");
        Backend.tapUntilToast(confirm, "密码由6-18位的数字和字母组成");
        Backend.set(screen, R.id.new_pwd, "abc123");
        Backend.set(screen, R.id.again_new_pwd, "abc124");
        Backend.tapUntilToast(confirm, "两次输入密码不一致");
        Backend.set(screen, R.id.again_new_pwd, "abc123");
        Backend.tapUntilToast(confirm, "请同意《用户协议》和《隐私政策》");
        ((CheckBox) screen.findViewById(R.id.userinfocb)).setChecked(true);
        Backend.tapUntilToast(confirm, "验证码错误或已过期");
        // A rejected code leaves the form open so it can be corrected.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theCountdownStopsWhenTheScreenCloses() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        Backend.set(controller.get(), R.id.phone, PHONE);
        TextView send = controller.get().findViewById(R.id.send_validate_code_btn);
        Backend.tapUntilToast(send, "验证码发送成功");
        // The screen is destroyed while its countdown runs. The button text must stay as it was
        // after 61 seconds of looper time, so no tick may reach the destroyed screen.
        controller.pause().stop().destroy();
        String shown = send.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(shown, send.getText().toString());
    }

    @Test
    public void failedRequestsAreShownAndCloseTheWaitDialog() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Backend.set(screen, R.id.phone, PHONE);
        // The server is down before the first request. The toast is reset so the wait only sees a
        // toast caused by this tap.
        server.stop();
        ShadowToast.reset();
        screen.findViewById(R.id.send_validate_code_btn).performClick();
        Backend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // No dialog may remain showing after the failure, so the wait dialog has to be dismissed
        // on error as well.
        assertEquals(0, Backend.dialogsShowing());
        Backend.set(screen, R.id.validate_code, "123456");
        Backend.set(screen, R.id.id_card_name, "张建国");
        Backend.set(screen, R.id.id_card_num, "500103195207080315");
        Backend.set(screen, R.id.new_pwd, "xyz789");
        Backend.set(screen, R.id.again_new_pwd, "xyz789");
        ((CheckBox) screen.findViewById(R.id.userinfocb)).setChecked(true);
        ShadowToast.reset();
        screen.findViewById(R.id.confirm_btn).performClick();
        Backend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, Backend.dialogsShowing());
    }

    @Test
    public void theAgreementAndPrivacyLinksOpenTheirPages() throws Exception {
        RegisterActivity screen = fromMine();
        // The first link opens WebActivity titled as the user agreement, and the second opens it
        // titled as the privacy policy.
        screen.findViewById(R.id.userinfo1).performClick();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        screen.findViewById(R.id.userinfo2).performClick();
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
    }
}
