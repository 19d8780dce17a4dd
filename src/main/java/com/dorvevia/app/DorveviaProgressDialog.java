/*
 * Shows and hides one app-wide loading dialog through static state, so only the most recently
 * shown dialog is tracked. showDialog with id 0 builds a horizontal ProgressDialog, and with id 1
 * builds a custom layout dialog through Builder.create. Any other id shows nothing and returns
 * null. dismissDialog closes whichever of the two was shown last, so it has to follow a showDialog
 * call. Builder's constructor writes the Context into the static context field, which create and
 * the resource setters then read.
 */
package com.dorvevia.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dorvevia.R;
import com.dorvevia.utilities.Utilities;
import com.dorvevia.utilities.DorveviaCurrentScreen;
import com.dorvevia.widget.DorveviaTextView;

public class DorveviaProgressDialog extends Dialog {
	
	/**
	 * Custom dialog from id 1; it is read only by dismissDialog's fallback path.
	 */
	private static Dialog dialog=null;
	/**
	 * ProgressDialog from id 0; id 1 sets it to null so that dismissDialog falls through to
	 * dialog.
	 */
	private static ProgressDialog pDialog;
	public static Context context;
	/**
	 * Set at the start of every showDialog call and cleared only for an unknown id; dismissDialog
	 * reads it but leaves it set.
	 */
	private static boolean isProgressDialogShow=false;
	


	public DorveviaProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public DorveviaProgressDialog(Context context) {
		super(context);
	}


	
	public static Dialog showDialog(Activity current_activity,int id,String message)
	{
		
		// Raised before the switch so both real branches keep it true; the default branch undoes
		// it.
		isProgressDialogShow=true;
		switch (id) {
		case 0:	
			// Both null and empty messages, as judged by Utilities.isStringsEmpty, fall back to
			// the fixed loading text.
			if (Utilities.isStringsEmpty(message)) {
				message="Loading...";	
			}		
			pDialog = new ProgressDialog(current_activity);
			pDialog.setMessage(message);
			// The bar stays at a fixed 20 of 100; nothing here updates it after show.
			pDialog.setMax(100);
			pDialog.setProgress(20);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setIndeterminate(false);
			// Not cancelable, so back presses cannot close it and dismissDialog is the way out.
			pDialog.setCancelable(false);
			pDialog.show();		
		return pDialog;
	
		case 1:
			Builder builder = new Builder(current_activity);
	
			dialog = builder.create(current_activity,message);
			pDialog = null;
			dialog.setCancelable(false);
			dialog.show();
			return dialog;
			
		default:
			isProgressDialogShow=false;
			break;
		}
		return null;
	}
	
	public static Dialog dismissDialog()
	{
		if (isProgressDialogShow) {
			try {
				// When the custom dialog was shown last, pDialog is null and the resulting
				// exception routes to dismissing dialog instead.
				pDialog.dismiss();
			} catch (Exception e) {
				dialog.dismiss();
			}
			
		}
		return null;
	}
	
	public static class Builder {
		private String message;
		private String title;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
		
		public Builder(Context c) {
			// Overwrites the outer class's static context, which every Builder shares;
			// setMessage(int), setTitle(int) and create read it from there.
			context=c;
		}
		
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}
		
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}
		
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		
		
		@SuppressWarnings("deprecation")
		public DorveviaProgressDialog create(Activity current_activity,String message) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DorveviaProgressDialog dialog = new DorveviaProgressDialog(context, R.style.DorveviaDialog);
			View layout = inflater.inflate(R.layout.layout_dorvevia_progress_dialog_style_b, null);
			
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The same params object, with width set to the full screen width, is applied to the
			// text view's width, its enclosing LinearLayout and the root layout.
			params.width = DorveviaCurrentScreen.ScreenSize(current_activity, "width");
		
		
			((DorveviaTextView)layout.findViewById(R.id.loading_textview)).setText(message);	
			((DorveviaTextView)layout.findViewById(R.id.loading_textview)).setWidth(params.width);	
			((LinearLayout)layout.findViewById(R.id.loading_textview_layout)).setLayoutParams(params);
	
			layout.setLayoutParams(params);
			
			dialog.setContentView(layout);
			
			return dialog;
		}
	}
}
