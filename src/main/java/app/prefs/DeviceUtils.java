/*
 * Static helpers that read the app's version name and Wi-Fi MAC address from a Context, test
 * strings for emptiness, and hash strings to lowercase hex MD5. Lookup failures are logged through
 * Logger and come back as null. isValidString also serves as the path check in the bitmap and file
 * utilities.
 */
package app.prefs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import java.security.MessageDigest;

/**
 * Device related utilities
 */
public class DeviceUtils {

	/**
	 * Get application version name from the package info
	 */
	public static String getVersionName(Context context) {

		String versionName = null;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);

			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException exception) {
			Logger.log(exception.getMessage());
		}

		return versionName;
	}

	/**
	 * Any exception, such as a missing Wi-Fi service, is logged and yields null.
	 */
	public static String getMacAddress(Context context) {

		String macAddress = null;
		try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			macAddress = wm.getConnectionInfo().getMacAddress();
		} catch (Exception exception) {
			Logger.log(exception.getMessage());
		}
		return macAddress;
	}

	/**
	 * Check input string validation
	 */
	public static boolean isValidString(String inputString) {
		// Rejects null, the empty string, and the literal text "null" in any letter case. For
		// example, "NULL" returns false and "a" returns true.
		return inputString != null && !inputString.equals("") && !inputString
				.equalsIgnoreCase("null");
	}

	/**
	 * Get MD5 Hash string.
	 * 
	 * @param inputString
	 *            the input
	 * @return MD5 hash string.
	 */
	public static String md5(String inputString) {
		MessageDigest digest = null;
		try {

			// The input is hashed as UTF-8 bytes, so the same text always produces the same
			// 16-byte digest.
			digest = MessageDigest.getInstance("MD5");

			digest.reset();
			digest.update(inputString.getBytes("UTF-8"));
		} catch (Exception exception) {
			Logger.log(exception.getMessage());
		}
		byte[] bytes = digest.digest();
		StringBuffer stringBuffer = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {

			// Each byte is masked to 0..255 and padded to two hex digits. For example, 0x0A
			// becomes "0a" rather than "a", so the result is always 32 characters.
			if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
				stringBuffer.append("0").append(
						Integer.toHexString(0xFF & bytes[i]));
			} else {
				stringBuffer.append(Integer.toHexString(0xFF & bytes[i]));
			}
		}
		return stringBuffer.toString();
	}
}
