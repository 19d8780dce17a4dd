/*
 * Supplies a pager with one centre-cropped ImageView per URL in the list. Each page is built on
 * demand in instantiateItem and removed in destroyItem. The object the pager tracks for a page is
 * that ImageView itself, which is why isViewFromObject compares by identity. All pages share one
 * image loader, made from the activity.
 */
package com.dorvevia.view.ViewPager;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvevia.graphics.DorveviaImageLoader.DorveviaImageLoader;

import java.util.List;

/**
 * One page per picture URL; each shows defaultImage until its picture loads.
 */
public class ViewPageAdapter extends PagerAdapter {

	private final Activity activity;
	private final List<String> imagesUrlList;
	private final int defaultImage;
	private final DorveviaImageLoader dorveviaImageLoader;

	// The layout the pager is shown in is not needed for the pages.
	public ViewPageAdapter(Activity activity, List<String> imagesUrlList, int defaultImage, LinearLayout linearLayout) {
		this.activity = activity;
		this.imagesUrlList = imagesUrlList;
		this.defaultImage = defaultImage;
		dorveviaImageLoader = new DorveviaImageLoader(activity);
	}

	@Override
	public int getCount() {
		// The count follows the list's size at each call, because the list is held rather than
		// copied; after changing it the caller must call notifyDataSetChanged.
		return imagesUrlList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		dorveviaImageLoader.DorveviaImage(imagesUrlList.get(position), true, imageView, defaultImage, false);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object handed back is the ImageView that instantiateItem added, so removing it
		// undoes exactly that page.
		container.removeView((View) object);
	}
}
