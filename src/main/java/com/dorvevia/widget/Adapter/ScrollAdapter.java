/*
 * Wraps a list adapter in an EndlessAdapter and drives paging through static flags and counters in
 * Config that are shared by every caller. The constructor resets the flags. getPendingView shows a
 * spinning loading row and marks the adapter as pending. cacheInBackground reports whether more
 * rows remain, and appendCachedData arms the flags and refreshes.
 * FetchDataAndListeningScrollViewLastIndex returns true once when the list reaches its last row
 * with the flags armed, and it sets the next page number.
 */
package com.dorvevia.widget.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ListAdapter;

import com.dorvevia.R;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.Utilities;

@SuppressWarnings("All")
public class ScrollAdapter extends EndlessAdapter {

	private Activity activity;
	private RotateAnimation rotate = null;
	private final LayoutInflater inflater;


	public ScrollAdapter(Activity activity, Context context, Object wrappedAdapter) {
		super((ListAdapter) wrappedAdapter);
		this.activity = activity;
		Config.setDorveviaCurrentActivityName(this.activity);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The view rotates from 0 to 360 degrees about its own center, one turn every 3000 ms, and
		// repeats without end.
		rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(3000);
		rotate.setRepeatMode(RotateAnimation.RESTART);
		rotate.setRepeatCount(RotateAnimation.INFINITE);

		// With constructor true and pending false, appendCachedData does nothing until
		// getPendingView has run.
		Config.SCROLLVIEW_ADAPTER_CONSTRUCTOR.set(true);
		Config.SCROLLVIEW_ADAPTER_PENDING.set(false);
		Config.SCROLLVIEW_LAST_INDEX.set(false);
		Config.SCROLLVIEW_FETCH_DATA_RUN.set(false);

	}

	@Override
	protected View getPendingView(ViewGroup parent) {

		Config.setDorveviaCurrentActivityName(this.activity);

		View row = inflater.inflate(R.layout.layout_dorvevia_endless_loading_animation, null);

		row.setVisibility(View.VISIBLE);
		View child = row.findViewById(R.id.throbber);
		child.setVisibility(View.VISIBLE);
		child.startAnimation(rotate);

		// From here on appendCachedData may arm a fetch.
		Config.SCROLLVIEW_ADAPTER_CONSTRUCTOR.set(false);
		Config.SCROLLVIEW_ADAPTER_PENDING.set(true);

		return (row);
	}

	@Override
	protected boolean cacheInBackground() {

		// More data is reported while the rows requested so far are fewer than a nonzero total and
		// the wrapped list has not grown past that total. For example, page 2 of size 10 with a
		// total of 35 gives 20 < 35, which is true, while page 4 gives 40, which is false.
		return ((Config.mPaging * Config.mPageSize) < Config.responseDataSize) && (Config.responseDataSize!=0) && (getWrappedAdapter().getCount() <= Config.responseDataSize);

	}

	@Override
	public void appendCachedData() {

		if (!Config.SCROLLVIEW_ADAPTER_CONSTRUCTOR.get() && Config.SCROLLVIEW_ADAPTER_PENDING.get()) {

			if (!Config.SCROLLVIEW_FETCH_DATA_RUN.get()) {

				if (!Config.SCROLLVIEW_LAST_INDEX.get()) {

					if ((Config.mPaging * Config.mPageSize) < Config.responseDataSize) {

						// Both flags being true is the armed state that the scroll helper checks
						// before it starts a fetch.
						Config.SCROLLVIEW_FETCH_DATA_RUN.set(true);
						Config.SCROLLVIEW_LAST_INDEX.set(true);

						notifyDataSetChanged();

					}

				}
			}

		} else if (Config.SCROLLVIEW_ADAPTER_CONSTRUCTOR.get() && !Config.SCROLLVIEW_ADAPTER_PENDING.get()) {
		}

	}

	/**
	 * Sets the armed state so that the next scroll to the last row triggers a fetch.
	 */
	public static void initializeEndLessScroll() {
		Config.SCROLLVIEW_FETCH_DATA_RUN.set(true);
		Config.SCROLLVIEW_LAST_INDEX.set(true);
	}

	@SuppressWarnings("static-access")
	public static boolean FetchDataAndListeningScrollViewLastIndex(Activity activity, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		Config.setDorveviaCurrentActivityName(activity);

		boolean togle = false;
		// The last row is visible when the first visible index plus the visible count equals the
		// total, for example 15 + 5 == 20.
		boolean lastIndex = ((firstVisibleItem + visibleItemCount) == totalItemCount);

		if (lastIndex) {

			// This skips an empty list, where 0 + 0 == 0 would otherwise count as reaching the
			// end.
			if ((firstVisibleItem + visibleItemCount) > 0) {

				try {

					if (Config.SCROLLVIEW_LAST_INDEX.get()) {

						if (Config.SCROLLVIEW_FETCH_DATA_RUN.get()) {

							Config.SCROLLVIEW_FETCH_DATA_RUN.set(true);
							// Clearing the last-index flag makes later calls return false until
							// appendCachedData or initializeEndLessScroll arms it again.
							Config.SCROLLVIEW_LAST_INDEX.set(false);
							togle = true;
							// The next page number comes from the rows already shown; for example,
							// 20 rows with a page size of 10 gives page 3.
							Config.mPaging = (totalItemCount / Config.mPageSize) + 1;
							Utilities.logi("Dorvevia EndlessScroll", "Execute...");

						} else {

							Utilities.logi("Dorvevia EndlessScroll", "Listenning...");

						}

					} else {

						Utilities.logi("Dorvevia EndlessScroll", "Listenning...");

					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		return togle;
	}

}
