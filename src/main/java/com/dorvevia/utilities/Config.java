/*
 * Holds app-wide state as public static fields on an Application subclass: alert-dialog results,
 * scroll and paging flags, temporary strings and lists, and typeface and theme settings saved
 * through DorveviaSharedPreference. Dialog results pass through paired setters and getters, and
 * clearAlerDialogData resets them between dialogs. Apart from the AtomicBoolean flags, the fields
 * are plain statics with no locking, so every caller in the process reads and writes the same
 * values.
 */
package com.dorvevia.utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dorvevia.content.DorveviaSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Config extends Application {
	/**
	 * Marks whether the edit-text result map has been created for the current dialog. While it is
	 * false, the next setZawikaemAlertDialogEditTextResult call replaces the map with a new one.
	 * clearAlerDialogData sets it back to false.
	 */
	public static boolean ALERTBOX_SHOW = false;
	/**
	 * Starts null and is reset to null by clearAlerDialogData; a list must be assigned before
	 * setDorveviaAlertDialogCheckBoxResult adds to it.
	 */
	public static ArrayList<String> DIALOG_CHECKBOX_SELECTED_ID;
	
	/**
	 * These flags are AtomicBoolean so threads see each other's updates without extra locking; the
	 * first two start true and the last two start false.
	 */
	public static AtomicBoolean SCROLLVIEW_LAST_INDEX = new AtomicBoolean(true);
	public static AtomicBoolean SCROLLVIEW_FETCH_DATA_RUN = new AtomicBoolean(true);
	public static AtomicBoolean SCROLLVIEW_ADAPTER_CONSTRUCTOR = new AtomicBoolean(false);
	public static AtomicBoolean SCROLLVIEW_ADAPTER_PENDING = new AtomicBoolean(false);
	
	public static int mPageSize = 10; // load 10 items at once
	public static int mPaging = 1; // initial page

	
	public static int mPagingBackup = -1;

	/**
	 * getServerResponse uses this value as both the read timeout and the connect timeout, in
	 * milliseconds, so 120000 gives 120 seconds for each.
	 */
	public static int serverConnectTimeout = 120000;
	

	public static AtomicBoolean running = new AtomicBoolean(true);


	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	////Multi ArrayList Service Using Table and URL////
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static List<String> listA;
	/**
	 * DorveviaHttpUrlConnectionListener stores lists by reference: setListTable into listA,
	 * setListTableCode into listB, setListURL into listC and setListURLCode into listD. A caller
	 * that changes its list later changes what is seen here.
	 */
	public static List<String> listB;
	public static List<String> listC;
	public static List<String> listD;
	public static List<String> listE;
	/////////////////////////////////////////////////////////////////////////////////////////////////
	////General Variable////
	////////////////////////////////////////////////////////////////////////////////////////////////

	public static String DORVEVIA_ALERT_DIALOG_RESULT; 
	public static HashMap<String, String> DIALOG_EDITTEXT_KEY_VALUE;							//result for the EditText
	public static String DIALOG_RADIOBUTTON_SELECTED_ID;									//result for the Radiobutton

	/**
	 * The result codes are text values; clearAlerDialogData puts DIALOG_RESULT_CODE_NULL into
	 * DORVEVIA_ALERT_DIALOG_RESULT, so after a reset the result is that string and not a null
	 * reference.
	 */
	public static String DIALOG_RESULT_CODE_OK="TRUE";
	public static String DIALOG_RESULT_CODE_CALCEL="FALSE";
	public static String DIALOG_RESULT_CODE_NULL="NULL";
	
	//DORVEVIA_ALERTDIALOG_VIEW_CONTROLLER_TYPE
	public static String DIALOG_CHECKBOX="CheckBox";
	public static String DIALOG_TEXTVIEW="TextView";
	public static String DIALOG_EDITTEXT="EditText";
	public static String DIALOG_RADIOBUTTON="RadioButton";

	/**
	 * getServerResponse empties this on an HTTP 200 and sets an error message when its connection
	 * path throws; a non-200 code or the older-platform path leaves it unchanged.
	 */
	public static String EXCEPTION_STRING="";				
	/**
	 * The listener's background task writes a server response here, but only when the response is
	 * non-null and non-empty.
	 */
	public static String TEMP_STRING_A="";																																																						
	public static String TEMP_STRING_B="";	
	public static int responseDataSize=0;
	public static String CURRENT_ACTIVITY_NAME="";
	
	/**
	 * Reads the "typeface" preference, using the bundled font file name as the default. A stored
	 * null or empty value also falls back to that name, so calling setTypeFace(context, "") still
	 * makes this return the default file.
	 */
	public static String getTypeFace(Context context){
		String typeface="EnglishMyanmarZawgyiZomi.ttf";
		typeface=DorveviaSharedPreference.getSharedPreferences_STRING(context, "typeface", typeface);
		if(typeface==null || typeface.isEmpty()){
			typeface="EnglishMyanmarZawgyiZomi.ttf";
		}
		return typeface;
	}
	
	/**
	 * Writes under the same "typeface" key that getTypeFace reads.
	 */
	public static void setTypeFace(Context context,String typeface)
	{
		DorveviaSharedPreference.putSharedPreferences(context,"typeface",typeface,null,-1,-1);
	}
	
	/**
	 * The int argument is the theme value; it goes to the lookup under the
	 * "theme" key and is replaced by the result.
	 */
	public static int getThemeColor(Context context,int theme){
		theme=DorveviaSharedPreference.getSharedPreferences_INTEGER(context, "theme", theme);
		return theme;
	}
	
	/**
	 * Stores the theme as the last int argument under the "theme" key, which getThemeColor reads
	 * back.
	 */
	public static void setThemeColor(Context context,int theme)
	{
		DorveviaSharedPreference.putSharedPreferences(context,"theme","",null,-1,theme);
	}
	
	/////////////////////////////////////////////////////
	////General Function For String
	////////////////////////////////////////////////////
	
	public static String getCulture(){
		return "";
	}
	public static void setCulture(){
		
		return;
	}

	public static String insertValue(String keyname,String stringValue,int intValue,float floatValue,boolean booleanValue){
		return "STRING,INTEGER,FLOAT,BOOLEAN";
	}

	public static String seleteValue(String keyname,String stringValue,int intValue,float floatValue,boolean booleanValue){
		return "STRING,INTEGER,FLOAT,BOOLEAN";
	}
	////////////////////////////////////////////////////
	//// AlerDialog Custom Class Using
	////////////////////////////////////////////////////

	public static String getDorveviaCurrentActivityName(){
		return CURRENT_ACTIVITY_NAME;
	}
	
	public static void setDorveviaCurrentActivityName(Activity activity){
		// Keeps only the simple class name, so two activities with the same name in different
		// packages give the same value.
		CURRENT_ACTIVITY_NAME=activity.getClass().getSimpleName();
	}
	
	/**
	 * Returns the live list and not a copy, or null once clearAlerDialogData has run.
	 */
	public static ArrayList<String> getDorveviaAlertDialogCheckBoxResult(){
		return DIALOG_CHECKBOX_SELECTED_ID;
	}
	
	/**
	 * ArrayList.add does not check for duplicates, so the same id added twice appears twice.
	 */
	public static void setDorveviaAlertDialogCheckBoxResult(String id){
		DIALOG_CHECKBOX_SELECTED_ID.add(id);
	}
	
	public static String getDorveviaAlertDialogRadioButtonResult(){
		return DIALOG_RADIOBUTTON_SELECTED_ID;
	}
	
	/**
	 * Holds a single id; each call replaces the one before it.
	 */
	public static void setDorveviaAlertDialogRadioButtonResult(String id){
		DIALOG_RADIOBUTTON_SELECTED_ID=id;
	}
	
	public static HashMap<String,String> getZawikaemAlertDialogEditTextResult(){
		return DIALOG_EDITTEXT_KEY_VALUE;
	}
	
	/**
	 * The first call after a reset makes a new map, and later calls add to it; the same key
	 * overwrites its value. Example: after clearAlerDialogData, put("a","1") then put("b","2")
	 * gives {a=1, b=2}; a reset followed by put("c","3") gives {c=3}.
	 */
	public static void setZawikaemAlertDialogEditTextResult(String key,String value){
		
		if(!ALERTBOX_SHOW){
			DIALOG_EDITTEXT_KEY_VALUE = new HashMap<String,String>(); 
			ALERTBOX_SHOW=true;
		}
	     DIALOG_EDITTEXT_KEY_VALUE.put(key, value); 
	}
	
	public static String getZawikaemAlertDialogResult(){
		return DORVEVIA_ALERT_DIALOG_RESULT;
	}
	
	public static void setZawikaemAlertDialogResult(String mZawikaemAlertDialogResult){
		DORVEVIA_ALERT_DIALOG_RESULT=mZawikaemAlertDialogResult;
	}
	public static void setDorveviaStringA(String arg){
		TEMP_STRING_A=arg;
	}
	public static String getDorveviaStringA(){
		return TEMP_STRING_A;
	}
	
	public static void setDorveviaStringB(String arg){
		TEMP_STRING_B=arg;
	}
	public static String getDorveviaStringB(){
		return TEMP_STRING_B;
	}
	
	/**
	 * Resets the flag so that the next edit-text write starts a new map, sets the overall result
	 * to the NULL code, and drops the checkbox, edit-text and radio results. The temporary strings
	 * and lists are left as they are.
	 */
	public static void clearAlerDialogData(){
		 ALERTBOX_SHOW = false;
		 setZawikaemAlertDialogResult(DIALOG_RESULT_CODE_NULL);

		 DIALOG_CHECKBOX_SELECTED_ID=null;
		 DIALOG_EDITTEXT_KEY_VALUE=null;
		 DIALOG_RADIOBUTTON_SELECTED_ID=null;			
	}
}
