/*
 * Loads the wallpaper chosen in MainActivity on a background thread, shows it, and lets the user
 * set it as the system wallpaper. onCreate reads MainActivity.selectedWallpaper once, so the
 * choice must be stored before this screen starts. The worker thread hands the decoded bitmap back
 * through runOnUiThread, which stores it in the wallpaper field and then either shows it and
 * enables the button or shows a toast. The click handler passes that same stored bitmap to
 * WallpaperManager, and the wallpaper grid reuses readBitmap for its thumbnails.
 */
package com.example.dildar.myapplication.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows MainActivity.selectedWallpaper and sets it as the device wallpaper.
 */
public class ApplyWallpaperMain extends ParentActivity {
    /**
     * Written only on the main thread once loading ends; stays null when the image couldn't be
     * read.
     */
    Bitmap wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_wallpaper);
        final ImageView wallpaperImage = findViewById(R.id.wallpaperImage);
        final View setWallpaper = findViewById(R.id.setWallpaper);
        final String url = MainActivity.selectedWallpaper;
        // The image is read off the main thread; the button is enabled once it has arrived.
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bitmap = readBitmap(url);
                runOnUiThread(new Runnable() {
                    public void run() {
                        wallpaper = bitmap;
                        if (bitmap == null) {
                            Toast.makeText(ApplyWallpaperMain.this, R.string.wallpaper_unreadable, Toast.LENGTH_SHORT).show();
                        } else {
                            wallpaperImage.setImageBitmap(bitmap);
                            setWallpaper.setEnabled(true);
                        }
                    }
                });
            }
        }).start();
        setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    WallpaperManager.getInstance(ApplyWallpaperMain.this).setBitmap(wallpaper);
                    Toast.makeText(ApplyWallpaperMain.this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // A failed set shows the exception's text in place of the success message.
                    Toast.makeText(ApplyWallpaperMain.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the image at url, or returns null when it can't be read. Blocks: call it off the main
     * thread.
     */
    public static Bitmap readBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null for data it can't decode, so callers get null both for a
            // failed read and for a bad image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
