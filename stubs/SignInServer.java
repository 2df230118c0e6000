/** A stand-in for the sign-in service: checks signatures, answers with JSON built from the request. */
import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignInServer {
	public static void main(String[] args) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(args[2].getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getRawPath();
			String query = exchange.getRequestURI().getRawQuery();
			String target = path + (query != null ? "?" + query : "");
			String signed = "GET\n" + target + "\n" + exchange.getRequestHeaders().getFirst("X-Ts-Date");
			String expected = "HmacSHA256 " + args[1] + ":"
					+ Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
			boolean valid = expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
			int status = valid ? 200 : 401;
			String body = "{\"error\":\"bad signature\"}";
			if (valid) {
				String[] segments = path.split("/");
				body = "{\"action\":" + quote(segments[1]) + ",\"transactionId\":"
						+ quote(segments.length > 2 ? segments[2] : UUID.randomUUID().toString());
				for (String param : query != null ? query.split("&") : new String[0]) {
					if (param.startsWith("userId=")) {
						body += ",\"userId\":" + quote(URLDecoder.decode(param.substring(7), StandardCharsets.UTF_8));
					}
				}
				body += segments[1].equals("Status") ? ",\"status\":\"PENDING\"}" : "}";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
			System.out.println(exchange.getRequestMethod() + " " + target + " " + status);
		});
		server.start();
		System.out.println("listening on http://localhost:" + server.getAddress().getPort());
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
