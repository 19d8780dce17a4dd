package com.dorvevia.view.ViewPager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvevia.utilities.Utilities;

public class DorveviaPageTransformerZoomOut implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Off-screen pages only get alpha 0. Their scale and translation stay as last set.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
        	if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {
        		view.setAlpha(0);
        	}
            

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // The translation pulls a shrunken page back toward the centre by the freed margin.
            // With width 1000 and scale 0.9, horzMargin is 50.
            if (position < 0) {
              
                if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {
                	 view.setTranslationX(horzMargin - vertMargin / 2);
                }
               
            } else {
            	if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            		 view.setTranslationX(-horzMargin + vertMargin / 2);
            	}
               
            }

            // Scale the page down (between MIN_SCALE and 1)
            if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                        (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
        	if (Utilities.getOsVersion() >= Build.VERSION_CODES.HONEYCOMB) {
        		 view.setAlpha(0);
        	}
           
        }
    }
}
