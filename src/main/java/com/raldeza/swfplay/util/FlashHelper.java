/*
 * Builds an HTML player page for a local Flash file by loading a bundled template asset chosen by
 * file extension and writing the file's path into it.
 */
package com.raldeza.swfplay.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;

public class FlashHelper {
	
	private static String ASSET_SWF_PLAYER_PATH = "swfplayer.htm";
	private static String ASSET_FLV_PLAYER_PATH = "flvplayer.htm";
	
	/**
	 * The extension check is case-sensitive and flashPath must be non-null. Any name not ending in
	 * ".swf" or ".flv" gives null. Every "$FLASH_PATH$" occurrence is replaced, e.g.
	 * "/sdcard/a.flv" fills the flvplayer template.
	 */
	public static String getFlashPageData(Context context, String flashPath) {
		
		String ret = null;
		if (flashPath.endsWith(".swf")) {
			ret = getAssetFile(context, ASSET_SWF_PLAYER_PATH);
		} else if (flashPath.endsWith(".flv")) {
			ret = getAssetFile(context, ASSET_FLV_PLAYER_PATH);
		}
		
		if (!TextUtils.isEmpty(ret)) {
			ret = ret.replace("$FLASH_PATH$", flashPath);
		}
		
		return ret;
	}
	

	/**
	 * Returns the asset decoded as UTF-8, or null after printing the stack trace if opening or
	 * reading throws.
	 */
	public static String getAssetFile(Context context, String filename) {
		String ret = null;
		try {
			try (InputStream is = context.getAssets().open(filename)) {
				int size = is.available();
				
				byte[] buffer = new byte[size];
				is.read(buffer);
				ret = new String(buffer, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
