/*
 * Singleton, created on the first getInstance call, that holds the current user profile, the
 * screen size in pixels, and the top and bottom offsets. TFApplication.onCreate fills in the user
 * and the screen size. Every field starts as null or zero until it is set.
 */
package net.talvivo.showfa.application;

import android.os.Bundle;

import net.talvivo.showfa.entity.model.HairstylistProfile;

/** 功能：单例模式类，保存程序运行所需要的变量 */
public final class AppState {

    private static AppState instance;

    /** 用户信息 */
    private HairstylistProfile userInfo;

    /** 屏幕宽高 */
    private int screenWidth, screenHeight;

    private int topOffset;

    private int bottomOffset;

    private AppState() {
    }

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /** 保存用户主要信息 */
    public final void setUserInfo(HairstylistProfile userInfo) {
        this.userInfo = userInfo;
    }

    /** 获取用户信息 */
    public final HairstylistProfile getUserInfo() {
        return this.userInfo;
    }

    /** 保存屏幕宽高参数，从bundle的"width"和"height"中读取 */
    public final void saveScreenSize(Bundle bundle) {
        
        // A missing key leaves the previous value in place, which is zero if nothing was saved
        // before.
        if (bundle.containsKey("width")) {
            this.screenWidth = bundle.getInt("width");
        }
        
        if (bundle.containsKey("height")) {
            this.screenHeight = bundle.getInt("height");
        }
    }

    /** 获取屏幕像素宽 */
    public final int getScreenWidth() {
        return this.screenWidth;
    }

    /** 获取屏幕像素高 */
    public final int getScreenHeight() {
        return this.screenHeight;
    }

    public final int getTopOffset() {
        return this.topOffset;
    }

    public final void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    public final void setBottomOffset(int offset) {
        this.bottomOffset = offset;
    }

}
