/*
 * Shows a swipeable gallery of hairstyle effects, starting at the index passed in
 * "tryHairPostionKey". The effects come from TFTryHairStyleFragment's static list. Each gallery
 * selection updates the arrows, the header title and the stored position, and the try button opens
 * the photo capture screen with that position. The most recently created instance is kept in a
 * static field and returned by getInstance.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.adapter.TryHairDetailAdapter;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.customview.TFGalleryView;
import net.talvivo.showfa.entity.TFTryHairEntity;

public class TFTryHairDetailActivity extends TFBaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, HeaderActionListener {

    private TFCommonHeaderView headerView;

    private ImageView leftArrow, rightArrow;

    /**
     * Static, so it holds whatever list was last read from the fragment in initViews.
     */
    private static List hairEffects;

    /**
     * Index of the effect on screen; it stays 0 when the extra is missing or negative.
     */
    private int position;

    private static TFTryHairDetailActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_hair_detail_activity);

        // Each newly created instance overwrites the one getInstance returns.
        instance = this;
    }

    public static TFTryHairDetailActivity getInstance() {
        return instance;
    }

    @Override
    public final void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only non-negative values are taken; the default of -1 means the extra was not
            // passed.
            if (intent.getIntExtra("tryHairPostionKey", -1) >= 0) {
                position = intent.getIntExtra("tryHairPostionKey", -1);
            }
        }

        hairEffects = TFTryHairStyleFragment.getHairStyles();

        headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
        headerView.setHeaderListener(this);
        headerView.setLeftButton(R.string.back_btn_text, R.color.try_hair_text_color);

        leftArrow = (ImageView) findViewById(R.id.left_arrow);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);

        TFGalleryView hairEffectImgGallery = (TFGalleryView) findViewById(R.id.hair_effect_img_gallery);
        hairEffectImgGallery.setAdapter(new TryHairDetailAdapter(this, hairEffects));

        Button tryBtn = (Button) findViewById(R.id.try_button);
        tryBtn.setOnClickListener(this);

        hairEffectImgGallery.setSelection(position);
        hairEffectImgGallery.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.try_button) {
            Intent intent = new Intent(this, TFTryHairPhotoCaptureActivity.class);
            intent.putExtra("tryHairPostionKey", position);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the matching arrow is hidden at each end: with 5 effects, position 4 hides the
        // right arrow and leaves the left arrow as it was, and middle positions show both.
        if (position == 0) {
            leftArrow.setVisibility(View.GONE);
        }
        else if (position == hairEffects.size() - 1) {
            rightArrow.setVisibility(View.GONE);

        }
        else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
        // Entries are cast to TFTryHairEntity, and each one's name becomes the header title.
        String title = ((TFTryHairEntity) hairEffects.get(position)).getName();
        headerView.setTitle(title, R.color.try_hair_text_color);
        // Saved so the try button sends the effect currently shown, not the starting one.
        this.position = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public final void onLeftClick() {
        finish();
    }

    @Override
    public final void onRightClick() {

    }

    @Override
    public final void onBackClick() {

    }

}
