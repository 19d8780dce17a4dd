package com.dorvevia.view.ViewPager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvevia.utilities.Utilities;

public class DorveviaPageTransformerDepth implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();

		if (position < -1) { // [-Infinity,-1) // This page is way off-screen to
								// the left.
			if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {
				view.setAlpha(0);
			}
		} else if (position <= 0) { // [-1,0] // Use the default slide
			// transition when moving to the left page

			if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {

				view.setAlpha(1);

				view.setTranslationX(0);

				view.setScaleX(1);

				view.setScaleY(1);
			}

		} else if (position <= 1) { // (0,1] // Fade the page out.
			if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {

				// At position 0.5 the page is half faded. It is shifted back half its width to
				// stay in place, and scaled to 0.75 + 0.25 * 0.5 = 0.875.
				view.setAlpha(1 - position);

				view.setTranslationX(pageWidth * -position);

				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)
						* (1 - Math.abs(position));

				view.setScaleX(scaleFactor);

				view.setScaleY(scaleFactor);
			}

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {

				view.setAlpha(0);
			}

		}
	}
}
