// Stand-in for Umeng analytics' agent under its short name: set-up, page and event calls of the screens.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;

public class a_2 extends MobclickAgent {
    private static boolean pageTracking;
    private static long pageStart;

    /** Debug mode: records are written to the log. */
    public static void d() {
        debug = true;
    }

    /** Records each activity as a page, from onResume to onPause. */
    public static void a() {
        pageTracking = true;
    }

    /** Records are written as they happen, so there is no sending policy to set. */
    public static void b() {
    }

    public static void c(Context context) {
        log("session " + context.getPackageName());
    }

    /** onPause: the page ends. */
    public static void a(Context context) {
        if (pageTracking) {
            log("page end " + context.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - pageStart) + " ms");
        }
    }

    /** onResume: the page starts. */
    public static void b(Context context) {
        if (pageTracking) {
            pageStart = SystemClock.elapsedRealtime();
            log("page start " + context.getClass().getSimpleName());
        }
    }

    public static void a(Context context, String eventId, HashMap<String, String> values) {
        onEvent(context, eventId, values);
    }
}
