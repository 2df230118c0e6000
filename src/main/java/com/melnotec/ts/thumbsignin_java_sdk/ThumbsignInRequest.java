/*
 * Builds the path that the client both requests and signs: "/" plus the action value, then an
 * optional "/" plus the transaction id, then the query string.
 */
package com.melnotec.ts.thumbsignin_java_sdk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ThumbsignInRequest {
	private final Action action;
	private String transactionId;
	private final StringBuilder query = new StringBuilder();

	public ThumbsignInRequest(Action action) {
		this.action = action;
	}

	public void addQueryParam(String name, String value) {
		// The first parameter opens with "?" and later ones with "&". Only the value is
		// URL-encoded, so "user 1@x" becomes "user+1%40x".
		query.append(query.length() == 0 ? "?" : "&").append(name).append("=")
				.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/** The path and query that the request is sent to and signed with. */
	public String getPath() {
		// The transaction id is appended without encoding.
		return "/" + action.value + (transactionId != null ? "/" + transactionId : "") + query;
	}
}
