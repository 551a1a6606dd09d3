/*
 * An order line from getList.do that reuses CourseInfo's name, number and price fields. It adds
 * the send state, the eatItemId that cancelOrder sends, and the portion count.
 */
package com.briterix.song.diancan;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderedDish extends CourseInfo {
	boolean sent;
	long eatItemId;
	int count;
	
	@Override
	void parseJson(JSONObject root) throws JSONException {
		courseName = root.getString("fdcCourseNameC");
		courseNo = root.getString("fdcCourseNo");
		price = (float)root.getDouble("fdmPrice");
		
		int sendFlag = root.getInt("fdbSendFlag");
		if (sendFlag == -1)
			sent = false;
		else
			sent = true;
		eatItemId = (long)root.getDouble("fdlEatItemID");
		count = root.getInt("fdnCount");
	}
}
