/*
 * Checks the map screen of one airport. Before each test, the init server lists only PEK, flagged
 * hot, the map opens from row 0, and the AirportView is taken as the first child of
 * content_layout. The tests cover the title, the order in which back closes panels, the shopping
 * button, the category filter, the help rows and analytics on both screens.
 */
package com.valdato.android.airportmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;
import com.valdato.android.airportmap.activity.MainActivity;
import com.valdato.android.airportmap.activity.MapActivity;
import com.valdato.android.mapsdk.bussiness.activity.StategyMainActivity;
import com.valdato.android.mapsdk.map.view.AirportView;

import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    private HttpServer server;
    private MapActivity map;
    private AirportView airportView;

    @Before
    public void openBeijingMap() throws Exception {
        server = Screens.initServer("{\"JSON\": {\"PEK\": \"1\"}}");
        // Row 0 is PEK's row under the hot header, since it is the only hot airport.
        map = Screens.openMap(Screens.startMain(), 0);
        airportView = (AirportView) ((ViewGroup) map.findViewById(R.id.content_layout)).getChildAt(0);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void titleIsTheAirportAndFollowsTheMap() {
        TextView title = map.findViewById(R.id.airportNameTv);
        assertEquals("北京首都国际机场", title.getText().toString());
        ViewGroup content = map.findViewById(R.id.content_layout);
        // Clearing the title and re-adding the view runs AirportView.onAttachedToWindow again,
        // whose report restores the title.
        title.setText("");
        content.removeView(airportView);
        content.addView(airportView);
        assertEquals("北京首都国际机场", title.getText().toString());
    }

    @Test
    public void backClosesFindWayPanelThenRouteResultThenScreen() {
        // Child 1 is the find-way button, and find_way_layout is the panel's button, following
        // AirportView's add order.
        airportView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, airportView.find_way_layout.getVisibility());
        airportView.find_way_layout.performClick();
        assertEquals(View.VISIBLE, airportView.find_way_result_layout.getVisibility());

        // Back first trades the result for the panel. The back button then closes the panel
        // without finishing, and only a second back finishes the screen.
        map.onBackPressed();
        assertEquals(View.GONE, airportView.find_way_result_layout.getVisibility());
        assertEquals(View.VISIBLE, airportView.find_way_layout.getVisibility());
        map.findViewById(R.id.palm360_btn_back).performClick();
        assertEquals(View.GONE, airportView.find_way_layout.getVisibility());
        assertFalse(map.isFinishing());
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }

    @Test
    public void shoppingButtonOpensStrategyForTheAirport() {
        map.findViewById(R.id.palm360_to_shangquan).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(StategyMainActivity.class.getName(), intent.getComponent().getClassName());
        // Building the strategy screen from the started intent shows that the intent carries PEK,
        // since its title is looked up by that code.
        StategyMainActivity strategy = Robolectric.buildActivity(StategyMainActivity.class, intent).setup().get();
        TextView title = strategy.findViewById(R.id.palm360_stategy_title);
        assertEquals("北京首都国际机场", title.getText().toString());
    }

    @Test
    public void categoryGridFiltersTheMap() {
        GridView grid = (GridView) airportView.getChildAt(0);
        // Child 4 is the map view; at the start it lists primaries 1 to 4.
        TextView mapView = (TextView) airportView.getChildAt(4);
        assertEquals("PEK\n类别: 1 2 3 4", mapView.getText().toString());

        // Box 0 switches all five boxes: turning it off leaves the map with no categories, and
        // turning it on brings all four back.
        category(grid, 0).performClick();
        assertEquals("0 0 0 0 0", checked(grid));
        assertEquals("PEK\n类别:", mapView.getText().toString());
        category(grid, 0).performClick();
        assertEquals("1 1 1 1 1", checked(grid));
        assertEquals("PEK\n类别: 1 2 3 4", mapView.getText().toString());

        // Box 2 matches primary 2: turning it off drops that primary from the map and clears box
        // 0, and turning it on restores both.
        category(grid, 2).performClick();
        assertEquals("0 1 0 1 1", checked(grid));
        assertEquals("PEK\n类别: 1 3 4", mapView.getText().toString());
        category(grid, 2).performClick();
        assertEquals("1 1 1 1 1", checked(grid));
        assertEquals("PEK\n类别: 1 2 3 4", mapView.getText().toString());
    }

    private static CheckBox category(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.but);
    }

    private static String checked(GridView grid) {
        return states(grid, row -> ((CheckBox) row.findViewById(R.id.but)).isChecked());
    }

    /** 1 or 0 for each row of a list or grid, as the row is on or off. */
    private static String states(ViewGroup rows, Predicate<View> on) {
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            states.append(i == 0 ? "" : " ").append(on.test(rows.getChildAt(i)) ? 1 : 0);
        }
        return states.toString();
    }

    @Test
    public void helpRowTapOpensAndClosesItsImage() throws Exception {
        // The help list is AirportView's last child.
        ListView help = (ListView) airportView.getChildAt(airportView.getChildCount() - 1);
        helpRow(help, 0).performClick();
        assertEquals("1 0 0 0", openImages(help));
        helpRow(help, 0).performClick();
        assertEquals("0 0 0 0", openImages(help));
        // Opening row 1 while row 0 is open closes row 0, so only one image shows.
        helpRow(help, 0).performClick();
        helpRow(help, 1).performClick();
        assertEquals("0 1 0 0", openImages(help));
    }

    private static View helpRow(ListView help, int position) {
        return help.getChildAt(position).findViewById(R.id.palm360_help_item_layout);
    }

    private static String openImages(ListView help) throws Exception {
        Screens.idleUntil(() -> true);
        return states(help, row -> row.findViewById(R.id.palm360_help_image_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void analyticsOnResumeAndPauseOfBothScreens() throws Exception {
        // Debug mode makes the analytics library write to the log; it is switched back off at the
        // end.
        MobclickAgent.setDebugMode(true);
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, MapActivity.class)) {
            // Clearing the log for each screen keeps the first screen's messages from passing the
            // second screen's checks.
            ShadowLog.clear();
            // Both screens are built from the map screen's intent.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, map.getIntent()).setup();
            // without an app key the library says so on each resume, and on each pause that no session began
            Screens.idleUntil(() -> analyticsLogged("UMENG_APPKEY"));
            assertTrue(screen.getSimpleName(), analyticsLogged("UMENG_APPKEY"));
            controller.pause();
            Screens.idleUntil(() -> analyticsLogged("onPause"));
            assertTrue(screen.getSimpleName(), analyticsLogged("onPause"));
        }
        MobclickAgent.setDebugMode(false);
    }

    private static boolean analyticsLogged(String word) {
        // True when any captured log message contains the word.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(word));
    }
}
