/*
 * Models one airport and turns a JSON array of airport objects into a list of them. Airport also
 * offers static filters that pick airports by their string flags for map support, popularity and
 * foreign status. The flags are the strings "true" or "false", not booleans, so every filter
 * compares them with equals. The JSON constructor always starts exist and hot at "false", so only
 * later setter calls can make an airport pass getExistsAirports or getHotAirports.
 */
package com.valdato.android.airportmap.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Airport {
	/**
	 * 字母
	 */
	private String code;

	private String code4;

	/**
	 * 机场名称
	 */
	private String name;

	/**
	 * 是否已经存在地图支持
	 */
	private String exist;

	/**
	 * 默认大楼
	 */
	private String defTerminal;

	/**
	 * 默认楼层
	 */
	private String defFloor;

	/**
	 * 是否是热门(true是热门)
	 */
	private String hot;

	/**
	 * 是否是国外机场：true,false
	 */
	private String foreign;

	/**
	 * 分组经度值
	 */
	private int type;
	/**
	 * 设置显示的字母
	 */
	private String sortLetters;

	public Airport(){

	}


	public Airport(JSONObject obj){

		this.code = obj.optString("code");
		this.code4 = obj.optString("code4");
		this.name = obj.optString("name");
		// Both flags are fixed to "false" here and any JSON values for them are ignored; callers
		// mark airports with setExist and setHot.
		this.exist = "false";
		this.defTerminal = obj.optString("defTerminal");
		this.defFloor = obj.optString("defFloor");
		this.hot = "false";
		// optString gives an empty string for a missing key, so a missing or empty "foreign"
		// becomes "false", while any other text is kept as it is.
		this.foreign = "".equals(obj.optString("foreign")) ? "false" : obj.optString("foreign");

	}

	public static ArrayList<Airport> getAirports(String json){
		ArrayList<Airport> airports = new ArrayList<Airport>();
		try {
			// If the string is not a JSON array, the exception is printed and an empty list is
			// returned.
			JSONArray array = new JSONArray(json);
			int l = array.length();
			for(int i = 0; i < l; i++){
				// Each element is expected to be a JSON object, since the constructor reads fields
				// from it directly.
				JSONObject obj = array.optJSONObject(i);
				Airport airport = new Airport(obj);
				airports.add(airport);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return airports;

	}

	public static ArrayList<Airport> getExistsAirports(ArrayList<Airport> airports){
		ArrayList<Airport> airportArrayList = new ArrayList<Airport>();
		for (Airport airport : airports) {
			if ("true".equals(airport.getExist())) {
				airportArrayList.add(airport);
			}
		}
		return airportArrayList;
	}

	public static ArrayList<Airport> getHotAirports(ArrayList<Airport> airports,String isForeign){
		ArrayList<Airport> airportArrayList = new ArrayList<Airport>();
		for (Airport airport : airports) {
			// isForeign must be non-null and is compared as a string, so pass "true" or "false" to
			// match the values set by the constructor.
			if ("true".equals(airport.getHot()) && isForeign.equals(airport.getForeign())) {
				airportArrayList.add(airport);
			}
		}
		return airportArrayList;
	}

	public static ArrayList<Airport> getNHotAirports(ArrayList<Airport> airports,String isForeign){
		ArrayList<Airport> airportArrayList = new ArrayList<Airport>();
		for (Airport airport : airports) {
			// Gives the complement of getHotAirports within the same foreign group, so an airport
			// whose hot flag is null or "false" counts as not hot.
			if (!"true".equals(airport.getHot()) && isForeign.equals(airport.getForeign())) {
				airportArrayList.add(airport);
			}
		}
		return airportArrayList;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode4() {
		return code4;
	}

	public void setCode4(String code4) {
		this.code4 = code4;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExist() {
		return exist;
	}

	public void setExist(String exist) {
		this.exist = exist;
	}

	public String getDefTerminal() {
		// Only an empty string falls back to "T1"; a null value set through the setter is returned
		// unchanged.
		return "".equals(defTerminal) ? "T1" : defTerminal;
	}

	public void setDefTerminal(String defTerminal) {
		this.defTerminal = defTerminal;
	}

	public String getDefFloor() {
		// Same fallback rule as the terminal: an empty string becomes "1F" and null passes
		// through.
		return "".equals(defFloor) ? "1F" : defFloor;
	}

	public void setDefFloor(String defFloor) {
		this.defFloor = defFloor;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getForeign() {
		return foreign;
	}

	public void setForeign(String foreign) {
		this.foreign = foreign;
	}
}
