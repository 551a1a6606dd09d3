/*
 * Holds one survey question and its answer, and serializes the answer according to the question
 * type, keyed by the question id. Type 2 sends resultText, or an empty string when it is null;
 * type 1 sends the star rating; any other type sends defaultResult.
 */
package com.briterix.song.survey;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyComment {
	public int id;
	public String content;
	public int seq;
	public int type;
	public int rating;
	public String resultText;
	public int defaultResult;
	
	public JSONObject toJson() throws JSONException {	
		JSONObject json = new JSONObject();
		json.put("id", id);
		
		if (type == 2) {
			if (resultText != null)
				json.put("result", resultText);
			else
				json.put("result", "");
		} else if (type == 1) {
			json.put("result", rating);
		} else {
			json.put("result", defaultResult);
		}
	
    	return json;
    }
}
