/*
 * Gives the tests two shared steps. One seeds the preferences the app reads as its signed-in user.
 * The other runs the main looper until an asynchronous result shows up.
 */
package com.belrelia.invastor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests, which run against the stub backend that stubs/run.sh starts. */
final class TestSupport {
    private TestSupport() {
    }

    /** Stores what a signed-in app holds (sign-in is not part of this app) and readies Picasso. */
    static void signIn(int userId, String username) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the activity under test is
        // created and reads them.
        context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit()
                .putString("user_id", String.valueOf(userId)).commit();
        context.getSharedPreferences("myAPP", Context.MODE_PRIVATE).edit()
                .putString("username", username).commit();
        // WithdrawPageTest expects this same address to appear in wAddress.
        context.getSharedPreferences("depositAddress", Context.MODE_PRIVATE).edit()
                .putString("depositAddress", "0x5e1f00b1c2d3e4f5a6b7c8d9e0f1a2b3c4d5e6f7").commit();
        // PicassoProvider is what hands Picasso its context. The authority is the application id
        // plus the provider's suffix, and setting it up here lets Picasso.get() work in the tests.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.belrelia.invastor.com.squareup.picasso");
    }

    /** Runs the main looper, where Volley and Picasso deliver, until the condition holds (10 s at most). */
    static void waitUntil(BooleanSupplier condition) {
        // Up to 200 rounds, each advancing the looper clock 50 ms (200 × 50 ms gives the 10 s of
        // looper time) and sleeping 20 ms of real time. The looper step fires posted results, and
        // the sleep gives the network threads real time to produce them.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition met on the last round still passes,
        // while a timeout fails the test with this message.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
