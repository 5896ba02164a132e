/*
 * share stores the calling activity and the hair style's item list in static state, then builds a
 * dialog of stacked buttons. Their listeners call back into the package-private shareQq,
 * shareWechat and shareWeibo. Each of those dismisses the dialog and reads the stored context and
 * first URL, so they depend on share having run first. Every share call overwrites that state, so
 * only the latest activity and list are used.
 */
package net.talvivo.showfa.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.tauth.Tencent;

import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.TFWeiboShareActivity;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.wxapi.WXEntryActivity;

/** 功能描述：发型分享，弹出QQ/微信/微博选择框 */
public final class ShareHelper {

    /** 打开分享框的页面 */
    static Context context;

    /** 当前显示的分享框 */
    static Dialog dialog;

    private static ShareHelper instance;

    /** 要分享的发型图片URL，第一张用于分享 */
    private List imageUrls;

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public List getImageUrls() {
        return imageUrls;
    }

    public static void share(Activity activity, PagedResult hairStyle) {
        context = activity;
        // The items are stored untyped; firstImageUrl casts element 0 to String, so an empty list
        // makes the QQ and WeChat buttons throw IndexOutOfBoundsException.
        getInstance().imageUrls = hairStyle.getItems();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "QQ", new ShareQqListener());
        addButton(layout, "WeChat", new ShareWechatListener());
        addButton(layout, "Weibo", new ShareWeiboListener());
        addButton(layout, activity.getString(R.string.cancel_btn_text), new DismissListener());
        dialog = new Dialog(activity);
        // With no title bar, the button stack fills the whole dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
    }

    private static void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private static String firstImageUrl() {
        return (String) getInstance().imageUrls.get(0);
    }

    static void shareQq() {
        dialog.dismiss();
        Bundle params = new Bundle();
        params.putString("title", context.getString(R.string.share_message_title));
        params.putString("summary", context.getString(R.string.share_message_summary));
        params.putString("targetUrl", firstImageUrl());
        params.putString("imageUrl", firstImageUrl());
        // The image URL is also the link target, and the result of the QQ call goes to
        // TencentAuthListener. The cast holds because share only stores an Activity.
        Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQQ((Activity) context, params,
                new TencentAuthListener());
    }

    static void shareWechat() {
        dialog.dismiss();
        Intent intent = new Intent(context, WXEntryActivity.class);
        // WeChat sharing is handed to WXEntryActivity, with the URL under ShareImgKey.
        intent.putExtra("ShareImgKey", firstImageUrl());
        context.startActivity(intent);
    }

    static void shareWeibo() {
        dialog.dismiss();
        // No extras are passed; the image URLs stay readable through getImageUrls.
        context.startActivity(new Intent(context, TFWeiboShareActivity.class));
    }
}
