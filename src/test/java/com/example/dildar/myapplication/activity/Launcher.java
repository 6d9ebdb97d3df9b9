/*
 * Runs the app's real start under Robolectric against the database URL given in the
 * firebase.database.url system property, then reports the first screen after the splash. It reuses
 * MainActivityTest's launch, shown and waitFor helpers and prints the toolbar title, the top
 * button labels, the drawer entries, the current fragment with its mobileText, and the wallpaper
 * data. It then renders the decor view to a PNG. Native graphics and the fixed 411 by 731 dp
 * extra-high-density qualifiers make the drawing run at a known size.
 */
package com.example.dildar.myapplication.activity;

import static com.example.dildar.myapplication.activity.MainActivityTest.launch;
import static com.example.dildar.myapplication.activity.MainActivityTest.shown;
import static com.example.dildar.myapplication.activity.MainActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

import com.example.dildar.myapplication.fragment.Splash0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, with Robolectric as the host (see README): prints what the screen shows and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        // If the property is unset, launch fails, because System.setProperty rejects a null value.
        MainActivity activity = launch(System.getProperty("firebase.database.url"));
        waitFor(() -> !(shown(activity) instanceof Splash0));
        // One frame, so that the new screen is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("Title: " + activity.toolbar.getTitle());
        System.out.print("Top buttons:");
        for (int i = 0; i < activity.topLayout.getChildCount(); i++) {
            // Each top button is read as a group whose first child is its label; a different
            // layout would fail these casts.
            System.out.print(" [" + ((TextView) ((ViewGroup) activity.topLayout.getChildAt(i)).getChildAt(0)).getText() + "]");
        }
        System.out.print("\nDrawer:");
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.print(" [" + drawer.getItem(i).getTitle() + "]");
        }
        System.out.println("\nScreen: " + shown(activity).getClass().getSimpleName() + ": " + activity.mobileText);
        System.out.println("Wallpapers: " + activity.listDataForWallpapers);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; before layout that size would be zero
        // and createBitmap would throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
