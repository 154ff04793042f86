/*
 * Runs the app once from WelcomeActivity against a freshly started local ApiServer, as a manual
 * launcher with no assertions. It idles the main looper until WelcomeActivity starts an activity
 * with a component, builds MainWeatherActivity from that intent, and waits for the current
 * temperature text. It then prints each visible non-empty text and draws the decor view into
 * target/screenshot.png. Native graphics mode and the fixed 360×760 dp xxhdpi screen give the
 * drawing a real size and real pixels.
 */
package com.ok100.weather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.WelcomeActivity;
import com.ok100.weather.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): the stand-in server, then WelcomeActivity until the main screen shows
 * the weather; prints the screen's texts and saves target/screenshot.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // The app reads its API base URL from this system property, so the property must be set
        // before any activity is built.
        System.setProperty("weather.api.url", server.start());
        System.out.println("stand-in API server: " + server.baseUrl());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // The loop runs at most 1000 rounds. Each round advances looper time by 100 ms and sleeps
        // 10 ms of real time for the server's reply.
        for (int i = 0; i < 1000 && (next == null || next.getComponent() == null); i++) { // skips the permission request
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(10);
        }
        MainWeatherActivity main = Robolectric.buildActivity(MainWeatherActivity.class, next).setup().visible().get();
        TextView nowTemp = null;
        // The loop runs at most 500 polls, 20 ms apart. If the temperature never fills, the screen
        // is printed and drawn as it stands.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            nowTemp = main.findViewById(R.id.tv_now_temp);
            if (nowTemp != null && nowTemp.getText().length() > 0) break;
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        print(root);

        // The bitmap takes the decor view's laid-out size, which depends on visible() above; a
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        // Reports the next activity the app started, if any, such as the login screen after the
        // server turned down a request without a token.
        Intent login = shadowOf(main.getApplication()).getNextStartedActivity();
        if (login != null) {
            System.out.println("then opens " + login.getComponent().getShortClassName() + " (no token yet: the server answered 401)");
        }
        server.stop();
    }

    /**
     * Prints non-empty TextView texts depth-first. A view that is not VISIBLE or has no on-screen
     * area is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
