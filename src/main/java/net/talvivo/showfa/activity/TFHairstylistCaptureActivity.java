/*
 * Drives a three-slot capture screen for front, side and back views, filling each
 * TFHairstylePreView from the camera or from an album pick. The camera lifecycle follows the
 * preview surface: surfaceCreated opens and configures it and schedules a delayed autofocus,
 * surfaceChanged restarts the preview on the surface, and surfaceDestroyed cancels focus and
 * releases the camera. currentIndex is the shared state naming the slot that receives the next
 * image; showPreviewPrompt sets it and updatePromptState moves it to the first empty slot. The
 * next button opens TFHairstyleTagsActivity with the store id, and getImageStreams opens the slot
 * images as streams keyed image1 to image3. A static instance lets other code finish this screen.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.BitmapUtils;
import app.prefs.DeviceUtils;
import app.prefs.Logger;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HairstylePreSelectListener;
import net.talvivo.showfa.customview.TFHairstylePreView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.share.AlbumPicker;

public class TFHairstylistCaptureActivity extends TFBaseActivity implements SurfaceHolder.Callback,
                                                                            View.OnClickListener,
                                                                            HairstylePreSelectListener
{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so an
	 * older screen's teardown does not drop a newer one.
	 */
	private static TFHairstylistCaptureActivity instance;		
	
	Camera.PictureCallback pictureCallback;
	
	List previewViews;
	
	private AlbumPicker albumPicker;
	
	/**
	 * Index into previewViews of the prompted slot; -1 from the constructor so the first
	 * showPreviewPrompt(0) is not skipped as unchanged.
	 */
	int currentIndex;
	
	private int[] promptTitles;
	
	private SurfaceView cameraSurface;
	Camera camera;
	/**
	 * Starts at 0, the CAMERA_FACING_BACK value, and the switch button toggles it between the two
	 * facing constants.
	 */
	int cameraId;
	/**
	 * Substring of Build.MODEL for which initViews hides the camera switch button.
	 */
	final private String cameraSwitchModel;
	
	/**
	 * True once surfaceDestroyed has released the camera; cancelAutoFocus checks it so focus is
	 * never cancelled on a released camera.
	 */
	boolean cameraReleased;
	
	boolean displayFlipped;
	
	/**
	 * handler also acts as the flag for a pending delayed focus: scheduleAutoFocus posts only
	 * while it is null, and cancelAutoFocus removes the task and nulls both fields.
	 */
	Handler handler;

	TFFocusCallback autoFocusCallback;
	
	FocusRunnable delayedFocusTask;
	
	private int storeId;

	private void showPreviewPrompt(int index)
	{
		// A call for the slot already prompted does nothing, so the text and borders are rebuilt
		// only on a change.
		if (currentIndex != index)
		{
		
			TextView titleView = (TextView)findViewById(R.id.hairstylist_capture_prompt_txt);
			
			// The prompt is the fixed prompt text followed by the slot title; promptTitles follows
			// the same front, side, back order as previewViews.
			titleView.setText(String.format("%s%s",getString(R.string.capture_pre_view_prompt_text),getString(promptTitles[index])));
			
			currentIndex = index;
			
			for (int i = 0;i < previewViews.size(); i++) 
			{
				TFHairstylePreView prevView =  (TFHairstylePreView)previewViews.get(i);
				
				// Only the prompted slot shows its border.
				if (i == currentIndex)
				   prevView.setBorderVisible(true);
				else 
				   prevView.setBorderVisible(false);
			}
		}
	}

	
	@SuppressWarnings("deprecation")
	private void setCameraOrientation(int cameraId,Camera camera)
	{
	    android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
	    
	    Camera.getCameraInfo(cameraId, info);
	    
	    int rotation = getWindowManager().getDefaultDisplay().getRotation();
	    
	    int degrees = 0;
	    
	    switch (rotation) 
	    {
	        case Surface.ROTATION_0: degrees = 0; break;
	        case Surface.ROTATION_90: degrees = 90; break;
	        case Surface.ROTATION_180: degrees = 180; break;
	        case Surface.ROTATION_270: degrees = 270; break;
	    }

	    displayFlipped = false;
	    
	    int result;
	    
	    // Front camera: sensor orientation plus display rotation, then mirrored. E.g. orientation
	    // 270 at rotation 0 gives 270, then (360-270)%360 = 90; orientation 90 at rotation 0 gives
	    // 90, takes the branch below, becomes 270 and also ends at 90.
	    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
	    {
	        result = (info.orientation + degrees) % 360;
	        
	        if (result == 90) 
	        {	        	 
	        	displayFlipped = true;	        	 
	        	result = 360 - result;	        	
	        }
	        
	        result = (360 - result) % 360;  // compensate the mirror
	    } 
	    else 
	    {  
	        // Back camera subtracts the display rotation, and the +360 keeps the value
	        // non-negative; e.g. orientation 90 gives 0 at rotation 90 and (90-270+360)%360 = 180
	        // at rotation 270.
	        result = (info.orientation - degrees + 360) % 360;
	    }
	    
	    camera.setDisplayOrientation(result);
	}
	
	public TFHairstylistCaptureActivity()
	{
		this.currentIndex = -1;
		this.cameraId = 0;
		
		this.cameraSwitchModel = "MI";
		
		this.pictureCallback = new PictureSaver(this);
		
		this.promptTitles = new int[] 
		{ 
		            R.string.capture_pre_view_front_title,
		            R.string.capture_pre_view_side_title,
		            R.string.capture_pre_view_back_title	
		};
	}
	
	public static TFHairstylistCaptureActivity getInstance()
	{
		return instance;
	}
	
	public static void finishCapture()
	{
		if (instance != null)
		{
		   instance.finish();
		
		   instance = null;
		}
	}	
	
	
	/**
	 * Prompts for the first preview that still has no image, or hides the prompt when all are set.
	 */
	final void updatePromptState()
	{
		// Slots are checked in front, side, back order, and the first one without a valid image
		// path becomes the prompted slot.
		for (int i = 0; i < previewViews.size(); i++) 
		{
			TFHairstylePreView prevView =  (TFHairstylePreView)previewViews.get(i);
			
			if (!DeviceUtils.isValidString(prevView.getImagePath()))
			{
				showPreviewPrompt(i);
				
				return;
			}
		}
		
		// All three slots are filled, so the prompt is hidden; onPreSelected shows it again when a
		// slot is tapped.
		findViewById(R.id.hairstylist_capture_prompt_layout).setVisibility(View.GONE);
	}
	
	@SuppressWarnings("deprecation")
	private void configurePictureSize()
	{
		Camera.Parameters params = camera.getParameters();
		List<Camera.Size> sizes = params.getSupportedPictureSizes();
		Point bestSize = null;
		
		if (sizes != null && sizes.size() > 0)
		{
			// Supported sizes are scanned from the end of the list, and the first one at least 645
			// wide and 959 high is applied; if none qualifies, the picture size is left as the
			// camera had it.
			for (int i = sizes.size() - 1; i >=0 ; i--) 
			{
				Camera.Size size = sizes.get(i);
								
			    if (size.width >= 645  && size.height >= 959)
			    {
		    		params.setPictureSize(size.width, size.height);
		    		bestSize = new Point(size.width, size.height);
		    		
		    		Logger.log(String.format("Set return image size width:%d,height:%d", size.width,size.height));		    		
		    		
		    		break;
				}
			}			
		}
		
		// bestSize only feeds the log line, so this preview-size fallback does not change the
		// parameters.
		if (bestSize == null)
		{
			Camera.Size previewSize = params.getPreviewSize();
			
			bestSize = new Point(previewSize.width,previewSize.height);
		}
		
		params.setPictureFormat(ImageFormat.JPEG);

		Logger.logFormatted("bestSize x:%d y:%d",bestSize.x,bestSize.y);
		
		camera.setParameters(params);
	}
	
	private void cancelAutoFocus()
	{
		try
		{
			// Runtime errors from cancelling are only logged, so teardown continues.
			if (camera != null && !cameraReleased)
			    camera.cancelAutoFocus();
									
		    if (handler != null)
		    {
		        handler.removeCallbacks(delayedFocusTask);
		    
		        // Nulling handler lets a later scheduleAutoFocus post a new task.
		        handler = null;
		        delayedFocusTask = null;				
		    }
		}
		catch (RuntimeException e)
		{
			Logger.log(e.getMessage());
		}
		catch (Exception e)
		{
			Logger.log(e.getMessage());
		}
	}
	
	final void scheduleAutoFocus()
	{
		// A non-null handler means a task is already pending, so at most one FocusRunnable is
		// queued, to run after 3000 ms.
		if (camera != null && handler == null)
		{
		   handler = new Handler();
		
	       delayedFocusTask = new FocusRunnable(this);
	
	       handler.postDelayed(delayedFocusTask, 3000);			
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void initViews()
	{
		Bundle extras = getIntent().getExtras();
		
		if (extras != null)
		{		
		   if (extras.containsKey("storeIdKey"))
		      storeId = extras.getInt("storeIdKey");
		}
		
		TFHairstylePreView prevView = (TFHairstylePreView)findViewById(R.id.hairstylist_caputre_front_pre_view);
		
		prevView.setTitle(R.string.capture_pre_view_front_title);
		prevView.setDefaultImage(R.drawable.capture_pre_front_default);		
		prevView.setListener(this);
		// Tags 0, 1 and 2 are the slot indices that onPreSelected reads back, and they match the
		// order of previewViews below.
		prevView.setTag(Integer.valueOf(0));
		
		prevView = (TFHairstylePreView)findViewById(R.id.hairstylist_caputre_side_pre_view);
		prevView.setTitle(R.string.capture_pre_view_side_title);
		prevView.setDefaultImage(R.drawable.capture_pre_side_default);		
		prevView.setListener(this);
		prevView.setTag(Integer.valueOf(1));
		
		prevView = (TFHairstylePreView)findViewById(R.id.hairstylist_caputre_back_pre_view);
		prevView.setTitle(R.string.capture_pre_view_back_title);
		prevView.setDefaultImage(R.drawable.capture_pre_back_default);	
		prevView.setListener(this);
		prevView.setTag(Integer.valueOf(2));
		
		previewViews = new ArrayList();
		
		previewViews.add(findViewById(R.id.hairstylist_caputre_front_pre_view));
		previewViews.add(findViewById(R.id.hairstylist_caputre_side_pre_view));
		previewViews.add(findViewById(R.id.hairstylist_caputre_back_pre_view));
		
		// The screen starts with the front slot prompted and bordered.
		showPreviewPrompt(0);
		
		cameraSurface = (SurfaceView)findViewById(R.id.hairstylist_capture_camera_sf);
		
		SurfaceHolder previewHolder = cameraSurface.getHolder();
		
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);      
        previewHolder.addCallback(this);		
        
        findViewById(R.id.hairstylist_capture_take_picture_img).setOnClickListener(this);
        findViewById(R.id.hairstylist_capture_next_btn).setOnClickListener(this);
        
        findViewById(R.id.hairstylist_capture_camera_swith_btn).setOnClickListener(this);
        
        Animation alphaAnim = AnimationUtils.loadAnimation(this, R.anim.capture_alpha_animation);
        
        ImageView lightImg = (ImageView)findViewById(R.id.light_img);
        
		lightImg.startAnimation(alphaAnim);
		
        // surfaceCreated may also hide this button when the device has only one camera.
        if (Build.MODEL.contains(cameraSwitchModel))
        	findViewById(R.id.hairstylist_capture_camera_swith_btn).setVisibility(View.GONE);
        
        autoFocusCallback = new TFFocusCallback(this);
	}

	@Override
	public final void onPreSelected(TFHairstylePreView preView)
	{
		// Tapping a slot makes it the target for the next image and shows the prompt again, even
		// when all slots are filled.
		int index = (Integer)preView.getTag();
		
		findViewById(R.id.hairstylist_capture_prompt_layout).setVisibility(View.VISIBLE);
		
		showPreviewPrompt(index);
	}
	
	@SuppressWarnings("unchecked")
	public final Map getImageStreams()
	{
		Map imageStreams = new HashMap();
		
		InputStream stream = null;
		
		for (int i = 0; i < previewViews.size(); i++) 
		{
			TFHairstylePreView prevView =  (TFHairstylePreView)previewViews.get(i);
			
			try
			{
			   // The flag decides whether the path is opened as an absolute file or through
			   // openFileInput as a file private to this app. A slot that fails to open is logged
			   // and left out of the map, so the keys can skip numbers, e.g. only image1 and
			   // image3.
			   if (prevView.isClearCacheOnReplace())
			      stream = new FileInputStream(new File(prevView.getImagePath()));
			   else 			      
			      stream = openFileInput(prevView.getImagePath());
			   
			   imageStreams.put(String.format("image%d", i + 1), stream);
			}
			catch (Exception e)
			{
				Logger.log(e.getMessage());
			}
		}
		
		return imageStreams;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{		
		super.onActivityResult(requestCode, resultCode, data);
		
		if (albumPicker != null)
		{
		   Bitmap pickedBitmap = albumPicker.getBitmap(data);

		   if (pickedBitmap != null)
		   {
               // The picked image is written under /showfa/image/ on external storage, named by
               // the current time in milliseconds. It is placed in the prompted slot, and then the
               // prompt moves to the next empty slot.
               String imagePath = String.format("%s%s%s.jpg", Environment.getExternalStorageDirectory(),
            		   "/showfa/image/",System.currentTimeMillis());
               
               BitmapUtils.saveBitmap(pickedBitmap,imagePath);
        
               TFHairstylePreView preView = (TFHairstylePreView)previewViews.get(currentIndex);
            
               preView.setImage(true, imagePath, pickedBitmap);
			
               updatePromptState();
		   }
		}
	}
	
    public void onAlbums(View view)
    {
    	// Created once and reused for later picks; onActivityResult handles results only while
    	// this picker exists.
    	if (albumPicker == null)
    	{
    		albumPicker = new AlbumPicker(this);
    	
    		// Math.max(959, 645) is 959, the larger of the two minimum dimensions that
    		// configurePictureSize looks for.
    		albumPicker.setMaxSide(Math.max(959, 645));
    	}
    	
    	albumPicker.open();    	
    }

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.hairstylist_capture_take_picture_img:
			{
				// The button is disabled so a second tap cannot start another focus, and any
				// pending delayed focus is cancelled before focusing now.
				findViewById(R.id.hairstylist_capture_take_picture_img).setEnabled(false);
				
				cancelAutoFocus();
        
                camera.autoFocus(autoFocusCallback);
			}		
			break;
			
			case R.id.hairstylist_capture_camera_swith_btn:
			{
				// The old camera is released before Camera.open on the other one. The new camera
				// then gets the setup from surfaceCreated, plus the preview display and start that
				// surfaceChanged would otherwise do.
				camera.stopPreview();
        
		        camera.release();
        		        				        
		        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK? 
		        		                    Camera.CameraInfo.CAMERA_FACING_FRONT:Camera.CameraInfo.CAMERA_FACING_BACK;
        					
			    camera = Camera.open(cameraId);
			    				
			    configurePictureSize();
			    
				try 
				{
			         camera.setPreviewDisplay(cameraSurface.getHolder());
			    }
				catch (Exception e) 
				{
					Logger.log(e.getMessage());
			    }
				
				setCameraOrientation(cameraId, camera);
				
				camera.startPreview();
			}
			break;
			
			case R.id.hairstylist_capture_next_btn:
			{
				// The screen moves on as soon as any slot has a valid image path; the error dialog
				// is shown only when all three are empty.
				for (int i = 0; i < previewViews.size(); i++) 
				{
					TFHairstylePreView prevView = (TFHairstylePreView)previewViews.get(i);
					
					if (DeviceUtils.isValidString(prevView.getImagePath()))
					{					
				       Intent intent = new Intent(this,TFHairstyleTagsActivity.class);
				       
				       intent.putExtra("storeIdKey", storeId);
				       								
				       startActivity(intent);
					
					   return;
					}
				}
				
				MessageDialog dialog = new MessageDialog(this);
				
				dialog.setMessage(R.string.capture_pre_img_setting_error_text);
			
				dialog.show();
			}
			break;
			
			default:
			break;
		}
	}

	public void onClose(View view)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		instance = this;
		
		setContentView(R.layout.hairstylist_capture_activity);
	}
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if (instance == this)
			instance = null;
		
		previewViews.clear();
		
		previewViews = null;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Removes the pending delayed focus so it cannot run while the activity is paused.
		cancelAutoFocus();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
	      try 
	      {
	         // The preview is stopped before the display is set and then restarted; any failure is
	         // only logged.
	         camera.stopPreview();
	    	  
			 camera.setPreviewDisplay(holder);
			 
			 camera.startPreview();
	      }
	      catch (Exception e)
	      {	    	  
	    	  Logger.log(e.getMessage());
	      }
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{		   
		// With no camera, capture is disabled, the camera controls are hidden and a dialog is
		// shown; no camera is opened.
		int cameraCount = Camera.getNumberOfCameras();
		
		if (cameraCount == 0)
		{
			findViewById(R.id.hairstylist_capture_take_picture_img).setEnabled(false);
			
			findViewById(R.id.hairstylist_camera_control_layout).setVisibility(View.GONE);

			MessageDialog dialog = new MessageDialog(this);
			
			dialog.setMessage(R.string.capture_pre_view_no_camera_text);
			
			dialog.show();
		}
		else
		{
			// With a single camera there is nothing to switch to.
			if (cameraCount == 1)
				findViewById(R.id.hairstylist_capture_camera_swith_btn).setVisibility(View.GONE);
			
			try
			{
				camera = Camera.open(cameraId);
			}
			catch (RuntimeException e)
			{
				// Held by another app: as with no camera, no picture can be taken.
				Logger.log(e.getMessage());
				// Capture stays disabled, and no autofocus is scheduled because setup stops here.
				findViewById(R.id.hairstylist_capture_take_picture_img).setEnabled(false);
				return;
			}
			
            setCameraOrientation(cameraId, camera);
			
			// Reset so that cancelAutoFocus may call the newly opened camera.
			cameraReleased = false;
			
			configurePictureSize();
						
			// Focus waits 3000 ms; the preview itself starts in surfaceChanged.
			scheduleAutoFocus();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (camera != null)
		{
		   // Focus is cancelled while the camera is still open. Afterwards cameraReleased and the
		   // null reference keep later calls from touching the released camera.
		   cancelAutoFocus();
		   
			camera.stopPreview();
		
	        camera.release();
	        
	        cameraReleased = true;
	        
	        camera = null;
		}
	}	
}
