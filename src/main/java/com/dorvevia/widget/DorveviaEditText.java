/*
 * An EditText whose typeface is replaced by DorveviaTextView.setFont in both constructors, after
 * the superclass has applied any layout attributes.
 */
package com.dorvevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText in the font chosen in the settings, read from the assets "fonts" folder.
 */
public class DorveviaEditText extends EditText {

	public DorveviaEditText(Context context) {
		super(context);
		DorveviaTextView.setFont(this, context);
	}

	public DorveviaEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		DorveviaTextView.setFont(this, context);
	}
}
