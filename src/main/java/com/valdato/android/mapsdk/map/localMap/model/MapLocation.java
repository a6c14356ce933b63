/*
 * Serializable so it can travel as the "mapLocation" intent extra; it keeps only the airport code,
 * not the context.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import android.content.Context;

import java.io.Serializable;

/**
 * 地图上的位置：所在机场的三字码
 */
public class MapLocation implements Serializable {

    private String airport;

    public MapLocation(Context context, String airport) {
        this.airport = airport;
    }

    public String getAirport() {
        return airport;
    }
}
