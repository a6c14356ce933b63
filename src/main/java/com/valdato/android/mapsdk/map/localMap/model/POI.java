package com.valdato.android.mapsdk.map.localMap.model;

import java.io.Serializable;

/**
 * 地图上的兴趣点
 */
public class POI implements Serializable {
}
