/*
 * Opens the private database for each lookup and reads the first matching name through a bound
 * parameter. It then closes the cursor and the database.
 */
package com.valdato.android.mapsdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AirportDao {

    /**
     * SDKInit.init建立的数据库
     */
    public static final String DB_NAME = "mapsdk.db";

    private Context context;

    public AirportDao(Context context) {
        this.context = context;
    }

    /**
     * 根据三字码取机场名称，没有则为null
     */
    public String getAirportNameBySZM(String szm) {
        // SDKInit.init must run first; otherwise the airport table is missing and the query fails.
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery("SELECT name FROM airport WHERE szm = ?", new String[] {szm});
        String name = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return name;
    }
}
