/*
 * A static wrapper over SharedPreferences. The first argument, key, names a private preference
 * file, and preferenceKey names the entry inside it. setContext must be called before any other
 * method, because each one dereferences appContext. Writes use commit, which saves synchronously
 * before returning.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
	/**
	 * Held for the lifetime of the process by this static field and shared by all methods.
	 */
	private static Context appContext;

	public static void setContext(Context context) {
		appContext = context;
	}

	public static void clearPreferences(String key) {

		SharedPreferences preferences = appContext.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}

	public static void putPreference(String key, String preferenceKey, Object value) {

		try {
			SharedPreferences preferences = appContext.getSharedPreferences(key,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();

			// Dispatch is on the exact runtime class, since the boxed types are final. A value of
			// any other type, such as Double, writes nothing, but commit still runs. A null value
			// throws here, and the exception is caught and logged.
			if (value.getClass().isAssignableFrom(String.class))
				editor.putString(preferenceKey, (String) value);
			else if (value.getClass().isAssignableFrom(Integer.class))
				editor.putInt(preferenceKey, (Integer) value);
			else if (value.getClass().isAssignableFrom(Boolean.class))
				editor.putBoolean(preferenceKey, (Boolean) value);
			else if (value.getClass().isAssignableFrom(Long.class))
				editor.putLong(preferenceKey, (Long) value);
			else if (value.getClass().isAssignableFrom(Float.class))
				editor.putFloat(preferenceKey, (Float) value);

			editor.commit();
		} catch (Exception exception) {
			Logger.log(exception.getMessage());
		}
	}

	/**
	 * Missing entries read as false, "" or 0 in these getters.
	 */
	public static boolean getBooleanPreference(String key, String preferenceKey) {
		SharedPreferences preferences = appContext.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		return preferences.getBoolean(preferenceKey, false);
	}

	public static String getStringPreference(String key, String preferenceKey) {
		SharedPreferences preferences = appContext.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		return preferences.getString(preferenceKey, "");
	}

	public static int getIntPreference(String key, String preferenceKey) {
		SharedPreferences preferences = appContext.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		return preferences.getInt(preferenceKey, 0);
	}

}
