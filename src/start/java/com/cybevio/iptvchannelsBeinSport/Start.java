/*
 * Builds MainActivity through setup(), which runs create, start, resume and visible, and then
 * drains the main looper so that callbacks posted during startup have run. It then prints the
 * action bar, walks the grid's cells and draws the whole window into a bitmap written as a PNG.
 */
package com.cybevio.iptvchannelsBeinSport;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: Robolectric, its host here, creates Iptv and launches MainActivity from the
 * manifest, on the database file that -Dfirebase.database.file names (stubs/sample-database.json by
 * default). Prints what the screen shows and saves a picture of it as target/screen.png.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this idle, the database snapshot posted to the main looper is not yet delivered
        // and the grid is still empty.
        shadowOf(Looper.getMainLooper()).idle();
        ActionBar bar = activity.getActionBar();
        System.out.println(bar.getTitle() + " / " + bar.getSubtitle());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // A GridView holds children only for the cells it has laid out, so channels off screen are
        // not printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.textView)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must have a nonzero size after layout, because createBitmap throws on a
        // zero width or height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
