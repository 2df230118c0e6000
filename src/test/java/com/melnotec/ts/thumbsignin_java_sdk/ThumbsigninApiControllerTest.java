/*
 * Tests the controller end to end against a stub server run as a separate java process. The
 * process starts once before all tests and is destroyed after them. startServer publishes the
 * server URL through the thumbsignin.url property, which the client reads on every request, so the
 * tests that reach the service depend on it running first. Covered cases are unsupported paths, a
 * register, status, getUser and authenticate round trip, a wrong secret, and a header built by the
 * controller that is sent by hand.
 */
package com.melnotec.ts.thumbsignin_java_sdk;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;

import org.json.JSONObject;
import org.junit.*;

public class ThumbsigninApiControllerTest {
	private static Process server;
	private final ThumbsigninApiController controller = new ThumbsigninApiController();

	@BeforeClass
	public static void startServer() throws IOException {
		// Port "0" lets the system choose a free port. "key" and "secret" are the credentials the
		// stub checks, and they match the ones send passes.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SignInServer.java", "0", "key", "secret").start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		System.setProperty("thumbsignin.url", line.substring("listening on ".length()));
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private JSONObject send(String path) throws IOException {
		return new JSONObject(controller.handleThumbSigninRequest(path, "key", "secret"));
	}

	@Test
	public void answersWithoutTheService() {
		assertEquals("Success!!!", controller.testMethod());
		for (String path : new String[] {"unknown", ""}) {
			assertEquals("Request Not Supported", assertThrows(ThumbsigninException.class, () -> send(path)).getMessage());
		}
	}

	@Test
	public void requestsReachTheService() throws IOException {
		// Passes only if the user id reaches the stub as a userId query parameter that decodes
		// back unchanged, space and "@" included.
		JSONObject registered = send("register/user 1@x");
		assertEquals("user 1@x", registered.getString("userId"));
		String transactionId = registered.getString("transactionId");
		// Both status paths must map to the Status action and carry the given id.
		for (String path : new String[] {"authStatus/", "regStatus/"}) {
			JSONObject status = send(path + transactionId);
			assertEquals("Status", status.getString("action"));
			assertEquals(transactionId, status.getString("transactionId"));
		}
		JSONObject user = send("getUser/" + transactionId);
		assertEquals("getUser", user.getString("action"));
		assertEquals(transactionId, user.getString("transactionId"));
		// Without an id the stub invents a random one, so it differs from the registered id.
		assertNotEquals(transactionId, send("authenticate").getString("transactionId"));
	}

	@Test(expected = IOException.class)
	public void wrongSecretIsRefused() throws IOException {
		// The stub answers 401 to a bad signature, and reading the reply then raises the
		// IOException.
		controller.handleThumbSigninRequest("authenticate", "key", "wrong");
	}

	@Test
	public void authorizationHeaderIsAccepted() throws IOException {
		JSONObject header = new JSONObject(controller.getAuthorizationHeaderJsonStr("getUser/t1", "key", "secret"));
		// Requests "/getUser/t1" directly, so the header must have been signed over that exact
		// path with the returned date.
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("thumbsignin.url") + "/getUser/t1").openConnection();
		connection.setRequestProperty("X-Ts-Date", header.getString("XTsDate"));
		connection.setRequestProperty("Authorization", header.getString("authHeader"));
		assertEquals(200, connection.getResponseCode());
	}
}
