/*
 * Builds a vertical LinearLayout with an image ViewPager above a CirclePageIndicator and advances
 * the pager every five seconds. dorveviaViewPager must be called first, because it creates handler
 * and animateViewPager through runnable before posting the first slide. The attach listener and
 * the slide task share stopSliding: a detach sets it and cancels pending slides, and a later
 * attach clears it and restarts the cycle.
 */
package com.dorvevia.view.ViewPager;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class DorveviaViewPager {

	ViewPager viewPager;
	private Handler handler;
	private Runnable animateViewPager;
	/**
	 * Delay in milliseconds between slides, and also before the first slide.
	 */
	private static final int ANIM_VIEWPAGER_DELAY = 5000;
	private boolean stopSliding = false;

	@SuppressWarnings("deprecation")
	public View dorveviaViewPager(Activity activity, List<String> imagesUrlList, int defaultImage, LinearLayout linearLayout) {
		viewPager = new ViewPager(activity);
		// With the indicator's weight of 2, the weight of 8 with zero height gives the pager 8/10
		// of the height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 8f);
		viewPager.setLayoutParams(layoutParams);
		ViewPageAdapter vAdapter = new ViewPageAdapter(activity,
				imagesUrlList, defaultImage, linearLayout);
		viewPager.setAdapter(vAdapter);
		viewPager.setPageTransformer(true, new DorveviaPageTransformerZoomOut());

		CirclePageIndicator circlePageIndicator = new CirclePageIndicator(
				activity);
		circlePageIndicator.setViewPager(viewPager);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 2f);
		circlePageIndicator.setPadding(1, 1, 1, 1);
		circlePageIndicator.setLayoutParams(layoutParams1);
		// density converts dp to pixels, so a radius of 5 dp becomes 10 px on a density-2 screen.
		final float density = activity.getResources().getDisplayMetrics().density;

		circlePageIndicator.setRadius(5 * density);
		circlePageIndicator.setStrokeWidth(1 * density);

		// This call must come before postDelayed, because it is what creates handler.
		runnable(imagesUrlList.size());
		handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
		// Sliding stops when the pager leaves its window, as when its activity is destroyed, and
		// starts again if it comes back.
		viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			public void onViewAttachedToWindow(View v) {
				if (stopSliding) {
					stopSliding = false;
					handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
				}
			}

			public void onViewDetachedFromWindow(View v) {
				stopSliding = true;
				handler.removeCallbacks(animateViewPager);
			}
		});

		LinearLayout linearlayout_viewpager = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 10f);
		linearlayout_viewpager.setPadding(1, 1, 1, 1);
		linearlayout_viewpager.setLayoutParams(layoutParams2);
		linearlayout_viewpager.setOrientation(LinearLayout.VERTICAL);

		linearlayout_viewpager.addView(viewPager);
		linearlayout_viewpager.addView(circlePageIndicator);
		return linearlayout_viewpager;

	}

	/**
	 * size is captured once, so later changes to the list don't move the wrap point. With size 3,
	 * item 2 jumps back to item 0 and any other item moves forward by one.
	 */
	public void runnable(final int size) {
		handler = new Handler();
		animateViewPager = new Runnable() {
			public void run() {
				if (!stopSliding) {
					if (viewPager.getCurrentItem() == size - 1) {
						viewPager.setCurrentItem(0);
					} else {
						viewPager.setCurrentItem(
								viewPager.getCurrentItem() + 1, true);
					}
					// The task reposts itself only while sliding is on, so a detach breaks the
					// chain.
					handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
				}
			}
		};
	}

}
