/*
 * Fetches an XML document over HTTP and keeps the src attribute of its video tags. The constructor
 * opens the connection at once, so creating the object does network I/O. consume then builds a
 * pull parser over that stream, scans it in readData and closes the stream in a finally block.
 * result stays null when no video tag appears, and otherwise holds the last src read.
 */
package com.ixtarex.foxsports.Media;

import android.content.Context;
import android.util.Xml;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SmilConsumer {
	/**
	 * Reads may stall up to 16 seconds, while connecting is given 4 seconds.
	 */
	public static final int READ_TIMEOUT = 16000 /* milliseconds */;
	public static final int CONNECT_TIMEOUT = 4000 /* milliseconds */;
	protected InputStream stream;
	protected XmlPullParser parser;
	public final Context context;
	public final String source;
	public String result;

	public SmilConsumer(final Context context, final String source) throws IOException {
		this.context = context;
		this.source = source;
		
		try {
			stream = downloadUrl();
		} catch (final IOException e) {
			if (stream != null) {
				stream.close();
			}
			throw e;
		}
	}
	

	protected InputStream downloadUrl() throws IOException {
		URL url = new URL(source);
		// The connection is wrapped by New Relic's HttpInstrumentation, so the request is recorded
		// by that monitoring agent.
		HttpURLConnection conn = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());

		conn.setReadTimeout(READ_TIMEOUT);
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.connect();
		return conn.getInputStream();
	}
	
	protected void buildParser() throws XmlPullParserException, IOException {
		parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		// A null encoding lets the parser detect the encoding from the document itself.
		parser.setInput(stream, null);
	}
	
	
	/**
	 * Must be called on a START_TAG. It counts depth to pass over the whole element, including
	 * nested ones: for <a><b/></a> the depth goes 1, 2, 1, 0 and it stops on </a>.
	 */
	protected void skip() throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}
	
	public void consume() throws XmlPullParserException, IOException {
		try {
			buildParser();
			readData();
		} finally {
			// The stream is closed even when parsing throws.
			stream.close();
		}
	}
	
	protected void readData() throws XmlPullParserException, IOException {
		int eventType;
		while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG
					&& "video".equals(parser.getName())) {
				// Each video tag overwrites the previous one, so the last src is kept
				result = parser.getAttributeValue(null, "src");
			}
		}
	}
}
