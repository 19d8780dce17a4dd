/*
 * Checks the news tab of the home screen. newsTab taps tab 3 and returns that page's list, offline
 * clears the active network so the app sees no connection, and the tests compare the list with the
 * JSON file cache and with the intents the row buttons start. NATIVE graphics mode gives bitmaps
 * real pixels, which the last test reads back.
 */
package com.dorvevia.application.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvevia.project.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The news tab, its file cache, and a news item's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {

	static ListView newsTab(MainActivity main) {
		// The tab is tapped first so its page fragment and view exist before MainUi.page reads
		// them.
		MainUi.tab(main, 3);
		return MainUi.page(main, 3);
	}

	static void offline(Context context) {
		// A null active network is what the app takes as having no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void newsComeFromServerAreCachedForOfflineAndShareOrContinue() throws Exception {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		ListView news = newsTab(main);
		List<String> rows = MainUi.rows(news);
		// The rows come in server order; startsWith is used because each row's joined texts also
		// include the button texts after the body.
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).startsWith("Thang Tonsing >> Harvest festival | The harvest festival is on Sunday."));
		assertTrue(rows.get(1).startsWith("Mary Guite >> Youth camp | Sign up for the youth camp."));
		// The cache lives in the app's files directory as directorynews.json and is read as UTF-8.
		String cache = new String(Files.readAllBytes(new File(main.getFilesDir(), "directorynews.json").toPath()), StandardCharsets.UTF_8);
		assertTrue(cache.contains("\"title\":\"Youth camp\""));

		MainUi.withText(news.getChildAt(0), "Share").performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels wrapped inside the chooser as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Harvest festival", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(MainUi.base() + "/directory/details/501", share.getStringExtra(Intent.EXTRA_TEXT));
		MainUi.withText(news.getChildAt(0), "...Continue Reading").performClick();
		Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityTangko.class.getName(), more.getComponent().getClassName());
		// The DATA list holds keys and values in turn: "id", then the item id, then "image", then
		// the picture paths.
		assertEquals(Arrays.asList("id", "501", "image", "/pictures/news-501a.png,,/pictures/news-501b.png"), more.getStringArrayListExtra("DATA"));

		offline(main);
		MainUi.leftDrawer(main, "Hill Church"); // a new home screen
		// Offline, a new home screen must fill the tab from the cache with exactly the rows it
		// showed online.
		assertEquals(rows, MainUi.rows(newsTab(main)));
	}

	@Test
	public void aLoadFinishingAfterANewerPageFillsItsOwnList() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		MainUi.rows(newsTab(main)); // the cache now holds the news
		// Two pages for the same tab: the first is added while online and starts a load, the
		// second is added offline and reads the cache.
		FragmentListViewNews loading = FragmentListViewNews.newInstance(3), cached = FragmentListViewNews.newInstance(3);
		main.getSupportFragmentManager().beginTransaction().add(loading, "loading").commitNow();
		offline(main); // the newer page reads the cache while the older one's load is still out
		main.getSupportFragmentManager().beginTransaction().add(cached, "cached").commitNow();
		ListView list = (ListView) loading.getView().findViewById(R.id.fragment_listview);
		// Waits for the first page's own list to get both items, so its late load fills the
		// fragment that started it and not the newer one.
		assertTrue(Launcher.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10));
	}

	@Test
	public void offlineWithoutCacheShowsNoNewsAndSaysSo() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		offline(main);
		// With no network and no cache, the list gets no adapter at all and a toast says so.
		assertNull(newsTab(main).getAdapter());
		assertEquals(Arrays.asList("Can't connect right now."), MainUi.texts(ShadowToast.getLatestToast().getView()));
	}

	@Test
	public void continueReadingShowsTheServersArticleAndPictures() {
		Launcher.launch();
		MainActivity main = (MainActivity) Launcher.firstRun("hillchurch");
		ListView news = newsTab(main);
		MainUi.rows(news);
		ActivityTangko page = MainUi.opened(ActivityTangko.class, () -> MainUi.withText(news.getChildAt(0), "...Continue Reading").performClick());
		View body = page.findViewById(R.id.linearLayoutView);
		// The article loads in the background, so the test waits for its title before reading the
		// rest.
		assertTrue(Launcher.runUntil(() -> MainUi.texts(body).contains("Harvest festival"), 10));
		List<String> texts = MainUi.texts(body);
		assertEquals(Arrays.asList("Harvest festival", "The harvest festival is on Sunday after the morning service. Every family brings one dish.",
				"Thang Tonsing", "2017-05-20"), texts.subList(0, 4));
		// the server counts each read; it had 12
		assertTrue(texts.get(4), Integer.parseInt(texts.get(4).replace(" views", "")) > 12);
		String[] pictures = { "/pictures/news-501a.png", "/pictures/news-501b.png" };
		for (int i = 0; i < 2; i++) {
			// The picture views are found by ids 1 and 2, in the order of their paths.
			ImageView picture = (ImageView) body.findViewById(i + 1);
			// Masking with 0xffffff keeps only the RGB bits, so alpha does not matter when the
			// pixel at (1, 1) is compared with the same mask.
			int colour = pictures[i].hashCode() & 0xffffff; // the stand-in paints each picture in its path's colour
			assertTrue(pictures[i], Launcher.runUntil(() -> picture.getDrawable() instanceof BitmapDrawable
					&& (((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1, 1) & 0xffffff) == colour, 10));
		}
	}
}
