/*
 * Hosts the map view for the airport carried in the launching intent and sends back presses
 * through the view's wayfinding panels first. onCreate binds the back button and the title, reads
 * the required "mapLocation" extra and the optional "poi" extra, and sets the title from the
 * airport database by the location's airport code. It then builds an AirportView and adds it to
 * the content layout. The view reports airport changes so the title can follow, and it is redrawn
 * on resume and destroyed with the activity.
 */
package com.valdato.android.airportmap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.android.airportmap.R;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.activity.StategyMainActivity;
import com.valdato.android.mapsdk.db.AirportDao;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.view.AirportView;
import com.umeng.analytics.MobclickAgent;

public class MapActivity extends BaseActivity {

	private MapLocation mapLocation;

	private TextView airportNameTv;

	private AirportView airportView;
	
	private Button toShangQuanBtn;

	private LinearLayout contentLayout;

	private AirportDao airportDao;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.map_layout);

		initViews();
		airportDao = new AirportDao(this);
		mapLocation = (MapLocation) getIntent().getSerializableExtra(
				"mapLocation");
		POI poi = (POI) getIntent().getSerializableExtra("poi");
		// The intent must carry mapLocation, because its airport code is read here; the string
		// concatenation shows "null" if the lookup returns null.
		airportNameTv.setText(""
				+ airportDao.getAirportNameBySZM(mapLocation.getAirport()));
		initViews(mapLocation, poi);
		initData();
		setListeners();

	}

	private void initViews() {

		//返回按钮
		findViewById(R.id.palm360_btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Back leaves wayfinding one level at a time. An open route panel is
						// closed and navigation ended, an open result panel steps back, and only
						// otherwise does the screen close.
						if (airportView != null) {
							if (airportView.find_way_layout.getVisibility() == View.VISIBLE) {
								airportView.find_way_layout
										.setVisibility(View.GONE);
								airportView.setIsFindWay(false);
								airportView.naviDidEnd();
								return;
							} else if (airportView.find_way_result_layout
									.getVisibility() == View.VISIBLE) {
								airportView.backResult();
								return;
							}
						}
						finish();
					}
				});
		airportNameTv = (TextView) findViewById(R.id.airportNameTv);

	}

	private void initViews(MapLocation mapLocation, POI poi) {
		toShangQuanBtn = (Button) findViewById(R.id.palm360_to_shangquan);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		initAirportView(mapLocation, poi);
		contentLayout.addView(airportView);
	}

	private void initAirportView(MapLocation mapLocation, POI poi) {
		// Without a POI the view opens on the location alone; with one, it also receives that
		// point.
		if (poi == null) {
			airportView = new AirportView(this, mapLocation);
		} else {
			airportView = new AirportView(this, mapLocation, poi);
		}
		airportView.setChangeAirportListener(new AirportView.ChangeAirportListener() {

			@Override
			public void onChangeAirport(String airportName) {
				airportNameTv.setText(airportName);
			}
		});
	}

	private void initData() {

	}
	
	

	private void setListeners() {
		toShangQuanBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(MapActivity.this, StategyMainActivity.class);
				// The same airport code that the title lookup used.
				intent.putExtra("airport", mapLocation.getAirport()); //代号
				startActivity(intent);
				
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// airportView is created in onCreate, so it is set by the first resume; this redraws it
		// after another screen was on top.
		airportView.invalidate();
	}

	@Override
	public void onBackPressed() {
		if (airportView != null) {
			// Same panel handling as the back button, except that closing the route panel does not
			// end navigation.
			if (airportView.find_way_layout.getVisibility() == View.VISIBLE) {
				airportView.find_way_layout.setVisibility(View.GONE);
				airportView.setIsFindWay(false);
				return;
			} else if (airportView.find_way_result_layout.getVisibility() == View.VISIBLE) {
				airportView.backResult();
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (airportView != null) {
			airportView.destroy();
		}
	}

}
