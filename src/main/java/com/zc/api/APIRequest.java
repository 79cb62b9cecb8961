/*
 * Callers set the project, API name, method and either post data or a request body, then call
 * getResponse, which builds the body, sends it through the shared client and wraps the answer text
 * in an APIResponse. The URL is the zc.api.url property with the API name appended, and the
 * project id goes in the PROJECT_ID header. When post data is set, File values become file parts
 * named after the file and every other value is sent as its String.valueOf text.
 */
package com.zc.api;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.simple.JSONObject;

/**
 * Sends one request to the server named by the system property "zc.api.url": the post data as a
 * multipart form, or else the request body as JSON.
 */
public class APIRequest
{
	/**
	 * One client for every request, so OkHttp can reuse its connection pool and threads across
	 * calls.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();

	private Long projectId;
	private HashMap<String, Object> postData;
	private JSONObject requestBody;
	private String apiName;
	private APIConstants.RequestMethod requestMethod;

	public void setRequestProject(Long projectId) {
		this.projectId = projectId;
	}

	public void setPostData(HashMap<String, Object> postData) {
		this.postData = postData;
	}

	public void setRequestBody(JSONObject requestBody) {
		this.requestBody = requestBody;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public void setRequestMethod(APIConstants.RequestMethod requestMethod) {
		this.requestMethod = requestMethod;
	}

	/**
	 * Throws an Exception holding the status and the body when the answer is not 2xx.
	 */
	public APIResponse getResponse() throws Exception {
		RequestBody body;
		// Post data takes priority: with both set, the request body is ignored; with neither set,
		// the else branch throws a NullPointerException on the null request body.
		if(postData!=null){
			MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for(Map.Entry<String, Object> entry:postData.entrySet()){
				if(entry.getValue() instanceof File){
					File file = (File) entry.getValue();
					// A null media type gives the file part no content type of its own.
					form.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, null));
				}else{
					form.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
			body = form.build();
		}else{
			body = RequestBody.create(requestBody.toJSONString(), MediaType.get("application/json"));
		}
		// The property and name are joined with no separator, so one of them must supply the slash
		// (the test's root URL ends in "/"); a null projectId is sent as the text "null".
		Request request = new Request.Builder()
				.url(System.getProperty("zc.api.url") + apiName)
				.header("PROJECT_ID", String.valueOf(projectId))
				.method(requestMethod.name(), body)
				.build();
		// The body is read before the status check so the error message can include it, and
		// try-with-resources closes the response on both paths.
		try(Response response = CLIENT.newCall(request).execute()){
			String text = response.body().string();
			if(!response.isSuccessful()){
				throw new Exception("ML request failed with status " + response.code() + ": " + text);
			}
			return new APIResponse(text);
		}
	}
}
