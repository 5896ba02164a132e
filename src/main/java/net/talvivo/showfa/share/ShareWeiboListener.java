/*
 * On click, records a ShareEvent analytics event with target weibo through MobclickAgent, using
 * ShareHelper's static context, then starts the Weibo share.
 */
package net.talvivo.showfa.share;

import com.umeng.analytics.MobclickAgent;

import android.view.View;

import java.util.HashMap;

final class ShareWeiboListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("target", "weibo");
        MobclickAgent.onEvent(ShareHelper.context, "ShareEvent", map);
        ShareHelper.shareWeibo();
    }
}
