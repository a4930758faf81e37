/*
 * Pairs each status constant with a lowercase string exposed through getName, and maps the result
 * of hasProperDolphin to one of the constants.
 */
package com.raldeza.swfplay.util;

import android.content.Context;

public enum HomepageStatus {
	NONE("none"),
	NO_DOLPHIN_NO_FLASH("no_dolphin_no_flash"),
	NO_DOLPHIN_WRONG_FLASH("no_dolphin_wrong_flash"),
	NO_DOLPHIN_DOWNLOADED_FLASH("no_dolphin_downloaded_flash"),
	NO_DOLPHIN_INSTALLED_FLASH("no_dolphin_installed_flash"),
	
	INSTALLED_DOLPHIN_NO_FLASH("has_dolphin_no_flash"),
	INSTALLED_DOLPHIN_WRONG_FLASH("has_dolphin_wrong_flash"),
	INSTALLED_DOLPHIN_DOWNLOADED_FLASH("has_dolphin_downloaded_flash"),
	INSTALLED_DOLPHIN_INSTALLED_FLASH("has_dolphin_installed_flash")

	;
	
	private String mName;
	HomepageStatus(String name) {
		mName = name;
	}
	
	public String getName() {
		return mName;
	}
	
	/**
	 * Only two results are possible: INSTALLED_DOLPHIN_INSTALLED_FLASH when hasProperDolphin is
	 * true, otherwise NO_DOLPHIN_INSTALLED_FLASH. NONE is only the starting value before the
	 * branch overwrites it.
	 */
	public static HomepageStatus getHomepageStatus(final Context context) {
		HomepageStatus status = NONE;
		if (Util.hasProperDolphin(context)) {
			status = INSTALLED_DOLPHIN_INSTALLED_FLASH;
		} else {
			status = NO_DOLPHIN_INSTALLED_FLASH;
		}
		
		return status;
	}
	
}
