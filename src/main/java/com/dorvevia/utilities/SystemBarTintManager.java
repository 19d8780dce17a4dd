/*
 * Colours the status bar in one of two ways. On KitKat and later with translucent set, it makes
 * the bar see-through and paints topLayout behind it. On Lollipop and later without translucent,
 * it sets the bar colour directly. Below KitKat, or below Lollipop without translucent, nothing
 * changes.
 */
package com.dorvevia.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Colours the status bar of an activity's window.
 */
public class SystemBarTintManager {

	public SystemBarTintManager(Activity activity) {
	}

	/**
	 * Gives the status bar the colour colorId. With translucent, the window draws under a
	 * translucent bar instead and topLayout, padded by the bar's height, shows the colour there.
	 */
	public void setWindowStatusBarColor(Context context, LinearLayout topLayout, Window window, Resources.Theme theme,
			Resources resources, int colorId, boolean translucent) {
		// The getColor overload that takes a theme exists from Marshmallow; older releases use the
		// overload without it.
		int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? resources.getColor(colorId, theme) : resources.getColor(colorId);
		if (translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Padding by the bar's height keeps topLayout's children below the bar, while its
			// background fills the space behind the bar.
			topLayout.setPadding(0, DorveviaCurrentScreen.getStatusBarHeight(context), 0, 0);
			topLayout.setBackgroundColor(color);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setStatusBarColor has no effect while the translucent flag is set, so that flag is
			// cleared first; DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}
}
