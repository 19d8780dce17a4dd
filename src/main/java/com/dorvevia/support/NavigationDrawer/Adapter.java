/*
 * Binds a list of string maps to navigation drawer rows: getView fills a reused or newly inflated
 * drawer_list_item layout from one map, sizing the icon by the USER flag, styling and indenting
 * the title by BOLD and LEVEL, and colouring the title and counter from DorveviaGraphics. The icon
 * is loaded through ImageLoader.
 */
package com.dorvevia.support.NavigationDrawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvevia.R;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.widget.DorveviaTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Adapter extends BaseAdapter {
	
	public static final String KEY_TITLE = "TITLE";
	public static final String KEY_ICON = "ICON";
	public static final String KEY_COUNTER = "0";
	public static final String KEY_USER = "USER";
	public static final String KEY_LEVEL = "LEVEL";
	public static final String KEY_BOLD = "BOLD";
	public static final String KEY_LIST_ID = "LISTID";

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so all instances share it, and each new Adapter replaces it with an inflater from
	 * its own activity.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	
	public Adapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imageLoader=new ImageLoader(activity);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map, so callers that need the row must read it
		// from the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// A recycled row view is filled again as it is, so every styled property below is set on
		// both branches to overwrite stale values.
		if(convertView==null)
			vi = inflater.inflate(R.layout.drawer_list_item, null);
		
		DorveviaTextView title = (DorveviaTextView)vi.findViewById(R.id.title);
		DorveviaTextView counter = (DorveviaTextView)vi.findViewById(R.id.counter);
		ImageView thumb_image = (ImageView)vi.findViewById(R.id.icon);
		HashMap<String, String> row = data.get(position);
		
		// Each row must hold USER, BOLD and LEVEL, or equalsIgnoreCase throws
		// NullPointerException. The user row gets an 80 icon, others 50.
		if(row.get(KEY_USER).equalsIgnoreCase("true")) {
			thumb_image.getLayoutParams().width = Utilities.getPx(activity,80);
			thumb_image.getLayoutParams().height = Utilities.getPx(activity,80);
			thumb_image.setPadding(0,10,0,10);
			
		} else {
			thumb_image.getLayoutParams().width = Utilities.getPx(activity,50);
			thumb_image.getLayoutParams().height = Utilities.getPx(activity,50);
			thumb_image.setPadding(0,10,0,10);
		}
		
		if(row.get(KEY_BOLD).equalsIgnoreCase("true")) {
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setPadding(10,0,0,0);
		} else {
			title.setTypeface(Typeface.DEFAULT);
			title.setPadding(10,0,0,0);
		}
		
		// A LEVEL other than main or sub keeps the padding of 10 set just above.
		if(row.get(KEY_LEVEL).equalsIgnoreCase("main")) { 
			title.setPadding(10,0,0,0);
			
		} else if(row.get(KEY_LEVEL).equalsIgnoreCase("sub")) {
			title.setPadding(30,0,0,0);
		}
		
		// Only the first three entries are read, as red, green and blue.
		List<Integer> reverseRGB = DorveviaGraphics.getRGBReverseIntegerList(activity);
		
		title.setTextColor(Color.rgb(
			reverseRGB.get(0), 
			reverseRGB.get(1),
			reverseRGB.get(2)));
		title.setText(row.get(KEY_TITLE));
		
		counter.setTextColor(Color.rgb(
			reverseRGB.get(0), 
			reverseRGB.get(1),
			reverseRGB.get(2)));
		// The counter text is stored under the key "0", which is the value of KEY_COUNTER.
		counter.setText(row.get(KEY_COUNTER));
		
		imageLoader.DisplayImage(activity, row.get(KEY_ICON), thumb_image);
        
		return vi;
	}
}
