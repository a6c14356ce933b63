/*
 * Fills a private SQLite database, named by AirportDao.DB_NAME, with airport codes and names
 * parsed from the bundled airports.txt asset, decoded as UTF-8.
 */
package com.valdato.android.mapsdk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valdato.android.airportmap.model.Airport;
import com.valdato.android.airportmap.util.FileSystemAPI;
import com.valdato.android.mapsdk.db.AirportDao;

import java.io.IOException;

public class SDKInit {

    /**
     * 准备SDK：用assets/airports.txt建立AirportDao读取的机场数据库
     */
    public static void init(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(AirportDao.DB_NAME, Context.MODE_PRIVATE, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS airport (szm TEXT PRIMARY KEY, name TEXT)");
            byte[] b = FileSystemAPI.inputStreamToByte(context.getAssets().open("airports.txt"));
            for (Airport airport : Airport.getAirports(new String(b, "utf-8"))) {
                // INSERT OR REPLACE on the primary key szm lets init run again: a repeated code
                // overwrites its name instead of failing.
                db.execSQL("INSERT OR REPLACE INTO airport (szm, name) VALUES (?, ?)",
                        new Object[] {airport.getCode(), airport.getName()});
            }
        } catch (IOException e) {
            // A read failure is only printed, and rows inserted before it stay.
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}
