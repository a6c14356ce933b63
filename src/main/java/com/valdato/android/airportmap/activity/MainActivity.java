/*
 * Shows two alphabetically indexed airport lists, one for each category picked by the top toggle,
 * and opens the map screen for a tapped airport. onCreate sets up the SDK and binds the views. It
 * then parses a bundled asset into allAirports, splits it into the two lists, groups each list by
 * pinyin initial, sorts it, and wraps both lists in adapters. A network reply later resets the hot
 * and exists flags for each airport code and gives the adapters rebuilt lists. The side bar and
 * the click listeners read isDomestic and the current list fields, so these must match what each
 * adapter shows.
 */
package com.valdato.android.airportmap.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valdato.android.airportmap.R;
import com.valdato.android.airportmap.adapter.AirportListAdapter;
import com.valdato.android.airportmap.adapter.SideBar;
import com.valdato.android.airportmap.model.Airport;
import com.valdato.android.airportmap.model.PinyinComparator;
import com.valdato.android.airportmap.util.FileSystemAPI;
import com.valdato.android.airportmap.util.UnicodeGBK2Alpha;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.util.SDKInit;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * The displayed domestic list, sorted, with each hot airport also repeated under the hot
	 * header; click positions from airportLv index into it.
	 */
	private ArrayList<Airport> airports;
	private ArrayList<Airport> airports_inter;
	/**
	 * Every parsed airport before the category split; replaced by the result of getExistsAirports
	 * on each rebuild.
	 */
	private ArrayList<Airport> allAirports;

	private AirportListAdapter adapter;
	private AirportListAdapter adapter_inter;
	
	private ListView airportLv;
	private ListView airport_lv_inter; //国际机场
	private SideBar sideBar;
	private TextView dialog; //侧边字母提示
	private PinyinComparator pinyinComparator;

	private Button airportcategory; //顶部的按钮
	/**
	 * True while the domestic list is visible; it picks which adapter and ListView the side bar
	 * scrolls.
	 */
	private boolean isDomestic;

	// loopj holds a response handler only weakly, so this field keeps the init request's one alive.
	private AsyncHttpResponseHandler initHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		SDKInit.init(this);
		
		initViews();
		initData();
		setListeners();
		
	}


	private void initViews() {
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		airportLv = (ListView)findViewById(R.id.airport_lv);
		airport_lv_inter = (ListView)findViewById(R.id.airport_lv_inter); //国际机场
		sideBar.setTextView(dialog);

		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = -1;
				ListView listView;
				if(isDomestic){ //国内
					position = adapter.getPositionForSection(s.charAt(0)); 
					listView = airportLv;
				}else{ //国际
					position = adapter_inter.getPositionForSection(s.charAt(0));
					listView = airport_lv_inter;
				}
				// getPositionForSection gives -1 when no row has that letter, and then the list is
				// left where it is.
				if(position != -1){
					listView.setSelection(position);
				}
				
			}
		});

		//国内 国际 切换 按钮
		isDomestic = true; //默认 国内
		airportcategory = (Button) findViewById(R.id.airportcategory);
		airportcategory.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Only the release is acted on. A lift on the right half selects international and
				// anything else selects domestic; for example, width 200 and x 150 gives
				// international because 150 > 100. Returning true consumes every event, so the
				// button does not get its own touch handling.
				switch(e.getAction()){
				case MotionEvent.ACTION_UP:
					float x = e.getX();
					if(x > v.getWidth()/2.0F){
						isDomestic = false;
					}else{
						isDomestic = true;
					}
					if(isDomestic){
						airportcategory.setBackgroundResource(R.drawable.airptype_domestic); //国内
						airport_lv_inter.setVisibility(View.GONE);
						airportLv.setVisibility(View.VISIBLE);
					}else{
						airportcategory.setBackgroundResource(R.drawable.airptype_inter); //国际
						airport_lv_inter.setVisibility(View.VISIBLE);
						airportLv.setVisibility(View.GONE);
					}
					break;
				}
				return true;
			}
		});
	}


	private void initData() {
		airports = new ArrayList<Airport>();
		setAllAirports();
	}


	/***
	 * 初始化机场列表布局数据
	 */
	private void initAirportsListViewDatas() {
		
		// Fresh lists on each call, so the rebuild after the network reply does not append to the
		// earlier result.
		airports = null;
		airports = new ArrayList<Airport>();
		airports_inter = null;
		airports_inter = new ArrayList<Airport>();
		
		//判断哪些机场在地图库中
		allAirports = Airport.getExistsAirports(allAirports);
		//国内机场
		ArrayList<Airport> hotAirports = Airport.getHotAirports(allAirports, "false");
		ArrayList<Airport> nHotAirports = Airport.getNHotAirports(allAirports, "false");
		
		airports.addAll(hotAirports);
		airports.addAll(nHotAirports);
		
		// filledData assigns each entry its index letter and adds the hot duplicates, and the sort
		// then groups rows by that letter.
		airports = filledData(airports);
		Collections.sort(airports, pinyinComparator);
		
		//国际机场
		ArrayList<Airport> hotAirports_inter = Airport.getHotAirports(allAirports, "true");
		ArrayList<Airport> nHotAirports_inter = Airport.getNHotAirports(allAirports, "true");
		airports_inter.addAll(hotAirports_inter);
		airports_inter.addAll(nHotAirports_inter);
		
		airports_inter = filledData(airports_inter);
		Collections.sort(airports_inter, pinyinComparator);
		
	}


	/**
	 * 为airporsList填充数据
	 */
	private ArrayList<Airport> filledData(List<Airport> data) {
		// Builds new Airport copies and leaves the inputs unchanged; type is not among the copied
		// fields.
		ArrayList<Airport> mSortList = new ArrayList<Airport>();

		for (int i = 0; i < data.size(); i++) {
			Airport sortModel = new Airport();
			sortModel.setName(data.get(i).getName());
			//得到首字母
			String sortString = UnicodeGBK2Alpha.getSimpleCharsOfString(
					data.get(i).getName()).substring(0, 1).toUpperCase();

			// Only a single capital A–Z keeps its letter. For example, simple chars starting with
			// "b" give "B", while a leading digit or symbol goes under "#".
			if (sortString.matches("[A-Z]")) { //如果是字母
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			
			sortModel.setName(data.get(i).getName());
			sortModel.setCode(data.get(i).getCode());
			sortModel.setCode4(data.get(i).getCode4());
			sortModel.setDefFloor(data.get(i).getDefFloor());
			sortModel.setDefTerminal(data.get(i).getDefTerminal());
			
			sortModel.setExist(data.get(i).getExist());  //是否存在地图库
			sortModel.setHot(data.get(i).getHot()); //是否热门
			
			mSortList.add(sortModel);
			
			//如果是热门，则加入新的热门机场
			if(data.get(i).getHot().equals("true")){
				Airport sortModel_hot = new Airport();
				sortModel_hot.setName(data.get(i).getName());
				sortModel_hot.setCode(data.get(i).getCode());
				sortModel_hot.setCode4(data.get(i).getCode4());
				sortModel_hot.setDefFloor(data.get(i).getDefFloor());
				sortModel_hot.setDefTerminal(data.get(i).getDefTerminal());
				
				sortModel_hot.setExist(data.get(i).getExist());  //是否存在地图库
				sortModel_hot.setHot(data.get(i).getHot()); //是否热门
				sortModel_hot.setSortLetters("热门机场");
				
				mSortList.add(sortModel_hot);
			} 
		}
		
		return mSortList;

	}


	/***
	 * 将item和监听关联
	 */
	private void setListeners() {
		airportLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Position indexes the current airports field, which is the same list handed to
				// adapter on each rebuild; rows whose type is 1 open nothing.
				Airport airport = airports.get(position);
				if(!(airport.getType() == 1)){
					MapLocation mapLocation = new MapLocation(MainActivity.this, airport.getCode());
					Intent intent = new Intent(MainActivity.this, MapActivity.class);
					intent.putExtra("mapLocation", mapLocation);
					startActivity(intent);
				}
			}
		});
		
		airport_lv_inter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Airport airport = airports_inter.get(position);
				if(!(airport.getType() == 1)){
					MapLocation mapLocation = new MapLocation(MainActivity.this, airport.getCode());
					Intent intent = new Intent(MainActivity.this, MapActivity.class);
					intent.putExtra("mapLocation", mapLocation);
					startActivity(intent);
				}
			}
		});
		
	}
	

	/***
	 * 初始化机场数据 并为ListView填充数据
	 */
	private void setAllAirports() {
		AssetManager am = this.getAssets();
		allAirports = new ArrayList<Airport>();
		
		// The bundled asset is parsed first, so the lists can be built without any network reply.
		try {
			InputStream is = am.open("airports.txt");
			byte[] b = FileSystemAPI.inputStreamToByte(is);
			String str = new String(b, "utf-8");
			allAirports = Airport.getAirports(str);
			
			// The finally block builds the adapters from asset data as soon as this try ends; the
			// callback below later replaces their lists.
			NetworkRequestAPI.getDataFromURLWithQueryData(
					"http://app.mapservice.example/airport/init.html", null, 0,
					initHandler = new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String content) {
							try {
								JSONObject mJSONObject = new JSONObject(content);
								
								JSONObject obj = mJSONObject.optJSONObject("JSON");
								if (obj != null) {
									// The asset is read again so the flags start from the bundled
									// values rather than an earlier pass, and only then are the
									// reply's codes applied.
									InputStream is = MainActivity.this.getAssets().open("airports.txt");
									byte[] b = FileSystemAPI.inputStreamToByte(is);
									String str = new String(b, "utf-8");
									allAirports = Airport.getAirports(str);
									// Each key is an airport code. A value of "1" marks the
									// airport hot, any other value marks it not hot, and either
									// way it is marked as existing. Only the first airport with
									// that code changes, and codes with no match are ignored.
									Iterator<String> iter = obj.keys();
									while (iter.hasNext()) {
										// 键值循环遍历
										String strKey = iter.next();
										String strValue = obj.get(strKey).toString();
										for(Airport ap : allAirports){
											if(ap.getCode().equals(strKey)){
												ap.setHot(strValue.equals("1") ? "true" : "false");
												ap.setExist("true");
												break;
											}
										}
									}

									//填充ListView
									initAirportsListViewDatas();
									// The rebuild makes new list objects, so they must be handed
									// to the adapters; the click listeners read the same fields.
									adapter.setAirports(airports);
									adapter.notifyDataSetChanged();
									
									adapter_inter.setAirports(airports_inter);
									adapter_inter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// A failed request only shows a toast, and the lists built from the
							// asset stay in place.
							Toast.makeText(MainActivity.this, "亲，网络未连接，请检查",
									Toast.LENGTH_LONG).show();
						}

					});
		} catch (Exception e) {
			// If the asset cannot be read or parsed, allAirports is still the empty list set
			// above, so finally builds empty lists.
			e.printStackTrace();
		} finally{
			
			// Runs whether or not the try failed, so both ListViews get an adapter; the network
			// callback uses adapter and adapter_inter.
			initAirportsListViewDatas();
			adapter = new AirportListAdapter(this, airports);
			airportLv.setAdapter(adapter);
			
			adapter_inter = new AirportListAdapter(this, airports_inter);
			airport_lv_inter.setAdapter(adapter_inter);
		}
		

	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


}
