/*
 * Sets a drawer row's icon from a resource looked up by name in the app's package.
 */
package com.dorvevia.support.NavigationDrawer;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows the drawer's row icons, named as "drawable/<name>" resources of the app.
 */
public class ImageLoader {

	public ImageLoader(Activity activity) {
	}

	/**
	 * An unknown name leaves the view as it is.
	 */
	public void DisplayImage(Activity activity, String name, ImageView imageView) {
		// With a null type, the type comes from the name's own prefix; getIdentifier returns 0
		// when nothing matches.
		int id = activity.getResources().getIdentifier(name, null, activity.getPackageName());
		if (id != 0) {
			imageView.setImageResource(id);
		}
	}
}
