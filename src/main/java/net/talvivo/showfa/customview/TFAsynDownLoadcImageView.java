/*
 * Shows a remote image with a progress bar and caches it on external storage under a name derived
 * from its URL. setImageUrl resets the view, shows the default image, builds the cache path and
 * starts a BitmapLoadTask with it. If starting that task throws, loadImage starts an ImageLoadTask
 * with the same URL and path instead, and a throw there ends in onLoadFailed. showBitmap and
 * onLoadFailed both hide the progress bar. loadCachedBitmap and the limit setters decide how a
 * cached file is scaled when it is read.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;

import net.talvivo.showfa.R;
import app.prefs.BitmapUtils;
import app.prefs.DeviceUtils;
import app.prefs.Logger;

/**
 * 图片异步下载,Cache,Loadingbar显示.
 *
 */
public class TFAsynDownLoadcImageView extends LinearLayout{

	//保存路径
	private static final String SAVED_FILE_PATH = "/showfa/image/";
	
	private ImageView imageView;
	private ProgressBar progressBar;
	
	//下载失败时显示的图标id
	private int downloadFailedMarkImg;
	
	//默认显示的图标id
	private int defaultImage ;
	
	//图片
	public String imageUrl;
	
	//大小
	int limitSize;
	/**
	 * loadCachedBitmap checks limitWidth before limitSize; zero or a negative value means that
	 * limit is not applied.
	 */
	int limitWidth;
	
	//缓存图片格式
	Bitmap.CompressFormat cacheImageFormat = Bitmap.CompressFormat.JPEG;
	
	public TFAsynDownLoadcImageView(Context context) {
		this(context, null);
	}

	public TFAsynDownLoadcImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater layoutInflate = LayoutInflater.from(context);
		layoutInflate.inflate(R.layout.custom_async_down_image_view, this);
		imageView = (ImageView) findViewById(R.id.tf_custom_async_down_image_imageview);
		progressBar = (ProgressBar) findViewById(R.id.tf_custom_async_down_image_progressbar);
	}
	
	/**
	 * 读取缓存图片,文件不存在时返回null
	 */
	Bitmap loadCachedBitmap(String path){
		// A missing file returns null without anything being decoded.
		if(!new File(path).exists()){
			return null;
		}
		if(limitWidth > 0){
			return BitmapUtils.loadBitmapScaledToWidth(path, limitWidth);
		}
		if(limitSize > 0){
			return BitmapUtils.loadBitmapScaledToMinSide(path, limitSize);
		}
		// With neither limit set, the longest side is capped at the larger of this view's current
		// width and height; for example, a 300 by 200 view caps it at 300.
		return BitmapUtils.loadBitmapByMaxSide(path, Math.max(getWidth(), getHeight()));
	}
	
	/**
	 * 下载失败
	 */
	void onLoadFailed(){
		progressBar.setVisibility(View.GONE);
		// A zero id means no failure image was set, so the image view is left as it was.
		if(downloadFailedMarkImg != 0){
			imageView.setBackgroundResource(downloadFailedMarkImg);
		}
	}
	
	/**
	 * 下载图片
	 */
	void loadImage(String url , String savedFilePath){
	  
      try {
		
  	  ImageLoadTask  imageLoadTask = new ImageLoadTask(this);
  	  // The task receives one two-element array holding the URL and the cache path, in that order.
  	  imageLoadTask.execute(new String[][]{{url , savedFilePath}});
	      
	   } catch (Exception e) {
	      // If creating or starting the task throws, the message is logged and the failure state
	      // is shown at once.
	      Logger.log(e.getMessage());
	      onLoadFailed();
	   }
	      
	}
	
	/**
	 * 显示图片
	 */
	public void showBitmap(Bitmap bitmap){
		imageView.setImageBitmap(bitmap);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 设置图片URL
	 * @param imageUrl
	 */
	public void setImageUrl(String imageUrl){
		
		//图片URL
		this.imageUrl = imageUrl;
		
		//清掉之前图片
		imageView.setImageBitmap(null);
		
		// The progress bar stays visible until a later call hides it.
		this.progressBar.setVisibility(View.VISIBLE);
		//默认图片
		if(defaultImage != 0){
			imageView.setImageResource(defaultImage);
		}
		  
		//判断URL的有效性
		if(!DeviceUtils.isValidString(imageUrl)){
			// An invalid URL stops here with the progress bar hidden and the default image shown,
			// so no cache path or task is created.
			this.progressBar.setVisibility(View.GONE);
			imageView.setImageResource(defaultImage);
			return ;
		}
		
		//拆分出路径
		int lastIndex = imageUrl.lastIndexOf("/");
		// Everything after the last slash is the file name; a URL with no slash keeps the whole
		// string, because lastIndexOf gives -1 and substring then starts at 0.
		String fileNameTemp = imageUrl.substring(lastIndex+1);
		int lastIndexTemp = fileNameTemp.indexOf(".");
		// The extension starts at the first dot of the last path segment, e.g. ".../photo.v2.png"
		// gives ".v2.png"; a name without a dot has none.
		String imageTypeName = lastIndexTemp < 0 ? "" : fileNameTemp.substring(lastIndexTemp);
		
		//文件名
		String fileName = String.format("%s%s" 
				, DeviceUtils.md5(imageUrl) , imageTypeName);
		
		//哪里保存
		String savePath = String.format("%s%s%s" 
				, Environment.getExternalStorageDirectory() , SAVED_FILE_PATH , fileName);
		// The cache path joins the external storage directory, SAVED_FILE_PATH and DeviceUtils.md5
		// of the whole URL plus its extension, so one URL always maps to one file. If building or
		// starting the task throws, loadImage is tried with the same URL and path.
		try {
			BitmapLoadTask task = new BitmapLoadTask(this, savePath, imageUrl);
			task.execute();
			
	   } catch (Exception e) {
	      Logger.log(e.getMessage());
	      loadImage(imageUrl , savePath);
	   }
		
	}
	
	//setter
	public void setDownLoadFaildeMarkImg(int downloadFailedMarkImg) {
		this.downloadFailedMarkImg = downloadFailedMarkImg;
	}

	public void setLoadingProgressGone(){
		this.progressBar.setVisibility(View.GONE);
	}
	
	public void setAdjustViewBounds (boolean adjustViewBounds) {
		this.imageView.setAdjustViewBounds(adjustViewBounds);
	}
	
	public void setCacheImageFormat(Bitmap.CompressFormat cacheImageFormat) {
		this.cacheImageFormat = cacheImageFormat;
	}

	public void setScaleType (ImageView.ScaleType scaleType) {
		this.imageView.setScaleType(scaleType);
	}
	
	public void setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
	}

	public void setImageMatrix(Matrix matrix) {
		this.imageView.setImageMatrix(matrix);
	}
	
	public void setImageWidthMode(int layoutWidth){
		// Only FILL_PARENT changes anything: the image view then gets RelativeLayout params that
		// fill both width and height, and any other value is ignored.
		if(layoutWidth == LayoutParams.FILL_PARENT){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					layoutWidth ,
					RelativeLayout.LayoutParams.FILL_PARENT);
			this.imageView.setLayoutParams(params);
		}
	}

	public void setLimitSize(int limitSize) {
		// This value goes to BitmapUtils.loadBitmapScaledToMinSide, but only when limitWidth is
		// not positive.
		this.limitSize = limitSize;
	}
	
	public void setLimitWidth( int limitWidth){
		this.limitWidth = limitWidth;
	}

}
