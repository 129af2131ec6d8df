/*
 * Shared base for the app's Robolectric tests. Before each test it starts its own API server on a
 * free port and stores that address as BASE_URL, so every request the app sends goes there.
 * Afterwards it drains the main looper and stops the server. The helpers drive screens as a user
 * would: fillLogin and login fill the login form, waitFor keeps running the main looper until a
 * condition holds, next reads the screen an activity started, and texts collects the visible text
 * for assertions.
 */
package com.solbevel.pajx_sn_android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevel.pajx_sn_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

/**
 * Base of the app's tests: each test gets its own API stand-in on a free port, pointed at through
 * the BASE_URL preference, and logs in through the login screen as the program does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The phone numbers of accounts the test server accepts. Subclasses pass them to login or
     * fillLogin.
     */
    protected static final String TEACHER = "13800000001";
    protected static final String PARENT = "13800000002";
    /**
     * Set anew for each test in startServer. Subclasses use it to read the port or to stop the
     * server early.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; getPort then returns the port actually bound.
        server = ApiServer.start(0);
        // Written before any activity starts, so the app's first request already goes to this
        // test's server.
        SharePreferencesUtil.getInstance().putString("BASE_URL", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Also runs what is left on the main looper (ButterKnife re-enables its clicks there). */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds; requests answer on background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds from the call. A condition still false after that fails the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Answers come back on background threads and are handed to the main looper, so idling
            // it runs their callbacks before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                // The short sleep gives the background request threads time to answer between
                // checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Fills the phone and password fields and taps the login button, then returns without waiting.
     * Callers wait for the toast or the stored login themselves.
     */
    protected static LoginActivity fillLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through LoginActivity and waits until the login is stored. */
    protected static void login(String phone) {
        // Every account uses the same password here; the method returns only after IS_LOGIN has
        // been stored as true.
        fillLogin(Robolectric.setupActivity(LoginActivity.class), phone, "123456");
        waitFor(() -> SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false));
    }

    /**
     * setup() runs the activity through create, start and resume, so its views are ready and its
     * first requests have been sent.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the activity started last, or null. */
    protected static Intent next(Activity activity) {
        // Robolectric removes the intent from the shadow's queue, so each started screen is read
        // once.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible texts under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // An invisible view adds nothing, and neither do its children, because the return comes
        // before the recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Text views with empty text are skipped, so the result has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
