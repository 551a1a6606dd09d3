/*
 * Holds one course parsed from a JSON object, and builds its image URL by appending the course
 * number plus ".jpg" to a prefix the caller passes in.
 */
package com.briterix.song.diancan;

import com.briterix.song.network.ValueHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfo extends ValueHolder {
    int courseId;
    String courseName;
    float price;
    String courseNo;

    String getImageFileName()
    {
        // For example, courseNo "A12" gives "A12.jpg", and an empty number gives an empty name.
        if(!"".equals(courseNo)) {
            return courseNo + ".jpg";
        }
        return "";
    }

    String getImageUrl(String prefix)
    {
        if("".equals(prefix)) {
            return "";
        }
        String fileName = getImageFileName();
        if(fileName != "") {
            return prefix + fileName;
        }
        return "";
    }

    void parseJson(JSONObject json ) throws JSONException
    {
        courseId = json.getInt("courseID");
        courseName = json.getString("courseName");
        courseNo = json.getString("courseNo");
        price = (float)json.getDouble("price");

        // The index field is optional: when it is missing, null or blank, the inherited value is
        // left unchanged.
        if(!json.isNull("index")) {
            if(json.getString("index").trim().equals("")==false) {
                value = json.getInt("index");
            }
        }
    }
}
