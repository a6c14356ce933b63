package com.valdato.android.mapsdk.map.view;

import android.content.Context;
import android.widget.TextView;

import com.valdato.android.mapsdk.map.model.Category;

import java.util.ArrayList;

/**
 * Stand-in for the map SDK's map renderer, which is not rebuilt here: it draws the airport's code
 * and the categories that its POI filter shows, as plain text.
 */
public class MapView extends TextView {

    private String airport;

    public MapView(Context context, String airport) {
        super(context);
        this.airport = airport;
        setText(airport);
    }

    /**
     * 设置地图显示的类别，并重画地图
     */
    public void setPoiFilterCats(ArrayList<Category> poiFilterCats) {
        StringBuilder sb = new StringBuilder(airport).append("\n类别:");
        for (Category cat : poiFilterCats) {
            sb.append(' ').append(cat.primary);
        }
        setText(sb);
    }
}
