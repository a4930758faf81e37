/*
 * Holds one push payload parsed from JSON and turns it into a browser VIEW intent. parse copies
 * the text, URL, type, style, image URLs and id. execute builds the intent with createIntent and
 * tries three targets in turn: one browser package, then a second, then no package at all, so any
 * app that handles the URL can take it. getStyle downgrades the big text and big picture styles to
 * STYLE_CUSTOMIZE below Jelly Bean.
 */
package com.raldeza.swfplay.Parse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PushCommand {

	private static final String TAG = "PushMessage";

	// extra constants for activity intent
	public static final String EXTRA_ACTIVE_BY_DOLPHIN = "extra_active_by_dolphin";
	public static final String EXTRA_APPLICATION_ID = "com.android.browser.application_id";
	public static final String EXTRA_NEW_TAB = "new_tab";
	public static final String EXTRA_FROM_PUSH = "from_push_service";
	public static final String EXTRA_PUSH_TYPE = "push_type";

	public static final int TYPE_GENERAL = 0;
	/**
	 * ParseMsgReceiver uses this as its default when reading the id, so a message without a usable
	 * id counts as negative and is ignored.
	 */
	public static final long INVALID_ID = -1;
	
	public static final String KEY_ID = "id";

	public static final String KEY_ALERT = "alert";
	public static final String KEY_SUMMARY = "summary";
	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";
	public static final String KEY_TYPE = "type";
	public static final String KEY_STYLE = "style";
	public static final String KEY_ICON = "icon";
	public static final String KEY_BACKGROUND = "background";
	
	public static final int STYLE_DEFAULT = 0;
	public static final int STYLE_CUSTOMIZE = 1;
	public static final int STYLE_BIG_TEXT = 2;
	public static final int STYLE_BIG_PICTURE = 3;
	
	private int mType;
	private int mStyle;
	private String mUrl;
	private String mTitle;
	private String mSummary;
	private String mAlertMessage;
	private String mBackgroundUrl;
	private String mIconUrl;
	private long mId;

	private PushCommand() {
	}

	/**
	 * Returns null for null or empty data. Missing keys become empty strings, TYPE_GENERAL,
	 * STYLE_DEFAULT or 0, because the opt getters are used. Only malformed JSON throws, and then
	 * the object created beforehand is still returned, with null strings and zero numbers.
	 */
	public static PushCommand parse(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		PushCommand message = null;
		try {
			message = new PushCommand();
			JSONObject json = new JSONObject(data);
			message.mAlertMessage = json.optString(KEY_ALERT);
			message.mSummary = json.optString(KEY_SUMMARY);
			message.mTitle = json.optString(KEY_TITLE);
			message.mUrl = json.optString(KEY_URL);
			message.mType = json.optInt(KEY_TYPE, TYPE_GENERAL);
			message.mStyle = json.optInt(KEY_STYLE, STYLE_DEFAULT);
			message.mIconUrl = json.optString(KEY_ICON);
			message.mBackgroundUrl = json.optString(KEY_BACKGROUND);
			// With no default given, a missing id reads as 0 here, while ParseMsgReceiver reads it
			// as INVALID_ID.
			message.mId = json.optLong(KEY_ID);
		} catch (JSONException e) {
			Log.d(TAG, "parse message error", e);
		}
		return message;
	}

	public void execute(Context context) {
		Intent intent = createIntent(context);
		// Every attempt reuses the same intent and changes only its target package. When
		// startActivity throws, for example because the package is not installed, the next catch
		// tries the next target.
		try {
			intent.setPackage("com.dolphin.browser.android.jp");
			context.startActivity(intent);
		} catch (Exception e) {
			Log.w(TAG, "DolphinJP can't handle url: " + mUrl);
			try {
				intent.setPackage("mobi.mgeek.TunnyBrowser");
				context.startActivity(intent);
			} catch (Exception e2) {
				Log.w(TAG, "DolphinEN can't handle url: " + mUrl);
				try {
					// try to start other browsers
					intent.setPackage(null);
					context.startActivity(intent);
				} catch (Exception e3) {
					Log.w(TAG, "No application can handle url: " + mUrl);
				}
			}
		}
	}

	private Intent createIntent(Context context) {
		Uri url = null;
		try {
			// Any exception from parsing is logged and leaves url null, which gives an intent with
			// no data.
			url = Uri.parse(mUrl);
		} catch (Exception e) {
			Log.w(TAG, e.getMessage());
		}
		String appId = context.getPackageName();

		Intent intent = new Intent(Intent.ACTION_VIEW, url);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// These extras tell the receiving browser to open a new tab, identify this app by package
		// name, and mark the launch as coming from a push, along with its type.
		intent.putExtra(EXTRA_NEW_TAB, true);
		intent.putExtra(EXTRA_APPLICATION_ID, appId);
		intent.putExtra(EXTRA_ACTIVE_BY_DOLPHIN, true);
		intent.putExtra(EXTRA_FROM_PUSH, true);
		intent.putExtra(EXTRA_PUSH_TYPE, mType);
		// NEW_TASK is needed because execute is called with a broadcast receiver's context, not an
		// activity's.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	public String getSummary() {
		return mSummary;
	}
	
	public String getAlertMessage() {
		return mAlertMessage;
	}
	
	public int getStyle() {
		// For example, style 3 on API level 15 returns 1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN 
				&& (mStyle == STYLE_BIG_PICTURE || mStyle == STYLE_BIG_TEXT)) {
			return STYLE_CUSTOMIZE;
		}
		return mStyle;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	public String getIconUrl() {
		return mIconUrl;
	}
	
	public String getBackgroundUrl() {
		return mBackgroundUrl;
	}
	
	public long getId() {
		return mId;
	}
	
	@Override
	public String toString() {
		// Only the alert, URL and title are written. Every other field is left out of the text.
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_ALERT, mAlertMessage);
			json.put(KEY_URL, mUrl);
			json.put(KEY_TITLE, mTitle);
		} catch (JSONException e) {
			Log.d(TAG, e.toString());
		}
		return json.toString();
	}
	
}
