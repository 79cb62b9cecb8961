package com.zc.api;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class APIResponse
{
	private final String body;

	APIResponse(String body) {
		this.body = body;
	}

	/**
	 * An array answer is returned as it came; an object answer is the only element of a new array.
	 */
	public JSONArray getResponseJSON() throws ParseException {
		// Any non-array value, a bare number or a JSON null too, becomes one element.
		Object json = new JSONParser().parse(body);
		if(json instanceof JSONArray){
			return (JSONArray) json;
		}
		JSONArray array = new JSONArray();
		array.add(json);
		return array;
	}
}
