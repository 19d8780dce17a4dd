/*
 * Shows the login screen, tints it by a stored theme index and either restores or clears the saved
 * credentials, then hands off to MainActivity through gonext. initialize reads the preference file
 * MYPREFERENCE once to fill the fields, the remember-password flag and a lock-out time. onClick
 * and gonext write login state through DorveviaSharedPreference. lockApp, getCurrentMinute and
 * showAlertDialog keep a lock-out as minutes since midnight and block the screen with a timed
 * dialog. The two checkbox listeners are separate fields: one writes the remember flag, the other
 * switches password masking.
 */
package com.dorvevia.application.view.Account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dorvevia.application.view.MainActivity;
import com.dorvevia.content.DorveviaSharedPreference;
import com.dorvevia.graphics.DorveviaGraphics;
import com.dorvevia.project.R;
import com.dorvevia.utilities.Config;
import com.dorvevia.utilities.SystemBarTintManager;
import com.dorvevia.widget.DorveviaButton;
import com.dorvevia.widget.DorveviaEditText;
import com.dorvevia.widget.DorveviaToast;

import java.util.Calendar;

public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Fixed item lists for the two spinners; initialize wraps each in an ArrayAdapter, so onCreate
	 * must fill them before calling it.
	 */
	private String[] arraySpinnerData;
	private String[] arraySpinnerLanguage;
	DorveviaEditText et_username;
	DorveviaEditText et_password;
	DorveviaButton btn_login;
	Spinner spinnerData;
	Spinner spinnerLanguage;
	String offpwd = "false";
	/**
	 * Holds the stored attempt count that initialize reads under Count; lockApp resets the stored
	 * value to 0.
	 */
	int login_count = 0;
	SharedPreferences sharedPrefs;

	public static final String StaffID = "staffid";
	public static final String UserID = "userid";
	public static final String GroupName = "groupnamekey";
	public static final String Gender = "genderkey";
	/**
	 * Name of the private preference file that sharedPrefs opens; the keys below are entries in
	 * that file.
	 */
	public static final String MYPREFERENCE = "emploginpre";
	final String Count = "countkey";
	final String Time = "timekey";
	final String Lock = "lockkey";
	final String Username = "namekey";
	final String Password = "passwordkey";
	final String ISREMEMBER = "rememberpassword";

	Animation animShow;

	CheckBox chkShowPassword;
	CheckBox chkRememberPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The returned index picks one of the seven colour cases in the switch further down; any
		// value outside 0 to 6 leaves the layout colours unchanged.
		final int Theme = Config.getThemeColor(getApplicationContext(), 2);
		
		super.onCreate(savedInstanceState);

		// Lifts StrictMode thread-policy checks on this thread, so blocking disk or network calls
		// made from the main thread here are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		arraySpinnerData = new String[] { "Htasa", "Usa", "Saya", "Yathasa" };
		arraySpinnerLanguage = new String[] { "English", "Myanmar" };

		// Must run before the theme switch and the key listener, because both dereference
		// btn_login and et_password, which are assigned only inside initialize.
		initialize();

		LinearLayout rl = (LinearLayout) findViewById(R.id.layoutcolor);
		LinearLayout llbackground=(LinearLayout)findViewById(R.id.loginactivity_bg);

		switch (Theme) {
		case 0: {
			rl.setBackgroundColor(Color.rgb(
					DorveviaGraphics.getRGBColor("Red", "R"),
					DorveviaGraphics.getRGBColor("Red", "G"),
					DorveviaGraphics.getRGBColor("Red", "B")));
			btn_login.setBackgroundColor(getResources().getColor(R.color.redButton));
			llbackground.setBackgroundColor(getResources().getColor(R.color.yellowButton));
			break;
		}
		case 1: {
			rl.setBackgroundColor(Color.rgb(
					DorveviaGraphics.getRGBColor("Green", "R"),
					DorveviaGraphics.getRGBColor("Green", "G"),
					DorveviaGraphics.getRGBColor("Green", "B")));
			btn_login.setBackgroundColor(getResources().getColor(R.color.greenButton));
			llbackground.setBackgroundColor(getResources().getColor(R.color.greenButton));
			break;
		}
		case 2: {
			rl.setBackgroundColor(Color.rgb(
					DorveviaGraphics.getRGBColor("Blue", "R"),
					DorveviaGraphics.getRGBColor("Blue", "G"),
					DorveviaGraphics.getRGBColor("Blue", "B")));
			btn_login.setBackgroundColor(getResources().getColor(R.color.blueButton));
			llbackground.setBackgroundColor(getResources().getColor(R.color.blueButton));
			break;
		}
		case 3: {
			rl.setBackgroundColor(Color.rgb(
					DorveviaGraphics.getRGBColor("Yellow", "R"),
					DorveviaGraphics.getRGBColor("Yellow", "G"),
					DorveviaGraphics.getRGBColor("Yellow", "B")));
			btn_login.setBackgroundColor(getResources().getColor(R.color.yellowButton));
			llbackground.setBackgroundColor(getResources().getColor(R.color.yellowButton));
			break;
		}
		case 4: {
			rl.setBackgroundColor(Color.rgb(
					DorveviaGraphics.getRGBColor("Gray", "R"),
					DorveviaGraphics.getRGBColor("Gray", "G"),
					DorveviaGraphics.getRGBColor("Gray", "B")));
			btn_login.setBackgroundColor(getResources().getColor(R.color.grayButton));
			llbackground.setBackgroundColor(getResources().getColor(R.color.yellowButton));
			break;
		}
		case 5: {
			rl.setBackgroundColor(Color.rgb(
					DorveviaGraphics.getRGBColor("Black", "R"),
					DorveviaGraphics.getRGBColor("Black", "G"),
					DorveviaGraphics.getRGBColor("Black", "B")));
			btn_login.setBackgroundColor(getResources().getColor(R.color.blackButton));
			llbackground.setBackgroundColor(getResources().getColor(R.color.yellowButton));
			break;
		}
		// Case 6 ends with a white page background, because the later setBackgroundColor call
		// replaces the yellow one.
		case 6: {
			rl.setBackgroundColor(Color.rgb(
					DorveviaGraphics.getRGBColor("White", "R"),
					DorveviaGraphics.getRGBColor("White", "G"),
					DorveviaGraphics.getRGBColor("White", "B")));
			btn_login.setBackgroundColor(getResources().getColor(R.color.blackButton));
			llbackground.setBackgroundColor(getResources().getColor(R.color.yellowButton));
			llbackground.setBackgroundColor(Color.WHITE);
			break;
		}
		default:break;
		}

		et_password.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Hide the soft keyboard on the "enter" key
				boolean handled = false;
				// Returning true only for ENTER consumes that key, both press and release, after
				// closing the keyboard; every other key returns false so normal typing still
				// reaches the field.
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(
							et_password.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					handled = true;
					break;

				}
				return handled;
			}

		});

		// Calling gonext with true takes the branch that opens MainActivity and finishes this
		// activity.
		gonext(true);
		SystemBarTintManager sBTM = new SystemBarTintManager(this);
		sBTM.setWindowStatusBarColor(getApplicationContext(), (LinearLayout) findViewById(R.id.lltop), getWindow(), getTheme(), getResources(), com.dorvevia.R.color.blueBG, false);

	}

	/**
	 * Returning true lets the options menu be displayed; no items are added here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Binds the views, restores saved credentials, checks the lock-out, then attaches the
	 * listeners and spinner adapters, in that order.
	 */
	public void initialize() {
		btn_login = (DorveviaButton) findViewById(R.id.btn_login_login);
		et_username = (DorveviaEditText) findViewById(R.id.et_name_login);
		et_password = (DorveviaEditText) findViewById(R.id.et_password_login);
		chkShowPassword = (CheckBox) findViewById(R.id.chkShowPassword);
		chkRememberPassword = (CheckBox) findViewById(R.id.chkRememberPassword);
		spinnerData = (Spinner) findViewById(R.id.choice_spinner_data);
		spinnerLanguage = (Spinner) findViewById(R.id.choice_spinner_language);

		// MODE_PRIVATE keeps the file readable only by this app; every later read and write in
		// this class uses this one instance.
		sharedPrefs = getSharedPreferences(MYPREFERENCE, MODE_PRIVATE);

		login_count = sharedPrefs.getInt(Count, 0);
		Boolean isRemember = sharedPrefs.getBoolean(ISREMEMBER, false);
		String temp = sharedPrefs.getString(Username, "");

		et_username.setHintTextColor(getResources().getColor(R.color.ivory));
		et_password.setHintTextColor(getResources().getColor(R.color.ivory));
		
		// When remember is on, both the saved username and the saved password are put back;
		// otherwise both fields are cleared and the box is unticked.
		if (isRemember==true) {
			et_username.setText(temp);
			et_password.setText(sharedPrefs.getString(Password, ""));
			chkRememberPassword.setChecked(true);
		} else {
			et_username.setText("");
			et_password.setText("");
			chkRememberPassword.setChecked(false);
		}

		animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);

		btn_login.setOnClickListener(this);

		// Both values are minutes since midnight. For example, a stored 620 (10:20) read at 10:12
		// (612) shows an 8-minute dialog; a target at or below the current minute shows nothing.
		int targettime = sharedPrefs.getInt(Time, 0);
		int currenttime = getCurrentMinute();

		if (targettime > currenttime) {
			showAlertDialog(targettime - currenttime);
		}

		btn_login.startAnimation(animShow);

		// The listeners are attached only after setChecked above, so restoring the checkbox state
		// does not fire rememberoptionCheck and write the flag back.
		chkShowPassword.setOnCheckedChangeListener(optionCheck);
		chkRememberPassword.setOnCheckedChangeListener(rememberoptionCheck);

		ArrayAdapter<String> adapterData = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arraySpinnerData);
		spinnerData.setAdapter(adapterData);

		ArrayAdapter<String> adapterLanguage = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arraySpinnerLanguage);
		spinnerLanguage.setAdapter(adapterLanguage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replays the button's pop-up animation each time the screen returns; on first launch it
		// also runs once from initialize.
		btn_login.startAnimation(animShow);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Only the login button is routed here, since it is the only view given this class as its
		// click listener.
		if (id == R.id.btn_login_login) {

			String UserName = et_username.getText().toString();
			String PassWord = et_password.getText().toString();

			// Both fields must be non-empty; otherwise only a toast is shown and nothing is
			// stored.
			if (!UserName.equals("") && !PassWord.equals("")) {

				// Store Username in Preference File

				DorveviaSharedPreference.putSharedPreferences(
						getApplicationContext(), "username",
						et_username.getText().toString(), null, -1, -1);
				
				// Reaches MainActivity through the same path that onCreate uses.
				gonext(true);
				
				
			} else {

				DorveviaToast zt= new DorveviaToast(getApplicationContext());
				zt.setText("Enter Username, Password");
				zt.show();
			}

		}

	}

	/**
	 * Mirrors the checkbox into ISREMEMBER at once; initialize reads that flag on the next launch.
	 */
	final CompoundButton.OnCheckedChangeListener rememberoptionCheck = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			if (chkRememberPassword.isChecked()) {
				editor.putBoolean(ISREMEMBER, true);
			} else {
				editor.putBoolean(ISREMEMBER, false);
			}
			// commit writes synchronously, so the flag is on disk before the handler returns.
			editor.commit();
		}
	};

	/**
	 * A null transformation shows the password as plain text; PasswordTransformationMethod masks
	 * it again.
	 */
	final CompoundButton.OnCheckedChangeListener optionCheck = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (chkShowPassword.isChecked()) {
				et_password.setTransformationMethod(null);
			} else {
				et_password
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
		}
	};

	/**
	 * Sets the lock-out target 15 minutes ahead of now, resets the stored count and shows the
	 * 15-minute wait dialog at once. For example, at 09:00 (540) it stores 555.
	 */
	public void lockApp() {
		int min = getCurrentMinute();
		min += 15;
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt(Time, min);
		editor.putInt(Count, 0);
		editor.putInt(Count, 0);
		editor.commit();
		showAlertDialog(15);
	}

	/**
	 * Converts the clock time to minutes since midnight, in the range 0 to 1439. For example,
	 * 14:30 gives 30 + 14*60 = 870.
	 */
	public int getCurrentMinute() {
		Calendar cal = java.util.Calendar.getInstance();
		int hr = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		min = min + (hr * 60);
		return min;
	}

	/**
	 * The dialog cannot be cancelled by the user; it lasts count minutes and is closed only by the
	 * timer below.
	 */
	public void showAlertDialog(int count) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set dialog message
		alertDialogBuilder
				.setMessage("Please wait " + count + " mins to login again!")
				.setCancelable(false);

		final AlertDialog alertDialog = alertDialogBuilder.create();

		// Runs for count minutes with one-second ticks. For example, count 15 gives 900000 ms and
		// about 900 ticks.
		new CountDownTimer(60000 * count,
				1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Calling show on every tick puts the dialog back each second if it was hidden.
				alertDialog.show();
			}

			@Override
			public void onFinish() {
				alertDialog.cancel();
			}
		}.start();

	}

	
	// go to main activity...
	
	
	public void gonext(boolean flag) {

		// With flag true, the value is written under this key first; it is then read back using
		// flag as the default. A true result starts MainActivity and finishes this activity, and a
		// false result writes null for the key instead.
		String k = "islogin";
		
		try {
			if (flag)
				DorveviaSharedPreference.putSharedPreferences(
						getApplicationContext(), k, "", flag, -1, -1);

			if (DorveviaSharedPreference.getSharedPreferences_BOOLEAN(
					getApplicationContext(), k, flag)) {
				DorveviaSharedPreference.putSharedPreferences(
						getApplicationContext(), k, "", true, -1, -1);
				startActivity(new Intent(this, MainActivity.class));
				finish();
			} else
				DorveviaSharedPreference.putSharedPreferences(
						getApplicationContext(), k, "", null, -1, -1);

		} catch (Exception err) {
			// On any exception, the flag passed in is written under the key and the activity stays
			// open.
			DorveviaSharedPreference.putSharedPreferences(getApplicationContext(), k, "",
					flag, -1, -1);
		}

	}
}
