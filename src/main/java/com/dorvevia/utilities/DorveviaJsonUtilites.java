/*
 * Static helpers that parse JSON text with org.json and pull out nested objects, arrays, single
 * strings, string lists and index-keyed maps. Some methods let JSONException reach the caller.
 * Others catch it, print the stack trace and return null or a partly filled map, so callers must
 * check their results. The list builders can pass each string through Utilities.HttpsToHttp when
 * their flag is set.
 */
package com.dorvevia.utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * THIS CLASS TAKES A JSON STRING, JSON OBJECT OR JSON ARRAY AND EXTRACTS VALUES, OBJECTS,
 * ARRAYS OR LISTS FROM IT. IT WORKS LIKE A HELPER.
 * 
 * THIS CLASS WAS PACKAGE IN SUCH A WAY THAT IT CAN BE CALL FROM A STATIC CONTEXT
 * 
 * */

public class DorveviaJsonUtilites {


	public static JSONObject getJsonObjectFromString(String data) throws JSONException {

		return new JSONObject(data);
	}

	/**
	 * Returns the object stored under getObject, or null when data is null or when parsing or the
	 * lookup fails; failures are printed, not thrown.
	 */
	public static JSONObject getJsonObjectFromString(String data, String getObject){

		JSONObject jsonObject = null;
		try {
			if(data!= null && data!="")
			{
				jsonObject=new JSONObject(data).getJSONObject(getObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject; 
	}
	/**
	 * Returns null when data is not a valid JSON array.
	 */
	public static JSONArray getJsonArrayFromString(String data){

		JSONArray jsonArray = null;
		try {
			jsonArray=new JSONArray(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray; 

	}
	/**
	 * Parses data as an object and returns its array named arrayName, or null if either step
	 * fails.
	 */
	public static JSONArray getJsonArrayFromString(String data, String arrayName){

		JSONArray jsonArray = null;
		try {
			jsonArray=new JSONObject(data).getJSONArray(arrayName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray; 

	}
	/**
	 * Maps each element's position, as a decimal string, to that element's JSON text, so
	 * [{"a":1},{"b":2}] gives "0" to {"a":1} and "1" to {"b":2}. A null array gives an empty map,
	 * and an element that is not an object throws JSONException.
	 */
	public static HashMap<String, String> getJsonObjectFromJsonArray(JSONArray data) throws JSONException{
		int i=0;
		HashMap<String, String> hashMap=new HashMap<String, String>();
		if(data!= null ){
			for ( i = 0; i < data.length(); i++) {

				JSONObject jsonInnerObject = data.getJSONObject(i);
				String str= jsonInnerObject.toString();
				hashMap.put(String.valueOf(i), str);
			}
		}
		return hashMap;
	}
	/**
	 * Uses the same index keys for an array of arrays. Any exception, including one from a null
	 * data or objectNameArray, ends the loop and returns the entries gathered so far.
	 */
	public static HashMap<String, String> getJsonObjectFromJsonArray(JSONArray data, String objectNameArray) throws JSONException{

		int i=0;
		HashMap<String, String> hashMap=new HashMap<String, String>();
		try{
			objectNameArray.split(",");

			for ( i = 0; i < data.length(); i++) {

				JSONArray jInnerData=data.getJSONArray(i);
				String str=jInnerData.toString();
				hashMap.put(String.valueOf(i), str);
			}
		}catch(Exception e){
			return hashMap;
		}
		return hashMap;
	}


	public static String getStringFromJSONString(String data,String getObjString) throws JSONException{

		JSONObject jsonObject=new JSONObject(data);
		return jsonObject.getString(getObjString);
	}
	/**
	 * Throws JSONException if getArrayString is absent or not an array.
	 */
	public static List getArrayListFromJsonObject(JSONObject data, String getArrayString,boolean removehttps) throws JSONException{
		JSONArray jsonArray=data.getJSONArray(getArrayString);
		List<String> arrayList=new ArrayList<String>();
		for (int i = 0; i <jsonArray.length(); i++){
			String string=jsonArray.getString(i);
			if(removehttps)
				arrayList.add(Utilities.HttpsToHttp(string));
			else
				arrayList.add(string);
		}

		return arrayList;
	}

	/**
	 * Takes the value under getArrayString from each object in turn, so [{"url":"a"},{"url":"b"}]
	 * with "url" gives ["a","b"].
	 */
	public static List getArrayListFromJsonArray(JSONArray data, String getArrayString, boolean removehttps) throws JSONException{
		List<String> arrayList=new ArrayList<String>();
		for (int i = 0; i <data.length(); i++)
		{ 
			JSONObject innerMostObject = data.getJSONObject(i);
			String string= innerMostObject.getString(getArrayString).toString();
			if(removehttps)
				arrayList.add(Utilities.HttpsToHttp(string));
			else
				arrayList.add(string);
		}

		return arrayList;
	}


	public static HashMap<String, String> getKeyValuesFromJsonObject(JSONObject data, String key){

		HashMap<String, String> hashMap=new HashMap<String, String>();
		// key holds comma-separated names such as "id,name", and each name maps to its value.
		String[] keyArray= Utilities.SplitString(key,",");

		// The catch sits outside the loop, so the first failed lookup stops it and the map keeps
		// only the names before it.
		try {
			for (int i=0; i < keyArray.length; i++){
				hashMap.put(keyArray[i],DorveviaJsonUtilites.getValueFromJsonObject(data, keyArray[i]));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return hashMap;
	}

	public static String getValueFromJsonObject(JSONObject jsonObject,String getArrayString) throws JSONException{
		return jsonObject.getString(getArrayString);
	}

	/**
	 * Any failure, such as a missing key, is swallowed and yields null, so the declared
	 * JSONException never leaves this method.
	 */
	public static JSONArray getJsonArrayFromJsonObject(JSONObject data, String getArrayString) throws JSONException{
		JSONArray jsonArray = null;
		try {
			jsonArray=data.getJSONArray(getArrayString);
		} catch (Exception e) {
		}
		return jsonArray;
	}

	public static String getJsonStringFromJsonObject(JSONObject jsonObject,String getArrayString) throws JSONException{

		JSONArray jsonArray=jsonObject.getJSONArray(getArrayString);
		return jsonArray.toString();
	}

}
