// Stand-in for Umeng analytics' MobclickAgent: page and event records are written to the log instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    static boolean debug;

    /** Like the real agent, records reach the log in debug mode (a_2.d()). */
    static void log(String record) {
        if (debug) {
            Log.i("MobclickAgent", record);
        }
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        log("event " + eventId + " " + values);
    }

    public static void a(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
