/*
 * A view that draws one outlined circle per ViewPager page and a filled circle that slides between
 * them as the user swipes. setViewPager registers it as a page change listener on the pager.
 * onPageScrolled and onPageSelected update currentPage and pageOffset, redraw, and then pass the
 * event on to the listener given to setOnPageChangeListener. The page count is read from the
 * adapter on every draw, so notifyDataSetChanged only has to redraw. setViewPager must come before
 * setCurrentItem, which uses the pager.
 */
package com.dorvevia.view.ViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A row of circles under a ViewPager, one per page; the filled one follows the current page.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;
	/**
	 * In pixels; circle centres are three radii apart.
	 */
	private float radius = 5;

	public CirclePageIndicator(Context context) {
		super(context);
		pagePaint.setColor(0x55FFFFFF);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFFDDDDDD);
		fillPaint.setColor(0xFFFFFFFF);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	public void setStrokeWidth(float strokeWidth) {
		// A width of 0 is drawn as a hairline.
		strokePaint.setStrokeWidth(strokeWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn when there is no pager, no adapter or no pages.
		if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float spacing = radius * 3;
		// The row is centred; each circle sits in the middle of its spacing-wide cell.
		float left = (getWidth() - count * spacing) / 2 + spacing / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// Each circle is painted twice: a faint fill, then its outline.
			canvas.drawCircle(left + i * spacing, y, radius, pagePaint);
			canvas.drawCircle(left + i * spacing, y, radius, strokePaint);
		}
		// During a swipe from page 1 with offset 0.4, the filled circle sits at 27.5 + 1.4 × 15 =
		// 48.5 in the example above.
		canvas.drawCircle(left + (currentPage + pageOffset) * spacing, y, radius, fillPaint);
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager != null) {
			// Unhooked from the previous pager so its scrolling no longer moves this indicator.
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		// Set here as well, so the filled circle moves even if the pager reports no change.
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// The offset is reset so the circle rests exactly on the selected page.
		pageOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
