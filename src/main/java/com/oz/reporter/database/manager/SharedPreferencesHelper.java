/*
 * Keeps the reporter's small persistent settings. The public getters and setters store every value
 * as a string through ReporterDBManager's provider calls, so numbers and flags are turned into
 * text and back here: a long becomes its decimal string and a boolean becomes "1" or "0". A
 * separate package-level save method writes typed values straight into a given SharedPreferences.
 * It also keeps a soft-referenced in-memory map of the last value written for each key, so it can
 * skip writes that would change nothing.
 */
package com.oz.reporter.database.manager;

import android.content.SharedPreferences;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesHelper {
    private static final String KEY_LAST_GETLESSLIST_TIME = "KEY_LAST_GETLESSLIST_TIME";
    private static final String KEY_MID = "KEY_MID";
    private static final String KEY_CID = "KEY_CID";
    private static final String KEY_PID = "KEY_PID";
    private static final String KEY_CAMPAIGN = "KEY_CAMPAIGN";
    private static final String KEY_PROJECT = "KEY_PROJECT";
    private static final String KEY_ISNEED_INIT = "KEY_ISNEED_INIT";

    /**
     * Held through a soft reference, so the garbage collector may drop the whole map when memory
     * is low; after that every lookup misses until setValueToCached builds a new map.
     */
    private static SoftReference<Map<String, Object>> sCacheMap;

    /**
     * Returns null when the map was never created, has been cleared, or lacks the key.
     */
    private static Object getCachedValue(String key) {
        if (sCacheMap != null) {
            Map<String, Object> map = sCacheMap.get();
            if (map != null) {
                return map.get(key);
            }
        }
        return null;
    }

    private static void setValueToCached(String key, Object value) {
        Map<String, Object> map;
        // Creates a new map both when none exists yet and when the soft reference has been
        // cleared, so the put below always has a live map.
        if (sCacheMap == null) {
            map = new HashMap<String, Object>();
            sCacheMap = new SoftReference<Map<String, Object>>(map);
        } else {
            map = sCacheMap.get();
            if (map == null) {
                map = new HashMap<String, Object>();
                sCacheMap = new SoftReference<Map<String, Object>>(map);
            }
        }

        map.put(key, value);
    }

    /**
     * @param preferences 创建SharedPreferences： SharedPreferences preferences =
     *                    context.getSharedPreferences("name",
     *                    Context.MODE_PRIVATE)
     * @param key         键
     * @param value       值
     * @param <T>
     */
    static synchronized <T> void save(SharedPreferences preferences, String key, T value) {
        if (preferences == null) {
            return;
        }

        // value must be non-null because equals is called on it; if it equals the cached value,
        // the stored one is already current and no edit is made.
        if (value.equals(getCachedValue(key))) {
            return;
        }
        Log.e("SharedPreferences-save", "edit");
        SharedPreferences.Editor editor = preferences.edit();

        // Only Boolean, String, Integer, Long and Float values are written; a value of any other
        // type commits an editor with no changes but is still put in the cache.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }

        if (value instanceof String) {
            editor.putString(key, (String) value);
        }

        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }

        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }

        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }

        // commit writes synchronously, and the cache is updated only after commit returns.
        editor.commit();
        setValueToCached(key, value);
    }


    public static void putLastLessTime(long lastLessTime) {
        // For example, 12345 is stored as the string "12345".
        ReporterDBManager.getInstance().putString(KEY_LAST_GETLESSLIST_TIME, lastLessTime + "");
    }

    public static long getLastLessTime() {
        long lastLessTime = 0;
        try {
            // Stored text that is not a valid long makes parseLong throw, and the catch leaves the
            // result at 0; a missing key also gives 0 through the "0" default.
            lastLessTime = Long.parseLong(ReporterDBManager.getInstance().getString(KEY_LAST_GETLESSLIST_TIME, "0"));
        } catch (Exception e) {
        }
        return lastLessTime;
    }












    //用户id
    public static void setUserID(String mid) {
        ReporterDBManager.getInstance().putString(KEY_MID, mid);
    }

    public static String getUserID() {
        return ReporterDBManager.getInstance().getString(KEY_MID, "");
    }

    //项目名称
    public static void setProjectName(String projectName) {
        ReporterDBManager.getInstance().putString(KEY_PROJECT, projectName);
    }

    public static String getProjectName() {
        return ReporterDBManager.getInstance().getString(KEY_PROJECT, "");
    }

    //1->0 需要初始化->不需要初始化
    public static void setKeyIsneedInit(boolean isneedinit) {
        ReporterDBManager.getInstance().putString(KEY_ISNEED_INIT, isneedinit ? "1" : "0");
    }

    public static boolean getKeyIsneedInit() {
        String isneedinit = ReporterDBManager.getInstance().getString(KEY_ISNEED_INIT, "0");
        // Only the exact string "1" counts as true, so a missing key, read with its "0" default,
        // gives false.
        return isneedinit.equals("1");
    }


}
