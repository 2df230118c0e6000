/*
 * Signs and sends GET requests to the sign-in service and wraps the reply body. The secret must be
 * set before any call, since signing reads its bytes, while a key left unset simply appears as
 * "null" in the header. get takes the base URL from the thumbsignin.url system property, which
 * defaults to localhost:8080, and stamps one X-Ts-Date value. It signs "GET\n" + path + "\n" +
 * that date and returns the UTF-8 body as a ThumbsignInResponse.
 */
package com.melnotec.ts.thumbsignin_java_sdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ThumbsignInClient {
	private String apiKey;
	private String apiSecret;

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setApiSecret(String apiSecret) {
		this.apiSecret = apiSecret;
	}

	public String getAuthorizationHeader(ThumbsignInRequest request, String XTsDate) {
		// The signed text must match the receiver's byte for byte, for example
		// "GET\n/getUser/t1\n" followed by the date, including any query string in the path.
		String signature = HmacSignatureBuilder.sign(apiSecret, "GET\n" + request.getPath() + "\n" + XTsDate);
		return "HmacSHA256 " + apiKey + ":" + signature;
	}

	/** Sends the request; an answer that is not 2xx raises an IOException. */
	public ThumbsignInResponse get(ThumbsignInRequest request) throws IOException {
		String baseUrl = System.getProperty("thumbsignin.url", "http://localhost:8080");
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + request.getPath()).openConnection();
		// The timestamp is read once so that the header value sent and the value signed are
		// identical.
		String XTsDate = HmacSignatureBuilder.getTimeStamp();
		connection.setRequestProperty("X-Ts-Date", XTsDate);
		connection.setRequestProperty("Authorization", getAuthorizationHeader(request, XTsDate));
		try (InputStream in = connection.getInputStream()) {
			return new ThumbsignInResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
