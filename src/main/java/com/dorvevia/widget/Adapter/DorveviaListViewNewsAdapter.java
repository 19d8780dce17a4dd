/*
 * Binds a list of string maps to news rows. Each row shows two text lines, an optional image built
 * from a stored base URL plus the first image path, and three tappable labels tagged "continue",
 * "view" and "share". A tap hands the row position and the label's tag to the listener given at
 * construction, then repaints that label with the pressed background. The colours come from two
 * RGB lists read once in the constructor, and the two rounded backgrounds built there are shared
 * by every row.
 */
package com.dorvevia.widget.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.R;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.graphics.DorveviaImageLoader.DorveviaImageLoader;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.utilities.DorveviaCurrentScreen;
import com.dorvevia.widget.DorveviaTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DorveviaListViewNewsAdapter extends ArrayAdapter<HashMap<String, String>> {

	private Activity activity;
	private ArrayList<HashMap<String, String>> itemname;
	/**
	 * Static, so each new adapter overwrites it and getView inflates with whichever instance set
	 * it last.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Only indexes 0 to 2 are read, so this list and RGBReverse must each hold at least three
	 * channel values.
	 */
	private List<Integer> RGB;
	private DorveviaImageLoader dorveviaImageLoader;
	private int defaultDrawable;
	private String baseUrl;
	private int rightDrawable;
	private GradientDrawable drawable;
	private GradientDrawable drawableOnClick;
	private List<Integer> RGBReverse;
	private editClickListener mClickListener = null;

	public DorveviaListViewNewsAdapter(Activity activity, ArrayList<HashMap<String, String>> itemname, int defaultDrawabler, int rightDrawabler, editClickListener listener) {
		super(activity, R.layout.layout_dorvevia_listview_news, itemname);
		DorveviaListViewNewsAdapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.itemname = itemname;
		this.defaultDrawable = defaultDrawabler;
		this.rightDrawable = rightDrawabler;
		// Read once from shared preferences under "baseurl", falling back to empty, and prefixed
		// to every image path.
		this.baseUrl = DorveviaSharedPreference.getSharedPreferences_STRING(this.activity, "baseurl", "");
		this.RGB = DorveviaGraphics.getRGBIntegerList(this.activity);
		this.RGBReverse = DorveviaGraphics.getRGBReverseIntegerList(this.activity);
		this.dorveviaImageLoader = new DorveviaImageLoader(this.activity);
		this.drawable = new GradientDrawable();
		this.drawable.setShape(GradientDrawable.RECTANGLE);
		// Idle background: a 1px stroke in the main colour with a reversed-colour fill at alpha
		// 150 of 255, about 59% opaque.
		this.drawable.setStroke(1, Color.rgb(this.RGB.get(0), this.RGB.get(1), this.RGB.get(2)));
		this.drawable.setColor(Color.argb(150, this.RGBReverse.get(0), this.RGBReverse.get(1), this.RGBReverse.get(2)));
		this.drawable.setCornerRadius(5);

		this.drawableOnClick = new GradientDrawable();
		this.drawableOnClick.setShape(GradientDrawable.RECTANGLE);
		this.drawableOnClick.setStroke(1, Color.rgb(this.RGB.get(0), this.RGB.get(1), this.RGB.get(2)));
		// Pressed background uses the main colour itself at alpha 100, about 39% opaque, so it
		// stands apart from the idle fill.
		this.drawableOnClick.setColor(Color.argb(100, this.RGB.get(0), this.RGB.get(1), this.RGB.get(2)));
		this.drawableOnClick.setCornerRadius(5);

		this.mClickListener = listener;
	}

	/**
	 * The data argument is the tapped label's tag: "continue", "view" or "share".
	 */
	public interface editClickListener {
		public void editClick(int position, String data);
	}

	/**
	 * A recycled convertView keeps whatever the last bind left on it, so every label's text, tag,
	 * colour, background and listener is set again on each call.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.layout_dorvevia_listview_news, null, true);
		// Used only to pick the smaller screen side as the image's minimum width, e.g. 1080 by
		// 1920 gives 1080.
		int width = DorveviaCurrentScreen.ScreenSize(this.getContext(), "width");
		int height = DorveviaCurrentScreen.ScreenSize(this.getContext(), "height");
		TextView text1 = (TextView) convertView.findViewById(R.id.listTextView1);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		TextView text2 = (TextView) convertView.findViewById(R.id.listTextView2);
		DorveviaTextView dorveviaTextViewContinue = (DorveviaTextView) convertView.findViewById(R.id.textViewContinue);
		dorveviaTextViewContinue.setTag("continue");
		dorveviaTextViewContinue.setText("...Continue Reading");
		dorveviaTextViewContinue.setTextColor(Color.rgb(this.RGB.get(0), this.RGB.get(1), this.RGB.get(2)));
		// Clearing the background undoes a pressed state carried over from an earlier row when the
		// view is reused.
		dorveviaTextViewContinue.setBackgroundDrawable(null);
		dorveviaTextViewContinue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The position is the one captured at bind time, so a reused view reports its
				// newest row.
				mClickListener.editClick(position, v.getTag().toString());
				v.setBackgroundDrawable(drawableOnClick);
			}
		});
		DorveviaTextView dorveviaTextViewView = (DorveviaTextView) convertView.findViewById(R.id.textViewView);
		dorveviaTextViewView.setTag("view");
		// Plain concatenation, so a missing "view" key shows as "null views".
		dorveviaTextViewView.setText(this.itemname.get(position).get("view") + " views");
		dorveviaTextViewView.setTextColor(Color.rgb(this.RGB.get(0), this.RGB.get(1), this.RGB.get(2)));
		// Resetting to the idle drawable here, and for the share label below, undoes a pressed
		// state left by an earlier tap.
		dorveviaTextViewView.setBackgroundDrawable(drawable);
		dorveviaTextViewView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mClickListener.editClick(position, v.getTag().toString());
				v.setBackgroundDrawable(drawableOnClick);
			}
		});
		DorveviaTextView dorveviaTextViewShare = (DorveviaTextView) convertView.findViewById(R.id.textViewShare);
		dorveviaTextViewShare.setTag("share");
		dorveviaTextViewShare.setText("Share");
		dorveviaTextViewShare.setTextColor(Color.rgb(this.RGB.get(0), this.RGB.get(1), this.RGB.get(2)));
		dorveviaTextViewShare.setBackgroundDrawable(drawable);
		dorveviaTextViewShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mClickListener.editClick(position, v.getTag().toString());
				v.setBackgroundDrawable(drawableOnClick);
			}
		});
		text1.setText(this.itemname.get(position).get("line1"));
		String imagelink = this.itemname.get(position).get("image");
		// An empty link hides the image entirely, so the row collapses to its text.
		if (imagelink.equalsIgnoreCase("")) {
			imageView.setVisibility(View.GONE);
		} else {
			// several image links are joined with ",,"; only the first one is shown
			String[] images = Utilities.SplitString(imagelink, ",,");
			imageView.setVisibility(View.VISIBLE);
			if (width > height)
				imageView.setMinimumWidth(height);
			else
				imageView.setMinimumWidth(width);
			// For a link "a.jpg,,b.jpg" this loads baseUrl followed by "a.jpg", with
			// defaultDrawable passed along to the loader.
			this.dorveviaImageLoader.DorveviaImage((this.baseUrl + images[0]), true, imageView, this.defaultDrawable, false);
		}
		text2.setText(this.itemname.get(position).get("line2"));
		this.notifyDataSetChanged();
		return convertView;
	}
}
