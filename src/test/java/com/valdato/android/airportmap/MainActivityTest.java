/*
 * Drives the main screen under Robolectric. Each test starts it against a local HTTP server that
 * Screens.initServer answers with the given JSON of airport codes and flags, and the server is
 * stopped after each test. The tests cover the grouped lists, a failed init request, the top
 * button, the side bar and opening a map.
 */
package com.valdato.android.airportmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valdato.android.airportmap.activity.MainActivity;
import com.valdato.android.airportmap.activity.MapActivity;
import com.valdato.android.airportmap.adapter.SideBar;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Starts the server before the activity, so the init request the screen sends can reach it.
     */
    private MainActivity start(String json) throws Exception {
        server = Screens.initServer(json);
        return Screens.startMain();
    }

    @Test
    public void listsShowAirportsWithAMapHotOnesFirst() throws Exception {
        // Codes flagged "1" appear twice, first under the hot header and again under their letter.
        // XXX shows in neither list. NRT's airport sorts under D and SIN's under X, by the pinyin
        // of their names.
        MainActivity main = start("{\"JSON\": {\"PEK\": \"1\", \"SHA\": \"0\", \"CTU\": \"0\", \"NRT\": \"1\", \"SIN\": \"0\", \"XXX\": \"1\"}}");
        assertEquals(Arrays.asList("热门机场 北京首都国际机场", "B 北京首都国际机场", "C 成都双流国际机场", "S 上海虹桥国际机场"),
                Screens.rows((ListView) main.findViewById(R.id.airport_lv)));
        assertEquals(Arrays.asList("热门机场 东京成田国际机场", "D 东京成田国际机场", "X 新加坡樟宜机场"),
                Screens.rows((ListView) main.findViewById(R.id.airport_lv_inter)));
    }

    @Test
    public void failedInitRequestShowsToast() throws Exception {
        // No server is started here, so the init request fails, a toast appears and the domestic
        // list stays empty.
        MainActivity main = Screens.startMain();
        assertEquals("亲，网络未连接，请检查", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) main.findViewById(R.id.airport_lv)).getCount());
    }

    @Test
    public void topButtonHalvesSwitchLists() throws Exception {
        MainActivity main = Screens.startMain();
        Button category = main.findViewById(R.id.airportcategory);
        View domestic = main.findViewById(R.id.airport_lv);
        View inter = main.findViewById(R.id.airport_lv_inter);

        // A tap at three quarters of the width, on the right half, picks international; a tap at
        // one quarter picks domestic.
        tap(category, category.getWidth() * 0.75F);
        assertEquals(View.GONE, domestic.getVisibility());
        assertEquals(View.VISIBLE, inter.getVisibility());
        // Backgrounds are compared by constant state, which drawables loaded from the same
        // resource share.
        assertEquals(main.getDrawable(R.drawable.airptype_inter).getConstantState(),
                category.getBackground().getConstantState());

        tap(category, category.getWidth() * 0.25F);
        assertEquals(View.VISIBLE, domestic.getVisibility());
        assertEquals(View.GONE, inter.getVisibility());
        assertEquals(main.getDrawable(R.drawable.airptype_domestic).getConstantState(),
                category.getBackground().getConstantState());
    }

    private static void tap(View view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void sideBarLetterMovesVisibleList() throws Exception {
        MainActivity main = start("{\"JSON\": {\"PEK\": \"1\", \"PVG\": \"1\", \"CAN\": \"1\", \"SHA\": \"0\", \"SZX\": \"0\","
                + " \"CTU\": \"0\", \"HGH\": \"0\", \"KMG\": \"0\", \"XIY\": \"0\", \"CKG\": \"0\"}}");
        SideBar sideBar = main.findViewById(R.id.sidrbar);
        ListView list = main.findViewById(R.id.airport_lv);
        TextView dialog = main.findViewById(R.id.dialog);

        // Pressing S shows it in the dialog and scrolls the list so that the first row of the S
        // group is on top.
        touchLetter(sideBar, 'S', MotionEvent.ACTION_DOWN);
        assertEquals("S", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        Screens.idleUntil(() -> true);
        assertEquals("S 上海浦东国际机场", Screens.rows(list).get(list.getFirstVisiblePosition()));

        // Moving onto A reports a new letter, yet the list must still start at S afterwards;
        // lifting hides the dialog without scrolling.
        touchLetter(sideBar, 'A', MotionEvent.ACTION_MOVE);
        touchLetter(sideBar, 'A', MotionEvent.ACTION_UP);
        Screens.idleUntil(() -> true);
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertEquals("S 上海浦东国际机场", Screens.rows(list).get(list.getFirstVisiblePosition()));
    }

    private static void touchLetter(SideBar sideBar, char letter, int action) {
        // Aims at the middle of the letter's slot: S is at index 19, so y = 19.5 × height / 28,
        // which SideBar truncates back to 19.
        float y = ("热ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5F) * sideBar.getHeight() / 28;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
    }

    @Test
    public void tapOnAirportOpensItsMap() throws Exception {
        MainActivity main = start("{\"JSON\": {\"PEK\": \"1\", \"SHA\": \"0\"}}");
        ListView list = main.findViewById(R.id.airport_lv);
        // The rows are the hot PEK row, B PEK and S SHA, so position 2 opens SHA's map.
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SHA", ((MapLocation) intent.getSerializableExtra("mapLocation")).getAirport());
    }
}
