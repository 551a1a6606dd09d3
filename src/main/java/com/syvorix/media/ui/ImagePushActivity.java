/*
 * Shows one photo from PhotoLibrary.items full screen and tries to push it to a DLNA renderer
 * through the static native methods of MediaFileActivity. onCreate reads the "currentIndex" extra,
 * fills the ViewFlipper and calls startPush. startPush parses the device list and, when exactly
 * one renderer exists, sends the image URL to it and broadcasts that pushing began. A horizontal
 * fling moves through the list, wrapping at both ends, and sends the new image while pushing.
 * onDestroy stops the pushed device and broadcasts that pushing ended.
 */
package com.syvorix.media.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.briterix.song.util.NetworkHelper;
import com.syvorix.media.R;
import com.syvorix.media.util.DlnaTask;
import com.syvorix.media.util.HttpFetcher;
import com.syvorix.media.util.ImageItem;
import com.syvorix.media.util.PhotoLibrary;
import com.syvorix.media.util.UrlEncoder;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePushActivity extends Activity implements GestureDetector.OnGestureListener{
	
	/**
	 * Receives every touch through onTouchEvent and calls back onFling and the other listener
	 * methods of this activity.
	 */
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper = null;
	/**
	 * Becomes true only inside startPush once a URL has been sent; onFling reads it to decide
	 * whether a swipe also pushes.
	 */
	private Boolean isPushing = false;
	/**
	 * Holds the most recently decoded bitmap; createImageView overwrites it on each successful
	 * decode.
	 */
	private Bitmap currentBitmap = null;
	/**
	 * Index into PhotoLibrary.items of the shown photo; the wrap-around in onFling keeps it within
	 * 0 to size-1.
	 */
	private int currentIndex = 0;
	/**
	 * -1 means nothing was pushed; otherwise it is an index into deviceUuids that onDestroy stops.
	 */
	private int pushDeviceIndex = -1;
	private View titleLayout;
	private TextView picName;

	/**
	 * Parallel arrays filled by parseDevices, so entry i of each describes the same renderer.
	 */
	String[] deviceUuids = null;
	String[] deviceNames = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_push);
		// Reset here so a new instance never starts in push state.
		isPushing = false;
		currentIndex = 0;
		pushDeviceIndex = -1;

		// 手势
		gestureDetector = new GestureDetector(this);

		titleLayout = this.findViewById(R.id.picTitleLayout);
		titleLayout.setOnClickListener( new TitleClickListener(this) );
		viewFlipper = (ViewFlipper) this.findViewById(R.id.viewflipper);
		picName = (TextView)this.findViewById(R.id.pic_name);
		
        // Without extras the flipper keeps its layout content and currentIndex stays 0, yet
        // startPush still pushes item 0.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
        currentIndex = extras.getInt("currentIndex");
		// Leaves the flipper with exactly one child, which the add, showNext and removeViewAt(0)
		// sequence in onFling depends on.
		viewFlipper.removeAllViews();
		viewFlipper.addView(createImageView(((ImageItem) PhotoLibrary.items.get(currentIndex)).path));
		// A null name leaves the title text as it already was.
		if(((ImageItem) PhotoLibrary.items.get(currentIndex)).name != null) {
			String name = ((ImageItem) PhotoLibrary.items.get(currentIndex)).name;
			picName.setText(name);
		}
        }
		startPush();
	}
	//开始推送
	private void startPush() {
		
		// The native call returns a JSON string holding a "devices" array, or null when no list is
		// available.
		String deviceStr = MediaFileActivity.DlnaGetDmrDevice();
		if(deviceStr != null)
		{
			// 获取设备信息
			parseDevices(deviceStr);
			// Pushing happens only with exactly one renderer, because only index 0 is ever used.
			if(deviceNames.length == 1)
			{
				if(isPushing == false)
				{
				String ip = NetworkHelper.findLocalIp();
				String url = "http://"+ip+":"+DlnaTask.PORT+((ImageItem) PhotoLibrary.items.get(currentIndex)).path;
				String realUrl = null;
				try {
					// This takes two steps: fetchRaw on the local URL yields rawUrl, then
					// fetch(rawUrl) yields the URL sent to the device. If either step returns
					// null, nothing is pushed and no message is shown.
					String rawUrl = new HttpFetcher().fetchRaw(url);
					if(rawUrl != null)
						realUrl = new HttpFetcher().fetch(rawUrl);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				if(realUrl != null){
					// The photo metadata carries the UrlEncoder-encoded URL inside res, while the
					// unencoded realUrl goes as the separate url argument.
					String metaData = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
		        		"<item id=\"\" parentID=\"\" restricted=\"1\">" +
		        		"<dc:title></dc:title>" +
		        		"<upnp:class>object.item.imageItem.photo</upnp:class>" +
		        		"<res protocolInfo=\"http-get:*:image/jpeg:*\" size=\"\" resolution=\"\">"+ UrlEncoder.encode(realUrl) +" </res>" +
		        		"</item>" +
		        		"</DIDL-Lite>";
					// Stops whatever the renderer is playing before handing it the new URL.
					MediaFileActivity.Dlna_play_Stop(deviceUuids[0]);
		        	MediaFileActivity.DlnaSetUrl(deviceUuids[0], realUrl, metaData, 1);
		        	
		     		// 广播，通知界面进入推送状态
		     		Intent intent = new Intent();  
            		// Receivers use switch_push true to enter push state; onDestroy sends the
            		// matching false.
            		intent.setAction("ACTION_SWITCH_CHANNEL");  
            		intent.putExtra("switch_push", true);  
            		sendBroadcast(intent);
            		// These are set only after a URL was actually sent, so swipes push and onDestroy
            		// stops only a device that received one.
            		isPushing = true;
            		// 0 because the single-device check above guarantees that entry is the target.
            		pushDeviceIndex = 0;
				}
				}
			}
		}
		else
			{
				// Shown only when the native call returns null. A device list with zero or several
				// entries shows no message.
				Toast toast = Toast.makeText(getApplicationContext(), "没有发现DLNA设备",Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
	}
	//解析设备
	private void parseDevices(String deviceStr) {
		// Expects {"devices":[{"dmr_uuid":...,"dmr_name":...}]}. On a JSONException, the arrays
		// keep whatever was assigned before the failure.
		JSONObject deviceJson;
		try {
			deviceJson = new JSONObject(deviceStr);
        	JSONArray deviceList = deviceJson.getJSONArray("devices");
        	deviceUuids = new String[deviceList.length()];
        	deviceNames = new String[deviceList.length()];
        	for(int i=0; i<deviceList.length(); i++) {
        		JSONObject device = deviceList.getJSONObject(i);
        		deviceUuids[i] = device.getString("dmr_uuid");
        		deviceNames[i] = device.getString("dmr_name");
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//(200×200)大小
	private Bitmap decodeSampledBitmap(String  filepath) {
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // The first pass reads only the dimensions into outWidth and outHeight and allocates no
	    // pixels.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(filepath, options);
	    // Calculate inSampleSize
	    options.inJustDecodeBounds = false;
	    int height = options.outHeight;
	    int width = options.outWidth;
	    int reqWidth = 200;
	    int reqHeight = 200;
	    int h = height / reqHeight;
	    int w = width / reqWidth;
	    // The sample size is the smaller of the two ratios. For a 3000×2000 image this gives w=15
	    // and h=10, so it uses 10 and decodes about 300×200; BitmapFactory may round this down to
	    // a power of two.
	    options.inSampleSize = h < w ? h : w;
	    // Images under 200 pixels on a side, or files whose bounds could not be read, give a ratio
	    // of 0, so full size (1) is used.
	    if(options.inSampleSize <= 0) {
	    	options.inSampleSize = 1;
	    }
	    return BitmapFactory.decodeFile(filepath, options);
	}
	//创建图片控件
	private View createImageView(String filepath) {
		//清除内存碎片
		System.gc();
		
		ImageView imageView = new ImageView(this);
		if(filepath != null) {
			try {
				// If decoding throws OutOfMemoryError, currentBitmap is not reassigned and the
				// view is set from whatever it already held.
				currentBitmap = decodeSampledBitmap(filepath);
			} catch(OutOfMemoryError e) {
				System.gc();
			}
			if(currentBitmap != null)
				imageView.setImageBitmap(currentBitmap);
		}
		return imageView;
	}
	//获取远程内容
	private String buildPushUrl(String filepath) {
		// This uses a single fetch on the local URL, unlike the fetchRaw-then-fetch steps in
		// startPush; it returns null when fetch does.
		String ip = NetworkHelper.findLocalIp();
		String url = "http://"+ip+":"+DlnaTask.PORT+filepath;
		String realUrl = null;
		try {
			realUrl = new HttpFetcher().fetch(url);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return realUrl;
	}
	//重写OnDestroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pushDeviceIndex stays -1 unless startPush sent a URL, so the stop is skipped for
		// sessions that never pushed.
		if(pushDeviceIndex != -1 && deviceUuids[pushDeviceIndex] != null)
		{
			//停止播放
			MediaFileActivity.Dlna_play_Stop(deviceUuids[pushDeviceIndex]);
		}
		// 广播，通知界面退出推送状态
 		Intent intent = new Intent();  
		// Sent on every destroy, whether or not pushing began.
		intent.setAction("ACTION_SWITCH_CHANNEL");  
		intent.putExtra("switch_push", false);  
		sendBroadcast(intent);
		System.gc();
	}
	//触摸事件交给手势检测器处理
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return gestureDetector.onTouchEvent(me);
	}
	//手指按下时触发
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The threshold is 120 pixels of horizontal travel, and velocity is ignored. A down at
		// x=500 and up at x=300 gives 200, so the next photo is shown; exactly 120 in either
		// direction matches neither branch.
		if(e1.getX() - e2.getX() > 120) {
			// Next
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.image_lin));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.image_lout));
			// At the last item this wraps to 0; the previous branch wraps from 0 to the last item.
			if(currentIndex == PhotoLibrary.items.size() - 1)
				currentIndex = 0;
			else
				currentIndex++;
			// Adds the new view at the end, animates to it, then drops the old child at index 0 so
			// only one view stays in memory.
			viewFlipper.addView(createImageView(((ImageItem) PhotoLibrary.items.get(currentIndex)).path));
			viewFlipper.showNext();
			viewFlipper.removeViewAt(0);
			
			if(((ImageItem) PhotoLibrary.items.get(currentIndex)).name != null) {
				String name = ((ImageItem) PhotoLibrary.items.get(currentIndex)).name;
				picName.setText(name);
			}
			// While pushing, every swipe whose URL is found sends the new image to deviceUuids[0]
			// without stopping first.
			if(isPushing) {
				String url = buildPushUrl(((ImageItem) PhotoLibrary.items.get(currentIndex)).path);
				String metaData = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
		        		"<item id=\"\" parentID=\"\" restricted=\"1\">" +
		        		"<dc:title></dc:title>" +
		        		"<upnp:class>object.item.imageItem.photo</upnp:class>" +
		        		"<res protocolInfo=\"http-get:*:image/jpeg:*\" size=\"\" resolution=\"\">"+ UrlEncoder.encode(url) +" </res>" +
		        		"</item>" +
		        		"</DIDL-Lite>";
				// A null URL skips the push and leaves the renderer on its previous image.
				if(url != null)
					MediaFileActivity.DlnaSetUrl(deviceUuids[0], url, metaData, 1);
			}
			return true;
		} else if(e1.getX() - e2.getX() < -120) {
			// Previous
			if(currentIndex == 0)
				currentIndex = PhotoLibrary.items.size() - 1;
			else
				currentIndex--;
			
			if(((ImageItem) PhotoLibrary.items.get(currentIndex)).name != null) {
				String name = ((ImageItem) PhotoLibrary.items.get(currentIndex)).name;
				picName.setText(name);
			}
			
			// Uses the reverse animation resources so the slide runs the opposite way from the
			// next branch.
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.image_rout));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.image_rin));
			viewFlipper.addView(createImageView(((ImageItem) PhotoLibrary.items.get(currentIndex)).path));
			viewFlipper.showNext();
			viewFlipper.removeViewAt(0);
			
			if(isPushing) {
				String url = buildPushUrl(((ImageItem) PhotoLibrary.items.get(currentIndex)).path);
				String metaData = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">" +
		        		"<item id=\"\" parentID=\"\" restricted=\"1\">" +
		        		"<dc:title></dc:title>" +
		        		"<upnp:class>object.item.imageItem.photo</upnp:class>" +
		        		"<res protocolInfo=\"http-get:*:image/jpeg:*\" size=\"\" resolution=\"\">"+ UrlEncoder.encode(url) +" </res>" +
		        		"</item>" +
		        		"</DIDL-Lite>";
				if(url != null)
					MediaFileActivity.DlnaSetUrl(deviceUuids[0], url, metaData, 1);
			}
			return true;
		}
		// Vertical or short flings are not consumed.
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
