/*
 * Walks through the app the way a user would and saves what each screen shows, rather than
 * asserting anything. It opens MainActivity without a login and follows the intent it starts to
 * the login screen. It fills that screen and waits until the login either succeeds or is refused.
 * On success it opens MainActivity again from the intent the login screen started. After each
 * screen opens, show prints its visible texts and saves a PNG of it. The server and BASE_URL
 * set-up comes from AppTest.
 */
package com.solbevel.pajx_sn_android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solbevel.pajx_sn_android.ui.activity.MainActivity;
import com.solbevel.pajx_sn_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The run command (README): starts the API stand-in, launches MainActivity, logs in through the
 * login screen with -Dphone / -Dpassword (teacher account by default), prints each screen's texts and
 * saves screenshots under target/screens. Not part of the test suite (no "Test" suffix).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTest {

    @Test
    public void run() throws Exception {
        Activity main = start(MainActivity.class, new Intent());
        // MainActivity has no login yet, so the intent it started is the one that leads to the
        // login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main)).setup().get();
        show("login", login);
        // Either system property can replace the default account or password from the command
        // line.
        fillLogin(login, System.getProperty("phone", TEACHER), System.getProperty("password", "123456"));
        // A refused login only shows a toast and never sets IS_LOGIN, so the wait ends on
        // whichever of the two happens first.
        waitFor(() -> SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false)
                || ShadowToast.getLatestToast() != null);
        if (!SharePreferencesUtil.getInstance().getBoolean("IS_LOGIN", false)) {
            System.out.println("login refused: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // Built from the intent the successful login started, so it matches the app's own path to
        // the main screen.
        main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
        // A fixed pause of 1.5 s during which waitFor keeps running the main looper, so the main
        // screen's requests can answer before the screenshot is taken.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        show("main", main);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " screen ==\n" + texts(root));
        // The decor view is measured and laid out at a fixed 720 by 1280 before drawing, so every
        // screenshot has the same size as its bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates the screens folder on the first run; the file stream below would fail without
        // it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
