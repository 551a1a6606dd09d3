/*
 * One menu category parsed from a getCourseType.do element. fillFromJson reads its index, id and
 * name, and its dishes list starts empty for CourseManager.loadDishes to fill and then reuse as a
 * cache.
 */
package com.briterix.song.diancan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.briterix.song.network.ValueHolder;

public class CourseType extends ValueHolder {
	CourseType() {
		super();
		dishes = new ArrayList();
	}
	
	int typeId;
	String name;
	String courseTypeNo;
	List dishes;
	int sortIndex;
	public void fillFromJson(JSONObject root) throws JSONException {
		sortIndex = root.getInt("index");
		typeId = root.getInt("id");
		name = root.getString("l1");
		if (root.isNull("coursetypeno") == false)
			courseTypeNo = root.getString("coursetypeno");
	}
}
