/*
 * Lets the user fit a chosen hair style onto a photo, undo adjustments and save the result as an
 * archive record. initViews reads the launching intent to choose between reopening a stored
 * archive entry and starting fresh from a style position, then loads the photo and hair into
 * TFImageEditView. Hair placement snapshots (position, rotation, scale) go into a bounded history
 * that the seek bar, the edit view's change callback and the revert button share. Saving renders
 * the view, shrinks it, writes a JPEG, inserts or updates the record through ArchiveDao, and
 * closes the capture and detail screens.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.prefs.Logger;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.customview.editview.ImageEditChangeListener;
import net.talvivo.showfa.customview.editview.TFImageEditView;
import net.talvivo.showfa.database.ArchiveDao;
import net.talvivo.showfa.entity.HairStyleParams;
import net.talvivo.showfa.entity.TFTryHairEntity;
import app.prefs.BitmapUtils;
import net.talvivo.showfa.share.ShowfaUtils;

public class TFTryHairEditActivity extends TFBaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,ImageEditChangeListener {
	private TFImageEditView imageEditView;
	private HairStyleParams archiveEntry;

	private LinearLayout hairChangePanel;
	private SeekBar scaleSeekBar;

	/**
	 * Snapshots of hair placement, oldest first; the last entry is the current state and is what
	 * gets saved. It always holds at least one entry after initViews, which the revert button
	 * relies on.
	 */
	private List editHistory;
	private String photoName;
	private String hairName;
	private String hairFile;
	private int productId;
	private int archiveId;

	/**
	 * History cap: saveHistory drops the oldest snapshot once five are stored.
	 */
	private final int MAX_HISTORY = 5;
	/**
	 * The seek bar runs from 0 to 50 and scaleBase shifts it, so the hair scale is (progress + 50)
	 * / 100, a range of 0.5 to 1.0. Progress 25 gives 0.75.
	 */
	private final int scaleMax = 50;
	private final int scaleBase = 50;
	
	@Override
	public final void initViews() {
		Button closeButton = (Button) findViewById(R.id.close_btn);
		Button enhanceButton = (Button) findViewById(R.id.save_button);
		Button originalButton = (Button) findViewById(R.id.souce_btn);
		Button revertButton = (Button) findViewById(R.id.redo_btn);//hair revert
		hairChangePanel = (LinearLayout) findViewById(R.id.change_hair_view);
		Button chageHairButton = (Button) findViewById(R.id.change_btn);
		Button selButton = (Button) findViewById(R.id.change_sel_btn);
		selButton.setOnClickListener(this);
		chageHairButton.setOnClickListener(this);

		closeButton.setOnClickListener(this);
		enhanceButton.setOnClickListener(this);
		revertButton.setOnClickListener(this);

		originalButton.setOnTouchListener(this);
		LinearLayout hairPanelLayout = (LinearLayout) findViewById(R.id.hair_listview);

		List<TFTryHairEntity> hairStyleList = TFTryHairStyleFragment.getHairStyles();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < hairStyleList.size(); i++) {
			View chooseHairFrame = inflater.inflate(R.layout.choose_hair_item_view, null);
			TFAsynDownLoadcImageView hairButton = (TFAsynDownLoadcImageView) chooseHairFrame
					.findViewById(R.id.hair_view);
			TextView hairDescribeView = (TextView) chooseHairFrame.findViewById(R.id.hair_name_text);
			hairDescribeView.setText(hairStyleList.get(i).getName());
			hairButton.setImageUrl(hairStyleList.get(i).getImageUrl());
			// The list index is the tag; onClick reads it back to fetch the same style from
			// TFTryHairStyleFragment.getHairStyles(), so that list must not change order while
			// this screen is open.
			hairButton.setTag(i);
			hairButton.setOnClickListener(this);
			hairPanelLayout.addView(chooseHairFrame);

		}
		scaleSeekBar = (SeekBar) findViewById(R.id.photo_edit_scale_seekbar);

		scaleSeekBar.setMax(scaleMax);
		scaleSeekBar.setOnSeekBarChangeListener(this);
		imageEditView = ((TFImageEditView) findViewById(R.id.photo_edit_view));
		// The capture screen stores these sizes in its initViews, so the edit view matches the
		// preview frame the photo was taken in.
		int imgWidth = PreferenceUtils.getIntPreference("cacheFile", "previewWidthKey");
		int imgHeight = PreferenceUtils.getIntPreference("cacheFile", "previewHeightKey");
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgWidth, imgHeight);
		imageEditView.setLayoutParams(lp);
		Bundle extras = getIntent().getExtras();
		String path = null;
		// An archive id takes precedence over a style position. archiveId stays 0 unless this
		// branch runs, and the later archiveId > 0 checks decide between update and insert on that
		// basis.
		if (extras.containsKey("archiveIdKey")) {
			archiveId = extras.getInt("archiveIdKey");
			archiveEntry = ArchiveDao.findById(archiveId);
			productId = archiveEntry.getProductId();
			photoName = archiveEntry.getImagePath();
			TFTryHairEntity productEntity = null;
			// The last style whose id equals the archived product id wins. The log below shows
			// whether any style matched; where none did, the photo opens without a hair.
			for (int i = 0; i < hairStyleList.size(); i++) {
				productEntity = archiveEntry.getProductId() == hairStyleList.get(i).getProductId() ? hairStyleList.get(i) : productEntity;
			}
			Logger.logFormatted("old product id:%d,ProductEntity is null:%b", archiveEntry.getProductId(),
					productEntity == null);
			if (productEntity != null) {
				hairFile = productEntity.getEffectImageUrl();
				hairName = productEntity.getName();
			}

		} else if (extras.containsKey("tryHairPostionKey")) {
			int position = extras.getInt("tryHairPostionKey");
			TFTryHairEntity productEntity = (TFTryHairEntity) TFTryHairStyleFragment.getHairStyles().get(position);
			photoName = extras.getString("photoNameKey");
			hairName = productEntity.getName();
			hairFile = productEntity.getEffectImageUrl();
			productId = productEntity.getProductId();
		}
		// An explicit image path, as sent after a gallery pick, wins over the default file built
		// from photoName under the external storage showfa/image folder.
		if (extras.containsKey("tryHairImgPathKey")) {
			path = extras.getString("tryHairImgPathKey");
		} else {
			path = String.format("%s%s%s.jpg", Environment.getExternalStorageDirectory().getAbsolutePath(),
					"/showfa/image/", photoName);
		}
		Drawable drawable = BitmapDrawable.createFromPath(path);

		BitmapUtils.loadBitmapByMaxSide(path, imgWidth > imgHeight ? imgWidth : imgHeight);
		((TFImageEditView) imageEditView).setSourceImage(drawable);
		imageEditView.setOnChangedListener(this);
		((TFImageEditView) imageEditView).setHairImage(hairFile);
		imageEditView.initHair();
		editHistory = new ArrayList();
		int scaleProgress = 25;
		// A reopened archive restores its stored placement. Scale is a comma-separated triple: the
		// first two values go to setScale and restoreHair, the third is the hair scale. Position
		// is "x,y". A new edit instead records the view's initial placement as the first history
		// entry.
		if (archiveId > 0) {
			editHistory.add(archiveEntry);

			String[] centerPos = archiveEntry.getPosition().split(",");
			String[] scale = archiveEntry.getScale().split(",");
			imageEditView.setScale(Float.valueOf(scale[0]), Float.valueOf(scale[1]));
			imageEditView.restoreHair(Float.valueOf(scale[0]), Float.valueOf(scale[1]), Float.valueOf(scale[2]),
					archiveEntry.getRotation(), Float.valueOf(centerPos[0]), Float.valueOf(centerPos[1]));
			// Inverse of onProgressChanged: a stored scale of 0.8 gives 80 - 50 = 30.
			scaleProgress = (int) (Float.valueOf(scale[2]) * 100 - scaleBase);
		} else {
			HairStyleParams saveEntity = new HairStyleParams();

			editHistory.add(saveEntity);
			saveEntity.setPosition(imageEditView.getHairPosition());
			saveEntity.setRotation(imageEditView.getRotation());
			saveEntity.setScale(imageEditView.getHairScale());
			

		}
		scaleSeekBar.setProgress(scaleProgress);

	}
	
	@Override
	public final void saveHistory(){
		HairStyleParams saveEntity = new HairStyleParams();
		saveEntity.setPosition(imageEditView.getHairPosition());
		saveEntity.setRotation(imageEditView.getRotation());
		saveEntity.setScale(imageEditView.getHairScale());
		if (editHistory.size() == MAX_HISTORY) {
			editHistory.remove(0);
		}
		editHistory.add(saveEntity);	
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Holding the original button shows the unedited photo until the finger lifts. Returning
		// false leaves the event to the button's normal handling.
		if (v.getId() == R.id.souce_btn) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				imageEditView.showSourceImage(true);
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				imageEditView.showSourceImage(false);
			}

		}
		return false;
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hair_view:
			int position = (Integer) v.getTag();
			TFTryHairEntity chosen = (TFTryHairEntity) TFTryHairStyleFragment.getHairStyles().get(position);
			hairFile = chosen.getEffectImageUrl();
			hairName = chosen.getName();
			productId = chosen.getProductId();
			((TFImageEditView) imageEditView).setHairImage(hairFile);
			break;
		case R.id.close_btn:
			finish();
			break;
		case R.id.save_button:
			// The drawing cache must be enabled before getDrawingCache can return the rendered
			// view.
			if (!imageEditView.isDrawingCacheEnabled()) {
				imageEditView.setDrawingCacheEnabled(true);
			}
			Bitmap imgBmp = imageEditView.getDrawingCache();
			if (imgBmp != null) {
				// The thumbnail is a third of the screen width. For example, a 1080-pixel screen
				// gives 360, and a 720-wide render scales by 0.5.
				int targetWidth = getResources().getDisplayMetrics().widthPixels / 3;
				int imgWidth = imgBmp.getWidth();
				float scale = (float) targetWidth / imgWidth;
			
			// create a matrix for the manipulation
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// resize the bitmap
			imgBmp = Bitmap.createBitmap(imgBmp, 0, 0, imgBmp.getWidth(), imgBmp.getHeight(), matrix, true);
			// The newest history entry is stored, so the saved placement is whatever was last
			// recorded, not necessarily a change made after the last snapshot.
			HairStyleParams archiveEntity = (HairStyleParams) editHistory.get(editHistory.size() - 1);
			if (archiveId > 0) {
				archiveEntity.setUpdateDate(archiveEntry.getUpdateDate());
				archiveEntity.setArchiveId(archiveId);
			} else {
				archiveEntity.setCreateDate(ShowfaUtils.formatDate(new Date(), "yyyy-MM-dd"));
			}
			archiveEntity.setProductId(productId);
			archiveEntity.setScaleX(1.f);
			archiveEntity.setScaleY(1.f);
			archiveEntity.setImagePath(photoName);
			archiveEntity.setUpdateDate(ShowfaUtils.formatDate(new Date(),"yyyy-MM-dd"));
			// The rendered image is written as <photoName>_eff.jpg next to the source photo. The
			// record is written only if that file saves.
			String targetName = String.format("%s%s", photoName, "_eff.jpg");
			String path = String.format("%s%s%s", Environment.getExternalStorageDirectory().getAbsolutePath(), "/showfa/image/",
					targetName);
			boolean issuccess = BitmapUtils.saveBitmap(imgBmp, path);
			if (!imgBmp.isRecycled()) {
				imgBmp.recycle();
			}
			Logger.logFormatted("Save image with path:%s ,isSuccess:%b", path, issuccess);
			
			if (issuccess) {
				issuccess = archiveId > 0 ? ArchiveDao.update(archiveEntity) : ArchiveDao.insert(archiveEntity);
				if (issuccess) {
					// An update only flags the list for refresh through needUpdateKey. A new
					// record opens the archive list. Either way, the capture and detail screens
					// still open behind this one are finished through their static instances.
					if (archiveId > 0) {
						PreferenceUtils.putPreference("cacheFile", "needUpdateKey",
								true);
					} else {
						Intent intent = new Intent(this, TFAchiveListActivity.class);
						startActivity(intent);
					}
					if (TFTryHairPhotoCaptureActivity.getInstance() != null) {
						TFTryHairPhotoCaptureActivity.getInstance().finish();
					}
					if (TFTryHairDetailActivity.getInstance() != null) {
						TFTryHairDetailActivity.getInstance().finish();
					}
					finish();
				}
			}
			}
			break;
		case R.id.redo_btn:
			// Revert drops the newest snapshot and restores the one before it, including the seek
			// bar position. The first entry is never removed.
			if (editHistory.size() > 1) {
				editHistory.remove(editHistory.size() - 1);
				HairStyleParams oldHairEntity = (HairStyleParams) editHistory.get(editHistory.size() - 1);
				String[] centerPos = oldHairEntity.getPosition().split(",");
				String[] scale = oldHairEntity.getScale().split(",");
				imageEditView.setScale(Float.valueOf(scale[0]), Float.valueOf(scale[1]));
				imageEditView.restoreHair(Float.valueOf(scale[0]), Float.valueOf(scale[1]), Float.valueOf(scale[2]),
						oldHairEntity.getRotation(), Float.valueOf(centerPos[0]), Float.valueOf(centerPos[1]));
				int scaleProgress = (int) (Float.valueOf(scale[2]) * 100 - scaleBase);
				scaleSeekBar.setProgress(scaleProgress);
			}
			break;
		case R.id.change_btn:
			hairChangePanel.setVisibility(View.VISIBLE);
			break;
		case R.id.change_sel_btn:
			hairChangePanel.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_edit_activity);

	}

	// Override Listener
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags rescale the hair, so setProgress calls made during restore do not feed
		// back into the view.
		if (fromUser) {
			float Scale = (float) (progress + scaleBase) / 100;

			imageEditView.setHairScale(Scale);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		saveHistory();

	}
}
