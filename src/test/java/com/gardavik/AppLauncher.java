package com.gardavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gardavik.activities.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test of its own (Surefire runs it only when named): starts the
 * backend stand-in, launches the app from its launcher as a user would, logs in with a seed user
 * and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTest {

    @Test
    public void start() {
        System.out.println("Launcher: SplashActivity");
        LoginActivity login = startAtLogin();
        System.out.println("Reached: LoginActivity; logging in as " + EMAIL);
        logIn(login, EMAIL, PASSWORD);
        Activity screen = login;
        Intent next;
        while ((next = waitForNext(screen)) != null) {
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            System.out.println("Reached: " + screen.getClass().getSimpleName());
        }
    }

    private static Intent waitForNext(Activity from) {
        long deadline = System.currentTimeMillis() + 5_000;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
