/*
 * Sends one HTTP request with a body and returns the reply as text. request turns a map into a
 * url-encoded form and hands it to send, which opens the connection, sets 15-second timeouts,
 * writes the body as UTF-8 and reads the reply through FJFile.
 */
package com.fxlib.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FJHttp {
	/** Sends params as a url-encoded form with the given method and returns the response body. */
	public static String request(String url, Map<String, String> params, String method) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// The separator goes before every pair but the first, so an empty map gives an empty
			// body.
			if (form.length() > 0) {
				form.append('&');
			}
			// Keys and values are both encoded, so an '&' or '=' inside them cannot split a pair.
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return send(url, method, "application/x-www-form-urlencoded", form.toString());
	}

	public static String send(String url, String method, String contentType, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Uppercased so that callers may pass "post".
			conn.setRequestMethod(method.toUpperCase());
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws IOException for error statuses such as 503, so only the bodies
			// of successful replies are returned.
			return FJFile.read(conn.getInputStream());
		} finally {
			// Runs on success and on failure alike, so the connection is always released.
			conn.disconnect();
		}
	}
}
