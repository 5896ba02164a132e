/*
 * Shows one hair style as a square-cropped thumbnail with a button over it, sized so four fit
 * across the screen. The constructors inflate the layout and cache the screen width and image
 * margin. bind later uses both to size the image, loads the first item of a PagedResult as its
 * URL, and hands the result's total to a HairStyleClickListener on the button.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.talvivo.showfa.R;
import net.talvivo.showfa.entity.PagedResult;

public class TFHairStyleSimpleItemView extends LinearLayout {

    private TFAsynDownLoadcImageView image;

    private int screenWidth = 0;

    private int imageMargin = 0;

    Context    context;

    boolean    previewFlag;

    public TFHairStyleSimpleItemView(Context context) {
        super(context, null);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hair_style_simple_item_view, this);

        // Both constructors read the screen width and margin.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        imageMargin = this.context.getResources().getDimensionPixelSize(R.dimen.user_detail_list_item_img_margin);

    }

    public TFHairStyleSimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hair_style_simple_item_view, this);
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        imageMargin = this.context.getResources().getDimensionPixelSize(R.dimen.user_detail_list_item_img_margin);
    }

    /**
     * Must run after construction, since it looks up views in the inflated layout. The result
     * needs at least one item and the first must be a String, or the get and the cast throw.
     */
    public final void bind(PagedResult styleResult) {
        image = (TFAsynDownLoadcImageView) findViewById(R.id.hair_style_img);

        image.setScaleType(ImageView.ScaleType.CENTER);
        // Four images per row with eight margins between and around them, e.g. (1080 - 8 × 10) / 4
        // = 250 px.
        int imageSize = (screenWidth - imageMargin * 8) / 4;
        image.setLimitSize(imageSize);
        // This CENTER_CROP replaces the CENTER set above, so the image fills its square and is
        // cropped.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageUrl((String) styleResult.getItems().get(0));
        // The result's total is used as the style id given to the click listener.
        final int styleId = styleResult.getTotal();
        Button hairStyleBtn = (Button) findViewById(R.id.hair_style_btn);
        hairStyleBtn.setOnClickListener(new HairStyleClickListener(this, styleId));
    }

    public void setPreviewFlag(boolean previewFlag) {
        this.previewFlag = previewFlag;
    }
}
