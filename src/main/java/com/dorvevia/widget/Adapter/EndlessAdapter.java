/*
 * Shows the wrapped adapter's rows unchanged and adds one extra row at the end while
 * keepOnAppending is true. When the list asks for that last row, getView builds the pending view
 * once, starts a worker thread for cacheInBackground and returns the pending view. The worker
 * posts its result back to the main looper, where appendCachedData runs. Change notices from the
 * wrapped adapter are forwarded to this adapter's own observers.
 */
package com.dorvevia.widget.Adapter;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a ListAdapter and adds a loading row at the end while more data may come. Showing that
 * row runs cacheInBackground off the main thread, then appendCachedData on the main thread.
 */
public abstract class EndlessAdapter extends BaseAdapter {

	private final ListAdapter wrapped;
	/**
	 * Bound to the main looper so the worker's result always lands on the UI thread, whichever
	 * thread built the adapter.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Non-null only while a load is running, so it also stops a second thread from starting when
	 * the last position is asked for again.
	 */
	private View pendingView;
	/**
	 * Starts true, so even an empty wrapped adapter gives a count of 1, shows the loading row and
	 * triggers the first load.
	 */
	private boolean keepOnAppending = true;

	public EndlessAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * The row shown at the end while cacheInBackground runs.
	 */
	protected abstract View getPendingView(ViewGroup parent);

	/**
	 * Runs off the main thread; returns whether more data may still come.
	 */
	protected abstract boolean cacheInBackground();

	/**
	 * Runs on the main thread after cacheInBackground.
	 */
	protected abstract void appendCachedData();

	public ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	@Override
	public int getCount() {
		// For example, 20 wrapped rows give 21 while more may come, and 20 once cacheInBackground
		// has returned false.
		return wrapped.getCount() + (keepOnAppending ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < wrapped.getCount() ? wrapped.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	// The loading row is never recycled into a wrapped row.
	@Override
	public int getItemViewType(int position) {
		return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position < wrapped.getCount() && wrapped.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < wrapped.getCount()) {
			return wrapped.getView(position, convertView, parent);
		}
		// The list can ask for the last position several times before the worker finishes; only
		// the first of those calls starts a load, and later calls return the same pending view.
		if (pendingView == null) {
			pendingView = getPendingView(parent);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean more = cacheInBackground();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Both fields are written here on the main thread, where getView and
							// getCount also read them, so the worker thread never touches them.
							keepOnAppending = more;
							pendingView = null;
							appendCachedData();
							// Without more data the loading row goes away.
							if (!more) {
								notifyDataSetChanged();
							}
						}
					});
				}
			}).start();
		}
		return pendingView;
	}
}
