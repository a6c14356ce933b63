/*
 * Stacks, from top to bottom, the category grid, the find-way button, the find-way panel, the
 * route result, the map view and the help list; the tests read the children by these positions.
 * The find-way button shows the panel, and the panel's button swaps it for the result. backResult
 * swaps back, and naviDidEnd hides the result. Each time the view is attached to a window, it
 * looks up the name for its map's airport code and reports it to the listener, so the listener
 * must be set before attaching.
 */
package com.valdato.android.mapsdk.map.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.android.mapsdk.db.AirportDao;
import com.valdato.android.mapsdk.map.adapter.MapCategoryAdapter;
import com.valdato.android.mapsdk.map.adapter.MapHelpListAdapter;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;

/**
 * Stand-in for the map SDK's indoor airport map view, whose renderer and route finder are not
 * rebuilt here. It holds the airport's MapView, the category grid, the help list and the find-way
 * panels, and when it is shown it reports the airport on its map to the ChangeAirportListener.
 */
public class AirportView extends LinearLayout {

    /**
     * 寻路面板
     */
    public View find_way_layout;
    /**
     * 寻路结果
     */
    public View find_way_result_layout;

    private MapLocation mapLocation;
    private ChangeAirportListener changeAirportListener;

    public AirportView(Context context, MapLocation mapLocation) {
        this(context, mapLocation, null);
    }

    public AirportView(Context context, MapLocation mapLocation, POI poi) {
        super(context);
        this.mapLocation = mapLocation;
        setOrientation(VERTICAL);
        // Built first because the category adapter is given it; the grid's checkbox taps change
        // which categories it shows.
        MapView mapView = new MapView(context, mapLocation.getAirport());

        GridView categoryGrid = new GridView(context);
        MapCategoryAdapter categoryAdapter = new MapCategoryAdapter(context, categoryGrid, mapView);
        // One column per category keeps the whole grid in a single row.
        categoryGrid.setNumColumns(categoryAdapter.getCount());
        categoryGrid.setAdapter(categoryAdapter);
        categoryAdapter.init();
        addView(categoryGrid);

        addView(newButton("寻路", new OnClickListener() {
            @Override
            public void onClick(View v) {
                find_way_layout.setVisibility(View.VISIBLE);
                setIsFindWay(true);
            }
        }));
        find_way_layout = newButton("查看路线", new OnClickListener() {
            @Override
            public void onClick(View v) {
                find_way_layout.setVisibility(View.GONE);
                find_way_result_layout.setVisibility(View.VISIBLE);
            }
        });
        find_way_result_layout = new TextView(context);
        ((TextView) find_way_result_layout).setText("路线");
        // Both panels start hidden until the find-way button is tapped.
        find_way_layout.setVisibility(View.GONE);
        find_way_result_layout.setVisibility(View.GONE);
        addView(find_way_layout);
        addView(find_way_result_layout);

        // A height of zero with weight 1 lets the map take whatever height the other children
        // leave.
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        ListView helpList = new ListView(context);
        helpList.setAdapter(new MapHelpListAdapter(context));
        addView(helpList);
    }

    private Button newButton(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //地图显示机场时报告机场名称
        if (changeAirportListener != null) {
            // Runs on every attach, so removing and re-adding the view reports again; a code with
            // no row reports null.
            changeAirportListener.onChangeAirport(
                    new AirportDao(getContext()).getAirportNameBySZM(mapLocation.getAirport()));
        }
    }

    /**
     * Find-way mode: read only by the route finder, which is not rebuilt here.
     */
    public void setIsFindWay(boolean isFindWay) {
    }

    /**
     * 从寻路结果回到寻路面板
     */
    public void backResult() {
        find_way_result_layout.setVisibility(View.GONE);
        find_way_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 结束导航
     */
    public void naviDidEnd() {
        find_way_result_layout.setVisibility(View.GONE);
    }

    public void setChangeAirportListener(ChangeAirportListener changeAirportListener) {
        this.changeAirportListener = changeAirportListener;
    }

    public void destroy() {
        // Clearing the listener keeps any later attach from reporting.
        changeAirportListener = null;
        removeAllViews();
    }

    public interface ChangeAirportListener {
        void onChangeAirport(String airportName);
    }
}
