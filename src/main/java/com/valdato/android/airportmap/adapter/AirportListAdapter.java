/*
 * Backs the airport list: each row shows the airport name, and only the first row of each
 * sort-letter group also shows that group's letters as a header. The header check compares the
 * row's position with getPositionForSection. The list must therefore be sorted so that equal first
 * letters sit together, and every airport needs non-empty sort letters.
 */
package com.valdato.android.airportmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdato.android.airportmap.R;
import com.valdato.android.airportmap.model.Airport;

import java.util.List;

public class AirportListAdapter extends BaseAdapter {

	private List<Airport> airports;
	private LayoutInflater inflater;

	public AirportListAdapter(Context context, List<Airport> airports) {
		this.inflater = LayoutInflater.from(context);
		this.airports = airports;
	}

	/**
	 * Only swaps the list; the rows change once notifyDataSetChanged is called.
	 */
	public void setAirports(List<Airport> airports) {
		this.airports = airports;
	}

	@Override
	public int getCount() {
		return airports.size();
	}

	@Override
	public Object getItem(int position) {
		return airports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.airport_list_item, parent, false);
		}
		Airport airport = airports.get(position);
		// Example: first letters 热, B, B, C give first positions 0, 1, 1, 3, so row 2 hides its
		// header and row 3 shows C.
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		//分组的第一个机场显示分组的字母
		if (position == getPositionForSection(airport.getSortLetters().charAt(0))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(airport.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(airport.getName());
		return convertView;
	}

	/**
	 * 分组字母首次出现的位置，没有则为-1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < airports.size(); i++) {
			if (airports.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
