/*
 * Shows one wallpaper, loaded from a URL passed in the launching intent, and lets the user set it
 * as the device wallpaper, with an interstitial ad on the way out. onCreate applies the theme,
 * starts loading both the ad and the image, and wires up the button. setBackgroundImage takes its
 * bitmap from the ImageView, so it depends on the image load having finished. The button and the
 * back key both show the ad if it has loaded, then finish.
 */
package com.tortavex.liverpool.wallpapersapp;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

public class ViewActivity extends AppCompatActivity {

    private ImageView imageView;
    private Button setBack;
    /**
     * Requested once in onCreate. isLoaded stays false until that request completes, so early taps
     * and back presses skip the ad.
     */
    public InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new Methods().setColorTheme();
        setTheme(Constant.theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);

        imageView = findViewById(R.id.viewImage);
        setBack = findViewById(R.id.setBackground);

        // The ad SDK is initialized before the interstitial is created and asked to load.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Glide loads asynchronously, so the view may not yet hold the image when the button is
        // tapped; setBackgroundImage checks for that. The extra key "images" must match the key
        // the launching code uses.
        Glide.with(this).load(getIntent().getStringExtra("images")).into(imageView);

        setBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the ad is ready it is shown and finish is requested before the wallpaper is
                // set. finish does not stop this handler, so setBackgroundImage still runs and
                // reads the bitmap from the view.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    finish();
                    setBackgroundImage();
                } else {
                    setBackgroundImage();
                }
            }
        });


    }

    private void setBackgroundImage() {
        // This needs the image already loaded. A tap before that, or after the load failed, is ignored.
        if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        // This is the bitmap displayed in imageView, so its size is whatever Glide decoded for
        // that view.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            wallpaperManager.setBitmap(bitmap);
            // The button label changes only after setBitmap succeeds.
            setBack.setText(R.string.setwallpaper);
        } catch (IOException e) {
            // setBitmap reports failure as IOException; the user gets a toast and the label stays
            // unchanged.
            Toast.makeText(this, R.string.nezagr, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // With a loaded ad, back shows it and finishes the activity; otherwise the default back
        // behaviour applies.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
