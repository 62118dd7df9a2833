/*
 * Connects plugin calls to Firebase. logEvent turns a JSON string into a Firebase Analytics event,
 * and the performance methods pass straight to FirebasePerformanceMonitoring. The dynamic-link
 * methods keep their signatures, but creation only logs an error and returns false, so the private
 * status fields keep their reset values. The static dynamicLink string is shared by all instances
 * and is only read or cleared here.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONObject;

public class FirebaseAnalytic {

	public final int PluginType = 5;
	public Context mContext;
	private FirebaseAnalytics mFirebaseAnalytics;

	private static final String LOG_TAG = "FirebaseAnalytic";
	private static boolean bDebug = true;

	public static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	public Context getContext() {
		return mContext;
	}

	private Activity getActivity() {
		return (Activity) mContext;
	}

	public String getPluginVersion() {
		return "1.0.0";
	}

	/**
	 * Fetches the analytics instance once from the given context; every later logEvent reuses it.
	 */
	public FirebaseAnalytic(Context context) {
		mContext = context;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	/**
	 * Expects {"name":...,"params":{...}}; {"name":"win","params":{"lvl":3,"hero":"a"}} logs "win"
	 * with lvl as long 3 and hero as a string. Bad JSON or a missing name or params is printed,
	 * and nothing is logged.
	 */
	public void logEvent(String strEvent) {
		try {
			Bundle params = new Bundle();

			JSONObject pJSON = new JSONObject(strEvent);
			String eventName = pJSON.getString("name");

			JSONObject param = pJSON.getJSONObject("params");
			Iterator<String> keys = param.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = param.get(key);

				if (value instanceof String) {
					params.putString(key, param.getString(key));
				} else if (value instanceof Boolean) {
					params.putBoolean(key, param.getBoolean(key));
				} else if (value instanceof Double) {
					params.putDouble(key, param.getDouble(key));
				} else if (value instanceof Long) {
					params.putLong(key, param.getLong(key));
				} else if (value instanceof Integer) {
					// Integers are widened to long, so every whole-number value reaches the Bundle
					// as a long.
					params.putLong(key, param.getInt(key));
				} else if (value instanceof JSONObject) {
					// Nested objects become their JSON text; arrays, nulls and other types match
					// no branch and are dropped.
					params.putString(key, param.getJSONObject(key).toString());
				}
			}
			mFirebaseAnalytics.logEvent(eventName, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String dynamicLink = "";

	public String getDynamicLink() {
		Log.i("FDL", "getDynamicLink " + dynamicLink);
		return dynamicLink;
	}

	public void resetDynamicLink() {
		Log.i("FDL", "resetDynamicLink");
		dynamicLink = "";
	}

	private boolean isCreatingDynamicLink = false;
	private boolean isCreateSuccess = false;
	private String shortLink = "";
	private String previewLink = "";

	/**
	 * Returns false on bad JSON or a missing "link"; otherwise returns whatever _createDynamicLink
	 * gives, which is false.
	 */
	public boolean createDynamicLink(String params){
		try {
			JSONObject pJSON = new JSONObject(params);
			String link = pJSON.getString("link");
			return _createDynamicLink(link);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds the JSON by hand; under the shown code both flags are false and both links are empty.
	 */
	public String resultCreateDynamicLink(){
		StringBuilder builder = new StringBuilder();
		//{"isCreating":true,"isSuccess":true,"shortLink":"","previewLink":""}
		builder.append("{");
		builder.append("\"isCreating\"").append(":").append(isCreatingDynamicLink).append(",");
		builder.append("\"isSuccess\"").append(":").append(isCreateSuccess).append(",");
		builder.append("\"shortLink\"").append(":").append("\"").append(shortLink).append("\"").append(",");
		builder.append("\"previewLink\"").append(":").append("\"").append(previewLink).append("\"");
		builder.append("}");
		return builder.toString();
	}

	public void resetCreateDynamicLink(){
		isCreatingDynamicLink = false;
		isCreateSuccess = false;
		shortLink = "";
		previewLink = "";
	}

	private boolean _createDynamicLink(String url) {
		Log.e("ZPS_Firebase", "DynamicLink da dung support. Vui long su dung phuong thuc khac");
		return false;
	}

	public void enableFPM() {
		FirebasePerformanceMonitoring.setFirebasePerformanceMonitoringEnable(true);
	}

	public void disableFPM() {
		FirebasePerformanceMonitoring.setFirebasePerformanceMonitoringEnable(false);
	}


	public void startCustomCodeTraceForKey(String key) {
		FirebasePerformanceMonitoring.startCustomCodeTraceForKey(key);
	}

	public void stopCustomCodeTraceForKey(String key) {
		FirebasePerformanceMonitoring.stopCustomCodeTraceForKey(key);
	}
}
