/*
 * Renders the dashboard on a fixed 360×640 dp xhdpi screen with native graphics, so the view tree
 * draws real pixels. It then writes the decor view to a PNG.
 */
package com.belrelia.invastor;

import static android.os.Looper.getMainLooper;
import static com.belrelia.invastor.TestSupport.signIn;
import static com.belrelia.invastor.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here (not a test: surefire leaves it out, and it asserts
 * nothing): stores a seeded user's prefs, standing in for sign-in, which this app doesn't hold, opens
 * the launcher, waits for My NFTs from the stub backend and saves a screenshot to
 * target/dashboard.png. Run it through stubs/run.sh, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        signIn(1, "alice");
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        RecyclerView list = dashBoard.findViewById(R.id.buy_RecyclerView);
        // Waits for the first row's image as well as the rows, since a capture taken while Picasso
        // is still loading would show an empty image.
        waitUntil(() -> list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0).findViewById(R.id.nftImage)).getDrawable() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets Picasso's fade-in end
        View root = dashBoard.getWindow().getDecorView();
        // At xhdpi's 2 px per dp, a 360×640 dp screen gives a decor view of about 720×1280 px, and
        // the bitmap takes the same size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path resolves against the working directory, so target must already exist there or
        // the stream fails to open. PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
