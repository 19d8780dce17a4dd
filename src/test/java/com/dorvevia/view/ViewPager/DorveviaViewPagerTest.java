package com.dorvevia.view.ViewPager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.dorvevia.R;
import com.dorvevia.view.DorveviaLayout;

import directoryserver.DirectoryServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The auto-sliding picture pager with its indicator in a DorveviaLayout; the page transformers' rules. */
@RunWith(RobolectricTestRunner.class)
public class DorveviaViewPagerTest {
	static String server;

	@Test
	public void slidesThroughThePicturesEveryFiveSecondsAndWraps() throws Exception {
		if (server == null)
			server = "http://127.0.0.1:" + new DirectoryServer(new File("stubs/server/data")).start() + "/pictures/";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// a DorveviaLayout's include_viewpager is the vertical holder the pager goes in
		DorveviaLayout holder = new DorveviaLayout(activity, Robolectric.buildAttributeSet().build());
		LinearLayout layout = (LinearLayout) holder.getChildAt(0);
		assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
		activity.setContentView(holder);
		ViewGroup view = (ViewGroup) new DorveviaViewPager().dorveviaViewPager(activity,
				Arrays.asList(server + "a.png", server + "b.png", server + "c.png"), R.drawable.transparent, layout);
		layout.addView(view);
		ViewPager pager = (ViewPager) view.getChildAt(0);
		assertTrue(view.getChildAt(1) instanceof CirclePageIndicator);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(0, pager.getCurrentItem());
		ImageView first = (ImageView) pager.getChildAt(0);
		for (int page : new int[] { 1, 2, 0 }) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(page == 1 ? 100 : 5000));
			assertEquals(page, pager.getCurrentItem());
		}
		// off screen it stops, and back on screen it slides again
		layout.removeView(view);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
		assertEquals(0, pager.getCurrentItem());
		layout.addView(view);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertEquals(1, pager.getCurrentItem());
		// the server's 64 x 64 picture replaces the default image
		assertTrue(Launcher.runUntil(() -> first.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 64, 5));
	}

	/** each case: position, then alpha, scale, translationX of a 1000 x 800 page */
	static void check(ViewPager.PageTransformer transformer, float[]... cases) {
		for (float[] c : cases) {
			View view = new View(Robolectric.buildActivity(Activity.class).get());
			view.layout(0, 0, 1000, 800);
			transformer.transformPage(view, c[0]);
			String at = "at " + c[0];
			assertEquals(at, c[1], view.getAlpha(), 0.001);
			assertEquals(at, c[2], view.getScaleX(), 0.001);
			assertEquals(at, c[2], view.getScaleY(), 0.001);
			assertEquals(at, c[3], view.getTranslationX(), 0.001);
		}
	}

	@Test
	public void zoomOutShrinksAndFadesPagesOffCentre() {
		check(new DorveviaPageTransformerZoomOut(), new float[] { -2, 0, 1, 0 }, new float[] { -0.1f, 0.6667f, 0.9f, 30 },
				new float[] { 0, 1, 1, 0 }, new float[] { 0.5f, 0.5f, 0.85f, -45 }, new float[] { 1, 0.5f, 0.85f, -45 }, new float[] { 1.5f, 0, 1, 0 });
	}

	@Test
	public void depthKeepsLeftPagesAndFadesRightPagesBehind() {
		check(new DorveviaPageTransformerDepth(), new float[] { -2, 0, 1, 0 }, new float[] { -0.5f, 1, 1, 0 },
				new float[] { 0.5f, 0.5f, 0.875f, -500 }, new float[] { 1, 0, 0.75f, -1000 }, new float[] { 2, 0, 1, 0 });
	}
}
