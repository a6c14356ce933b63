package com.valdato.android.airportmap;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valdato.android.airportmap.activity.MainActivity;
import com.valdato.android.airportmap.activity.MapActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Opens the app's screens as a person would, with the init server answering on 127.0.0.1:80. */
public class Screens {

    private static CountDownLatch screenUp = new CountDownLatch(0);

    /**
     * A server for the init request that answers with the given JSON once the screen is up;
     * stubs/hosts points the URL here.
     */
    public static HttpServer initServer(String json) throws IOException {
        screenUp = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/airport/init.html", exchange -> {
            try {
                screenUp.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s, with a garbage collection
     * before each run: an answer whose handler the app doesn't hold is lost (loopj holds it weakly).
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            System.gc();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and waits for the init request's answer: a filled list or the toast. */
    public static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        screenUp.countDown();
        ListView list = main.findViewById(R.id.airport_lv);
        idleUntil(() -> list.getCount() > 0 || ShadowToast.getLatestToast() != null);
        return main;
    }

    /** The rows of a list as the screen shows them: "header name", or the name alone. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView catalog = row.findViewById(R.id.catalog);
            String name = ((TextView) row.findViewById(R.id.title)).getText().toString();
            rows.add(catalog.getVisibility() == View.VISIBLE ? catalog.getText() + " " + name : name);
        }
        return rows;
    }

    /** Taps the domestic row at that position and opens the map screen that the tap starts. */
    public static MapActivity openMap(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.airport_lv);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }
}
