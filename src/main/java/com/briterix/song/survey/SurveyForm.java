/*
 * Collects the respondent's name, contact, store and room plus the ordered comment list, and turns
 * them into one JSON object for upload. Any null text field is written as an empty string, and
 * each comment's own toJson output goes under comments.
 */
package com.briterix.song.survey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyForm {
	String name;
	String contact;
	String store;
	String room;
	/**
	 * Raw list whose elements must all be SurveyComment, since toJson casts each one; loadSurvey
	 * keeps it ordered by seq.
	 */
	ArrayList comments;
	
	SurveyForm() {
		comments = new ArrayList();		
	}
	public JSONObject toJson() throws JSONException {	
		JSONObject json = new JSONObject();
		
		if (name != null)
			json.put("name", name);
		else
			json.put("name", "");
		
		if (contact != null)
			json.put("contact", contact);
		else
			json.put("contact", "");
		
		if (store != null)
			json.put("store", store);
		else
			json.put("store", "");
		
		if (room != null)
			json.put("room", room);
		else
			json.put("room", "");
		
		JSONArray array = new JSONArray();
		for (int i=0; i<comments.size(); i++) {
			SurveyComment comment = (SurveyComment)comments.get(i);
			array.put(comment.toJson());
		}
		json.put("comments", array);
    	
    	return json;
    }
}
