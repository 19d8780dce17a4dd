/*
 * Binds rows built from string maps into a fixed row layout. The constructor reads the theme color
 * lists and builds two rounded drawables, one for the idle edit label and one for after it is
 * clicked. getView reuses or inflates a row, fills two texts from the "line1" and "line2" entries
 * and hands the "image" entry to the image loader. It also wires the edit label to report the row
 * position and its tag to the listener.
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
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.graphics.DorveviaImageLoader.DorveviaImageLoader;
import com.dorvevia.widget.DorveviaTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("All")
public class DorveviaListViewAdapter extends ArrayAdapter<HashMap<String, String>> {
	/**
	 * This field is static, so each new adapter replaces the inflater that every instance uses,
	 * and it comes from whichever Activity was passed last.
	 */
	private static LayoutInflater inflater = null;
	private Activity activity;
	private ArrayList<HashMap<String, String>> itemname;
	private int defaultDrawable;
	private int rightDrawable;

	private List<Integer> RGB;
	private List<Integer> RGBReverse;

	private editClickListener mClickListener = null;

	private DorveviaImageLoader dorveviaImageLoader;

	public DorveviaListViewAdapter(Activity act, ArrayList<HashMap<String, String>> itemname, int defaultDrawable, int rightDrawabler, editClickListener listener) {
		super(act, R.layout.layout_dorvevia_listview, itemname);
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = act;
		this.itemname = itemname;
		this.defaultDrawable = defaultDrawable;
		this.rightDrawable = rightDrawabler;

		// Entries 0, 1 and 2 of both lists are read as red, green and blue, so each list needs at
		// least three entries or the get calls below throw.
		this.RGB = DorveviaGraphics.getRGBIntegerList(this.activity);
		this.RGBReverse = DorveviaGraphics.getRGBReverseIntegerList(this.activity);

		this.dorveviaImageLoader = new DorveviaImageLoader(this.activity);

		/*=============Rounded Corner================*/
		drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setStroke(1, Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));

		// An alpha of 150 of 255 gives the idle label a partly see-through fill in the reverse
		// color, while the clicked drawable uses alpha 100 in the main color.
		drawable.setColor(Color.argb(150, RGBReverse.get(0), RGBReverse.get(1), RGBReverse.get(2)));
		drawable.setCornerRadius(5);

		drawableOnClick = new GradientDrawable();
		drawableOnClick.setShape(GradientDrawable.RECTANGLE);
		drawableOnClick.setStroke(1, Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));

		drawableOnClick.setColor(Color.argb(100, RGB.get(0), RGB.get(1), RGB.get(2)));
		drawableOnClick.setCornerRadius(5);

		mClickListener = listener;


	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.layout_dorvevia_listview, null, true);
		}


		TextView textViewA = (TextView) view.findViewById(R.id.listTextView1);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		TextView textViewB = (TextView) view.findViewById(R.id.listTextView2);



		DorveviaTextView textViewEdit = (DorveviaTextView) view.findViewById(R.id.textViewEdit);
		textViewEdit.setTag("edit");
		textViewEdit.setText("EDIT");
		textViewEdit.setTextColor(Color.rgb(RGB.get(0),RGB.get(1),RGB.get(2)));
		// Every row's label is given the same drawable instance, built once in the constructor.
		textViewEdit.setBackgroundDrawable(drawable);
		textViewEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The position is the row index captured as a final parameter when this row was
				// bound, and the tag is the "edit" string set above.
				mClickListener.editClick(position, v.getTag().toString());
				// The clicked background stays until getView binds this row again and sets the
				// idle drawable back.
				v.setBackgroundDrawable(drawableOnClick);
			}
		});

		textViewA.setText(itemname.get(position).get("line1"));
		// The "image" entry is passed to the loader together with defaultDrawable; the two boolean
		// flags are interpreted by the loader.
		dorveviaImageLoader.DorveviaImage(itemname.get(position).get("image"), true, imageView, defaultDrawable, false);
		textViewB.setText(itemname.get(position).get("line2"));

		notifyDataSetChanged();

		return view;
	}


	/**
	 * Callback for the edit label, receiving the row position and the clicked view's tag.
	 */
	public interface editClickListener {
		public void editClick(int pos, String tag);
	}

	GradientDrawable drawable;
	GradientDrawable drawableOnClick;


}
