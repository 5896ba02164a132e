// Stand-in for Umeng analytics' MobclickAgent: set-up, page and event records of the screens are written to the log
// instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static boolean debug;
    private static boolean pageTracking;
    private static long pageStart;

    /** Like the real agent, records reach the log in debug mode. */
    private static void log(String record) {
        if (debug) {
            Log.i("MobclickAgent", record);
        }
    }

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    /** Records each activity as a page, from onResume to onPause. */
    public static void openActivityDurationTrack(boolean enabled) {
        pageTracking = enabled;
    }

    /** Records are written as they happen, so there is no sending policy to set. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void updateOnlineConfig(Context context) {
        log("session " + context.getPackageName());
    }

    /** onPause: the page ends. */
    public static void onPause(Context context) {
        if (pageTracking) {
            log("page end " + context.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - pageStart) + " ms");
        }
    }

    /** onResume: the page starts. */
    public static void onResume(Context context) {
        if (pageTracking) {
            pageStart = SystemClock.elapsedRealtime();
            log("page start " + context.getClass().getSimpleName());
        }
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        log("event " + eventId + " " + values);
    }
}
