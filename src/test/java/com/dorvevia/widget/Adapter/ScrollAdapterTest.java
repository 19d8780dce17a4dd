package com.dorvevia.widget.Adapter;

import static com.dorvevia.widget.Adapter.ScrollAdapter.FetchDataAndListeningScrollViewLastIndex;
import static org.junit.Assert.*;

import android.app.Activity;
import android.database.DataSetObserver;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvevia.R;
import com.dorvevia.utilities.Config;

import java.util.*;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The endless list and its loading row, and the paging flags it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ScrollAdapterTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final ArrayAdapter<String> rows = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b", "c")));

	/** pages of 3 rows out of total; page 1 loaded */
	static void paging(int total) {
		Config.mPageSize = 3;
		Config.mPaging = 1;
		Config.responseDataSize = total;
	}

	static boolean armed() {
		return Config.SCROLLVIEW_LAST_INDEX.get() && Config.SCROLLVIEW_FETCH_DATA_RUN.get();
	}

	static boolean disarmed() {
		return !Config.SCROLLVIEW_LAST_INDEX.get() && !Config.SCROLLVIEW_FETCH_DATA_RUN.get();
	}

	@Test
	public void loadingRowShowsUntilTheLastPageIsIn() {
		paging(6);
		ListView list = new ListView(activity);
		activity.setContentView(list);
		ScrollAdapter adapter = new ScrollAdapter(activity, activity, rows);
		list.setAdapter(adapter);
		assertTrue(Launcher.runUntil(ScrollAdapterTest::armed, 5));
		assertEquals(4, list.getChildCount());
		assertNotNull(list.getChildAt(3).findViewById(R.id.throbber));

		// the user reaches the end: the app is told to fetch page 2, which is the last
		assertTrue(FetchDataAndListeningScrollViewLastIndex(activity, 0, 4, adapter.getCount()));
		assertEquals(2, Config.mPaging);
		rows.addAll("d", "e", "f");
		assertTrue(Launcher.runUntil(() -> adapter.getCount() == 6, 5));
		assertEquals(6, list.getChildCount());
	}

	@Test
	public void moreComesOnlyWhileLoadedPagesHoldFewerRowsThanTheResponse() {
		ScrollAdapter adapter = new ScrollAdapter(activity, activity, rows);
		paging(7);
		assertTrue(adapter.cacheInBackground());
		paging(0);
		assertFalse(adapter.cacheInBackground());
		paging(3);
		assertFalse(adapter.cacheInBackground()); // page 1 holds all 3
		paging(2);
		Config.mPaging = 0;
		assertFalse(adapter.cacheInBackground()); // more rows than the response
	}

	@Test
	public void appendCachedDataArmsOnceAfterTheLoadingRowShowsWhileMoreIsLeft() {
		paging(7);
		ScrollAdapter adapter = new ScrollAdapter(activity, activity, rows);
		int[] changes = { 0 };
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changes[0]++;
			}
		});
		adapter.appendCachedData(); // no loading row yet
		assertTrue(disarmed());
		adapter.getPendingView(new ListView(activity));
		adapter.appendCachedData();
		adapter.appendCachedData();
		assertTrue(armed());
		assertEquals(1, changes[0]);

		paging(3);
		ScrollAdapter last = new ScrollAdapter(activity, activity, rows);
		last.getPendingView(new ListView(activity));
		last.appendCachedData();
		assertTrue(disarmed());
	}

	@Test
	public void theScrollListenerAsksOnceForTheNextPageAtTheEnd() {
		paging(30);
		new ScrollAdapter(activity, activity, rows);
		assertFalse(FetchDataAndListeningScrollViewLastIndex(activity, 5, 4, 9)); // not armed
		ScrollAdapter.initializeEndLessScroll();
		assertFalse(FetchDataAndListeningScrollViewLastIndex(activity, 0, 0, 0)); // empty list
		assertFalse(FetchDataAndListeningScrollViewLastIndex(activity, 4, 4, 9)); // not at the end
		assertTrue(FetchDataAndListeningScrollViewLastIndex(activity, 5, 4, 9));
		assertEquals(4, Config.mPaging); // 9 rows of 3 loaded: page 4 next
		assertFalse(FetchDataAndListeningScrollViewLastIndex(activity, 5, 4, 9));
	}
}
