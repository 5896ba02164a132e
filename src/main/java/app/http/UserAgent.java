/*
 * Builds a user agent string from the app's label and version name, the Android release and the
 * device name, then logs it. Label "App", version "1.2", release "11" and device "x" give
 * "App1.2/AndroidOS_11/Device_x", with no separator between label and version.
 */
package app.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.prefs.Logger;

public final class UserAgent {
    public static String getUserAgent(Context context) {
        String userAgent = null;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);

            String versionName = packageInfo.versionName;
            String appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();

            String osVersion = Build.VERSION.RELEASE;
            String device = Build.DEVICE;
            
            userAgent = String.format(
            	"%s%s/AndroidOS_%s/Device_%s",
            	appName,
            	versionName, 
            	osVersion,
            	device);
        } catch (PackageManager.NameNotFoundException e) {
            // After this the result stays null, and RequestManager hands a null user agent to
            // HttpProtocolParams.
            e.printStackTrace();
        }
        Logger.log("UserAgent" + userAgent);
        return userAgent;
    }
}
