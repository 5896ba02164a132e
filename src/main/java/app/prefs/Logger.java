/*
 * Writes debug messages to Logcat under a changeable tag, gated by a static flag. setDebugMode
 * sets that flag from the app's FLAG_DEBUGGABLE bit. Until it is called, the flag stays false and
 * nothing is logged.
 */
package app.prefs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class Logger {

	private static String TAG = "Logging";
	private static boolean debugEnabled;

	public static void setDebugMode(Context context) {
		int flags = context.getApplicationInfo().flags;
		debugEnabled = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void log(String message) {
		if (debugEnabled) {
			Exception exception = new Exception();
			// Index 0 of the stack trace is this method, and index 1 is its caller. A message
			// therefore ends like " [at app.prefs.FileUtils#deleteRecursively(341)]".
			StackTraceElement element = exception.getStackTrace()[1];

			StringBuffer stringBuffer = new StringBuffer().append(message)
					.append(" [at ").append(element.getClassName()).append("#")
					.append(element.getMethodName()).append("(")
					.append(element.getLineNumber()).append(")]");
			Log.d(TAG, stringBuffer.toString());
		}
	}

	public static void logFormatted(String formattedString, Object... args) {
		if (debugEnabled) {
			String message = null;
			// When args is null, the format string is logged unchanged instead of being passed to
			// String.format.
			if (args != null)
				message = String.format(formattedString, args);
			else
				message = formattedString;

			Exception exception = new Exception();
			StackTraceElement element = exception.getStackTrace()[1];

			StringBuffer stringBuffer = new StringBuffer().append(message)
					.append(" [at ").append(element.getClassName()).append("#")
					.append(element.getMethodName()).append("(")
					.append(element.getLineNumber()).append(")]");
			Log.d(TAG, stringBuffer.toString());
		}
	}

	public static void setTag(String tag) {
		// The tag is static, so changing it affects every later log call in the process.
		TAG = tag;
	}
}
