/*
 * Holds the reply body text exactly as the client read it.
 */
package com.melnotec.ts.thumbsignin_java_sdk;

public class ThumbsignInResponse {
	private final String data;

	public ThumbsignInResponse(String data) {
		this.data = data;
	}

	public String getDataAsString() {
		return data;
	}
}
