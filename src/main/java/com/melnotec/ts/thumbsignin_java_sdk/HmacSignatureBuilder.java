package com.melnotec.ts.thumbsignin_java_sdk;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSignatureBuilder {
	private static final String ALGORITHM = "HmacSHA256";

	/** The current time as an ISO-8601 UTC string, sent as X-Ts-Date. */
	public static String getTimeStamp() {
		return Instant.now().toString();
	}

	/** Base64 of the HmacSHA256 of the text, keyed with the secret. */
	public static String sign(String secret, String text) {
		try {
			Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), ALGORITHM));
			return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
