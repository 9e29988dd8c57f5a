package com.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

/**
 * Sends the app's requests to its server and returns the reply's body. The server's base URL is
 * the "server.url" setting (a Java system property), read at each request. An unreachable server
 * throws an IOException, which the callers treat as "server down".
 */
public class SendRequest {

	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

	public String sendrequest(String path) throws IOException {
		return send(path, null);
	}

	public String sendrequestBillData(String path) throws IOException {
		return send(path, null);
	}

	public String uploadToServer(String path, JSONArray data) throws IOException {
		return send(path, data.toString());
	}

	public static String serverUrl() {
		return System.getProperty("server.url", DEFAULT_SERVER_URL);
	}

	private String send(String path, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; in != null && (n = in.read(buffer)) > 0; ) {
				reply.write(buffer, 0, n);
			}
			return reply.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
