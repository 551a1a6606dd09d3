/*
 * Loads the music wall categories once and keeps them for the process, and fetches the song list
 * of a single menu on demand. ensureKindsLoaded checks reachability first. fetchKinds then
 * requests the kind list as a JSON array, and parseKinds turns each entry into a MusicWallData
 * with one MusicWallItem per menu, appending to kinds. fetchMenuSongs returns the raw JSON body
 * for the caller to parse. Both requests return null on a non-200 status or a network error.
 */
package com.briterix.song.manager;

import android.content.Context;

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

import com.briterix.song.model.MusicWallData;
import com.briterix.song.model.MusicWallItem;
import com.briterix.song.network.NetworkChecker;
import com.briterix.song.util.HttpHelper;

/**
 * Singleton that loads the music wall kinds from the server given by getServerIp and keeps them
 * in kinds.
 */
public class MusicWallManager extends NetworkChecker {
	private static MusicWallManager instance = null;
	
	/**
	 * Stays null until the first fetch that parses; ensureKindsLoaded treats non-null as loaded,
	 * so a fetched but empty array still counts.
	 */
	public List kinds = null;
	
	/**
	 * Nonzero only while ensureKindsLoaded is fetching, which makes a nested call return false
	 * instead of fetching again.
	 */
	private int loadDepth = 0;
		
	/**
	 * The first caller's Context is kept for the life of the instance; later arguments are
	 * ignored.
	 */
	public static MusicWallManager getInstance(Context ctx)
    {
        if (instance == null)
        {
        	instance = new MusicWallManager(ctx);
        }
        return instance;
    }
	
	private MusicWallManager(Context ctx)
    {
		super(ctx);		
    }	
	
	private JSONArray fetchKinds() {
		// A JSON array body is expected; a malformed body is caught and gives null.
		HttpGet request = HttpHelper.createGet("http://" + this.getServerIp() + "/getMusicWallKind.do");			
		HttpClient client = HttpHelper.getClient(context);
		
		try {
	        HttpResponse httpResponse = client.execute(request);
	        int statusCode = httpResponse.getStatusLine().getStatusCode();
	        System.out.println("statuscode is " + statusCode);
	            
	        if (statusCode == 200) {
	        	String json = EntityUtils.toString(httpResponse.getEntity(),"UTF8");	        		        	
	        	System.out.println("getMusicWallkinds json is " + json);
	        	
	        	JSONArray musicWallKinds = new JSONArray(json);
	        	return musicWallKinds;
	        }

	        }
	        catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } 
	        catch (IOException e) {
	            e.printStackTrace();
	        } catch (JSONException e) {
				e.printStackTrace();
			}
	        
	        return null;
	}
		
	public String fetchMenuSongs(String cardNo, String menuid) {
		// cardNo and menuid are placed in the query string unchanged.
		HttpGet request = HttpHelper.createGet("http://" + this.getServerIp() + "/getMusicWallSongs.do?cardno=" + cardNo + "&id=" + menuid);			
		HttpClient client = HttpHelper.getClient(context);
		
		try {
	        HttpResponse httpResponse = client.execute(request);
	        int statusCode = httpResponse.getStatusLine().getStatusCode();
	        System.out.println("statuscode is " + statusCode);
	            
	        if (statusCode == 200) {
	        	String json = EntityUtils.toString(httpResponse.getEntity(),"UTF8");
	        	
	        	System.out.println("loadMusicWallMenuSongsData json is " + json);
	        	return json;
	        }

	        }
	        catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } 
	        catch (IOException e) {
	            e.printStackTrace();
	        }
	        
	        return null;
	}

	/**
	 * Each kind needs name, cardno and menus, and each menu needs id, menuname and tupian. A
	 * missing key throws JSONException to the caller of ensureKindsLoaded and leaves the kinds
	 * already added in the list.
	 */
	private void parseKinds(JSONArray array) throws JSONException {
		if (kinds == null) {
			kinds = new ArrayList();
		}		

		for (int i = 0;i < array.length();i++) {
			JSONObject kind = (JSONObject) array.get(i);
						
			MusicWallData list = new MusicWallData();
			
			String kindName = kind.getString("name");			
			list.setTitle(kindName);					
			
			String cardNo = kind.getString("cardno");
			list.setDescription(cardNo);						
			
			JSONArray menus = kind.getJSONArray("menus");
			for (int j = 0;j < menus.length();j++) {
				JSONObject menu = (JSONObject) menus.get(j);				
												
				MusicWallItem item = new MusicWallItem();				
				
				String menuId = menu.getString("id");
				// The menu id becomes the item title and the kind's card number becomes its link,
				// which is the pair that fetchMenuSongs takes.
				item.setTitle(menuId);				
				
				String menuName = menu.getString("menuname");
				item.setSubtitle(menuName); 
				
				item.setLink(list.getDescription());
				
				String image = menu.getString("tupian");
    			item.setImageName(image); 
				
				list.items.add(item);
			}
			
			kinds.add(list);	
			
		}
		}
	
	/**
	 * Returns true when kinds is already loaded or a fetch was attempted, even if that fetch
	 * failed and kinds is still null. Returns false while a load is underway or when the server is
	 * unreachable.
	 */
	public boolean ensureKindsLoaded() throws JSONException {
		if (loadDepth > 0) {
			return false;
		}
		
		if (!isServerReachable()) {
			return false;
		}
		
		if (kinds != null) {
			return true;
		}	
		    			
		loadDepth++;		
		try {
			JSONArray arr = fetchKinds();
			if (arr != null) {
				parseKinds(arr);
			}
		} finally {
			// The finally keeps loadDepth balanced when parseKinds throws, so later calls can
			// retry.
			loadDepth--;
		}
		return true;
	}
		
}
