/*
 * Performs HTTP requests with HttpURLConnection and returns the reply body as UTF-8 text. getHttp
 * form-encodes the parameters, chooses POST or GET by mode, and calls the HttpReceive from its own
 * worker thread: onReceive with the text, or onError on any failure. readUrl is the blocking core,
 * also called directly by CommonTools.httpRequest, and must not run on Android's main thread.
 */
package com.seltebex.texaspoker.est.hd.util;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * HTTP 通讯: a request on a new thread whose reply goes to an HttpReceive.
 */
public class HttpComm {
	private static final String TAG = "HttpComm";
	/**
	 * Any other mode value means GET.
	 */
	public static final int MODE_POST = 1;

	/**
	 * Sends the parameters form-encoded, in the body with mode 1 (POST), else in the URL's query
	 * (GET), with the request headers given (may be null). The reply text goes to
	 * receive.onReceive, a failure to receive.onError.
	 */
	public void getHttp(final int mode, final String url, final Map<String, String> headers,
			final List<NameValuePair> params, final HttpReceive receive) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Null params give "", so a GET uses url unchanged and a POST sends an empty
					// body.
					String form = formEncode(params);
					String reply;
					if (mode == MODE_POST) {
						reply = readUrl(url, form, headers);
					} else {
						reply = readUrl(form.length() == 0 ? url : url + "?" + form, null, headers);
					}
					// onReceive runs on this worker thread; if it throws, the catch below also
					// calls onError.
					receive.onReceive(reply);
				} catch (Exception e) {
					CommonTools.DebugLog(TAG, "getHttp " + url + ": " + e);
					receive.onError();
				}
			}
		}.start();
	}

	/**
	 * Each name and value is encoded in UTF-8 and the pairs are joined with '&': the name "a b"
	 * with the value "x&y" becomes "a+b=x%26y".
	 */
	private static String formEncode(List<NameValuePair> params) throws Exception {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (NameValuePair param : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}

	/** The reply text (UTF-8) of a GET, or of a form POST when postBody is not null. */
	public static String readUrl(String url, String postBody) throws Exception {
		return readUrl(url, postBody, null);
	}

	private static String readUrl(String url, String postBody, Map<String, String> headers)
			throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Each limit is 15 seconds, so a server that does not answer fails the request instead of
		// holding the thread indefinitely.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		// A null body means GET; any non-null body, even an empty one, means POST.
		if (postBody != null) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Set after the caller's headers, so it overrides any Content-Type given there.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(postBody.getBytes("UTF-8"));
			out.close();
		}
		try {
			// Any status other than 200 throws, including other 2xx codes, and the body of such a
			// reply is never read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the server declares.
			return bytes.toString("UTF-8");
		} finally {
			// Runs even when the status check throws, so the connection is always released.
			conn.disconnect();
		}
	}
}
