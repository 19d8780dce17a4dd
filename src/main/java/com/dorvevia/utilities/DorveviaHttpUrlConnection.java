/*
 * Fetches text from server URLs and can load one response into SQLite. On API levels above 10,
 * getServerResponse sends a POST through HttpURLConnection with a basic-auth header, Config
 * timeouts and optional WebView cookie sharing, and it reads the body only on HTTP 200. On older
 * levels it sends a GET through Apache HttpClient, using a TLS scheme that getDorveviaHttpsClient
 * registers. Failures come back as null; on the HttpURLConnection path they also set
 * Config.EXCEPTION_STRING.
 */
package com.dorvevia.utilities;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.webkit.CookieManager;

import com.dorvevia.database.CallMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DorveviaHttpUrlConnection {

	/**
	 * Returns true only when a response arrives and CallMethod.setDataToSQLite reports success;
	 * any exception, including one from the SQLite step, yields false.
	 */
	public static boolean TongdamGuang_FromUrl(Context context, String serverPath,String table,String sqldb){
	   	 boolean state=false;
			 try {
				String result=DorveviaHttpUrlConnection.getServerResponse(serverPath,true);
	    		if(result!=null){
	    			 state=CallMethod.setDataToSQLite(context,sqldb, result, table);	
	    		}
			} catch (Exception e) {}
			 return state;
		 }
	
	
	

	/**
	 * Sends a GET and parses the body as a JSON object. BasicResponseHandler throws for status
	 * codes of 300 and above, and JSONObject throws if the body is not an object.
	 */
	public static JSONObject getJSONObjectFromUrl(String url) throws ClientProtocolException, 
	IOException, JSONException 
	{

		String resp;

		HttpClient hc=DorveviaHttpUrlConnection.getDorveviaHttpsClient(new DefaultHttpClient());
		HttpGet hGet = new HttpGet(url); 
		ResponseHandler<String > rHand = new BasicResponseHandler();

		resp = hc.execute(hGet, rHand);
		return new JSONObject(resp);

	}

	/**
	 * Sends the same GET as getJSONObjectFromUrl but returns the raw body text without parsing it.
	 */
	public static String getJSONObjectStringFromUrl(String url) throws IOException, 
	JSONException 
	{

		HttpClient hc=DorveviaHttpUrlConnection.getDorveviaHttpsClient(new DefaultHttpClient());

		HttpGet hGet = new HttpGet(url); 
		ResponseHandler<String > rHand = new BasicResponseHandler();

		return hc.execute(hGet, rHand);

	}
	
	public static String getServerResponse(String serverPATH,boolean SESSION) { 
		String result=null;
		// GINGERBREAD_MR1 is API level 10, so levels 11 and up take the HttpURLConnection branch.
		if (Utilities.getOsVersion() > Build.VERSION_CODES.GINGERBREAD_MR1) {
			HttpURLConnection linkConnection=null;
			try {
				URL linkurl = new URL(serverPATH);
				Utilities.logi("Path", serverPATH);
				linkConnection = (HttpURLConnection) linkurl.openConnection();
				
				SSLContext sc;
				sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new java.security.SecureRandom());
				
				String userpass = "user:password";
				String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP);
				linkConnection.setRequestProperty("Authorization", basicAuth);		
				linkConnection.setReadTimeout(Config.serverConnectTimeout);
				linkConnection.setConnectTimeout(Config.serverConnectTimeout);
				linkConnection.setRequestMethod("POST");
				linkConnection.setDoInput(true);
				linkConnection.setDoOutput(true);
				
				
				// The stored cookie has to be set before getHeaderFields, because that call sends
				// the request. Each Set-Cookie value in the reply is then saved back to the
				// WebView CookieManager for the same URL. Errors here are swallowed, so the
				// request still goes ahead without session cookies.
				if(SESSION){
					try{
						 //Retrieve the CookieManager Instance
						 CookieManager cookieManager = CookieManager.getInstance(); 
						 String cookie = cookieManager.getCookie(linkConnection.getURL().toString()); 
						 if(cookie != null) 
						 { 
						 //Add Cookie to the connection properties 
						   linkConnection.setRequestProperty("Cookie", cookie); 
						 } 
						//Extract the Cookies
						 List<String> cookieList = linkConnection.getHeaderFields().get("Set-Cookie"); 
						 if (cookieList != null) 
						 { 
							 for (String cookieTemp : cookieList) 
						     { 
						        //Fill the Cookie Manager 
								 cookieManager.setCookie(linkConnection.getURL().toString(), 
										 cookieTemp); 
						     } 
						 } 
					}catch(Exception e){}
				}

				// Any code other than 200, such as 404, leaves result null and does not touch
				// EXCEPTION_STRING.
				int responseCode = linkConnection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {

					InputStream linkinStream = linkConnection.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Reads one byte at a time until read returns -1, then decodes all the bytes
					// with the platform default charset.
					while (true) {
						int value = linkinStream.read();
						if (value == -1) {
							break;
						} else {
							baos.write(value);
						}
					}
					byte[] data = baos.toByteArray();
					result = new String(data);
					Config.EXCEPTION_STRING="";
				}
				
			} catch (Exception err) {
				// A bad URL, a timeout or an I/O error all end here, giving null along with the
				// user-facing message.
				result = null;
				Config.EXCEPTION_STRING="Service temporarily unavailable";
				Utilities.loge("Error", err.getMessage());
			}finally{
				// Runs on both success and failure, so the connection is always released.
				if (linkConnection != null) {
					linkConnection.disconnect();
				}
			}
		}else {
			// On this path exceptions are only printed; result stays null and EXCEPTION_STRING is
			// not changed.
			try {
				result = getJSONObjectStringFromUrl(serverPATH);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Utilities.logi("URL Response Result " , result);
		return result;
	}

	/**
	 * Builds a TLS context, wraps it in DorveviaSSLSocketFactory with the browser-compatible
	 * hostname verifier, and registers it for "https" on port 443. The new client shares the given
	 * client's connection manager and parameters, so that client's scheme registry changes as
	 * well. Any exception returns null.
	 */
	public static HttpClient getDorveviaHttpsClient(HttpClient client) {
	    try{
	        SSLContext sslContext = SSLContext.getInstance("TLS");
	        // default trust managers validate the server certificate chain
	        sslContext.init(null, null, null);

	        DorveviaSSLSocketFactory sslSocketFactory = new DorveviaSSLSocketFactory(sslContext);
	        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	        ClientConnectionManager clientConnectionManager = client.getConnectionManager();
	        SchemeRegistry schemeRegistry = clientConnectionManager.getSchemeRegistry();
	        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

	        return new DefaultHttpClient(clientConnectionManager, client.getParams());
	    } catch (Exception e){
	        return null;
	    }
	}
}
