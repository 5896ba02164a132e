/*
 * Shows the detail page of the ad selected on the hair style list. It reads that selection from
 * TFLookHairStyleFragment, and for each of the ad's tags it adds an image loaded from the tag's
 * value, followed by a black caption with the tag's name, into a vertical layout. The header's
 * left button closes the page through onLeftClick. Opening the page records an "AdClick" analytics
 * event.
 */
package net.talvivo.showfa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.umeng.analytics.MobclickAgent;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.entity.NamedValue;
import net.talvivo.showfa.entity.StyleEntity;
import net.talvivo.showfa.application.AppState;

public class TFADDetailActivity extends TFBaseActivity implements HeaderActionListener {

    private LinearLayout detailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_detail_activity);
        // The event is recorded on every creation of the activity, so a re-created screen counts
        // as another click.
        MobclickAgent.onEvent(this, "AdClick");
    }

    @Override
    public final void initViews() {
        StyleEntity styleEntity = TFLookHairStyleFragment.getSelectedAd();
        // With no selected ad there is nothing to show, so the page closes; the return keeps the
        // rest of the method from running on a null entity.
        if (styleEntity == null) {
            finish();
            return;
        }
        String title = styleEntity.getTitle();
        List<NamedValue> ads = styleEntity.getTags();
        detailLayout = (LinearLayout) findViewById(R.id.detail_view);
        TFAsynDownLoadcImageView imageView = null;
        for (int i = 0; i < ads.size(); i++) {
            NamedValue namedValue = ads.get(i);

            // One parameter object serves both the image and its caption, giving each 10 px above
            // and below and centring them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 10;
            params.bottomMargin = 10;
            params.gravity = Gravity.CENTER;

            imageView = new TFAsynDownLoadcImageView(this);
            // Each image is limited to the screen width less the padding on both sides; for
            // example, a 720 px screen with 20 px padding gives 680 px.
            int width = (int) (AppState.getInstance().getScreenWidth() - 2 * getResources().getDimension(R.dimen.ad_view_padding));
            imageView.setAdjustViewBounds(true);
            imageView.setLimitWidth(width);
            imageView.setImageUrl(namedValue.getValue());
            detailLayout.addView(imageView, params);

            TextView adNameText = new TextView(this);
            adNameText.setTextColor(Color.BLACK);
            adNameText.setText(namedValue.getName());
            detailLayout.addView(adNameText, params);
        }

        // The title comes from the selected ad, and the header reports its clicks to this
        // activity.
        TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
        headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        headerView.setHeaderListener(this);
        headerView.setTitle(title, R.color.text_red_color);
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onLeftClick() {
        finish();
    }

    @Override
    public final void onRightClick() {
    }

}
