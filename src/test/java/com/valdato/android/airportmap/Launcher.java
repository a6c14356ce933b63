package com.valdato.android.airportmap;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.valdato.android.airportmap.activity.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (./start), no test: runs the launcher activity under Robolectric against the init
 * server's stand-in, prints both airport lists as the screen shows them, then writes screenshots
 * of the list and of the map screen of its first airport under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity main = Screens.startMain();
        System.out.println("== 国内 ==");
        Screens.rows((ListView) main.findViewById(R.id.airport_lv)).forEach(System.out::println);
        System.out.println("== 国际 ==");
        Screens.rows((ListView) main.findViewById(R.id.airport_lv_inter)).forEach(System.out::println);
        screenshot(main.getWindow().getDecorView(), "target/main-screen.png");
        screenshot(Screens.openMap(main, 0).getWindow().getDecorView(), "target/map-screen.png");
    }

    private static void screenshot(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
