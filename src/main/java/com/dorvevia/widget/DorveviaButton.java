/*
 * A Button whose typeface is replaced by DorveviaTextView.setFont in both constructors, after the
 * superclass has applied any layout attributes.
 */
package com.dorvevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button in the font chosen in the settings, read from the assets "fonts" folder.
 */
public class DorveviaButton extends Button {

	public DorveviaButton(Context context) {
		super(context);
		DorveviaTextView.setFont(this, context);
	}

	public DorveviaButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		DorveviaTextView.setFont(this, context);
	}
}
