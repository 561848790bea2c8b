/*
 * Checks ViewActivity under native graphics. open() writes an 8x8 one-colour PNG to a temporary
 * file, starts the activity with its path as the "images" extra and waits until Glide shows it.
 * The tests compare that bitmap with the wallpaper the WallpaperManager shadow holds. The
 * interstitial ad's load completes on the main looper, so after open() the ad is loaded; calling
 * show() first uses it up and gives the path without an ad. Glide is torn down after each test so
 * the next one starts with a fresh instance.
 */
package com.tortavex.liverpool.wallpapersapp;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Starts ViewActivity on a one-colour image that the test makes and waits until Glide shows it.
     */
    private ViewActivity open(int color) throws Exception {
        // A uniform colour makes the pixel at (0, 0) show which image Glide decoded.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class).putExtra("images", file.getPath());
        ViewActivity activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.viewImage);
        // It tries up to 200 rounds. Idling runs Glide's posted results on the main looper, and
        // the short real sleep lets its background decode finish.
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return activity;
    }

    private static Bitmap shown(ViewActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.viewImage)).getDrawable()).getBitmap();
    }

    private static void assertWallpaperIsShownImage(ViewActivity activity) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // sameAs compares size, config and pixels, so the wallpaper must be exactly the image on
        // screen.
        assertTrue(shown(activity).sameAs(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        Button button = activity.findViewById(R.id.setBackground);
        assertEquals(activity.getString(R.string.setwallpaper), button.getText().toString());
    }

    @Test
    public void showsTheImageOfItsExtra() throws Exception {
        assertEquals(Color.RED, shown(open(Color.RED)).getPixel(0, 0));
    }

    @Test
    public void setBackgroundSetsTheShownImageAndShowsALoadedAdFirst() throws Exception {
        ViewActivity withoutAd = open(Color.RED);
        // show() clears the loaded flag, so the button takes the path without an ad and the
        // activity stays open.
        withoutAd.interstitialAd.show();
        withoutAd.findViewById(R.id.setBackground).performClick();
        assertWallpaperIsShownImage(withoutAd);
        assertFalse(withoutAd.isFinishing());

        ViewActivity withAd = open(Color.BLUE);
        // open() idled the looper, so the posted load has already run.
        assertTrue(withAd.interstitialAd.isLoaded());
        withAd.findViewById(R.id.setBackground).performClick();
        assertFalse(withAd.interstitialAd.isLoaded());
        assertTrue(withAd.isFinishing());
        assertWallpaperIsShownImage(withAd);

        // No file exists at this path, so no bitmap ever shows, and the click must leave the
        // button's label unchanged.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class).putExtra("images", "missing.png");
        ViewActivity notLoaded = Robolectric.buildActivity(ViewActivity.class, missing).setup().get();
        notLoaded.interstitialAd.show();
        Button button = notLoaded.findViewById(R.id.setBackground);
        CharSequence label = button.getText();
        button.performClick();
        assertEquals(label, button.getText());
    }

    @Test
    public void backShowsALoadedAdAndFinishesElseGoesBackNormally() throws Exception {
        ViewActivity withAd = open(Color.RED);
        // A loaded ad is shown, which clears the flag, and the activity finishes.
        withAd.onBackPressed();
        assertFalse(withAd.interstitialAd.isLoaded());
        assertTrue(withAd.isFinishing());

        ViewActivity withoutAd = open(Color.RED);
        withoutAd.interstitialAd.show();
        withoutAd.onBackPressed();
        assertTrue(withoutAd.isFinishing());
    }
}
