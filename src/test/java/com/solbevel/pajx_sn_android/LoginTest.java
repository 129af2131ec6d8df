/*
 * Checks the login flow against the test server. MainActivity without a stored login sends the
 * user to LoginActivity and finishes. A correct login stores the session values and then opens the
 * main screen with its three tabs. A refused login or an empty field stores nothing. Any later
 * request answered with code 300 clears the session and starts LoginActivity as a new task.
 */
package com.solbevel.pajx_sn_android;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static org.junit.Assert.*;

import android.content.Intent;

import com.solbevel.pajx_sn_android.ui.activity.MainActivity;
import com.solbevel.pajx_sn_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, the login gate of MainActivity and the code-300 way back to login. */
public class LoginTest extends AppTest {
    /**
     * The full class name, which is compared with the component of started intents.
     */
    private static final String LOGIN = LoginActivity.class.getName();

    private static SharePreferencesUtil sp() {
        return SharePreferencesUtil.getInstance();
    }

    /** MainActivity without a login opens LoginActivity; a login stores the session and opens the three tabs. */
    @Test
    public void loginAccepted() throws Exception {
        // No test has logged in yet, so the stored login is empty.
        MainActivity gate = start(MainActivity.class, new Intent());
        Intent in = next(gate);
        assertEquals(LOGIN, in.getComponent().getClassName());
        assertTrue(gate.isFinishing());
        // LoginActivity is started from the very intent the gate started.
        LoginActivity login = fillLogin(Robolectric.buildActivity(LoginActivity.class, in).setup().get(),
                TEACHER, "123456");
        // The login screen finishes itself only after a successful login.
        waitFor(login::isFinishing);
        assertTrue(sp().getBoolean("IS_LOGIN", false) && sp().getBoolean("MAIN_INVITE", false));
        assertNotNull(sp().getString("TOKEN"));
        assertEquals("教务管理员", new JSONObject(sp().getString("MAIN_USER_ROLE")).getString("role_name"));
        assertEquals(2, new JSONArray(sp().getString("USER_ROLES")).length());
        // The server sends version 2 at login and the app stores it under VERSION.
        assertEquals(2, sp().getInt("VERSION"));
        // Without a toast and a finished screen the next intent would be null; here it is the main
        // screen.
        MainActivity main = start(MainActivity.class, next(login));
        assertEquals("首页\n家长课堂\n我的\n", texts(main.findViewById(R.id.tab_main)));
    }

    /** A wrong password toasts the server's message and stores nothing; an empty field toasts with no request. */
    @Test
    public void loginRefused() {
        // Waiting for a toast is needed because the server's refusal arrives on a background
        // thread.
        LoginActivity login = fillLogin(Robolectric.setupActivity(LoginActivity.class), TEACHER, "654321");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(sp().getBoolean("IS_LOGIN", false));
        assertNull(sp().getString("TOKEN"));
        // A refused login starts no screen.
        assertNull(next(login));
        // The empty phone is refused at once, with no wait, so it is checked before any request is
        // sent.
        fillLogin(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A password of a single space is refused as missing, so blank input counts as empty.
        fillLogin(login, TEACHER, " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No loading dialog was left open by the refused attempts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A request with a bad token (code 300) toasts, clears IS_LOGIN and TOKEN and opens LoginActivity as a new task. */
    @Test
    public void expiredToken() {
        login(TEACHER);
        // Stores a token the server rejects, so MainActivity's first request gets code 300.
        sp().putString("TOKEN", "bad");
        MainActivity main = start(MainActivity.class, new Intent());
        // Waits until IS_LOGIN reads false; the default true keeps the wait going while the flag
        // has not been written false.
        waitFor(() -> !sp().getBoolean("IS_LOGIN", true));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(sp().getString("TOKEN"));
        Intent in = next(main);
        assertEquals(LOGIN, in.getComponent().getClassName());
        // Only the two task flags are masked out, so the intent may carry other flags as well.
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK,
                in.getFlags() & (FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK));
    }
}
