/*
 * A Fragment whose view is a WebView built in code rather than inflated from a layout. It turns on
 * JavaScript and DOM storage, starts loading the URL from its arguments and then closes the shared
 * progress dialog as soon as loading begins, not when the page finishes.
 */
package com.dorvevia.application.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvevia.app.DorveviaProgressDialog;

/**
 * A right-drawer page: a WebView that loads the "URL" argument and keeps the links it follows.
 * MainActivity shows the "TITLE" argument as the screen title.
 */
public class FragmentMultiWebView extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Without a WebViewClient, tapped links would be handed to another app; with the default
		// one they load in this view.
		webView.setWebViewClient(new WebViewClient());
		// The fragment needs arguments with a "URL" entry before it is shown; with no arguments
		// getArguments is null and this line throws.
		webView.loadUrl(getArguments().getString("URL"));
		// Dismisses the progress dialog MainActivity shows while the page is switched.
		DorveviaProgressDialog.dismissDialog();
		return webView;
	}
}
