/*
 * Runs one server fetch on an AsyncTask while a horizontal progress dialog is shown. The response
 * is stored through Config.setDorveviaStringA, and a DorveviaSynchronizeListener gets beginLoad
 * before the fetch and finishedLoad after it. The listener, URL and dialog are static, so a second
 * call before the first finishes can change what the first task uses. Call
 * DorveviaSynchronizeListenerExecute to set the listener first; it then calls
 * TongdamGuang_FromServer, which stores the URL and starts the task.
 */
package com.dorvevia.utilities;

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

import java.util.List;

public class DorveviaHttpUrlConnectionListener {
	Activity activity;

	public DorveviaHttpUrlConnectionListener(Activity activity) {
		this.activity=activity;
	}
	
	/////////////////////////Service Using HttpUrlConnection  ///////////////////
	public static DorveviaSynchronizeListener listener;

	public interface DorveviaSynchronizeListener {
		public void beginLoad();
		public void finishedLoad();
	}

	public static void DorveviaSynchronizeListenerExecute(Activity activity,
			DorveviaSynchronizeListener dorveviaSynchronizeListener,
			String URL) {
		listener = dorveviaSynchronizeListener;
		TongdamGuang_FromServer(activity,URL);
	}
	
	private static String BASE_URL;

	public static void setURL(String url) {
		BASE_URL = url;
	}

	public static String getURL() {
		return BASE_URL;
	}

	static ProgressDialog pDialog;

	/**
	 * Builds and shows the dialog and keeps it in pDialog, which onProgressUpdate and
	 * onPostExecute use. A maximum of 100 matches the 33, 66 and 100 steps sent from
	 * doInBackground.
	 */
	protected static Dialog onCreateDialog(Activity activity) {
		pDialog = new ProgressDialog(activity);
		pDialog.setTitle("Nasem...");
		pDialog.setIndeterminate(false);
		pDialog.setMax(100);
		pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pDialog.setCancelable(true);
		pDialog.setMessage("");

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(activity);
		TextView tvMessage = new TextView(activity);
		tvMessage.setPadding(5, 5, 5, 5);
		tvMessage.setBackgroundColor(Color.rgb(255, 255, 255));
		tvMessage.setTextColor(Color.rgb(0, 0, 0));
		tvMessage.setTextSize(15);

		sv.setHorizontalScrollBarEnabled(false);
		sv.setVerticalScrollBarEnabled(true);

		sv.addView(tvMessage);
		layout.addView(sv);
		pDialog.setView(layout);
		pDialog.show();
		return pDialog;
	}

	static class TongdamGuang_FromUrl extends
	AsyncTask<String, String, String> {

		StringBuilder sb = new StringBuilder();
		/**
		 * Bound to the thread that creates the task. Because the callbacks are posted as messages,
		 * beginLoad runs after onPreExecute returns, and finishedLoad runs after onPostExecute has
		 * dismissed the dialog.
		 */
		final Handler uiHandler = new Handler() {
			public void handleMessage(Message msg) {
				if(msg.what==0)
					listener.beginLoad();
				else if(msg.what==1)
					listener.finishedLoad();
				//handle message
				super.handleMessage(msg);
			}
		};
		Activity activity;
		TongdamGuang_FromUrl(Activity activity){
			this.activity=activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			onCreateDialog(activity);
			Message msg = uiHandler.obtainMessage();
			msg.what = 0;
			msg.obj = null;
			msg.arg1 = 0;
			uiHandler.sendMessage(msg);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				publishProgress("33", "");
				
				String data=DorveviaHttpUrlConnection.getServerResponse(getURL(),
						true);
				publishProgress("66", "");
				if(data!=null && !data.isEmpty()){
					Config.setDorveviaStringA(data);
				}

				publishProgress("100", "");
			} catch (Exception e) {
				e.printStackTrace();
				sb.append("Error!\n");
			}
			return sb.toString();
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// The first value is one of the step strings, parsed to an int for the bar; the second
			// is always empty.
			pDialog.setProgress(Integer.parseInt(progress[0]));
			pDialog.setMessage(progress[1].toString());
		}

		@Override
		protected void onPostExecute(String str) {
			Message msg;
			try {
				// Waits one second on the thread running onPostExecute before queuing
				// finishedLoad, which keeps the dialog on screen a little longer.
				Thread.sleep(1000);
				msg = uiHandler.obtainMessage();
				msg.what = 1;
				msg.obj = null;
				msg.arg1 = 0;
				uiHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			pDialog.dismiss();
		}
	}

	public static void TongdamGuang_FromServer(Activity activity,String URL){
		setURL(URL);
		// Runs with no parameters; the background step reads the URL from BASE_URL through getURL.
		new TongdamGuang_FromUrl(activity).execute();
	}

	/**
	 * Each of these setters stores the caller's list reference directly into the matching Config
	 * field.
	 */
	public static void setListTable(List list) {
		Config.listA = list;
	}
	public static void setListTableCode(List list) {
		Config.listB = list;
	}
	public static void setListURL(List list) {
		Config.listC = list;
	}
	public static void setListURLCode(List list) {
		Config.listD = list;
	}

}
