/*
 * A pair of category numbers; MapView.setPoiFilterCats lists only the primary ones.
 */
package com.valdato.android.mapsdk.map.model;

/**
 * 地图兴趣点的类别：一级类别和二级类别
 */
public class Category {

    public int primary;
    public int secondary;

    public Category(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
