/*
 * On click, records a ShareEvent analytics event with target webchat through MobclickAgent, using
 * ShareHelper's static context, then starts the WeChat share.
 */
package net.talvivo.showfa.share;

import com.umeng.analytics.MobclickAgent;

import android.view.View;

import java.util.HashMap;

final class ShareWechatListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("target", "webchat");
        MobclickAgent.onEvent(ShareHelper.context, "ShareEvent", map);
        ShareHelper.shareWechat();
    }
}
