/*
 * Answers whether the device currently has a connected active network.
 */
package com.dorvevia.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DorveviaConnectivityManager {

	/**
	 * True when the active network is connected.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no active network, and a network that is
		// still connecting counts as unavailable.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
