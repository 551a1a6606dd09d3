/*
 * Holds one coupon record and converts it to and from the JSON form used both by the server's
 * coupon list and by the saved coupon file, and builds the coupon's image URL.
 */
package com.briterix.song.coupon;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon {
	public static int TYPE_UNLIMITED = 0;
	public static int TYPE_SINGLE_USE = 1;
	
	public static int STATUS_VALID = 1;
	public static int STATUS_EXPIRED = 0;
	
	public String name;
	public String uuid;
	public String note;
	public String picName;
	public int status;
	public int used;
	public int type;
	
	public String buildImageUrl(String serverAddress, boolean usingDefaultServer) {
    	String url = null;
    	if( null == serverAddress || serverAddress.length() == 0 || null == picName) return url;
    	
    	url = "http://" + serverAddress + "/images/coupon/" +  picName;
    	return url;
	}
	
	
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("name", this.name);
			result.put("uuid", uuid);
			result.put("note", note);
			result.put("picname", picName);
			result.put("status", status);
			result.put("used", used);
			result.put("type", type);
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed put yields null, which saveCoupons skips.
			result = null;
		}
		return result;
	}
	
	public  void fromJson(JSONObject json) throws JSONException{
			this.name = json.getString("name");
			this.uuid = json.getString("uuid");
			this.note = json.getString("note");
			this.picName = json.getString("picname");
			this.status = json.getInt("status");
			// Only "used" is optional and defaults to 0; every other key is required, and a
			// missing one throws JSONException.
			if (json.has("used")) {
			   this.used = json.getInt("used");
			} else
				this.used = 0;
			this.type = json.getInt("type");
	}

}
