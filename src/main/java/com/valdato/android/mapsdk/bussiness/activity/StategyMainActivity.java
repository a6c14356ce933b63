/*
 * Shows the strategy screen and titles it with the name stored for the airport code in the
 * "airport" extra. The layout and the title view are found by name through ResourceUtil, and the
 * name comes from the database that SDKInit.init fills.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.db.AirportDao;

/**
 * 机场的商圈攻略界面，intent的"airport"是机场三字码
 */
public class StategyMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "palm360_stategy_main"));
        TextView titleTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_stategy_title"));
        titleTv.setText(new AirportDao(this).getAirportNameBySZM(getIntent().getStringExtra("airport")));
    }
}
