/*
 * Turns a slash-separated request path into a request object, then either sends it through the
 * client or only signs it. Each public method first sets the API key and secret on the shared
 * client and then parses the path, so the client is configured before the header is built or get
 * is called.
 */
package com.melnotec.ts.thumbsignin_java_sdk;

import java.io.IOException;

import org.json.JSONObject;

public class ThumbsigninApiService {
	
	private static final String STATUS = "Status";
	
	private static final String GETUSER = "getUser";

	private static final String REGISTER = "register";

	private static final String USER_ID = "userId";
	
	private final ThumbsignInClient thumbsignInClient;

	
	public ThumbsigninApiService() {
		this(new ThumbsignInClient());
	}

	public ThumbsigninApiService(ThumbsignInClient thumbsignInClient) {
		this.thumbsignInClient = thumbsignInClient;
	}
	
	private void initializeThumbSignInClient(String tsApiKey, String tsApiSecret){
		thumbsignInClient.setApiKey(tsApiKey);
		thumbsignInClient.setApiSecret(tsApiSecret);
	}
	
	public JSONObject getAuthorizationHeaderJson(String requestPath, String tsApiKey, String tsApiSecret){
		initializeThumbSignInClient(tsApiKey, tsApiSecret);
		ThumbsignInRequest thumbsignInRequest = createThumbsignInRequest(requestPath);
		// The same timestamp handed to the header builder is returned next to the header, so the
		// two values always match.
		String XTsDate = HmacSignatureBuilder.getTimeStamp();
		String authHeader = thumbsignInClient.getAuthorizationHeader(thumbsignInRequest, XTsDate);
		JSONObject authHeaderJsonObj = new JSONObject();
		authHeaderJsonObj.put("XTsDate", XTsDate);
		authHeaderJsonObj.put("authHeader", authHeader);
		return authHeaderJsonObj;
	}
	
	public String processThumbsigninRequest(String requestPath, String tsApiKey, String tsApiSecret) throws IOException {
		initializeThumbSignInClient(tsApiKey, tsApiSecret);
		ThumbsignInRequest thumbsignInRequest = createThumbsignInRequest(requestPath);
		ThumbsignInResponse thumbsignInResponse = thumbsignInClient.get(thumbsignInRequest);
		return thumbsignInResponse.getDataAsString();
	}
	
	private ThumbsignInRequest createThumbsignInRequest(String requestPath){
		// the path is the action, optionally followed by "/" and a transaction id or, for register, a user id
		String[] pathParts = requestPath.split("/");
		String actionStr = pathParts[0];
		String userId = null;
		String transactionId = null;
		// Example: "regStatus/abc" contains "Status", so the action becomes "Status" with
		// transaction id "abc", while "authenticate" matches no branch and keeps its first segment
		// as the action. The checks are case-sensitive substring tests made in this order, and
		// getUser, register and Status paths need a second segment or pathParts[1] throws
		// ArrayIndexOutOfBoundsException.
		if(requestPath.contains(GETUSER)){
			transactionId = pathParts[1];
		}else if(requestPath.contains(REGISTER)){
			userId = pathParts[1];
		}else if(requestPath.contains(STATUS)){
			actionStr = STATUS;
			transactionId = pathParts[1];
		}
		
		// A null from fromValue means the action name is unknown, and it becomes an unchecked
		// ThumbsigninException.
		Action action = Action.fromValue(actionStr);
		if(action == null){
			throw new ThumbsigninException("Request Not Supported");
		}
		ThumbsignInRequest thumbsignInRequest = new ThumbsignInRequest(action);
		
		if(userId != null){
			thumbsignInRequest.addQueryParam(USER_ID, userId);
		}
		if(transactionId != null){
			thumbsignInRequest.setTransactionId(transactionId);
		}
		return thumbsignInRequest;
	}

}
