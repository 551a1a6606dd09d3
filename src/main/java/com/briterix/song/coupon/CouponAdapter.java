/*
 * Feeds the coupon list held by the activity's coupon manager into list rows, reading that shared
 * list on every call instead of copying it. Each row shows the name, a status text, and an image
 * taken from the downloaded local file, or fetched through the activity's image loader when that
 * file won't decode.
 */
package com.briterix.song.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briterix.song.R;

import java.io.File;

class CouponAdapter extends BaseAdapter  {

	private Context context;
	private LayoutInflater inflater;
	final MLDCouponActivity activity;
	
	public CouponAdapter(MLDCouponActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public Coupon getCoupon(int i) {
		Coupon c = null;
		// An index at or past the list size gives null instead of throwing.
		if (i < activity.couponManager.coupons.size()) c = (Coupon)activity.couponManager.coupons.get(i);
		return c;
	}
	@Override
	public int getCount() {
		return activity.couponManager.coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SdCardPath" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the current list, as after a reload clears it, gets an empty placeholder
		// view.
		if (position >= activity.couponManager.coupons.size()) return new View(activity); 
			
		CouponViewHolder holder ;
		// Rows without a holder tag are inflated fresh; recycled rows reuse their holder's views.
		if (convertView == null || convertView.getTag() == null) {
			holder = new CouponViewHolder(this);
			convertView = inflater.inflate(R.layout.coupon_list_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.coupon_item_image);
			holder.name = (TextView)convertView.findViewById(R.id.coupon_item_name);
			holder.status = (TextView)convertView.findViewById(R.id.coupon_item_status);
			convertView.setTag(holder);
		}  else {
			holder = (CouponViewHolder)convertView.getTag();
		}
		Coupon cp = getCoupon(position);
		if (null != cp) {
			holder.name.setText(cp.name);
			// For single-use coupons "already used" wins over "expired", e.g. used=1 with status=0
			// shows "already used"; any other type shows "unlimited" unless expired.
			if (cp.type == Coupon.TYPE_SINGLE_USE) {
				if (cp.used == 1) {
					holder.status.setText("已被使用");
				} else if (cp.status == Coupon.STATUS_EXPIRED) {
					holder.status.setText("已经过期了");
				} else {
					holder.status.setText("只能使用一次");
				}
			} else {
				holder.status.setText("不限制使用");
				if (cp.status == Coupon.STATUS_EXPIRED) {
					holder.status.setText("已经过期了");
				}
			}
			
			String imageFileName = "/data/data/" +context.getPackageName()+"/coupon/" +cp.picName;
     	    File imageFile = new File(imageFileName);
     	    // With no local file the image is cleared; the network fallback runs only when the
     	    // file exists but can't be decoded.
     	    if (imageFile.exists()) {
     		    Bitmap bmp = BitmapFactory.decodeFile(imageFileName);
     		    if (null != bmp) {
     		      holder.image.setImageBitmap(bmp);
     		    } else  {
     		    	String url = cp.buildImageUrl(activity.serverAddress, activity.usingDefaultServer);
             	    activity.imageLoader.displayImage(url, holder.image);    //再次联网加载图片
     		    }
     	    }  else {
     	    	holder.image.setImageBitmap(null);
     	    }
     	    // The tag lets the shared item click listener recover this coupon.
     	    holder.image.setTag(cp);
     	    holder.image.setOnClickListener(activity.itemClickListener);
		}
		return convertView;
	}
}
