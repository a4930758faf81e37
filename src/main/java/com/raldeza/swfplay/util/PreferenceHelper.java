/*
 * Lazily creates one shared saver that writes preference edits with apply on API 9 and later, and
 * with commit on older systems, where apply does not exist.
 */
package com.raldeza.swfplay.util;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

public abstract class PreferenceHelper {
    
    /**
     * The choice is made on the first call and reused afterwards.
     */
    public static PreferenceHelper getInstance() {
        if (sHelper == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                sHelper = new AsyncPreferenceHelper();
            } else {
                sHelper = new SyncPreferenceHelper();
            }
        }
        
        return sHelper;
    }
    
    private static PreferenceHelper sHelper;
    
    public abstract void save(SharedPreferences.Editor editor);
    
    @TargetApi(9)
    private static class AsyncPreferenceHelper extends PreferenceHelper {
        
        @Override
        public void save(SharedPreferences.Editor editor) {
            // apply updates memory at once and persists in the background, returning no result.
            editor.apply();
        }
    }
    
    private static class SyncPreferenceHelper extends PreferenceHelper {
        
        @Override
        public void save(SharedPreferences.Editor editor) {
            // commit writes to disk on the calling thread; its boolean result is ignored here.
            editor.commit();
        }
    }

}
