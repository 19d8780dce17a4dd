/*
 * Fills the app's language data either from a bundled "config" asset, written into SQLite, or from
 * a server config followed by one download per directory. The server path runs in an AsyncTask.
 * Its progress goes to a static ProgressDialog built by onCreateDialog, and its start and end are
 * reported through a Handler to the static listener. The table, code and URL lists are held in the
 * static Config fields through the setList helpers, so the rest of the app shares them. Outcomes
 * are stored through DorveviaSharedPreference under "fetchDataSuccess", "createVansaal", "baseurl"
 * and "notificationurl".
 */
package com.dorvevia.application.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.database.CallMethod;
import com.dorvevia.database.LaigelhmaZung;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.utilities.DorveviaHttpUrlConnection;
import com.dorvevia.utilities.DorveviaJsonUtilites;
import com.dorvevia.widget.DorveviaToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DorveviaSynchronize {

	Activity activity;
	/**
	 * Static and shared by every task: onCreateDialog sets it, onProgressUpdate and the handler
	 * read it, so the dialog must exist before progress is published.
	 */
	static ProgressDialog pDialog;

	/**
	 * Static, so only the most recently registered listener receives beginLoad and finishedLoad.
	 */
	public static DorveviaSynchronizeListener listener;

    public interface DorveviaSynchronizeListener {
		public void beginLoad();
		public void finishedLoad();
	}
	public DorveviaSynchronize(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Sets the listener before starting the task, because the handler's first message calls
	 * listener.beginLoad.
	 */
	public static void DorveviaSynchronizeListenerExecute(Activity activity,DorveviaSynchronizeListener DorveviaSynchronizeListener) {
		listener = DorveviaSynchronizeListener;
		TongdamGuang_FromServer(activity);
	}
	/**
	 * Runs on the calling thread with no dialog, and reads lists from the asset's "lang" and
	 * "biaknalate" arrays.
	 */
	public static void TongdamGuang_FromAssets(Activity activity) {
		String jsonStr = "";
		StringBuilder languageDB = new StringBuilder();

		CallMethod method = new CallMethod();

		JSONObject jsonObject = null;
		JSONArray json_languageType;

		List<String> listLanguageType = null;
		List<String> listLanguageCode = null;
		List<String>listBiaknalate =null;

		jsonStr = Utilities.loadJSON_String_FromAsset(activity, "", "config");
		jsonObject = DorveviaJsonUtilites.getJsonObjectFromString(jsonStr,
				"config");

		try {
			// The "Hilhcian" field gives the asset and table names, and the "Laimal" field gives
			// the code, matched by index.
			json_languageType = DorveviaJsonUtilites
					.getJsonArrayFromJsonObject(jsonObject, "lang");
			listLanguageType = DorveviaJsonUtilites
					.getArrayListFromJsonArray(json_languageType, "Hilhcian",
							false);
			listLanguageCode = DorveviaJsonUtilites
					.getArrayListFromJsonArray(json_languageType, "Laimal",
							false);
			
			//get biaknalate....
			json_languageType = DorveviaJsonUtilites.getJsonArrayFromJsonObject(jsonObject, "biaknalate");
			listBiaknalate = DorveviaJsonUtilites.getArrayListFromJsonArray(json_languageType, "Hilhcian", false);
			
			setListTable(listLanguageType); // tables the database creates
			// The three lists are read by the same index; an asset that fails to load or insert,
			// or a missing index, is caught inside the loop and skipped, and the rest still run.
			for (int i = 0; i < listLanguageType.size(); i++) {
				
				try{
				jsonStr = Utilities.loadJSON_String_FromAsset(activity, "",
						listLanguageType.get(i));
				// create database in sqlitedb
				// Insert json to sqlite
				 method.setDataToSQLite(activity,listLanguageCode.get(i),jsonStr, listLanguageType.get(i));
				 // Collects the display names of the sets that loaded, for the toast below.
				 languageDB.append(" "+listBiaknalate.get(i)+" ");
				 
				
				 DorveviaSharedPreference.putSharedPreferences(activity, "createVansaal", null,true, -1, -1);
				}
				catch(Exception err){
					
				}
				
			}
			
			// The toast is shown even when no set loaded; the list in the message is then empty.
			DorveviaToast zt= new DorveviaToast(activity);
			zt.setText("Create "+languageDB.toString() + " database!");
			zt.show();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}// end method

	/**
	 * Builds and shows a horizontal progress dialog scaled 0 to 100 with a scrolling text area,
	 * and stores it in the static pDialog.
	 */
	protected static Dialog onCreateDialog(Activity activity) {

		pDialog = new ProgressDialog(activity);
		pDialog.setTitle("Nasem...");
		pDialog.setIndeterminate(false);
		pDialog.setMax(100);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setCancelable(true);
		pDialog.setMessage("");

		// Layout of ScrollView
		ScrollView sv = null;
		TextView tv = null;
		LinearLayout l = null;
		l = new LinearLayout(activity);
		l.setOrientation(LinearLayout.VERTICAL);
		sv = new ScrollView(activity);
		tv = new TextView(activity);
		tv.setPadding(5, 5, 5, 5);
		tv.setBackgroundColor(Color.rgb(255, 255, 255));
		tv.setTextColor(Color.rgb(0, 0, 0));
		tv.setTextSize(15);
		sv.setHorizontalScrollBarEnabled(false);
		sv.setVerticalScrollBarEnabled(true);
		sv.addView(tv);

		l.addView(sv);

		pDialog.setView(l);

		// show it
		pDialog.show();
		return pDialog;
	}

	/**
	 * execute is called with no parameters; the task builds its URLs from LaigelhmaZung and the
	 * server config.
	 */
	public static void TongdamGuang_FromServer(Activity activity) {
		TongdamGuang_FromUrl fd = new TongdamGuang_FromUrl(activity);
		fd.execute();
	}
	/**
	 * Stores the list in static Config fields that the rest of the app reads later.
	 */
	public static void setListTable(List listA){
		Config.listA = listA; // table language
		
	}
	public static void setListTableCode(List listB){
		Config.listB = listB ; // table code
	}
	public static void setListURL(List listC){
		Config.listC = listC; // url link
	}
	public static void setListURLCode(List listD){
		Config.listD = listD ; // url code
	}
	/**
	 * Keeps a text log in sb that is shown as the dialog message; each download appends a line,
	 * and the text is returned as the result.
	 */
	static class TongdamGuang_FromUrl extends AsyncTask<String, String, String> {

		Activity activity;

		TongdamGuang_FromUrl(Activity activity) {

			this.activity = activity;
		}

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */

		StringBuilder sb = new StringBuilder();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so pDialog exists before any progress
			// update.
			onCreateDialog(activity);

			// Message 0 goes through the handler, so listener.beginLoad runs on the handler's
			// thread.
			Message msg = uiHandler.obtainMessage();
			msg.what = 0;
			msg.obj = null;
			msg.arg1 = 0;
			uiHandler.sendMessage(msg);
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... params) {
			 
			try {
				LaigelhmaZung zung = new LaigelhmaZung(activity);
				
				// Index 5 of LangArray_Url is used as the config address; indexes from 0 up are
				// later appended to BaseURL, one per directory.
				String BaseURL = zung.LangArray_Url().get(
						5);
				String data =DorveviaHttpUrlConnection.getServerResponse(BaseURL, true);
				// Set to false before anything else, so every early return or failure leaves it
				// false, and only a successful download sets it true.
				DorveviaSharedPreference.putSharedPreferences(activity, "fetchDataSuccess", null,false, -1, -1);
				if (data==null ||data.isEmpty()) return sb.toString();
					JSONObject jsonObject = null;
					JSONArray json_languageType;

					List<String> listLanguageType = null;
					List<String> listLanguageCode = null;

					jsonObject = DorveviaJsonUtilites.getJsonObjectFromString(
							data, "config");

					// get json array link
					json_languageType = DorveviaJsonUtilites
							.getJsonArrayFromJsonObject(jsonObject, "link");
					// With no "link" array, nothing is downloaded and the failure flag is written
					// again.
					if (json_languageType != null) {
						listLanguageCode = DorveviaJsonUtilites
								.getArrayListFromJsonArray(json_languageType,
										"Thulu", false);
						listLanguageType = DorveviaJsonUtilites
								.getArrayListFromJsonArray(json_languageType,
										"Laimal", false);

						json_languageType = DorveviaJsonUtilites
								.getJsonArrayFromJsonObject(jsonObject, "db_table");
						
						setListTableCode( DorveviaJsonUtilites
								.getArrayListFromJsonArray(json_languageType,
										"Thulu", false)); // get table code from config
						
						setListTable(DorveviaJsonUtilites
								.getArrayListFromJsonArray(json_languageType,
										"Laimal", false)); // get table name from config
						json_languageType = DorveviaJsonUtilites
								.getJsonArrayFromJsonObject(jsonObject, "url");
						
						setListURL(DorveviaJsonUtilites
								.getArrayListFromJsonArray(json_languageType,
										"Laimal", false)); // get url from config
						
						setListURLCode(DorveviaJsonUtilites
								.getArrayListFromJsonArray(json_languageType,
										"Thulu", false)); // get url code from config
						
						
						//get biaknalate
						json_languageType = DorveviaJsonUtilites.getJsonArrayFromJsonObject(jsonObject, "biaknalate");
						DorveviaJsonUtilites.getArrayListFromJsonArray(json_languageType, "Hilhcian", false);
						
						
						// Scans the URL codes; "dataurl" replaces BaseURL for the downloads below
						// and is stored as "baseurl", and "notification" is stored as
						// "notificationurl".
						if (Config.listD.size() > 0) {
							for (int i = 0; i < Config.listD.size(); i++) {
								
								if(Config.listD.get(i).equalsIgnoreCase("dataurl")){
									BaseURL = Config.listC.get(i).toString();
									DorveviaSharedPreference.putSharedPreferences(activity, "baseurl", BaseURL, null, -1, -1);
								}
								
								if(Config.listD.get(i).equalsIgnoreCase("notification")){
									String tagurl = Config.listC.get(i).toString();
									DorveviaSharedPreference.putSharedPreferences(activity, "notificationurl", tagurl, null, -1, -1);
								}
								
									
							}
						}
						// Both URL lists are cleared once their two entries have been read; the
						// table lists stay in Config.
						Config.listC = null;
						Config.listD = null;


						/* Start download of each directory */
						for (int i = 0; i < listLanguageType.size(); i++) {

							/* Define json_link */
							String languageType = listLanguageType
									.get(i);							
							// Download address is BaseURL plus the i-th entry of LangArray_Url,
							// paired by index with listLanguageType.
							String json = BaseURL
									+ zung.LangArray_Url().get(i);
							try{
							
							sb.append(	"Downloading..." + languageType + "-Directory.\n");
							
							// Percent before item i is i*100/size using integer division. For
							// example, with 3 items it reports 0, 33 and 66.
							publishProgress("" + ((i*100)/listLanguageType.size()), sb.toString());
							
							if (DorveviaHttpUrlConnection.TongdamGuang_FromUrl(
									activity, json, languageType,
									listLanguageCode.get(i))) {
								sb.append("100% complete!\n");
								DorveviaSharedPreference.putSharedPreferences(activity, "createVansaal", null,true, -1, -1);
								DorveviaSharedPreference.putSharedPreferences(activity, "fetchDataSuccess", null,true, -1, -1);
							} else {
								sb.append("Error!\n");
								DorveviaSharedPreference.putSharedPreferences(activity, "createVansaal", null,false, -1, -1);
								DorveviaSharedPreference.putSharedPreferences(activity, "fetchDataSuccess", null,false, -1, -1);
								// Setting i to the size ends the loop after this pass. For
								// example, with 4 items, a failure at i=1 sets i to 4, reports 100
								// and stops.
								i = listLanguageType.size();
							}
							
							publishProgress(""+((i*100)/listLanguageType.size()),sb.toString());
							
							}
							catch(Exception err){
								// On an exception, the dialog message becomes only "Download
								// error!" instead of the accumulated log, and the loop stops the
								// same way.
								publishProgress(""+((i*100)/listLanguageType.size()),"Download error!");
								DorveviaSharedPreference.putSharedPreferences(activity, "fetchDataSuccess", null,false, -1, -1);
								i = listLanguageType.size();
							}

						} /* End download of each directory */
					} else {

						DorveviaSharedPreference.putSharedPreferences(activity, "fetchDataSuccess", null,false, -1, -1);
					}
				
			} catch (JSONException e) {
				e.printStackTrace();
				sb.append("Error!\n");
				DorveviaSharedPreference.putSharedPreferences(activity, "fetchDataSuccess", null,false, -1, -1);
				
			}
			
			
			
			return sb.toString();
	}


		@Override
		protected void onProgressUpdate(String... progress) {
			
			// progress[0] is always a decimal string built from the integer percent, so parseInt
			// receives a number.
			pDialog.setProgress(Integer.parseInt(progress[0]));
			pDialog.setMessage(progress[1].toString());
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 */
		@Override
		protected void onPostExecute(String result) {

			// The log stays readable for 5 s without holding up the main thread; then the dialog
			// closes and finishedLoad runs.
			Message msg = uiHandler.obtainMessage();
			msg.what = 1;
			msg.obj = null;
			msg.arg1 = 0;
			uiHandler.sendMessageDelayed(msg, 5000);

		}

		/**
		 * Handler is now associated with its message queue or main thread's
		 * queue. Each time a new message is encountered, handleMessage can
		 * update UI.
		 */
		final Handler uiHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {

				// The handler is created with the task object, so it runs on the looper of the
				// thread that constructs the task; it must be built on the main thread for these
				// dialog calls. Message 0 starts the load and 1 ends it; other values are ignored.
				if (msg.what == 0) {

					listener.beginLoad();
				} else if (msg.what == 1) {

					// dismiss the dialog after Downloading completed
					pDialog.dismiss();
					listener.finishedLoad();

				}
				super.handleMessage(msg);
			}
		};

	}

}
