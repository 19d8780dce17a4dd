/*
 * Helpers that read and tap views as a user would. texts and withText walk the view tree
 * depth-first, skipping any view that is not VISIBLE along with its whole subtree. The tapping
 * helpers build on them and then call Launcher.runUntil, so work queued on the main looper runs
 * before the caller checks anything. Row helpers only see rows already laid out as child views,
 * which is why callers run rows() first when a list may still be loading.
 */
package com.dorvevia.application.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevia.project.R;

import java.util.ArrayList;
import java.util.List;

import launcher.Launcher;

import org.robolectric.shadows.ShadowDialog;

/** Reading and tapping the screens as a user does (helper of the main-screen tests). */
class MainUi {

	/** Every text shown under the view, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden parent hides all its children, so returning here skips the whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		// Texts are trimmed, so a whitespace-only view contributes an empty string.
		if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The first shown view under root whose text is this, or null. */
	static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) return null;
		// The match is exact on the trimmed text; a view showing "OK " matches "OK", but "OK!"
		// does not.
		if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	/** The showing dialog, newest first, that shows this text, or null. */
	static Dialog dialogWith(String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog back, so the latest matching one wins; isShowing skips
		// dismissed dialogs that stay in the shown list.
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing() && texts(dialogs.get(i).getWindow().getDecorView()).contains(text)) return dialogs.get(i);
		return null;
	}

	/** Taps the dialog's button (or any view) showing this text and lets the app run. */
	static void tap(View root, String text) {
		withText(root, text).performClick();
		Launcher.runUntil(() -> false, 1);
	}

	/** The rows of a list once laid out, each as its texts joined by " | ". */
	static List<String> rows(ListView list) {
		// Waits up to 5 until the adapter is set and every item has its own child view, e.g. two
		// child rows for a two-item adapter.
		Launcher.runUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount(), 5);
		List<String> rows = new ArrayList<>();
		// A row showing a title and a body becomes "title | body".
		for (int i = 0; i < list.getChildCount(); i++) rows.add(String.join(" | ", texts(list.getChildAt(i))));
		return rows;
	}

	/** Taps the shown row of the list that shows this text, as a finger on the row does. */
	static void tapRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text)) {
				// The click gets the adapter position, not the child index: child 2 with first
				// visible position 3 is position 5, and its id is taken from the adapter at that
				// position.
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(list.getFirstVisiblePosition() + i));
				return;
			}
		// The message lists every text of the list, so a failure shows what rows there were.
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** Opens the main screen's drawer on this side (Gravity.START or END) and lets the app run. */
	static void openDrawer(MainActivity main, int gravity) {
		((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(gravity, false);
		Launcher.runUntil(() -> false, 1);
	}

	/** Opens the left drawer and taps its row with this title; waits for the page it opens. */
	static void leftDrawer(MainActivity main, String title) {
		openDrawer(main, Gravity.START);
		tapRow((ListView) main.findViewById(R.id.left_drawer), title);
		Launcher.runUntil(() -> false, 1);
	}

	/** The page now shown in the main screen's content frame. */
	static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Taps the home screen's tab at this position. */
	static void tab(MainActivity main, int position) {
		TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
		Launcher.runUntil(() -> false, 1);
	}

	/** The list of the home screen's tab page at this position. */
	static ListView page(MainActivity main, int position) {
		// Reads FragmentHome's page list directly, so the page's view must already exist, which
		// tapping its tab with tab() brings about.
		return (ListView) ((FragmentHome) content(main)).adapter.mFragmentList.get(position).getView().findViewById(R.id.fragment_listview);
	}

	/** Does the action, then lets the app run until it brings a new activity of this class to the front. */
	static <T extends Activity> T opened(Class<T> type, Runnable action) {
		// Remembering the front activity first means one already on top before the action cannot
		// satisfy the wait.
		Activity before = Launcher.front;
		action.run();
		// Fails after 10 with the class that is actually in front, to aid diagnosis.
		if (!Launcher.runUntil(() -> Launcher.front != before && type.isInstance(Launcher.front), 10))
			throw new AssertionError("no " + type.getSimpleName() + " but " + Launcher.front);
		return type.cast(Launcher.front);
	}

	/** The texts of the activity's screen. */
	static List<String> screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The stand-in server's address, as its data names it. */
	static String base() {
		// The port comes from the http.proxyPort system property, so the base address follows
		// whatever port is set there.
		return "http://127.0.0.1:" + System.getProperty("http.proxyPort");
	}
}
