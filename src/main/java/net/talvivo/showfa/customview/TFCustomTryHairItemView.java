/*
 * List item showing one try-on hairstyle image and its name, whose button opens the detail screen
 * with this item's position. setValue sizes the image from the screen width and reads the position
 * from the view's tag, so the tag must be set to an Integer before setValue is called.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.TFTryHairDetailActivity;
import net.talvivo.showfa.entity.TFTryHairEntity;
import app.prefs.Logger;

public class TFCustomTryHairItemView extends LinearLayout implements
		View.OnClickListener {

	private Context context;
	private LayoutInflater layoutInflater;
	private TFAsynDownLoadcImageView hairImageView;
	private Button itemButton;
	private TextView hairNameText;
	private int tryHairPosition;

	public TFCustomTryHairItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.try_hair_style_list_item_view, this);

		hairImageView = (TFAsynDownLoadcImageView) findViewById(R.id.hair_image_view);

		// Placeholder shown before the download finishes, and a separate image shown if it fails.
		hairImageView.setDefaultImage(R.drawable.hair_default);
		hairImageView.setDownLoadFaildeMarkImg(R.drawable.hair_failed);

		itemButton = (Button) findViewById(R.id.hair_item_button);

		hairNameText = (TextView) findViewById(R.id.hair_name_text);

		itemButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hair_item_button) {
			Logger.log("---------------------" + tryHairPosition);
			// click hair
			Intent intent = new Intent(context, TFTryHairDetailActivity.class);
			// Passes the position captured by setValue; before setValue runs it is 0.
			intent.putExtra("tryHairPostionKey", tryHairPosition);
			context.startActivity(intent);
		}
	}

	public void setValue(TFTryHairEntity tryHairEntity) {

		hairImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Example: on a 1080 px wide screen with a 12 px margin, width is 360 and the image limit
		// is 360 - 24 - 4 = 332 px.
		int width = context.getResources().getDisplayMetrics().widthPixels / 3;

		int imageWiDthSize = (int) (width
				- context.getResources().getDimension(
						R.dimen.try_hair_style_item_margin_left) * 2 - 4);
		hairImageView.setLimitWidth(imageWiDthSize);
		hairImageView.setImageWidthMode(ViewGroup.LayoutParams.WRAP_CONTENT);
		hairImageView.setImageUrl(tryHairEntity.getImageUrl());
		hairNameText.setText(tryHairEntity.getName());
		// Unboxing throws if the tag is null or not an Integer.
		tryHairPosition = (Integer) getTag();
	}
}
