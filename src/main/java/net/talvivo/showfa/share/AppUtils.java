/*
 * Static helpers with no state of their own. Connectivity and location checks read Android system
 * services, and validators test input with regexes or float parsing. Other helpers open the
 * dialer, a map app or the login prompt. saveUserInfo writes profile fields into the "userInfo"
 * preferences. buildImageStreams turns file paths into in-memory JPEG streams.
 */
package net.talvivo.showfa.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.prefs.BitmapUtils;
import app.prefs.DeviceUtils;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.TFApplication;
import net.talvivo.showfa.dialog.LoginDialog;
import net.talvivo.showfa.entity.model.HairstylistProfile;

/** 功能描述：通用工具方法（网络、校验、定位、登录、电话、地图、上传图片） */
public final class AppUtils {

    /** 手机号：1开头的11位数字 */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 当前是否有可用的网络连接 */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) TFApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 列表底部"加载更多"只在有网络时显示 */
    public static boolean isLoadMoreEnabled() {
        return isNetworkAvailable();
    }

    public static boolean isValidPhone(String phone) {
        // Null is rejected before matching; 13812345678 passes, while 23812345678 or a 12-digit
        // number fails.
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /** A price the registration and edit forms can send: one Float.valueOf reads. */
    public static boolean isValidPrice(String price) {
        try {
            // Float.valueOf also accepts forms such as " 12.5 ", "1e3", "NaN" or "Infinity". A
            // null price throws NullPointerException, which this catch does not handle.
            Float.valueOf(price);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    /** 是否安装了指定包名的应用 */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 only asks whether the package exists; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** GPS或网络定位是否打开 */
    public static boolean isLocationAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only that a provider is switched on, not that a fix exists or that location
        // permission is granted.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** 提示登录，确定后进入登录页面 */
    public static void startLogin(TFBaseActivity activity) {
        new LoginDialog(activity).showLoginPrompt();
    }

    /** 保存登录用户信息，TFApplication启动时按同样的键读回 */
    public static void saveUserInfo(HairstylistProfile user) {
        // Code reading these values must use the same pairings, for example userAccessTokenKey
        // holds getPhone() and userIdKey holds getName().
        PreferenceUtils.putPreference("userInfo", "userAccessTokenKey", user.getPhone());
        PreferenceUtils.putPreference("userInfo", "userIdKey", user.getName());
        PreferenceUtils.putPreference("userInfo", "userTypeKey", user.getLevel());
        PreferenceUtils.putPreference("userInfo", "userPhoneKey", user.getTitle());
        PreferenceUtils.putPreference("userInfo", "userEmailKey", user.getShopName());
        PreferenceUtils.putPreference("userInfo", "userGenderKey", user.getRating());
    }

    /** 打开拨号界面 */
    public static void callPhone(Activity activity, String tel) {
        // ACTION_DIAL only fills in the dialer, and the user still has to press call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /** 用地图应用显示位置，没有经纬度时按地址搜索 */
    public static void showMap(Activity activity, String latitude, String longitude, String name, String address) {
        String uri;
        // Both coordinates must pass isValidString. For example, 31.2, 121.5 and "Shop" give
        // geo:31.2,121.5?q=31.2,121.5(Shop), which centers and labels that point.
        if (DeviceUtils.isValidString(latitude) && DeviceUtils.isValidString(longitude)) {
            uri = String.format("geo:%s,%s?q=%s,%s(%s)", latitude, longitude, latitude, longitude, Uri.encode(name));
        } else {
            // geo:0,0 with a q parameter asks the map app to search the encoded address text.
            uri = "geo:0,0?q=" + Uri.encode(address);
        }
        // startActivity throws ActivityNotFoundException when no installed app handles geo URIs.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** 把图片缩放到最长边不超过maxSide后压缩成JPEG，键为image1、image2... */
    public static Map buildImageStreams(int maxSide, String[] paths) {
        // Keys follow the input index, so a path that fails to load leaves a gap: if paths[1]
        // fails, the map holds image1 and image3.
        Map streams = new HashMap();
        for (int i = 0; i < paths.length; i++) {
            Bitmap bitmap = BitmapUtils.loadBitmapByMaxSide(paths[i], maxSide);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Compresses at quality 90 into memory, then recycles the decoded bitmap to free
                // its pixels before the next path.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                bitmap.recycle();
                streams.put("image" + (i + 1), new ByteArrayInputStream(out.toByteArray()));
            }
        }
        return streams;
    }
}
