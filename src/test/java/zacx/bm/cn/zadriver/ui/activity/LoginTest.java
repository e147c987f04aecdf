/*
 * Exercises the phone-and-code login screen through its buttons and the toasts it shows. setUp
 * sets the Host api helper to version 1.0.0 with no forced update, hooks RxJava's computation
 * scheduler to a TestScheduler so the resend countdown moves only when the test advances it, and
 * opens LoginActivity. tearDown undoes the scheduler hook. Server replies are awaited by polling
 * with waitFor until the expected toast appears. The full-login test captures System.out while the
 * code is sent and reads the six-digit code from the printed SMS line.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.util.cache.SPF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zacx.bm.cn.zadriver.Host.api;
import static zacx.bm.cn.zadriver.Host.app;
import static zacx.bm.cn.zadriver.Host.nextScreen;
import static zacx.bm.cn.zadriver.Host.open;
import static zacx.bm.cn.zadriver.Host.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Eleven digits, the length the code request accepts; the shorter input in the first test has
     * seven.
     */
    private static final String PHONE = "13800000000";
    /**
     * Replaces the computation scheduler, so the countdown ticks only on advanceTimeBy.
     */
    private TestScheduler clock = new TestScheduler();
    private LoginActivity login;

    @Before
    public void setUp() {
        api("1.0.0", false, new File("target/stand-in/driver.apk"));
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        login = open(LoginActivity.class);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void type(int field, String text) {
        ((TextView) login.findViewById(field)).setText(text);
    }

    /**
     * A tap, then the main looper runs, so the next tap is a separate one.
     */
    private void click(int button) {
        login.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls through waitFor until the text of the latest toast equals the argument.
     */
    private void waitForToast(final String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void getCodeNeedsAPhoneANetworkAndElevenDigits() throws Exception {
        click(R.id.bt_getcode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // With seven digits no new toast appears. The sleep and the extra looper pass give any
        // late toast time to show before the count is checked, and the count is still the one
        // toast from the empty-field tap.
        type(R.id.et_userphone, "1380000");
        click(R.id.bt_getcode);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());

        // With no active network, the eleven-digit request stops at the connectivity check and
        // shows its own toast.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(R.id.et_userphone, PHONE);
        click(R.id.bt_getcode);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginNeedsAPhoneAndACode() {
        click(R.id.bt_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_userphone, PHONE);
        click(R.id.bt_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Both checks stop before any request is made, so no screen is started.
        assertEquals(null, nextScreen());
    }

    @Test
    public void sentCodeStartsAMinuteCountdownOnTheButton() throws Exception {
        type(R.id.et_userphone, PHONE);
        // Once the send succeeds, the button becomes unclickable at once, before any countdown
        // tick.
        click(R.id.bt_getcode);
        waitForToast("发送成功");
        TextView button = login.findViewById(R.id.bt_getcode);
        assertFalse(button.isClickable());
        // A zero advance fires the tick due at time zero, which shows 59s left. The idle pass then
        // applies the label on the main thread.
        clock.advanceTimeBy(0, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("重新发送:59s", button.getText().toString());

        // Fifty-nine more virtual seconds, 60 in all, run the countdown out, and the original
        // label and clickability come back.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void loginWithTheTextedCodeStoresTheUserAndCloses() throws Exception {
        // stdout is redirected to a UTF-8 buffer only while the code is sent, and it is restored
        // in finally even if the wait fails. This lets the printed SMS line be matched as UTF-8
        // text.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            type(R.id.et_userphone, PHONE);
            click(R.id.bt_getcode);
            waitForToast("发送成功");
        } finally {
            System.setOut(console);
        }
        // The pattern captures the six digits printed after the code label for this phone number.
        // If no such line was printed, find() is false and the test fails.
        Matcher sms = Pattern.compile("SMS to " + PHONE + ": 验证码 (\\d{6})").matcher(printed.toString("UTF-8"));
        assertTrue(sms.find());

        type(R.id.et_code, sms.group(1));
        click(R.id.bt_login);
        // The portal screen is started before the login screen finishes, so the finish is awaited
        // separately.
        assertEquals(WebViewActivity.class.getName(), nextScreen().getComponent().getClassName());
        waitFor(() -> login.isFinishing());
        assertTrue(SPF.isLogin());
        assertNotNull(SPF.getKeyToken());
        // The stored token and user id must match the saved user info; the numeric id is compared
        // as a string.
        assertEquals(SPF.getUserInfo().token, SPF.getKeyToken());
        assertEquals(SPF.getUserInfo().id + "", SPF.getUserId());
    }

    @Test
    public void wrongCodeToastsTheServersError() throws Exception {
        type(R.id.et_userphone, PHONE);
        // A code that was never sent is rejected, and the server's error text is toasted as is.
        type(R.id.et_code, "000000");
        click(R.id.bt_login);
        waitForToast("验证码错误");
        assertFalse(SPF.isLogin());
        assertFalse(login.isFinishing());
    }
}
