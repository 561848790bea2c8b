/*
 * Runs one test that starts MainActivity from the package's launcher intent and idles the main
 * looper. It then draws the decor view into an ARGB bitmap and saves it as a PNG. Last, it prints
 * the toolbar title, the first menu title, the item count, the number of laid-out cells and the
 * latest toast. Native graphics mode makes the drawing produce real pixels.
 */
package com.tortavex.liverpool.wallpapersapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): Robolectric launches MainActivity with the launcher intent, as Android
 * does, writes a picture of the screen to target/screen.png and prints what the screen shows. Its
 * name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's main launcher activity, so the intent MainActivity
        // receives matches a real launch.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout pass in setup(); a zero width or height
        // would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // getChildCount counts only the cells laid out on screen, not the adapter's items.
        System.out.println("Screen (target/screen.png): toolbar \"" + toolbar.getTitle() + "\" with menu \""
                + toolbar.getMenu().getItem(0).getTitle() + "\", a grid of " + grid.getAdapter().getItemCount()
                + " wallpapers showing " + grid.getChildCount() + " cells, toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        Glide.tearDown();
    }
}
