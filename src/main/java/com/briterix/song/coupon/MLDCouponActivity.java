/*
 * Coupon list screen. On creation it shows the login state, builds the adapter over the shared
 * coupon manager, starts a background load when the server settings load, and sets up the image
 * loader used as a fallback for row images. Clicking a coupon image opens its detail screen by
 * uuid; clicking the account area opens the member editor or the login screen. A receiver for
 * member account changes is registered in onCreate and unregistered in onDestroy.
 */
package com.briterix.song.coupon;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.briterix.song.R;
import com.briterix.song.baseactivity.MLDBaseActivity;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.memberaccount.MLDMemberAccountActivity;
import com.briterix.song.memberaccount.MLDMemberEditorActivity;
import com.briterix.song.util.FileHelper;

import java.io.File;

public class MLDCouponActivity extends MLDBaseActivity {

	protected ListView couponList;
	protected TextView accountText = null;
	CouponAdapter adapter = null;
	CouponManager couponManager = null;
	UserAccount userManager = null;
	ImageLoader imageLoader = null;

	/**
	 * Shared by all rows; depends on each image view's tag holding its Coupon.
	 */
	View.OnClickListener itemClickListener = new CouponItemClickListener(this);

	void openCouponDetail(Coupon cp) {
		if (null != cp) {
			Intent intent = new Intent();
			intent.setClass(MLDCouponActivity.this, MLDCouponDetailActivity.class);
			// Only the uuid is passed; the detail screen looks the coupon up again in the shared
			// manager.
			intent.putExtra("com.briterix.song.coupon.uuid", cp.uuid);
			startActivityForResult(intent, 0);
		}
	}

	final    void openAccount() {
		Intent intent = new Intent();	
		// A restorable login goes to the editor, otherwise to the account screen.
		if (userManager.restoreLogin()) {
			intent.setClass(MLDCouponActivity.this, MLDMemberEditorActivity.class);
		} else {
			intent.setClass(MLDCouponActivity.this, MLDMemberAccountActivity.class);
		}
		startActivity(intent);
	}

	final void loadCoupons() {
		// loadServerConfig comes from the base class; if it fails, no task starts and a "cannot
		// connect" toast appears.
		if (loadServerConfig()) {
			CouponLoadTask task = new CouponLoadTask(this);
			task.execute(new Long[] {});
		} else
			FileHelper.showToast("无法链接网络!", this);
	}

	final void refreshList() {
		// Setting the adapter again and then notifying redraws rows from the refilled shared list.
		couponList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coupon);

		super.initViews(true, true);

		super.setTitleText("优惠券");

		RelativeLayout layout_account = (RelativeLayout) findViewById(R.id.layout_account);
		layout_account.setOnClickListener(new CouponAccountClickListener(this));
		accountText = (TextView) findViewById(R.id.coupon_accounttv);

		userManager = UserAccount.getInstance(this);
		if (userManager.restoreLogin()) {
			accountText.setText(userManager.getMaskedMobile());
		} else {
			accountText.setText("更多会员优惠需要登录");
		}

		couponManager = CouponManager.getInstance(this);
		couponList = (ListView) findViewById(R.id.coupon_list);
		adapter = new CouponAdapter(this, this);
		// The task finishes on the UI thread only after onCreate returns, so the image loader
		// configured below is ready before rows are drawn.
		this.loadCoupons();

		// configure the image loader
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		File cacheDir = StorageUtils.getCacheDirectory(this);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(10)
				.defaultDisplayImageOptions(options)
				.memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(cacheDir));
		this.imageLoader.init(config.build());
		
		// Guarded so the receiver is registered only once per activity instance.
		if  (null == accountReceiver ) {
			accountReceiver = new MemberAccountChangeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.briterix.member_account_change");
			registerReceiver(accountReceiver, filter);
		}

	}

    private MemberAccountChangeReceiver accountReceiver;
	
	@Override
	protected void onDestroy() {
		if (null != accountReceiver) {
			unregisterReceiver(accountReceiver);
			accountReceiver = null;
		}
		super.onDestroy();
	}
}
