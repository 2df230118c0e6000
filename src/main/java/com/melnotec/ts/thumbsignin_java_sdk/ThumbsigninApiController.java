/*
 * Forwards a request path and API credentials to a service and returns either the response body or
 * a JSON string holding a timestamp and an authorization header. Both operations use the one
 * service instance each controller creates, and main shows the accepted path formats.
 */
package com.melnotec.ts.thumbsignin_java_sdk;

import java.io.IOException;

import org.json.JSONObject;

public class ThumbsigninApiController {
	/**
	 * Each controller owns one service, so credentials set by one call stay on its client until
	 * the next call replaces them.
	 */
	private ThumbsigninApiService thumbsigninApiService = new ThumbsigninApiService();
	
	public String handleThumbSigninRequest(String requestPath, String thumbSignInApiKey, String thumbSignInApiSecret)throws IOException {
		return thumbsigninApiService.processThumbsigninRequest(requestPath, thumbSignInApiKey, thumbSignInApiSecret);
	}
	
	/**
	 * returns a json string consisting of XTsDate(time stamp) & authHeader.
	 */
	public String getAuthorizationHeaderJsonStr(String requestPath, String thumbSignInApiKey, String thumbSignInApiSecret)throws IOException{
		JSONObject authHeaderJsonObj = thumbsigninApiService.getAuthorizationHeaderJson(requestPath, thumbSignInApiKey, thumbSignInApiSecret);
		return authHeaderJsonObj.toString();
	}
	
	public String testMethod(){
		return "Success!!!";
	}
	
	
	public static void main(String[] args) {
		ThumbsigninApiController tsController = new ThumbsigninApiController();
		try {
			String authenticationRequest = "authenticate";
			String getUserRequest = "getUser/b3430141d0ce5562dbaa5d07f58489b526c540ee6d91ee0e";
			String registrationRequest = "register/814944a8-4e01-49ad-8711-235e6021cbfe";
			String authStatusRequest = "authStatus/48df89eb2559c8c5858e2a7b4645518a3ba98543069c508";
			String regStatusRequest = "regStatus/48df89eb2559c8c5858e2a7b4645518a3ba98543069c508";
			
			// Only the getUser path is sent, and an IOException from the client is printed, not
			// rethrown.
			tsController.handleThumbSigninRequest(getUserRequest, "YOUR_API_KEY", "YOUR_API_SECRET");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
