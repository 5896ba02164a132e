/*
 * Shows one hair stylist as an avatar with a name and position in a three-column grid, and opens
 * the stylist's detail screen on a tap. setHairStylistEntity must be called before refresh, which
 * does nothing while the entity is null. refresh sizes the avatar from the screen width in
 * AppState, loads it, fills the texts and registers this view as the button's click listener.
 * onClick sends the entity's id and user type 2 to TFUserDetailActivity.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.TFUserDetailActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.entity.PriceEntity;
import app.prefs.DeviceUtils;

public class TFHairStylistItemView extends LinearLayout implements View.OnClickListener {

    private Context     context;

    private PriceEntity hairStylist;

    final int           columnCount     = 3;

    private int         itemMarginLeft  = 0;

    private int         itemGap  = 0;

    public TFHairStylistItemView(Context context) {
        this(context, null);
    }

    public TFHairStylistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.hair_stylist_item_view, this);
        itemMarginLeft = this.context.getResources().getDimensionPixelSize(R.dimen.hair_stylist_item_margin_left);
        // itemGap reads the same dimension as itemMarginLeft, so the two terms in refresh's size
        // formula are equal.
        itemGap = this.context.getResources().getDimensionPixelSize(R.dimen.hair_stylist_item_margin_left);
    }

    public final void refresh() {

        if (hairStylist == null) {
            return;
        }

        TFAsynDownLoadcImageView stylistImg = (TFAsynDownLoadcImageView) findViewById(R.id.hair_stylist_img);
        stylistImg.setDefaultImage(R.drawable.hairstylist_common_default_avatar);
        stylistImg.setDownLoadFaildeMarkImg(R.drawable.hairstylist_common_default_avatar);
        AppState appState = AppState.getInstance();

        // With a 1080 px screen and a 12 px dimension: (1080 - 12 × 3 - 12 × 3) / 3 = 336 px.
        // Integer division drops any remainder.
        int imgSize = (appState.getScreenWidth() - itemMarginLeft * columnCount - itemGap * (columnCount)) / columnCount;
        // The size limit and the crop apply only when the avatar URL is a valid string. The layout
        // size below is set either way.
        if (DeviceUtils.isValidString(hairStylist.getAvatarUrl())) {
            stylistImg.setLimitSize(imgSize);
        stylistImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) stylistImg.getLayoutParams();
        // Width and height get the same value, so the avatar is square. The cast needs the image's
        // parent in the layout to be a LinearLayout.
        param.width=param.height=imgSize;
        
        stylistImg.setLayoutParams(param);
        stylistImg.setImageUrl(hairStylist.getAvatarUrl());
        Button hairStylistBtn = (Button) findViewById(R.id.hair_stylist_btn);
        hairStylistBtn.setOnClickListener(this);

        TextView nameTxt = (TextView) findViewById(R.id.hair_stylist_name_txt);
        nameTxt.setText(hairStylist.getName());

        TextView positionTxt = (TextView) findViewById(R.id.hair_stylist_position_txt);
        positionTxt.setText(hairStylist.getPosition());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.hair_stylist_btn:
                Intent intent = new Intent(context, TFUserDetailActivity.class);
                // The entity is read at tap time, so the one set most recently is sent.
                intent.putExtra("userIdKey", hairStylist.getId());
                intent.putExtra("userTypeKey", 2);
                context.startActivity(intent);
                break;

        }
    }

    public void setHairStylistEntity(PriceEntity hairStylist) {
        this.hairStylist = hairStylist;
    }
}
