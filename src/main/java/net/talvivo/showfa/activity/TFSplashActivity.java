/*
 * Splash screen. After setting its layout, it posts a SplashNavigator to run 2000 ms later on a
 * Handler bound to the looper of the thread running onCreate.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.os.Handler;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;

/** 功能描述：启动页面，短暂显示后进入主页面 */
public class TFSplashActivity extends TFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_splash_activity);
        new Handler().postDelayed(new SplashNavigator(this), 2000);
    }

    @Override
    public void initViews() {
    }
}
