package com.BRADETRO.support;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Test helper: an HTTP client of the webapp that Jetty serves for the integration tests, keeping
 * its session cookie between calls like a browser.
 */
public class Web {

	public static final String BASE = "http://localhost:8080/eLearning/";

	private String cookie;

	/** Status code of the last call, and where it redirected to, if it did. */
	public int status;
	public String location;

	/** Posts the name/value pairs to the path and returns the body of the answer. */
	public String post(String path, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		// Params alternate name and value; a trailing name without a value is dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(BASE + path).openConnection();
		// Redirects are not followed, so status and location describe the answer to this post
		// itself.
		con.setInstanceFollowRedirects(false);
		if (cookie != null)
			con.setRequestProperty("Cookie", cookie);
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = con.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		status = con.getResponseCode();
		location = con.getHeaderField("Location");
		String setCookie = con.getHeaderField("Set-Cookie");
		if (setCookie != null)
			cookie = setCookie.split(";", 2)[0];
		// For 4xx and 5xx getInputStream throws, so the body comes from the error stream, which
		// may be null.
		InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
		}
		return body.toString("UTF-8");
	}
}
