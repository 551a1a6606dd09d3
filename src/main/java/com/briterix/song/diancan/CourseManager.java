/*
 * Singleton that talks to the ordering server over HTTP and caches its data: course types, each
 * type's dishes, remark strings and the image URL prefix. Every request first checks
 * isServerReachable and builds its URL from getServerIp. Order, cancel and list requests add a
 * Basic Authorization header built from AccountManager's stored username and password. Methods
 * block on the network and report failure with false or null instead of throwing, and the shown
 * AsyncTasks call them from their background threads.
 */
package com.briterix.song.diancan;

import android.content.Context;

import com.briterix.song.manager.AccountManager;
import com.briterix.song.network.NetworkChecker;
import com.briterix.song.network.ValueHolder;
import com.briterix.song.util.FileHelper;
import com.briterix.song.util.HttpHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseManager extends NetworkChecker {
	/**
	 * Set from pic_url_prefix in the latest getCourseData.do response and passed to getImageUrl by
	 * both adapters. It is null until a dish list has loaded.
	 */
	String picUrlPrefix;
	
	/**
	 * Created or cleared by loadCourseTypes and kept ordered by sortIndex. It is null until the
	 * first 200 response.
	 */
	List<CourseType> courseTypes;
	List remarks;
	
	/**
	 * Hand-off slot for the detail screen, written by CourseDetailClickListener before it starts
	 * MLDCourseDetailActivity.
	 */
	CourseInfo selectedDish = null;
	
	
	/**
	 * Keeps dishes in ascending ValueHolder.value order. The new dish goes before the first entry
	 * with a strictly larger value, so equal values keep their arrival order. For example, with
	 * values 1,3,3, a new 3 is appended last and a new 2 lands at index 1.
	 */
	private void insertDishSorted(List dishes, CourseInfo dish) {
		boolean inserted = false;
		for (int i = 0; i < dishes.size(); ++i) {
			ValueHolder holder = (ValueHolder)dishes.get(i);
			if (holder.value > dish.value) {
				dishes.add(i, dish);
				inserted = true;
				break;
			}
		}
		if (!inserted)
			dishes.add(dish);
	}
	
	/**
	 * Uses the same insertion scheme ordered by sortIndex, so ties keep their JSON order. Each
	 * insert scans linearly.
	 */
	private void insertCourseTypeSorted(List courseTypes, CourseType courseType) {
		boolean inserted = false;
		for (int i = 0; i < courseTypes.size(); ++i) {
			ValueHolder holder = (ValueHolder)courseTypes.get(i);
			if (((CourseType) holder).sortIndex > courseType.sortIndex) {
				courseTypes.add(i, courseType);
				inserted = true;
				break;
			}
		}
		if (!inserted)
			courseTypes.add(courseType);
	}
	
	public CourseManager(Context context) {
		super(context);
	}
	
	private static CourseManager instance = null;
	/**
	 * The instance is created on the first call and keeps the Context passed then; later Context
	 * arguments are ignored.
	 */
	public static CourseManager getInstance(Context context) {
		if (instance == null)
			instance = new CourseManager(context);
		return instance;
	}
	
	/**
	 * Posts one order line. The dish id, price, count and URL-encoded remark travel in the query
	 * string, and the credentials go in the header. It returns true only for HTTP 200; an
	 * unreachable server or an I/O error gives false.
	 */
	boolean orderDish(CourseInfo dish, int amount, String comment) {
		boolean success = false;
		if (isServerReachable()) {
			String host = getServerIp();
			try {
				// A null remark becomes empty so that URLEncoder.encode is never handed null.
				if (comment == null) {
					comment = "";
				}
				String enc = URLEncoder.encode(comment, "UTF-8");
				String reqUrl = "http://" + host + "/diancan/newCourse.do?courseID=" + String.valueOf(dish.courseId) + "&price=" + String.valueOf(dish.price) + "&count=" + String.valueOf(amount) + "&remark=" + enc;
				
				HttpPost post = HttpHelper.createPost(reqUrl);
				
				AccountManager account = AccountManager.getInstance(context);
				String auth = FileHelper.buildBasicAuth(account.username, account.password);
				post.setHeader("Authorization", auth);
				
				HttpClient client = HttpHelper.getClient(context);
				HttpResponse resp = client.execute(post);
				StatusLine status = resp.getStatusLine();
				if (status.getStatusCode() == 200)
					success = true;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}
	
	/**
	 * Dishes are cached per type: a non-empty list returns true without any request. A successful
	 * response also replaces picUrlPrefix, and its dishes are inserted in sorted order into the
	 * type's own list.
	 */
	boolean loadDishes(CourseType type) {
		boolean success = false;
		if (type.dishes.size() > 0)
			success = true;
		else if (isServerReachable()) {
			String host = getServerIp();
			String reqUrl = "http://" + host + "/diancan/getCourseData.do?type=" + String.valueOf(type.typeId);
			HttpGet get = HttpHelper.createGet(reqUrl);
			HttpClient client = HttpHelper.getClient(context);
			try {
				HttpResponse resp = client.execute(get);
				StatusLine status = resp.getStatusLine();
				if (status.getStatusCode() == 200) {
					HttpEntity entity = resp.getEntity();
					String json = EntityUtils.toString(entity, "UTF8");
					System.out.println("getCourseTypeData json is " + json);
					
					JSONObject root = new JSONObject(json);
					picUrlPrefix = root.getString("pic_url_prefix");
					JSONArray array = root.getJSONArray("dishes");
					for (int i = 0; i < array.length(); ++i) {
						JSONObject element = (JSONObject)array.get(i); 
						CourseInfo dish = new CourseInfo();
						dish.parseJson(element);
						insertDishSorted(type.dishes, dish);
					}
					
					success = true;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error can occur partway through the array. The partial list is cleared
				// so that it is not taken as a complete cache on the next call.
				type.dishes.clear();
			}
		}
		return success;
	}
	
	/**
	 * Deletes one order line by its eatItemId, authenticated like orderDish. It returns true only
	 * on HTTP 200.
	 */
	boolean cancelOrder(OrderedDish dish) {
		boolean success = false;
		if (isServerReachable()) {
			String host = getServerIp();
			String reqUrl = "http://" + host + "/diancan/deleteCourse.do?eatItemID=" + String.valueOf(dish.eatItemId);
			HttpPost post = HttpHelper.createPost(reqUrl);
			
			AccountManager account = AccountManager.getInstance(context);
			String auth = FileHelper.buildBasicAuth(account.username, account.password);
			post.setHeader("Authorization", auth);
			
			HttpClient client = HttpHelper.getClient(context);
			try {
				HttpResponse resp = client.execute(post);
				StatusLine status = resp.getStatusLine();
				if (status.getStatusCode() == 200)
					success = true;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}
	
	/**
	 * Unlike the other loaders, this always contacts the server. The list is cleared only after a
	 * 200 arrives, so a failed request keeps the previous types.
	 */
	boolean loadCourseTypes() {
		boolean success = false;
		if (isServerReachable()) {
			String host = getServerIp();
			String reqUrl = "http://" + host + "/diancan/getCourseType.do";
			HttpGet get = HttpHelper.createGet(reqUrl);
			HttpClient client = HttpHelper.getClient(context);
			try {
				HttpResponse resp = client.execute(get);
				StatusLine status = resp.getStatusLine();
				if (status.getStatusCode() == 200) {
					if (courseTypes == null)
						courseTypes = new ArrayList();
					else
						courseTypes.clear();
					
					HttpEntity entity = resp.getEntity();
					String json = EntityUtils.toString(entity, "UTF8");
					System.out.println("getCourseTypeData json is " + json);
					
					JSONArray array = new JSONArray(json);
					for (int i = 0; i < array.length(); ++i) {
						JSONObject element = (JSONObject)array.get(i);
						CourseType ct = new CourseType();
						ct.fillFromJson(element);
						insertCourseTypeSorted(courseTypes, ct);
					}
					
					success = true;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return success;
	}
	
	boolean loadRemarks() {
		boolean success = false;
		// Remarks are served from memory once the list is non-empty. The list object is created
		// before the request so that the JSON error path can clear it.
		if (remarks != null && remarks.size() > 0)
			success = true;
		else if (isServerReachable()) {
			String host = getServerIp();
			if (remarks == null)
				remarks = new ArrayList();
			String reqUrl = "http://" + host + "/diancan/getRemark.do";
			HttpGet get = HttpHelper.createGet(reqUrl);
			HttpClient client = HttpHelper.getClient(context);
			try {
				HttpResponse resp = client.execute(get);
				StatusLine status = resp.getStatusLine();
				if (status.getStatusCode() == 200) {
					// get result
					HttpEntity entity = resp.getEntity();
					String json = EntityUtils.toString(entity, "UTF8");
					System.out.println("getKouweiData json is " + json);
					JSONArray array = new JSONArray(json);
					for (int i = 0; i < array.length(); ++i) {
						JSONObject element = (JSONObject)array.get(i);
						String remark = element.getString("fdcRemark");
						remarks.add(remark);
					}
					success = true;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				remarks.clear();
			}
		}
		return success;
	}
	
	/**
	 * Returns a fresh list of the account's orders, both sent and unsent. It returns null for an
	 * unreachable server, a non-200 status or any exception, so callers can tell a failure apart
	 * from an empty order list.
	 */
	List fetchOrderedDishes() {
		List dishes = null;
		if (isServerReachable()) {
			String host = getServerIp();
			
			String reqUrl = "http://" + host + "/diancan/getList.do";
			HttpGet get = HttpHelper.createGet(reqUrl);
			
			AccountManager account = AccountManager.getInstance(context);
			String auth = FileHelper.buildBasicAuth(account.username, account.password);
			get.setHeader("Authorization", auth);
			
			HttpClient client = HttpHelper.getClient(context);
			try {
				HttpResponse resp = client.execute(get);
				StatusLine status = resp.getStatusLine();
				if (status.getStatusCode() == 200) {
					dishes = new ArrayList();
					
					HttpEntity entity = resp.getEntity();
					String json = EntityUtils.toString(entity, "UTF8");
					System.out.println("getOrderedCourseData json is " + json);
					JSONObject root = new JSONObject(json);
					JSONArray array = root.getJSONArray("list");
					for (int i = 0; i < array.length(); ++i) {
						JSONObject element = (JSONObject)array.get(i);
						
						OrderedDish dish = new OrderedDish();
						dish.parseJson(element);
						dishes.add(dish);
					}
					return dishes;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached only on failure paths, because success returns inside the try. This drops
			// any list partly filled before a JSON error.
			dishes = null;
		}
		return dishes;
	}
	
}
