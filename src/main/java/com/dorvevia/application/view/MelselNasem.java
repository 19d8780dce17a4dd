/*
 * Runs in the background, polls a server for a notification message for the user's group, and
 * shows a system notification when a new one arrives. onCreate registers a receiver for the stop
 * broadcast, onStart starts a Timer that runs updateTask every minute, and onDestroy cancels the
 * timer and unregisters the receiver. Each tick decides from the network state, the "activenow"
 * preference and the count field whether to call Limguang, which fetches and splits the message
 * and calls sendNotification. The last notified id is kept in shared preferences, so the same id
 * returned again is not notified twice.
 */
package com.dorvevia.application.view;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.net.DorveviaConnectivityManager;
import com.dorvevia.project.R;
import com.dorvevia.utilities.DorveviaHttpUrlConnection;

import java.util.Timer;
import java.util.TimerTask;

public class MelselNasem extends Service{
	private Timer timer;
	/**
	 * Minutes between ticks; multiplies the 60 000 ms period in onStart.
	 */
	private int interval =1;
	/**
	 * True while Limguang runs; it is reset on both success and failure.
	 */
	private boolean isDownloading = false;
	/**
	 * Ticks since the last poll while "activenow" is false; wraps to 0 at 60.
	 */
	private int count = 0;

	static final int RQS_STOP_SERVICE = 1;
	static final String STOP_SERVICE_BROADCAST_KEY = "StopServiceBroadcastKey";
	private static final String TAG = "MinselNasem >>";
	static final String ACTION = "NotifyServiceAction";
	NotifyServiceReceiver notifyServiceReceiver;
	private DorveviaTimer dorveviaTimer;

	@Override
	public void onCreate() {
		notifyServiceReceiver = new NotifyServiceReceiver();
		super.onCreate();
		// Receives the stop broadcast (ACTION with STOP_SERVICE_BROADCAST_KEY = RQS_STOP_SERVICE).
		registerReceiver(notifyServiceReceiver, new IntentFilter(ACTION));
		// Above Gingerbread the thread calling onCreate gets a permit-all StrictMode policy, so
		// disk or network work on it is not flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default onStartCommand calls onStart, where the timer is created.
		return super.onStartCommand(intent, flags, startId);
	}
// Task Timer Event
	private TimerTask updateTask = new TimerTask() {
		@Override
		public void run() {
			try {
				// Without a network count is reset, so the first tick that has a network polls
				// right away.
				if (DorveviaConnectivityManager.isNetworkAvailable(getApplicationContext())) {
					// get the active status
					boolean activenow =DorveviaSharedPreference.getSharedPreferences_BOOLEAN(getApplicationContext(), "activenow",false);
					// Example with activenow false: a poll at count 0 sets count to 1, the next 59
					// ticks raise it to 60, which wraps to 0, so the 60th tick after the poll
					// polls again. With activenow true count stays 0 and every tick polls.
					if (isDownloading == false && count == 0) { // Not downloading and counter reset
						Limguang();
						if(activenow) {count = 0;} else {count = count + 1;}
					} else{
						if(activenow) {
							count = 0;
						} else {
							count = count + 1;
						}
						if (count==60){ count = 0; } // check every one hour
					}
				}else{
					count = 0;
				}
			}catch (Exception ex) {
			}
		}
	};

	/**
	 * Only an intent whose STOP_SERVICE_BROADCAST_KEY extra equals RQS_STOP_SERVICE stops the
	 * service; a missing extra reads as 0 and is ignored. It then cancels every notification this
	 * app has posted.
	 */
	public class NotifyServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		int rqs = intent.getIntExtra( STOP_SERVICE_BROADCAST_KEY, 0);
		if (rqs == RQS_STOP_SERVICE) {
			stopSelf();
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		}
		}
	}

	@Override
	public void onStart(Intent intent, int startid) {
		// A second start while the timer runs keeps that timer, since a TimerTask can be
		// scheduled only once.
		if (timer != null) return;
		try {
			timer = new Timer( "SystemTimer" );// Create Timer
			// The first run comes after 10 s, then every 60 000 * interval ms, which is 60 s at
			// interval 1.
			timer.schedule( updateTask, 10000L, 60 * 1000 * interval);//every 1 minute
		} catch (Exception ex) {}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
	try {
		super.onDestroy();
		timer.cancel();
		timer=null;
		// The catch absorbs a null timer.
		unregisterReceiver(notifyServiceReceiver);
	} catch (Exception ex) {
	}
	}
	/**
	 * Shows a pop up notification for a message from the server
	 */
	private void sendNotification(String contentText) {
		Log.i("tag::::", "::::entry_count::::" + contentText);
		// Tapping opens MainActivity, clearing activities above it; the PendingIntent is one-shot.
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				this,
				0,
				intent,
				PendingIntent.FLAG_ONE_SHOT );

		// The text is the group description, not the message, which Limguang stores under
		// "notification". The vibration pattern waits 0 ms, vibrates 500, pauses 200, vibrates
		// 500.
		NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.ic_launcher_small)
				.setContentText(contentText)
				.setColor(Color.rgb(100, 100, 100))
				.setDefaults( NotificationCompat.DEFAULT_SOUND )
				.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
				.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
				.setVibrate(new long[] { 0, 500, 200, 500 })
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Id 0 is reused, so a new notification replaces the previous one.
		notificationManager.notify(0, noBuilder.build());
		// Also plays the default notification sound; failures are only logged.
		try {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(
					getApplicationContext(), notification);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the latest notification message from the server
	 *
	 */

	public void Limguang() {
		try {
			Log.i(TAG, "Begin");
			isDownloading = true;
			String notificationid = DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "notificationid", "0");
			String groupid = DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "groupid", "0");
			Log.i(TAG,DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "notificationurl", "0"));
			// The request URL is the "notificationurl" preference, "/", then the group id.
			String response = DorveviaHttpUrlConnection.getServerResponse(DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "notificationurl", "0") + "/" + groupid, false);
			// Expects three fields joined by ",,": "42,,Hi,,7" gives id "42", message "Hi",
			// registered id "7". A reply with fewer fields throws, and the catch resets
			// isDownloading.
			String messagearray[] = response.split(",,");// NotificationId, Message, RegisteredId
			String id = messagearray[0];
			String message = messagearray[1].toString();
			String registeredId = messagearray[2];
			Log.i(TAG, "Received");
			// Sent notification just one times
			if (! notificationid.contentEquals(id) && groupid.contentEquals(registeredId)) {
				DorveviaSharedPreference.putSharedPreferences(getApplicationContext(), "notificationid", id, null, -1.0F, -1);
				DorveviaSharedPreference.putSharedPreferences(getApplicationContext(), "notification", message, null, -1.0F, -1);
				sendNotification(DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "groupdescription", "Z Contact"));
			}else	if (! notificationid.contentEquals(id) && registeredId.contentEquals("*notifyall*")) {
				DorveviaSharedPreference.putSharedPreferences(getApplicationContext(), "notificationid", id, null, -1.0F, -1);
				DorveviaSharedPreference.putSharedPreferences(getApplicationContext(), "notification", message, null, -1.0F, -1);
				sendNotification(DorveviaSharedPreference.getSharedPreferences_STRING(getApplicationContext(), "groupdescription", "Z Contact"));
			}
			isDownloading = false;
			Log.i(TAG, "Finish");
		} catch (Exception ex) {
			isDownloading = false;
			ex.printStackTrace();
			Log.i(TAG, "Error" +ex.toString());
		}
	}
// Countdown timer that restarts itself when finished
	public class DorveviaTimer extends CountDownTimer {
		public DorveviaTimer(long millisInFuture, long countDownInterval){
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			dorveviaTimer.start();
		}
		/**
		 * onTick is empty, so only the end of each countdown does anything.
		 */
		@Override
		public void onTick(long millisUntilFinished) {}
	}
}
