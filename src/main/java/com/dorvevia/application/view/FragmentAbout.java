/*
 * Builds the about screen. The text is assembled as HTML from shared-preference values and the
 * current year, then shown in a text view with clickable links. A transparent WebView is set up to
 * display a bundled asset page. Links in that page go to the inner WebViewClient, which keeps
 * loading for one host and opens any other host through an ACTION_VIEW intent. The shared progress
 * dialog is dismissed before the view is returned.
 */
package com.dorvevia.application.view;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvevia.app.DorveviaProgressDialog;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.project.R;
import com.dorvevia.widget.DorveviaTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentAbout extends Fragment {

	public FragmentAbout() {

	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears whatever the container already holds before this layout is inflated.
        container.removeAllViews();
        final View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        DorveviaTextView dorveviaTextView = (DorveviaTextView) rootView.findViewById(R.id.textViewAbout);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        wallpaperManager.getDrawable();
        List<Integer> RGBReverse = DorveviaGraphics.getRGBReverseIntegerList(getActivity());
        dorveviaTextView.setMovementMethod(LinkMovementMethod.getInstance());
        
        // The registration name defaults to "0" and the group description to "Z Contact" when
        // unset. The year after the dash is formatted at view creation, so it tracks the device
        // clock.
        String data =
        		"<br>Registration Name: " + DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "registerationname", "0") + "<br><br>" + 
        		DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "groupdescription", "Z Contact") + " android application is Developed and Designed by<br>2017 - " + 
        		new SimpleDateFormat("yyyy").format(new Date()) + " NORTHWIND. <br>© " + 
        		DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "groupdescription", "Z Contact") + " All Rights Reserved.<br>Version 1.2<br>Release: 2017 May.<br>" + 
        		DorveviaSharedPreference.getSharedPreferences_STRING(getActivity(), "groupdescription", "Z Contact") + " for Android is built using open source software licenses.";
        
        // Html.fromHtml turns the <br> tags into line breaks for the text view.
        dorveviaTextView.setText(Html.fromHtml(data));
        dorveviaTextView.setPadding(5, 5, 5, 5);
        dorveviaTextView.setTextColor(Color.rgb(RGBReverse.get(0),RGBReverse.get(1), RGBReverse.get(2)));
		WebView webView = (WebView) rootView.findViewById(R.id.webViewAbout);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.loadData(data,"text/html; charset=utf-8", "UTF-8");
		// Loads the bundled asset page.
		webView.loadUrl("file:///android_asset/ads/dorvevia_ads.html");
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Software layers are set only on Honeycomb and later, where setLayerType exists;
		// onPageFinished sets it again once the page loads.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
        webView.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        			view.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        		}
        	}
        });
        // Dismissed after the view is fully set up, just before returning it.
        DorveviaProgressDialog.dismissDialog();
		return rootView;
	}

	/* Returns a new instance of this fragment */
	public static Fragment newInstance() {
		return new FragmentAbout();
	}

	/* Opens links to other hosts in an external app */
	private class WebViewClient extends android.webkit.WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = false;
			if ("www.northwind.example".equals(Uri.parse(url).getHost())) {
				flag = false;
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				flag = true;
			}
			return flag;
		}
	}
}
