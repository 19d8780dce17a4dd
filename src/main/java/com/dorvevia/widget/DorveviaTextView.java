/*
 * Applies the font file named by Config.getTypeFace to text views. The font is read from the
 * assets fonts folder, and the Button and EditText subclasses in this package reuse setFont from
 * their constructors.
 */
package com.dorvevia.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvevia.utilities.Config;

/**
 * A TextView in the font chosen in the settings, read from the assets "fonts" folder.
 */
public class DorveviaTextView extends TextView {

	public DorveviaTextView(Context context) {
		super(context);
		setFont(this, context);
	}

	public DorveviaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFont(this, context);
	}

	// Keeps the bold or italic style a layout gives.
	static void setFont(TextView view, Context context) {
		// Runs after super, so any style from the attributes is already set; a view with no
		// typeface falls back to NORMAL.
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + Config.getTypeFace(context)),
				view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle());
	}
}
