/*
 * Builds the list of request paths for the directory API, putting the saved group id and
 * registration name into them. The constructor reads both from shared preferences, defaulting to
 * "0", into static fields, so every instance shares them and the latest constructor call wins.
 * LangArray_Url then returns a new list of six entries in fixed order: category setup, code setup,
 * contacts, collection, composer by group id, and an absolute config URL.
 */
package com.dorvevia.database;

import android.app.Activity;

import com.dorvevia.content.DorveviaSharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Request paths for the directory API.
 * 
 */
public class LaigelhmaZung {

	Activity activity;
	static String groupId = "", registerationname = "";
	ArrayList<String> LangArray_Url;
	static SimpleDateFormat y = new SimpleDateFormat("yyyy");

	public LaigelhmaZung(Activity activity) {
		this.activity = activity;
		groupId = DorveviaSharedPreference.getSharedPreferences_STRING(activity, "groupid", "0");
		registerationname = DorveviaSharedPreference.getSharedPreferences_STRING(activity, "registerationname", "0");
	}

	/* API request urls */
	public ArrayList<String> LangArray_Url() {
		// A new list on each call replaces the field, so a list returned earlier is left
		// unchanged.
		LangArray_Url = new ArrayList<String>();
		LangArray_Url
				.add("/zawikawmapplication/codesetup/{\"type\":\"category\";\"templete\":\"api\";\"html\":\"\";\"group\":\""+registerationname+"\";}");
		LangArray_Url
				.add("/zawikawmapplication/codesetup/{\"type\":\"codesetup\";\"templete\":\"api\";\"html\":\"\";\"group\":\""+registerationname+"\";}");
		LangArray_Url
				.add("/directory/index/{\"html\":\"1\";\"templete\":\"api\";\"group\":\""+registerationname+"\";\"type\":\"contact\";}");
		LangArray_Url
				.add("/directory/index/{\"html\":\"1\";\"templete\":\"api\";\"group\":\""+registerationname+"\";\"type\":\"collection\";}");
		LangArray_Url.add("/directory/composer/"+groupId);
		LangArray_Url
				.add("http://directory-app.example/directory/index/{\"html\":\"1\";\"templete\":\"api\";\"group\":\""+registerationname+"\";\"type\":\"config\";}");
		return LangArray_Url;
	}
}
