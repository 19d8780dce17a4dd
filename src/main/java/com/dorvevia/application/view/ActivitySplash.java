/*
 * Runs the launch screen: it colors the background from a stored theme index, shows a bundled HTML
 * page in a WebView, and decides whether local data must be fetched first. When the stored
 * "createVansaal" flag is false the user types a registration name, which is saved and passed to
 * InitializeDatabase. That method runs a DorveviaSynchronize fetch, schedules an offline retry,
 * or, when data already exists, just animates the progress bar. Each path that succeeds ends in a
 * CountDownTimer that grows the bar, creates a home-screen shortcut from the loaded logo, opens
 * LoginActivity and finishes this activity. Shared preferences carry state between these steps:
 * "registerationname", "groupid", "groupdescription", "fetchDataSuccess" and "createVansaal".
 */
package com.dorvevia.application.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvevia.app.DorveviaAlertDialog;
import com.dorvevia.application.model.ModelDirectory;
import com.dorvevia.application.view.Account.LoginActivity;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.graphics.RoundedImage;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.graphics.DorveviaImageLoader.DorveviaImageLoader;
import com.dorvevia.net.DorveviaConnectivityManager;
import com.dorvevia.project.R;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.SystemBarTintManager;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.utilities.DorveviaCurrentScreen;
import com.dorvevia.widget.DorveviaButton;
import com.dorvevia.widget.DorveviaEditText;
import com.dorvevia.widget.DorveviaTextView;
import com.dorvevia.widget.DorveviaToast;

public class ActivitySplash extends Activity {

	RelativeLayout llbackground;
	DorveviaTextView dorveviaTextViewProgress;
	DorveviaTextView dorveviaTextView;
	WebView webView;
	/**
	 * Set true for two seconds by the thread started in onBackPressed; volatile so the UI thread
	 * sees that thread's writes.
	 */
	volatile boolean exit = false;
	/**
	 * Milliseconds: the length of both progress animations and the delay before each offline
	 * retry.
	 */
	int sec = 10000;
	/**
	 * Set when a sync starts; while true, the offline branch of InitializeDatabase shows no dialog
	 * and schedules no retry.
	 */
	boolean isFetching = false;
	// The pending offline retry and the running progress timer, cancelled when the screen closes.
	CountDownTimer retryTimer, progressTimer;
	private DorveviaImageLoader dorveviaImageLoader;
	ImageView dorveviaImageLogo;
	DorveviaButton dorveviaButtonContinue;
	DorveviaEditText dorveviaEditTextID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		llbackground = (RelativeLayout) findViewById(R.id.mainactivity_bg);
		dorveviaTextViewProgress = (DorveviaTextView) findViewById(R.id.textViewProgress);
		dorveviaImageLogo = (ImageView) findViewById(R.id.imageLogo);
		dorveviaImageLogo.setDrawingCacheEnabled(true);
		dorveviaTextView = (DorveviaTextView) findViewById(R.id.textViewLogo);
		dorveviaEditTextID = (DorveviaEditText) findViewById(R.id.editTextID);
		dorveviaButtonContinue = (DorveviaButton) findViewById(R.id.buttonContinue);

		// The returned index selects one of thirteen background colors below; any value outside 0
		// to 12 keeps the layout's own background.
		int theme = Config.getThemeColor(getApplicationContext(), 2);
		dorveviaTextViewProgress.setBackgroundColor(Color.WHITE);
		dorveviaTextView.setTextColor(Color.WHITE);
		// The title falls back to "Z Contact" until a successful sync has stored a group
		// description.
		dorveviaTextView.setText(DorveviaSharedPreference
				.getSharedPreferences_STRING(getApplication(), "groupdescription", "Z Contact"));
		switch (theme) {
		case 0:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.redBGPrimary));
			break;
		case 1:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.greenBGPrimary));
			break;
		case 2:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.blueBGPrimary));
			break;
		case 3:
			llbackground.setBackgroundColor(getResources().getColor(R.color.blueGreyBGPrimary));
			break;
		case 4:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.yellowBGPrimary));
			break;
		case 5:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.greyBGPrimary));
			break;
		case 6:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.blackBGPrimary));
			break;
		case 7:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.pinkBGPrimary));
			break;
		case 8:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.purpleBGPrimary));
			break;
		case 9:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.indigoBGPrimary));
			break;
		case 10:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.tealBGPrimary));
			break;
		case 11:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.orangeBGPrimary));
			break;
		// Index 12 is the only theme that also turns the progress bar and title black, so they
		// stay visible on the white background.
		case 12:
			llbackground.setBackgroundColor(getResources().getColor(
					R.color.whiteBGPrimary));
			dorveviaTextViewProgress.setBackgroundColor(Color.BLACK);
			dorveviaTextView.setTextColor(Color.BLACK);
			break;
		default:
			break;
		}

		webView = (WebView) findViewById(R.id.webViewAbout);
		webView.setWebViewClient(new WebViewClient());
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The page is a bundled asset, so it loads even offline; the connectivity check in
		// webViewLoadURL only decides the cache mode for whatever the page fetches.
		webViewLoadURL("file:///android_asset/ads/dorvevia_ads.html");

		webView.getSettings().setJavaScriptEnabled(true);
		// DOM storage and the page's database API are enabled, with the database path set to the
		// app's private databases directory.
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(
				"/data/data/" + webView.getContext().getPackageName()
						+ "/databases");
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (Linux; U;Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		webView.setBackgroundColor(Color.TRANSPARENT);

		// A true flag means local data already exists, so the name entry is hidden and
		// InitializeDatabase runs at once; otherwise the field is pre-filled with any name saved
		// by an earlier attempt.
		boolean isDatabase = DorveviaSharedPreference
				.getSharedPreferences_BOOLEAN(getApplication(), "createVansaal", false);
		if (!isDatabase) {
			dorveviaTextView.setVisibility(View.INVISIBLE);
			dorveviaButtonContinue.setVisibility(View.VISIBLE);
			dorveviaEditTextID.setVisibility(View.VISIBLE);
			dorveviaEditTextID.setText(DorveviaSharedPreference
					.getSharedPreferences_STRING(getApplication(), "registerationname", ""));
		} else {
			dorveviaTextView.setVisibility(View.VISIBLE);
			dorveviaButtonContinue.setVisibility(View.INVISIBLE);
			dorveviaEditTextID.setVisibility(View.INVISIBLE);
			InitializeDatabase();
		}

		dorveviaButtonContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty name is refused: no fetch starts, and the field gets a red 2-pixel
				// border with 5-pixel rounded corners as a prompt.
				if (!dorveviaEditTextID.getText().toString().isEmpty()) {
					DorveviaSharedPreference.putSharedPreferences(
							getApplication(), "registerationname",
							dorveviaEditTextID.getText().toString(), null, -1,
							-1);
					InitializeDatabase();
				} else {
					GradientDrawable edgeHighlighted = new GradientDrawable();
					edgeHighlighted.setShape(GradientDrawable.RECTANGLE);
					edgeHighlighted.setStroke(2,
							Color.argb(233, 255, 20, 20));
					edgeHighlighted.setCornerRadius(5);
					dorveviaEditTextID.setBackgroundColor(Color
							.argb(233, 255, 255, 255));
					dorveviaEditTextID.setTextColor(Color.rgb(50, 50, 50));
					dorveviaEditTextID
							.setBackgroundDrawable(edgeHighlighted);
				}
			}
		});

		// The status bar over the top bar is tinted with a fixed blue, whatever theme index was
		// chosen above.
		SystemBarTintManager sBTM = new SystemBarTintManager(this);
		sBTM.setWindowStatusBarColor(getApplicationContext(),
				(LinearLayout) findViewById(R.id.lltop), getWindow(),
				getTheme(), getResources(), com.dorvevia.R.color.blueBG, false);
	}

	/**
	 * Enables a 5 MB application cache (5 * 1024 * 1024 = 5,242,880 bytes) in the app's cache
	 * directory, then picks the cache mode by connectivity: offline, LOAD_CACHE_ELSE_NETWORK
	 * serves cached copies even when stale; online, LOAD_DEFAULT follows normal HTTP caching. The
	 * URL is loaded the same way in both cases.
	 */
	public void webViewLoadURL(String url) {
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
		webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		if (!DorveviaConnectivityManager.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView.loadUrl(url);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.loadUrl(url);
		}

	}

	/**
	 * Picks one of four paths from the "createVansaal" flag and two separate connectivity checks.
	 * The progress bar is first reset to zero width, since each animation grows it from there. The
	 * final else runs only if connectivity changes between the two checks, for example offline at
	 * the first check and online at the second.
	 */
	public void InitializeDatabase() {
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dorveviaTextViewProgress
				.getLayoutParams();
		final int screenWidth = DorveviaCurrentScreen.ScreenSize(this,
				"width");
		layoutParams.width = 0;

		boolean isDatabase = DorveviaSharedPreference
				.getSharedPreferences_BOOLEAN(getApplication(), "createVansaal", false);

		if (!isDatabase && DorveviaConnectivityManager.isNetworkAvailable(this)) {
			isFetching = true;
			// A retry still pending would start a second fetch.
			if (retryTimer != null) retryTimer.cancel();
			DorveviaSynchronize
					.DorveviaSynchronizeListenerExecute(
							this,
							new DorveviaSynchronize.DorveviaSynchronizeListener() {
								// Hiding the button keeps the name from being submitted again
								// while the sync runs.
								public void beginLoad() {
									dorveviaButtonContinue
											.setVisibility(View.INVISIBLE);
								}

								public void finishedLoad() {
									// If no name is stored, "0" is used for the lookup. The
									// resulting id is saved as "groupid". A failed sync made no
									// tables, so both lookups are skipped and onFinish reports it.
									boolean fetched = DorveviaSharedPreference.getSharedPreferences_BOOLEAN(getApplication(), "fetchDataSuccess", false);
									String groupid = !fetched ? "0" : ModelDirectory
											.getID(getApplication(),
													DorveviaSharedPreference
															.getSharedPreferences_STRING(
																	getApplication(),
																	"registerationname",
																	"0"),
													"_registerationname",
													"codesetup");
									DorveviaSharedPreference
											.putSharedPreferences(
													getApplication(),
													"groupid", groupid, null,
													-1, -1);
									String dorveviaLogoName = !fetched ? "" : ModelDirectory
											.getColumnAByColumnB(
													getApplication(),
													"*icon*",
													"picture_path",
													"name",
													"directory");
									// A new loader is made on each call and draws the logo into
									// dorveviaImageLogo, with the transparent drawable passed in;
									// callShortcut later reads whatever drawable ends up there.
									dorveviaImageLoader = new DorveviaImageLoader(
											ActivitySplash.this);
									dorveviaImageLoader.DorveviaImage(
											dorveviaLogoName, true,
											dorveviaImageLogo,
											com.dorvevia.R.drawable.transparent, true);

									// Ticks every 160 ms for 10000 ms, about 62 ticks, each adding
									// a sixtieth of the screen width; on a 1080-pixel screen that
									// is 18 pixels a tick, so the bar ends near or a little past
									// full width.
									progressTimer = new CountDownTimer(sec, 160) {
										public void onTick(long millisUntilFinished) {
											layoutParams.width = layoutParams.width
													+ (screenWidth / 60);
											dorveviaTextViewProgress
													.setLayoutParams(layoutParams);
										}

										public void onFinish() {
											// Both flags are read again here, after the animation,
											// rather than taken from finishedLoad. If either is
											// false the user stays on this screen with the button
											// shown, so the name can be submitted again.
											if (!DorveviaSharedPreference
													.getSharedPreferences_BOOLEAN(
															getApplication(),
															"createVansaal",
															false)
													|| !DorveviaSharedPreference
															.getSharedPreferences_BOOLEAN(
																	getApplication(),
																	"fetchDataSuccess",
																	false)) {
												dorveviaButtonContinue
														.setVisibility(View.VISIBLE);
												DorveviaAlertDialog
														.onCreateDialog(
																ActivitySplash.this,
																1,
																0, "",
																"Northwind Apps",
																"Database Can not create!\n"
																		+ "If you are unable to load any data..\n"
																		+ "# Check your network connection.\n"
																		+ "# (OR)\n"
																		+ "# Service tempolarly unavailable.",
																"Thukim",
																"", "");
											} else {
												// The application name found for the saved group id
												// is stored as the group description before
												// callShortcut runs, because callShortcut reads that
												// value as the shortcut label.
												String applicationName = ModelDirectory
														.getHilhcian(
																getApplication(),
																groupid,
																"codesetup");
												DorveviaSharedPreference
														.putSharedPreferences(
																getApplication(),
																"groupdescription",
																applicationName,
																null, -1, -1);
												callShortcut();
												Intent i = new Intent(
														ActivitySplash.this,
														LoginActivity.class);
												startActivity(i);
												finish();
											}
										}
									}.start();
								}
							});
		} else if (!isDatabase
				&& !DorveviaConnectivityManager.isNetworkAvailable(this)) {
			// While offline, each call shows the dialog again and schedules another attempt after
			// sec, in place of any pending one. The loop repeats every 10 s until the network
			// returns.
			if (!isFetching) {
				dorveviaButtonContinue.setVisibility(View.VISIBLE);
				DorveviaAlertDialog.onCreateDialog(ActivitySplash.this,
						1, 0, "", "Northwind Apps", "No Internet Connection!",
						"Thukim", "", "");
				// Retry once the timer runs out
				if (retryTimer != null) retryTimer.cancel();
				// onTick does nothing; only onFinish matters, re-running InitializeDatabase, which
				// checks the network again.
				retryTimer = new CountDownTimer(sec, 10) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						InitializeDatabase();
					}
				}.start();
			}
		} else if (isDatabase) {
			// Local data already exists, so no sync runs and the logo name is read straight from
			// the directory table.
			dorveviaButtonContinue.setVisibility(View.INVISIBLE);
			String dorveviaLogoName = ModelDirectory.getColumnAByColumnB(
					getApplication(), "*icon*", "picture_path", "name",
					"directory");
			dorveviaImageLoader = new DorveviaImageLoader(this);
			dorveviaImageLoader.DorveviaImage(dorveviaLogoName, true,
					dorveviaImageLogo, com.dorvevia.R.drawable.transparent, true);
			// Ticks every sec / 60 = 166 ms, giving about 60 ticks of screenWidth / 60 each, so
			// the bar reaches roughly full width as the 10 s run ends.
			progressTimer = new CountDownTimer(sec, sec / 60) {

				public void onTick(long millisUntilFinished) {
					layoutParams.width = layoutParams.width
							+ (screenWidth / 60);
					dorveviaTextViewProgress.setLayoutParams(layoutParams);
				}

				public void onFinish() {
					// Unlike the fetch path, this path does not rewrite "groupdescription"; the
					// shortcut uses the value stored on an earlier run.
					callShortcut();
					Intent i = new Intent(ActivitySplash.this,
							LoginActivity.class);
					startActivity(i);
					finish();
				}
			}.start();
		} else {
			// Showing the button again lets the user retry now that the network is available.
			dorveviaButtonContinue.setVisibility(View.VISIBLE);
			DorveviaAlertDialog.onCreateDialog(ActivitySplash.this,
					1, 0, "", "Northwind Apps", "Database Can not create!",
					"Thukim", "", "");
		}
	}

	@Override
	protected void onDestroy() {
		// Without these calls, a timer finishing later could start LoginActivity or re-run
		// InitializeDatabase after the activity is gone.
		if (retryTimer != null) retryTimer.cancel();
		if (progressTimer != null) progressTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Turns the logo's current drawable into the shortcut icon: it first treats the drawable as a
	 * RoundedImage and, if that cast or conversion throws, as a plain BitmapDrawable. The label is
	 * the stored group description, falling back to "Z Contact II".
	 */
	public void callShortcut() {
		Bitmap bitmap = null;
		try {
			bitmap = DorveviaGraphics
					.drawableToBitmap((RoundedImage) dorveviaImageLogo.getDrawable());
		} catch (Exception e) {
			bitmap = DorveviaGraphics
					.drawableToBitmap((BitmapDrawable) dorveviaImageLogo.getDrawable());
		}

		Utilities.generateShortcut(
				getApplicationContext(),
				bitmap,
				0,
				DorveviaSharedPreference
						.getSharedPreferences_STRING(getApplicationContext(),
								"groupdescription",
								"Z Contact II"),
				ActivitySplash.this);
	}

	@Override
	public void onBackPressed() {
		// A second press while exit is true closes the activity and then ends the whole process
		// with System.exit(0); a first press only shows a toast and opens that two-second window.
		if (exit) {
			super.onBackPressed();
			System.exit(0);
		} else {
			DorveviaToast dorveviaToast = new DorveviaToast(this);
			dorveviaToast.setText("Press back again to exit");
			dorveviaToast.show();
			// The background thread sets exit, sleeps 2000 ms and clears it in finally, so the
			// window also closes if the sleep is interrupted.
			Thread timer = new Thread() {
				public void run() {
					try {
						exit = true;
						sleep(2000);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					} finally {
						exit = false;
					}
				}
			};
			timer.start();
		}
	}

	/**
	 * Keeps navigation to the one host checked below inside the WebView. Every other URL goes to
	 * whichever app handles ACTION_VIEW, including URLs with no host, since equals on the constant
	 * is false for a null host.
	 */
	private class WebViewClient extends android.webkit.WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			if ("www.northwind-apps.example".equals(uri.getHost())) {
				// Own site, so do not override; let the WebView load
				// the page
				return false;
			}
			// Otherwise, the link is not for a page on the own site, so launch
			// another Activity that handles URLs
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			return true;
		}
	}
}
