/*
 * Application object that sets up shared services at startup and can exit or restart the process.
 * onCreate stores the static instance, sets up preferences and logging, and runs AppInitializer.
 * It then creates the activity list, registers client headers, initialises AppConfig, rebuilds the
 * saved user profile into AppState when a token exists, and saves the display size. exitApp
 * finishes every listed activity and kills the process. restartApp starts the splash activity in a
 * new task and then exits.
 */
package net.talvivo.showfa.application;

import app.http.MultipartUploader;
import app.http.RequestManager;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import app.prefs.PreferenceUtils;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.talvivo.showfa.activity.TFSplashActivity;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.database.AppConfig;
import net.talvivo.showfa.entity.model.HairstylistProfile;

/** 功能描述：应用程序对象 */
public class TFApplication extends Application {
    /** activity堆栈 */
    private List activityStack;
    private static TFApplication instance;

    /** 初始化所有请求头 */
    private void initHeaders() {
        // LinkedHashMap keeps insertion order, so headers are registered in the order listed.
        Map<String, String> allHeaders = new LinkedHashMap<String, String>();
        allHeaders.put("x-client-model", "Android");
        allHeaders.put("x-client-version", DeviceUtils.getVersionName(getApplicationContext()));
        allHeaders.put("x-client-bundleid", "net.example.showfa");
        allHeaders.put("x-client-deviceuid", DeviceUtils.getMacAddress(getApplicationContext()));

        RequestManager requestManager = RequestManager.getInstance(getApplicationContext());
        Iterator<String> allKeys = allHeaders.keySet().iterator();
        while (allKeys.hasNext()) {
            String key = allKeys.next();
            requestManager.addHeader(key, allHeaders.get(key));
            // Each header goes to both normal requests and multipart uploads.
            MultipartUploader.addHeader(key, allHeaders.get(key));
        }

    }

    public static TFApplication getInstance() {
		return instance;
	}
    
    /** 退出程序 */
    public final void exitApp() {
        Logger.log("Exit application");
        // Every entry is cast to TFBaseActivity, so the list must hold only that type or a
        // ClassCastException is thrown.
        for (int i = 0; i < activityStack.size(); i++) {
            TFBaseActivity activity = (TFBaseActivity) activityStack.get(i);
            activity.finish();
        }
        activityStack.clear();
        /** 结束当前进程 */
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /** 重启程序 */
    public final void restartApp() {
        try {
            Intent msgIntent = new Intent(getApplicationContext(), TFSplashActivity.class);
            // Starting an activity from the application context, rather than an activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(msgIntent);
            // The process exits right after the start request. Any exception thrown along the way
            // is only logged, and the process is not killed.
            this.exitApp();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for anything called later in onCreate.
        instance = this;
        PreferenceUtils.setContext(getApplicationContext());
        Logger.setDebugMode(getApplicationContext());
        Logger.setTag("ShowFa");

        AppInitializer.getInstance().init();
        // 初始化变量
        activityStack = new ArrayList();

        // 初始化http请求headers
        this.initHeaders();

        AppConfig.init(instance);

        AppState appState = AppState.getInstance();
        
        {
            HairstylistProfile userInfo = null;
            String token = PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey");
            // With no valid token, AppState gets a null user.
            if (DeviceUtils.isValidString(token)) {
                String phone = PreferenceUtils.getStringPreference("userInfo", "userPhoneKey");
                String name = PreferenceUtils.getStringPreference("userInfo", "userIdKey");
                String email = PreferenceUtils.getStringPreference("userInfo", "userEmailKey");
                int gender = PreferenceUtils.getIntPreference("userInfo", "userGenderKey");
                int type = PreferenceUtils.getIntPreference("userInfo", "userTypeKey");
                userInfo = new HairstylistProfile();

                // The saved values land in these fields: the token in phone, the phone in title,
                // the user id in name, the email in shop name, the type in level, and the gender
                // in rating. Code that reads the profile must use the same fields.
                userInfo.setPhone(token);
                userInfo.setTitle(phone);
                userInfo.setName(name);
                userInfo.setShopName(email);
                userInfo.setLevel(type);
                userInfo.setRating(gender);
            }
            appState.setUserInfo(userInfo);
        }

        {
            // Pixel size comes from the display metrics at process start, so it reflects the
            // orientation at that moment.
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            Bundle size = new Bundle();
            size.putInt("width", dm.widthPixels);
            size.putInt("height", dm.heightPixels);
            appState.saveScreenSize(size);
        }
    }
}
