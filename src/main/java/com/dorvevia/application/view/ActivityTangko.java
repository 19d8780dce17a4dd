/*
 * Shows one directory news item passed in by the launching intent: a title, one image per entry in
 * its image list, then details, author, date and view count. onCreate colours the screen from the
 * RGB and RGBReverse lists and the theme index, then calls generateView. generateView builds the
 * views and starts fetchDirectoryNewsDetails, whose callback passes the response to
 * deserializeArray to fill the text views. Because of that order the text-view fields are set only
 * once generateView has run. Touches on the scroll view feed onTouch and touchEvent, where a
 * rightward swipe goes back.
 */
package com.dorvevia.application.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorvevia.app.DorveviaAlertDialog;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.Entity_DirectoryNews;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.graphics.DorveviaImageLoader.DorveviaImageLoader;
import com.dorvevia.net.DorveviaConnectivityManager;
import com.dorvevia.project.R;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.SystemBarTintManager;
import com.dorvevia.utilities.DorveviaCurrentScreen;
import com.dorvevia.utilities.DorveviaHttpUrlConnectionListener;
import com.dorvevia.widget.DorveviaTextView;
import com.dorvevia.widget.DorveviaToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTangko extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Touch coordinates in scroll-view pixels, shared by onTouch and touchEvent; the Stop pair is
	 * updated on every move and again on release.
	 */
	private float xStart, xStop, yStart, yStop;
	/**
	 * Created in generateView and filled later by deserializeArray from the fetch callback.
	 */
	private DorveviaTextView dorveviaTextViewTitle, dorveviaTextViewDetails,
			dorveviaTextViewAuthor, dorveviaTextViewView,
			dorveviaTextViewDate;
	/**
	 * Three colour components, read as get(0), get(1), get(2) and passed to Color.rgb; used for
	 * strokes and text colour.
	 */
	private List<Integer> RGB;
	/**
	 * Three components used for backgrounds, so text in RGB stays readable on them.
	 */
	private List<Integer> RGBReverse;
	/**
	 * Flat key/value list from the intent extra "DATA": a key at index j, its value at j + 1.
	 */
	ArrayList<String> listDirectoryNews;
	/**
	 * Prefix for image paths and the details request, read from the "baseurl" shared preference.
	 */
	private String baseUrl;

	public ActivityTangko() {
		xStart = 0;
		yStart = 0;
		xStop = 0;
		yStop = 0;
	}

	/* This method runs the Activity Setup */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded before setContentView because every colour step below reads these lists.
		RGB = DorveviaGraphics.getRGBIntegerList(this);
		RGBReverse = DorveviaGraphics.getRGBReverseIntegerList(this);

		setContentView(R.layout.activity_tangko);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.activity_tangko_bg);
		LinearLayout linearLayoutView = (LinearLayout) findViewById(R.id.linearLayoutView);
		RelativeLayout relativeLayoutThulu = (RelativeLayout) findViewById(R.id.relativeLayoutThulu);
		ScrollView scrollViewTangko = (ScrollView) findViewById(R.id.scrollViewTangko);
		ImageView imageViewInfo = (ImageView) findViewById(R.id.imageViewInfo);
		DorveviaTextView dorveviaTextViewThulu = (DorveviaTextView) findViewById(R.id.textViewThulu);

		relativeLayoutThulu.setBackgroundColor(Color.rgb(RGB.get(0),
				RGB.get(1), RGB.get(2)));

		// A bright reverse colour gets the white icon; for example (200, 200, 100) sums to 500,
		// which is over 450, so the white one is used.
		if (RGBReverse.get(0) + RGBReverse.get(1) + RGBReverse.get(2) > 450) {
			imageViewInfo.setImageResource(R.drawable.ic_info_outline_white_24dp);
		} else {
			imageViewInfo.setImageResource(R.drawable.ic_info_outline_black_24dp);
		}
		dorveviaTextViewThulu.setTextColor(Color.rgb(RGBReverse.get(0),
				RGBReverse.get(1), RGBReverse.get(2)));
		imageViewInfo.setOnClickListener(this);
		// Touches on the scroll view drive the swipe-back gesture through onTouch.
		scrollViewTangko.setOnTouchListener(this);

		listDirectoryNews = new ArrayList<String>();
		listDirectoryNews = getIntent().getStringArrayListExtra("DATA");
		baseUrl = DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "baseurl", "");

		// Views and the network request are built only when the intent gave at least one field.
		if (listDirectoryNews.size() > 0) {
			generateView(linearLayoutView, listDirectoryNews);
		} else {
			DorveviaToast dorveviaToast = new DorveviaToast(this);
			dorveviaToast.setText("");
			dorveviaToast.show();
		}

		// Indexes 0 to 12 each pick a background colour; any other value leaves the layout's own
		// background.
		int index = Config.getThemeColor(getApplicationContext(), 2);
		switch (index) {
		case 0:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.redBGPrimary));
			break;
		case 1:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.greenBGPrimary));
			break;
		case 2:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.blueBGPrimary));
			break;
		case 3:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.blueGreyBGPrimary));
			break;
		case 4:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.yellowBGPrimary));
			break;
		case 5:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.greyBGPrimary));
			break;
		case 6:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.blackBGPrimary));
			break;
		case 7:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.pinkBGPrimary));
			break;
		case 8:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.purpleBGPrimary));
			break;
		case 9:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.indigoBGPrimary));
			break;
		case 10:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.tealBGPrimary));
			break;
		case 11:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.orangeBGPrimary));
			break;
		case 12:
			linearLayout.setBackgroundColor(getResources().getColor(
					R.color.whiteBGPrimary));
			break;
		}

		// Fixed Status Bar Color
		SystemBarTintManager sBTM = new SystemBarTintManager(this);
		sBTM.setWindowStatusBarColor(
				getApplicationContext(),
				(LinearLayout) findViewById(R.id.lltop),
				this.getWindow(),
				getTheme(),
				getResources(),
				com.dorvevia.R.color.blueBG,
				false);

		/* Integrate the transition */
		overridePendingTransition(com.dorvevia.R.anim.right_in, 0);
	}

	/* This method setup/load view content */
	private void generateView(LinearLayout linearLayout,
			ArrayList<String> listFieldsArray) {

		// Each loop pass reads the value after a matching key; if a key appears twice, the later
		// value wins.
		String image = "", id = "";

        for (int j = 0; j < listFieldsArray.size(); j++) {
            String string = listFieldsArray.get(j);
            if (string.contentEquals("image")) {
                image = listFieldsArray.get(j + 1);
            }
            if (string.contentEquals("id")) {
                id = listFieldsArray.get(j + 1);
            }
        }

		DorveviaImageLoader dorveviaImageLoader = new DorveviaImageLoader(this);
		LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsLayout.setMargins(0, 0, 0, 0);
		paramsLayout.gravity = Gravity.CENTER;
		linearLayout.setBackgroundColor(Color.rgb(RGBReverse.get(0),
				RGBReverse.get(1), RGBReverse.get(2)));

		// Entries are separated by a double comma. For example "a.jpg,,b.jpg" gives two image
		// views with ids 1 and 2, and the details view gets id 3. An empty image string still
		// gives one empty entry, so one image view is added and hidden.
		String[] imageNames = image.split(",,");

		LinearLayout row = new LinearLayout(this);
		row.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.VERTICAL);
		LinearLayout innerrow = new LinearLayout(this);
		innerrow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		innerrow.setOrientation(LinearLayout.VERTICAL);

		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(2,
				Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
		gd.setCornerRadius(5.0f);

		// Shared by the title and the text views below the images
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		params.gravity = Gravity.LEFT;

		dorveviaTextViewTitle = new DorveviaTextView(this);
		dorveviaTextViewTitle.setLayoutParams(params);
		dorveviaTextViewTitle.setWidth(DorveviaCurrentScreen.ScreenSize(this, "width"));
		dorveviaTextViewTitle.setBackgroundColor(Color.rgb(RGBReverse.get(0), RGBReverse.get(1), RGBReverse.get(2)));
		dorveviaTextViewTitle.setTextColor(Color.rgb(RGB.get(0), RGB.get(1), RGB.get(2)));
		innerrow.addView(dorveviaTextViewTitle);

		// One image view per image, then the details, author, date and view count
		for (int i = 0; i < imageNames.length + 1; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(layoutParams);

			// On each image pass the image fills the screen width and keeps its aspect ratio
			// through adjustViewBounds.
			if (i < imageNames.length) {
				paramsLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsLayout.setMargins(0, 0, 0, 0);
				paramsLayout.gravity = Gravity.CENTER;
				paramsLayout.width = DorveviaCurrentScreen.ScreenSize(this, "width");
				imageView.setLayoutParams(paramsLayout);
				imageView.setId(i + 1);
				imageView.setBackgroundColor(Color.rgb(RGBReverse.get(0),
						RGBReverse.get(1), RGBReverse.get(2)));
				if (imageNames[i].equalsIgnoreCase("")) {
					imageView.setVisibility(View.GONE);
				}
				// Loads baseUrl plus the entry's name into the view, with the account icon as a
				// placeholder.
				dorveviaImageLoader.DorveviaImage(baseUrl + imageNames[i], true,
						imageView, R.drawable.ic_account_circle_white_24dp,
						false);
				innerrow.addView(imageView);
			} else {
				// params is one object shared by every text view, so this resets the same margins
				// and gravity the title already uses.
				params.setMargins(5, 5, 5, 5);
				params.gravity = Gravity.LEFT;

				dorveviaTextViewDetails = new DorveviaTextView(this);
				dorveviaTextViewDetails.setLayoutParams(params);
				dorveviaTextViewDetails.setWidth(DorveviaCurrentScreen.ScreenSize(this, "width"));
				dorveviaTextViewDetails.setId(i + 1);
				dorveviaTextViewDetails.setBackgroundColor(Color.rgb(
						RGBReverse.get(0), RGBReverse.get(1),
						RGBReverse.get(2)));
				dorveviaTextViewDetails.setTextColor(Color.rgb(RGB.get(0),
						RGB.get(1), RGB.get(2)));
				innerrow.addView(dorveviaTextViewDetails);

				dorveviaTextViewAuthor = new DorveviaTextView(this);
				dorveviaTextViewAuthor.setLayoutParams(params);
				dorveviaTextViewAuthor.setWidth(DorveviaCurrentScreen.ScreenSize(this, "width"));
				dorveviaTextViewAuthor.setBackgroundColor(Color.rgb(
						RGBReverse.get(0), RGBReverse.get(1),
						RGBReverse.get(2)));
				dorveviaTextViewAuthor.setTextColor(Color.rgb(RGB.get(0),
						RGB.get(1), RGB.get(2)));
				innerrow.addView(dorveviaTextViewAuthor);

				dorveviaTextViewDate = new DorveviaTextView(this);
				dorveviaTextViewDate.setLayoutParams(params);
				dorveviaTextViewDate.setWidth(DorveviaCurrentScreen.ScreenSize(this, "width"));
				dorveviaTextViewDate.setBackgroundColor(Color.rgb(
						RGBReverse.get(0), RGBReverse.get(1),
						RGBReverse.get(2)));
				dorveviaTextViewDate.setTextColor(Color.rgb(RGB.get(0),
						RGB.get(1), RGB.get(2)));
				innerrow.addView(dorveviaTextViewDate);

				dorveviaTextViewView = new DorveviaTextView(this);
				dorveviaTextViewView.setLayoutParams(params);
				dorveviaTextViewView.setWidth(DorveviaCurrentScreen.ScreenSize(this, "width"));
				dorveviaTextViewView.setBackgroundColor(Color.rgb(
						RGBReverse.get(0), RGBReverse.get(1),
						RGBReverse.get(2)));
				dorveviaTextViewView.setTextColor(Color.rgb(RGB.get(0),
						RGB.get(1), RGB.get(2)));
				innerrow.addView(dorveviaTextViewView);
			}
		}
		// innerrow holds the stacked views; row wraps it before it goes into the supplied layout.
		row.addView(innerrow);
		linearLayout.addView(row);

		// Requests the item's details with the id taken from the fields as "group" and the type
		// "news". It runs after the text views exist so the callback can fill them.
		fetchDirectoryNewsDetails(baseUrl + "/directory/details/{\"html\":\"1\";\"templete\":\"api\";\"group\":\""	+ id + "\";\"type\":\"" + "news" + "\";}");
	}

	/* Goes back on a mostly horizontal swipe to the right */
	public void touchEvent(float xStart, float yStart, float xStop, float yStop) {
		// The finger must end more than 100 px to the right. Either branch below then allows less
		// than 100 px of vertical drift, down or up. For example, a swipe from (50, 300) to (200,
		// 340) passes, since 150 < 200 and 400 > 340, so the screen goes back.
		if (xStart + 100 < xStop) {
			if (yStart + 100 > yStop && yStart <= yStop) {
				onBackPressed();
			} else if (yStart - 100 < yStop && yStart >= yStop) {
				onBackPressed();
			}
		}
	}

	/**
	 * Records the down point, tracks moves and checks the gesture on release.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xStart = event.getX();
			yStart = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			xStop = event.getX();
			yStop = event.getY();
			touchEvent(xStart, yStart, xStop, yStop);
			break;
		case MotionEvent.ACTION_MOVE:
			xStop = event.getX();
			yStop = event.getY();
			break;
		}
		// Returning false leaves the event to the scroll view, so scrolling still works alongside
		// the swipe check.
		return false;
	}

	/**
	 * The request runs even when the network check fails; the check only shows a message.
	 */
	public String fetchDirectoryNewsDetails(String strUrl) {
		String[] resultData = { "" };
		if (!DorveviaConnectivityManager.isNetworkAvailable(getApplicationContext())) {
			DorveviaToast dorveviaToast = new DorveviaToast(this);
			dorveviaToast.setText("Can't connect right now!");
			dorveviaToast.show();
		}
		DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListenerExecute(this,	new DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListener() {
			// On completion the response is read from Config's shared string, turned into text,
			// then cleared so a later load does not reuse it.
			@Override
			public void finishedLoad() {
				String data = Config.getDorveviaStringA();
				try {
					deserializeArray(data);
					Config.TEMP_STRING_A = null;
				} catch (final JSONException e) {
					e.printStackTrace();

				}
			}

			@Override
			public void beginLoad() {
			}

		}, strUrl);
		return resultData[0].toString();
	}

	/**
	 * Fills the five text views from the keys title, article, pawlmi_min, date and view, adding "
	 * views" to the count. The returned list stays empty, and any parse or missing-key error is
	 * caught here, leaving the views as they were.
	 */
	public List<Entity_DirectoryNews> deserializeArray(String strJSONObject) throws JSONException {
		List<Entity_DirectoryNews> listEntity_DirectoryNews = new ArrayList<Entity_DirectoryNews>();
		try {
			JSONObject jsonObject = new JSONObject(strJSONObject);
			for (int i = 0; i < jsonObject.length(); i++) {
				dorveviaTextViewTitle.setText(jsonObject.getString("title"));
				dorveviaTextViewDetails.setText(jsonObject.getString("article"));
				dorveviaTextViewAuthor.setText(jsonObject.getString("pawlmi_min"));
				dorveviaTextViewDate.setText(jsonObject.getString("date"));
				dorveviaTextViewView.setText(jsonObject.getString("view") + " views");
			}
		} catch (Exception exception) {
		}
		return listEntity_DirectoryNews;
	}

	/* This method ends Activity & Transition */
	@Override
	public void onBackPressed() {
		// The exit animation is set after finishing so it replaces the default close transition.
		super.onBackPressed();
		/*UnIntegrate the transition*/
		overridePendingTransition(0, com.dorvevia.R.anim.righ_out);
	}

	/* This method is listener for onClick */
	@Override
	public void onClick(View view) {
		// Only the info icon is handled; other views fall through to the default case.
		switch (view.getId()) {
		case R.id.imageViewInfo:
			// The dialog is shown only when the intent gave fields; otherwise a toast is shown.
			if (listDirectoryNews.size() > 0) {
				DorveviaAlertDialog.onCreateDialog(this, 1, 0, "", "NORTHWIND", "http://northwind.example \nhttp://facebook.com/northwind", "Thukim", "", "");
			} else {
				DorveviaToast dorveviaToast = new DorveviaToast(this);
				dorveviaToast.setText("");
				dorveviaToast.show();
			}
			break;
		default:
			break;
		}
	}
}
