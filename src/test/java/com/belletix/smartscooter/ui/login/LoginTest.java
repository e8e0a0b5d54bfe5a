/*
 * Tests login, registration and the forgotten-password link against StandInServer through the
 * app's repository. One LoginActivity switches between a login mode and a register mode. Register
 * mode shows the code field and a second password field, and a successful registration returns the
 * screen to login mode. A successful login stores the user in the "sp_user_info" SpStore and the
 * token in "sp_token", opens MainActivity and finishes, and a later login screen is prefilled. Bad
 * input is refused with a toast before anything reaches the server.
 */
package com.belletix.smartscooter.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belletix.smartscooter.R;
import com.belletix.smartscooter.Rig;
import com.belletix.smartscooter.app.AppViewModelFactory;
import com.belletix.smartscooter.databinding.ActivityLoginBinding;
import com.belletix.smartscooter.entity.UserInfo;
import com.belletix.smartscooter.ui.tab_bar.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

import app.scooter.core.data.AppRepository;
import app.scooter.core.util.SpStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * One shared generator, so each call to newPhone gives a fresh number that is most likely
     * unregistered.
     */
    private static final Random RANDOM = new Random();
    private Application app;
    private LoginActivity activity;
    private ActivityLoginBinding b;

    @Before
    public void setUp() {
        Rig.up();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        b = activity.binding;
    }

    /**
     * "139" plus eight zero-padded digits makes an eleven-digit number; for example, 1234 gives
     * 13900001234.
     */
    static String newPhone() {
        return String.format("139%08d", RANDOM.nextInt(100000000));
    }

    /** A user registered on the stand-in server through the app's repository; returns the phone. */
    public static String newUser(String password) {
        AppRepository repo = AppViewModelFactory.getInstance(RuntimeEnvironment.getApplication()).dataRepository;
        String phone = newPhone();
        // A code must be sent before register. codeFor then returns that code, and a result code
        // of 1 marks success.
        repo.sendVerifyCode(phone, "register").blockingFirst();
        assertEquals(1, repo.register(phone, password, StandInServer.codeFor(phone)).blockingFirst().getCode());
        return phone;
    }

    /** Clicks after the 1 s click throttle and returns the toast it leads to. */
    private String toastAfter(View button) {
        // Resets first so the await only sees the toast from this click, not an earlier one.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        button.performClick();
        Rig.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginStoresUserAndOpensMain() {
        assertTrue(b.loginTab.isSelected() && !b.registerTab.isSelected());
        String phone = newUser("abc123");
        b.phoneEdit.setText(phone);
        // In login mode, the password is typed into confirmPasswordEdit.
        b.confirmPasswordEdit.setText("abc124");
        // The agreement is checked before the password, so the wrong password first yields the
        // agreement toast.
        assertEquals(app.getString(R.string.agreement_select), toastAfter(b.submitButton));
        b.agreementCheck.performClick();
        assertEquals("Wrong mobile number or password", toastAfter(b.submitButton));
        assertNull(shadowOf(activity).getNextStartedActivity());

        b.confirmPasswordEdit.setText("abc123");
        assertEquals(app.getString(R.string.login_sucess), toastAfter(b.submitButton));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The stored username is "user" plus the last four digits, since substring(7) of an
        // eleven-digit number keeps four.
        UserInfo user = new SpStore(app, "sp_user_info").getObject("user_info", UserInfo.class);
        assertEquals("user" + phone.substring(7), user.getUsername());
        assertEquals(user.getToken(), app.getSharedPreferences("sp_token", Context.MODE_PRIVATE).getString("token", null));
        assertTrue(user.getToken().length() > 0);

        // A new login screen fills in the saved phone and password.
        ActivityLoginBinding again = Robolectric.buildActivity(LoginActivity.class).setup().get().binding;
        assertEquals(phone, again.phoneEdit.getText().toString());
        assertEquals("abc123", again.confirmPasswordEdit.getText().toString());
    }

    @Test
    public void registerWithSentCodeThenLogin() {
        b.registerTab.performClick();
        Rig.idle();
        assertEquals(View.VISIBLE, b.codeLayout.getVisibility());
        assertEquals(View.VISIBLE, b.passwordEdit.getVisibility());
        assertTrue(b.registerTab.isSelected() && !b.loginTab.isSelected());
        assertEquals(app.getString(R.string.register), b.submitButton.getText().toString());

        String phone = newPhone();
        b.phoneEdit.setText(phone);
        // A sent code disables the button and starts a countdown from 60 s.
        assertEquals(app.getString(R.string.send_sucess), toastAfter(b.sendCodeButton));
        assertFalse(b.sendCodeButton.isEnabled());
        assertEquals("60 s", b.sendCodeButton.getText().toString());
        String code = StandInServer.codeFor(phone);
        assertNotNull(code);
        b.codeEdit.setText(code);
        b.passwordEdit.setText("abc123");
        b.confirmPasswordEdit.setText("abc123");
        assertEquals(app.getString(R.string.register_sucess), toastAfter(b.submitButton));
        // After registering, the screen is back in login mode with the code and second password
        // hidden, and the agreement must still be checked.
        assertEquals(app.getString(R.string.login), b.submitButton.getText().toString());
        assertEquals(View.GONE, b.codeLayout.getVisibility());
        assertEquals(View.GONE, b.passwordEdit.getVisibility());

        b.agreementCheck.performClick();
        assertEquals(app.getString(R.string.login_sucess), toastAfter(b.submitButton));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRulesRefuseBadInput() {
        b.registerTab.performClick();
        String badMobile = app.getString(R.string.please_enter_valid_mobile);
        // Eleven digits alone do not pass: 12345678901 is refused and no code is recorded for it.
        // The ten-digit 1381234567 is refused at submission.
        b.phoneEdit.setText("12345678901");
        assertEquals(badMobile, toastAfter(b.sendCodeButton));
        assertNull(StandInServer.codeFor("12345678901"));
        b.phoneEdit.setText("1381234567");
        assertEquals(badMobile, toastAfter(b.submitButton));

        b.phoneEdit.setText(newPhone());
        // A three-digit code is refused even with valid passwords, while four digits pass this
        // check.
        b.codeEdit.setText("123");
        b.passwordEdit.setText("abc123");
        b.confirmPasswordEdit.setText("abc123");
        assertEquals(app.getString(R.string.please_input_valid_verify_code), toastAfter(b.submitButton));
        b.codeEdit.setText("1234");
        String rule = app.getString(R.string.please_input_combine_pwd);
        // Digits only, letters only, the five-character ab12. and a 21-character mix all get the
        // combination rule. A password therefore needs mixed kinds and a length from six up to
        // somewhat below 21.
        for (String pwd : new String[] {"123456", "abcdef", "ab12.", "abc123def456ghi789jkl"}) {
            b.passwordEdit.setText(pwd);
            b.confirmPasswordEdit.setText(pwd);
            assertEquals(pwd, rule, toastAfter(b.submitButton));
        }
        b.passwordEdit.setText("abc123");
        // Two valid but different passwords give the mismatch toast.
        b.confirmPasswordEdit.setText("abc124");
        assertEquals(app.getString(R.string.the_two_pwd_the_same_re_enter), toastAfter(b.submitButton));
        // mixed kinds pass the rules and reach the server, which refuses the unsent code
        for (String pwd : new String[] {"abc123", "1234.."}) {
            b.passwordEdit.setText(pwd);
            b.confirmPasswordEdit.setText(pwd);
            assertEquals(pwd, "Wrong verify code", toastAfter(b.submitButton));
        }
    }

    @Test
    public void forgetPwdOpensItsPage() {
        // Runs the command directly instead of clicking a view.
        activity.viewModel.forgetPwdCommand.execute();
        Rig.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        // Starting the page from the returned intent shows its title in the toolbar.
        ForgetPwdActivity page = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.forget_pwd_title), page.binding.toolbar.subtitleText.getText().toString());
    }
}
