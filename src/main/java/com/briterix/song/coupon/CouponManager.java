/*
 * Process-wide keeper of the coupon list. fetchCoupons clears it, requests the list from a server
 * chosen by the current network, parses each entry into a Coupon, downloads each coupon's image
 * into the app's coupon folder, and saves the list as JSON. The same list object is reused across
 * fetches, so adapters reading coupons see the refill as it happens. The fetch blocks on network
 * work, which is why CouponLoadTask runs it in the background.
 */
package com.briterix.song.coupon;

import android.content.Context;
import android.net.Uri;

import com.briterix.song.manager.FileDownloader;
import com.briterix.song.manager.UserAccount;
import com.briterix.song.util.FileStorage;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;
import com.briterix.song.util.NetworkHelper;
import com.briterix.song.util.WifiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponManager {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CouponManager instance = null;
	private String fileName = "coupon.dat";
	private String dataDir = "/data/data/com.briterix.song/coupon/";
	/**
	 * Null until the first fetch; a raw list of Coupon objects.
	 */
	public  List coupons = null;
	private Context context = null;
	
	CouponManager(Context context){
		this.context = context;
	}
	
	public static CouponManager getInstance(Context context) {
		if (null == CouponManager.instance) {
			CouponManager.instance = new CouponManager(context);
		}
		// The context is replaced on every call, so the instance keeps whichever context asked
		// last.
		CouponManager.instance.context = context;
	    return CouponManager.instance;		
	}
	
	public Coupon findByUuid(String uuid) {
		Coupon cp = null;
		// Safe before the first fetch; compares uuid ignoring case and returns the first match or
		// null.
		for(int i = 0; coupons != null && i < coupons.size(); i ++) {
			cp = (Coupon)coupons.get(i);
			if (cp.uuid.equalsIgnoreCase(uuid)) {
				return cp;
			}
		}
		return null;
	}

	   public void fetchCoupons() {
	    	// Clearing in place, not replacing, keeps the same list object the adapter reads.
	    	if (coupons == null) {
	    		coupons = new ArrayList();
	    	} else {
	    		coupons.clear();
	    	}
	    	
	    	WifiHelper wh = new WifiHelper(this.context);
	      	String serverAddress ;
	      	boolean usingDefaultServer;
	    	
	    	// An allowed network uses the address from NetworkHelper; otherwise a fixed default
	    	// server is used.
	    	if (wh.isAllowedNetwork()) {
		    	NetworkHelper nh = NetworkHelper.getInstance(this.context);
		    	serverAddress = nh.getIp();
		    	usingDefaultServer = false;
	    } else {
	        serverAddress = "203.0.113.10:8080";
	        usingDefaultServer = true;
	    }

	    	String url = "http://" + serverAddress + "/coupon/list.do?store=" + context.getSharedPreferences("mld_shared", Context.MODE_PRIVATE).getString("StoreName", "");
	    	UserAccount user = UserAccount.getInstance(context);
	        // The URL-encoded credential parameter is added only when a login can be restored.
	        if( user.restoreLogin()) {
	        	url += "&authInfo=" + Uri.encode(FileHelper.encodeCredentials(user.mobile, user.password));
	        }
	        HttpGet httpRequest      = HttpHelper.createGet(url);
	        HttpClient httpClient = HttpHelper.createClient(context);
	        
	        try
	        {
	            HttpResponse httpResponse = httpClient.execute(httpRequest);
	            int statuscode = httpResponse.getStatusLine().getStatusCode();
	            System.out.println("statuscode is " + statuscode);
	            // Any status other than 200 leaves the list empty and the saved file unchanged.
	            if(statuscode == 200)
	            {
	                String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF8");
	                System.out.println("getCoupon json is " + strResult);
	                JSONObject json = new JSONObject(strResult);
	                JSONArray jcoupons = json.getJSONArray("list");
	                // A parse error partway through keeps the coupons added so far but skips the
	                // save.
	                for(int i = 0; i < jcoupons.length(); i ++) {
		 				JSONObject jcoupon = (JSONObject)jcoupons.get(i);
		 				Coupon cp = new Coupon();
		 				cp.fromJson(jcoupon);
		 				coupons.add(cp);
		 				
		 				String imgurl = cp.buildImageUrl(serverAddress, usingDefaultServer);
		 				String picpathDir = "/data/data/" +this.context.getPackageName()+"/coupon";
		 				FileDownloader.downloadFile(this.context, imgurl, picpathDir);
	                }
	                saveCoupons();
	                
	                System.out.println("count =" + this.coupons.size());
	            }

	        }
	        catch (ClientProtocolException e)
	        {
	            e.printStackTrace();
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	        catch (JSONException e)
	        {
	            e.printStackTrace();
	        }
	    }

	/**
	 * Writes all coupons as one JSON array to coupon.dat, skipping any whose toJson gave null;
	 * needs coupons to be non-null.
	 */
	public void saveCoupons() {
		JSONArray list = new JSONArray();
		for (int i = 0; i < coupons.size(); i ++) {
			Coupon cp = (Coupon)coupons.get(i);
			JSONObject json = cp.toJson();
			if (null != json) {
				list.put(json);
			}
		}
		
		String filestr = list.toString();

		FileStorage.writeFile(this.fileName, filestr);
	}
}
