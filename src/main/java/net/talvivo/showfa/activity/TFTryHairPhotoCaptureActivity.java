/*
 * Shows a camera preview sized to a 4:5 portrait frame and lets the user take a photo or pick one
 * from the gallery for the style chosen on the previous screen. SurfaceHolder callbacks drive the
 * camera: surfaceCreated opens and configures it, surfaceChanged restarts the preview and enables
 * the shutter, and surfaceDestroyed releases it. Preview dimensions are stored in preferences, and
 * screen offsets in AppState, for later screens. A gallery result is copied and handed to
 * TFTryHairEditActivity. A static instance reference lets that screen finish this one after
 * saving.
 */
package net.talvivo.showfa.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import app.prefs.BitmapUtils;
import app.prefs.Logger;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.camera.listener.CaptureListener;
import net.talvivo.showfa.entity.TFTryHairEntity;

public class TFTryHairPhotoCaptureActivity extends TFBaseActivity
		implements
			SurfaceHolder.Callback,
			View.OnClickListener,
			CompoundButton.OnCheckedChangeListener {

	SurfaceView previewView;

	private SurfaceHolder previewHolder;

	Camera camera;

	Button takePhotoButton;

	private String entryName = null;

	private int entryId;

	private int cameraIndex;

	int entryPosition;
	/**
	 * Set in onCreate and never cleared in this class. TFTryHairEditActivity reads it through
	 * getInstance to close this screen after a save.
	 */
	private static TFTryHairPhotoCaptureActivity instance;
	private Camera.PictureCallback pictureCallback = new PhotoCaptureCallback(this);
	/**
	 * Written by applyDisplayOrientation: mirrorPreview turns on for the front-camera 90-degree
	 * case, and facingFlag is 1 for the front camera and 0 for the back. resetCameraState clears
	 * only the mirror flag.
	 */
	static boolean mirrorPreview = false;
	static int facingFlag = 0;

	public static TFBaseActivity getInstance() {
		return instance;
	}

	static void resetCameraState() {
		mirrorPreview = false;
	}

	/**
	 * Walks each supported list from its last entry and takes the first size that covers the view.
	 * Picture sizes compare width to width. Preview sizes compare width to the view's height and
	 * height to the view's width, since preview sizes are given in landscape while the frame is
	 * portrait. bestSize is only logged, falling back to the current preview size when neither
	 * loop matched.
	 */
	private void setupPreviewSize() {
		Camera.Parameters params = camera.getParameters();
		Point bestSize = null;
		List<Camera.Size> sizeList = params.getSupportedPictureSizes();
		if (sizeList != null && sizeList.size() > 0) {
			for (int i = sizeList.size() - 1; i >= 0; i--) {
				Camera.Size tempSize = sizeList.get(i);
				if (tempSize.width >= previewView.getWidth() && tempSize.height >= previewView.getHeight()) {
					params.setPictureSize(tempSize.width, tempSize.height);
					 bestSize = new Point(tempSize.width, tempSize.height);
					Logger.log(String.format("Set return image size width:%d,height:%d",tempSize.width ,tempSize.height));
					break;
				}
			}
		}

		List<Camera.Size> sizeListb = params.getSupportedPreviewSizes();
		if (sizeListb != null && sizeListb.size() > 0) {
			for (int i = sizeListb.size() - 1; i >= 0; i--) {
				Camera.Size tempSize = sizeListb.get(i);
				if (tempSize.width >= previewView.getHeight() && tempSize.height >= previewView.getWidth()) {
					params.setPreviewSize(tempSize.width, tempSize.height);
					bestSize = new Point(tempSize.width, tempSize.height);
					Logger.log(String.format("Set preview image size width:%d,height:%d",tempSize.width ,tempSize.height));
					break;
				}
			}
		}
		if (bestSize == null) {
			Camera.Size defaultSize = params.getPreviewSize();
			bestSize = new Point(defaultSize.width, defaultSize.height);
		}
		params.setPictureFormat(ImageFormat.JPEG);
		Logger.logFormatted("bestSize x:%d y:%d", bestSize.x, bestSize.y);
		camera.setParameters(params);
	}

	@Override
	public final void initViews() {
		previewView = (SurfaceView) findViewById(R.id.tft_photo_preview);

		ViewGroup.LayoutParams params = previewView.getLayoutParams();
		// Seven eighths of the display width, with height 1.25 times that. A 1080-pixel display
		// gives 945 by 1181.
		params.width = getWindowManager().getDefaultDisplay().getWidth() * 7 / 8;

		params.height = (int) (params.width * 1.25);
		previewView.setLayoutParams(params);

		findViewById(R.id.tft_photo_preview_layout).setLayoutParams(params);
		// TFTryHairEditActivity reads these keys to size its edit view to the same frame.
		PreferenceUtils.putPreference("cacheFile", "previewWidthKey",
				params.width);
		PreferenceUtils.putPreference("cacheFile", "previewHeightKey",
				params.height);

		previewHolder = previewView.getHolder();
		previewHolder.addCallback(this);
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		takePhotoButton = (Button) findViewById(R.id.take_photo_btn);
		takePhotoButton.setOnClickListener(this);
		// Stays disabled until surfaceChanged has started the preview.
		takePhotoButton.setEnabled(false);

		Button selPhotoButton = (Button) findViewById(R.id.photo_lib_btn);
		selPhotoButton.setOnClickListener(this);
		Button finishButton = (Button) findViewById(R.id.close_btn);
		finishButton.setOnClickListener(this);
		entryPosition = getIntent().getIntExtra("tryHairPostionKey", -1);
		TFTryHairEntity product = (TFTryHairEntity) TFTryHairStyleFragment.getHairStyles().get(entryPosition);
		entryName = product.getName();
		entryId = product.getProductId();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			Uri imageFileUri = data.getData();
			String[] proj = {MediaStore.Images.Media.DATA};

			// Resolves the picked content URI to a file path through the MediaStore DATA column,
			// reading the first row.
			Cursor cursor = managedQuery(imageFileUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();

			String imageFilePath = cursor.getString(column_index);
			// A copy beside the camera's shots gives the result its own name and lets the archive open it again.
			String strTime = String.format("%s%s", "tf_", System.currentTimeMillis());
			BitmapUtils.saveBitmap(BitmapUtils.loadBitmapByMaxSide(imageFilePath, previewView.getLayoutParams().height), String.format("%s%s%s.jpg",
					Environment.getExternalStorageDirectory().getAbsolutePath(), "/showfa/image/", strTime));
			Intent intent = new Intent(this, TFTryHairEditActivity.class);
			intent.putExtra("tryHairPostionKey", entryPosition);
			// The edit screen displays the picked original file, while photoNameKey names the
			// downscaled copy. That copy's name becomes the archive's image path and the prefix of
			// the saved effect image.
			intent.putExtra("tryHairImgPathKey", imageFilePath);
			intent.putExtra("photoNameKey", strTime);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.try_hair_photo_capture_activity);
		instance = this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ImageView preview_frame = (ImageView) findViewById(R.id.tft_photo_preview_frame);
		// The top offset is how much taller the preview surface is than the overlay frame image.
		int top_offset = previewView.getHeight() - preview_frame.getHeight();

		Logger.logFormatted(" preview top margin:%d", top_offset);
		AppState.getInstance().setTopOffset(top_offset);
		AppState.getInstance().setBottomOffset(preview_frame.getWidth());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		// If camera is null, because none was opened or it was released, stopPreview throws, the
		// generic catch logs it, and the shutter stays disabled.
		if (holder.getSurface() == null) {
			return;
		}
		try {
			camera.stopPreview();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			takePhotoButton.setEnabled(true);

			Logger.log("-------takePhtoButton.isEnabled()--------" + takePhotoButton.isEnabled());
		} catch(Exception e) {

			Logger.log(e.getMessage());

		}
	}

	/**
	 * Rotates the camera preview to match the current display rotation.
	 */
	private static void applyDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0 :
				degrees = 0;
				break;
			case Surface.ROTATION_90 :
				degrees = 90;
				
				break;
			case Surface.ROTATION_180 :
				degrees = 180;
				break;
			case Surface.ROTATION_270 :
				degrees = 270;
				break;
		}

		int result;
		// Front camera: the sum is mirrored as (360 - result) % 360, with 90 first turned into
		// 270. Orientation 270 at rotation 0 gives 270, then 90. Orientation 90 gives 90, sets
		// mirrorPreview, becomes 270, then 90. Back camera: orientation 90 at rotation 0 gives (90
		// - 0 + 360) % 360 = 90.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			if (result == 90) {
				mirrorPreview = true;
				result = 360 - result;
			}
			
			result = (360 - result) % 360;
			facingFlag = 1;
		} else {
			result = (info.orientation - degrees + 360) % 360;
			facingFlag = 0;
		}
		camera.setDisplayOrientation(result);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			ToggleButton toggleBtn = (ToggleButton) findViewById(R.id.toggle_camera_btn);
			// On API level 8 and below there is no camera choice. The default camera opens and
			// setDisplayOrientation(90) is invoked reflectively; any failure is only logged.
			if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
				toggleBtn.setVisibility(View.GONE);
				camera = Camera.open();
				try {
					Method rotateMethod = camera.getClass()
							.getMethod("setDisplayOrientation", new Class[]{int.class});
					if (rotateMethod != null) {
						rotateMethod.invoke(camera, new Object[]{90});

					}

				} catch(Exception e) {
					Logger.log(e.getMessage());
				}
			} else {
				int cameraCount = Camera.getNumberOfCameras();
				// With no cameras the method returns before configuring anything, leaving camera
				// null.
				if (cameraCount == 0) {
					return;
				}

				if (cameraCount < 2) {

					toggleBtn.setVisibility(View.GONE);
					// The facing constants are passed as camera ids, so cameraIndex is 0 or 1.
					// With two or more cameras the front one opens first, and the toggle switches
					// between ids 0 and 1.
					camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
					Logger.log("-------CAMERA_FACING_BACK --------");
				} else {

					toggleBtn.setVisibility(View.VISIBLE);
					camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					cameraIndex = Camera.CameraInfo.CAMERA_FACING_FRONT;
					toggleBtn.setOnCheckedChangeListener(this);
					Logger.log("-------CAMERA_FACING_FRONT --------");

				}

				applyDisplayOrientation(this, cameraIndex, camera);

			}

			// Sizes must be set before the preview starts. Camera.Parameters changes to preview
			// size are not applied while a preview is running.
			setupPreviewSize();
			camera.setPreviewDisplay(holder);
			camera.startPreview();

			Logger.log("-------set button1111111 --------" + takePhotoButton.isEnabled());

		} catch(IOException | RuntimeException e) {
			// A camera held by another app fails to open: camera stays null, as with none.
			Logger.log(String.valueOf(e));
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch(Exception e) {
				Logger.log(e.getMessage());
			}

			camera.release();
		}

		// Cleared so the null checks in onClick and surfaceDestroyed treat the camera as gone.
		camera = null;

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.take_photo_btn) {
			if (camera != null && takePhotoButton.isEnabled()) {
				Logger.log("-------take photo--------" + takePhotoButton.isEnabled());
				// Disabled before takePicture so a second tap cannot start another capture while
				// one is in progress.
				takePhotoButton.setEnabled(false);
				camera.takePicture(null, null, pictureCallback);
			}
		} else if (v.getId() == R.id.close_btn) {
			finish();
		} else if (v.getId() == R.id.photo_lib_btn) {
			Intent intent = new Intent("android.intent.action.PICK",
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, 0);
		}

	}

	CaptureListener captureListener = new TryHairCameraListener(this);

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The current camera must be released before the other id can be opened. Orientation and
		// sizes are then reapplied, because they belong to the camera object and are not carried
		// over.
		camera.stopPreview();
		camera.release();
		if (cameraIndex == 1) {
			cameraIndex = 0;
			camera = Camera.open(cameraIndex);
			Logger.log("----CAMERA_FACING_BACK---");
		} else {
			cameraIndex = 1;
			camera = Camera.open(cameraIndex);
			Logger.log("----CAMERA_FACING_FRONT---");
		}

		try {
			setupPreviewSize();
			camera.setPreviewDisplay(previewHolder);
			applyDisplayOrientation(this, cameraIndex, camera);
			camera.startPreview();
		} catch (IOException e) {
			Logger.log(e.getMessage());
			
		}
	}
}
