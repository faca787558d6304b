/*
 * Robolectric tests cover UpdatePwdActivity against a stub backend. The screen is reached from the
 * login screen's forgot link or from the Mine tab. The tests also check the order in which the
 * form reports faults before it submits. changeTo runs the shared steps, and the tests then log in
 * with the new password.
 */
package com.lanrelio.residentxz.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.home.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;
import stubserver.ServerSide;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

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

    /** Gets the SMS code for the phone shown and sets the new password twice. */
    private void changeTo(UpdatePwdActivity screen, String password) throws InterruptedException {
        // Read from the field, so the same steps work for a phone typed in and for one filled in
        // and locked by the screen.
        String phone = ((EditText) screen.findViewById(R.id.phone)).getText().toString();
        // The SMS code must be sent before it can be read from the server.
        Backend.tapUntilToast(screen.findViewById(R.id.send_validate_code_btn), "验证码发送成功");
        // The server is asked for the code it sent to this phone, passing "02" as given.
        Backend.set(screen, R.id.validate_code, ServerSide.smsCode(server, phone, "02"));
        Backend.set(screen, R.id.pwd, password);
        Backend.set(screen, R.id.pwd2, password);
        // Success finishes the screen.
        Backend.tapUntilToast(screen.findViewById(R.id.confirm_btn), "密码修改成功,请重新登录");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() throws Exception {
        // Both fields are empty; only the forgot link is used.
        LoginActivity login = Backend.typeLogin("", "");
        login.findViewById(R.id.forgot_pwd).performClick();
        UpdatePwdActivity screen = Backend.open(login);
        assertEquals("忘记密码", Backend.text(screen, R.id.tx_title));
        Backend.set(screen, R.id.phone, "13900000000");
        changeTo(screen, "new456");

        LoginActivity old = Backend.typeLogin("13900000000", "abc123");
        // The old password now fails and leaves four attempts. The login with the new password
        // follows.
        Backend.tapUntilToast(old.findViewById(R.id.login_btn), "账号或密码错误，还可尝试4次");
        assertFalse(old.isFinishing());
        Backend.logIn("13900000000", "new456");
    }

    @Test
    public void thePasswordIsChangedFromMine() throws Exception {
        HomeActivity home = Backend.open(Backend.logIn("13800000000", "abc123"));
        Backend.tab(home, MyFragment.class).findViewById(R.id.lin_qr_pay).performClick();
        UpdatePwdActivity screen = Backend.open(home);
        assertEquals("修改密码", Backend.text(screen, R.id.tx_title));
        EditText phone = screen.findViewById(R.id.phone);
        // Opened from Mine, the phone field holds the account's number and cannot be edited.
        assertEquals("13800000000", phone.getText().toString());
        assertFalse(phone.isEnabled());
        changeTo(screen, "new789");
        Backend.logIn("13800000000", "new789");
    }

    @Test
    public void eachCheckOfTheFormShowsItsMessage() throws Exception {
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        View send = screen.findViewById(R.id.send_validate_code_btn);
        View confirm = screen.findViewById(R.id.confirm_btn);
        // A ten-digit number is refused by both buttons before anything else is checked.
        Backend.set(screen, R.id.phone, "1390000000");
        Backend.tapUntilToast(send, "请输入正确的手机号码");
        Backend.tapUntilToast(confirm, "请输入正确的手机号码");
        // This number is not registered, so send is refused. 13900000000 is used for the rest.
        Backend.set(screen, R.id.phone, "13700000009");
        Backend.tapUntilToast(send, "该手机号未注册");
        Backend.set(screen, R.id.phone, "13900000000");
        // Each step fills in the field the last message named. The form's checks come in order:
        // code, password, repeat, format, match.
        Backend.tapUntilToast(confirm, "请输入正确的验证码");
        Backend.set(screen, R.id.validate_code, "000000");
        Backend.tapUntilToast(confirm, "请输入密码");
        Backend.set(screen, R.id.pwd, "123456");
        Backend.tapUntilToast(confirm, "请再次输入密码");
        Backend.set(screen, R.id.pwd2, "123456");
        // 123456 is all digits and fails the format rule.
        Backend.tapUntilToast(confirm, "密码由6-18位的数字和字母组成");
        Backend.set(screen, R.id.pwd, "abc456");
        // abc456 and abc457 differ, so the match check fails.
        Backend.set(screen, R.id.pwd2, "abc457");
        Backend.tapUntilToast(confirm, "两次输入密码不一致");
        Backend.set(screen, R.id.pwd2, "abc456");
        // Only once every local check passes is the made-up code refused as wrong or expired, and
        // the screen stays open.
        Backend.tapUntilToast(confirm, "验证码错误或已过期");
        assertFalse(screen.isFinishing());
    }
}
