/*
 * Sends one HTTP request with HttpURLConnection and returns the body as a UTF-8 string, or null on
 * failure. The JSON services reach it through callInBackground, which starts a new thread per call
 * and posts the result to the main looper. encode builds the form string used by both GET and
 * POST, and read drains the response stream.
 */
package com.ixtarex.foxcore.util.WebDataService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;

/**
 * Makes one HTTP call and returns the reply body. Runs on the calling thread, so it is called from
 * a background thread.
 */
public class ServiceHandler {

	public final static int GET = 1;
	public final static int POST = 2;

	/**
	 * Applies to connecting and to reading separately, so one call can wait up to 30 s for each.
	 */
	private static final int TIMEOUT = 30 * 1000;

	/**
	 * Receives on the main thread the body of a call made off it, or null when no reply came.
	 */
	public interface Reply {
		public void received(String reply);
	}

	/**
	 * Makes the call on a thread of its own and hands the reply to the main thread.
	 */
	public static void callInBackground(final String url, final int method, final List<NameValuePair> params, final Reply reply) {
		// Created on the calling thread but bound to the main looper, so received always runs on
		// the main thread, whichever thread called this method.
		final Handler mainThread = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String body = new ServiceHandler().makeServiceCall(url, method, params);
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						reply.received(body);
					}
				});
			}
		}).start();
	}

	/**
	 * POST sends params form-encoded in the body; GET appends them to the URL. params may be null.
	 * Returns null when the call fails, an error status included.
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			String form = encode(params);
			// Example: url "path?a=1" with form "q=x" becomes "path?a=1&q=x"; a URL without '?'
			// gets one added first. An empty form leaves the URL unchanged.
			if (method == GET && form.length() > 0)
				url += (url.contains("?") ? "&" : "?") + form;

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (method == POST) {
				byte[] body = form.getBytes("UTF-8");
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// Fixed-length mode sends the encoded byte count as Content-Length and streams the
				// body without buffering it.
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			// For an error status HttpURLConnection throws an IOException here, which the catch
			// below turns into null.
			return read(connection.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, after read has used up the body.
			if (connection != null)
				connection.disconnect();
		}
	}

	private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (form.length() > 0)
					form.append('&');
				// Names and values are encoded as UTF-8 form data. Pairs (q, "a b") then (n, null)
				// give "q=a+b&n=": a null value keeps its '=' and adds nothing after it.
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null)
					form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			bytes.write(buffer, 0, n);
		in.close();
		// Always decoded as UTF-8, whatever charset the server declares.
		return bytes.toString("UTF-8");
	}
}
