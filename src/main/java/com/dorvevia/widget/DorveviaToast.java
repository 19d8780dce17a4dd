/*
 * A long-duration Toast whose view is a themed text label. The label uses the theme color as
 * background and its reverse for text, a font loaded from the assets fonts folder by the
 * configured name, centered text and 10 units of padding converted by Utilities.getPx. The casts
 * require the context to be an Activity. setText replaces the message, and setError switches the
 * label to a translucent red background with translucent white text.
 */
package com.dorvevia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Toast;

import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.utilities.DorveviaCurrentScreen;

import java.util.List;

@SuppressWarnings("All")
public class DorveviaToast extends Toast {

	private Context mContext;

	private DorveviaTextView dorveviaTextView;

	private List<Integer> RGB;
	private List<Integer> RGBReverse;

	public DorveviaToast(Context context)
	{
		super(context);

		this.mContext = context;
		dorveviaTextView = new DorveviaTextView(context);

		RGB = DorveviaGraphics.getRGBIntegerList((Activity) context);
		RGBReverse = DorveviaGraphics.getRGBReverseIntegerList((Activity) context);
		dorveviaTextView.setBackgroundColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
		dorveviaTextView.setTextColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1), RGBReverse.get(2)));
		dorveviaTextView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + Config.getTypeFace(mContext)));

		setDuration(Toast.LENGTH_LONG);

		// The minimum width is the smaller of screen width and height, so the label spans the
		// short side in either orientation; for example, 1080 by 1920 gives 1080.
		if (DorveviaCurrentScreen.ScreenSize(context, "width") < DorveviaCurrentScreen.ScreenSize(mContext, "height")) {
			dorveviaTextView.setMinimumWidth(DorveviaCurrentScreen.ScreenSize(mContext, "width"));
		} else {
			dorveviaTextView.setMinimumWidth(DorveviaCurrentScreen.ScreenSize(mContext, "height"));
		}
		dorveviaTextView.setGravity(Gravity.CENTER);

		int padding = Utilities.getPx(context, 10);
		dorveviaTextView.setPadding(padding, padding, padding, padding);

		setView(dorveviaTextView);

	}

	public void setText(String zgText)
	{
		dorveviaTextView.setText(zgText);
	}

	public void setError()
	{
		// An alpha of 0x99 is 153 of 255, so both colors are partly transparent.
		dorveviaTextView.setBackgroundColor(0x99FF0000);
		dorveviaTextView.setTextColor(0x99FFFFFF);
		int padding = Utilities.getPx(this.mContext ,10);
		dorveviaTextView.setPadding(padding, padding, padding,padding);
	}


}
