/*
 * Reuses AsyncData's fetch and puts a parsing step between it and the caller. The wrapper callback
 * given to the superclass turns the text into a DOM Document in onPostExecute, so parsing runs on
 * the main thread.
 */
package com.evsania.kissy.network;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Fetches a URL as AsyncData does and hands its body on parsed as XML. When there is no body or
 * it does not parse, the callback gets an empty Document.
 */
public class AsyncXMLData extends AsyncData {

	public AsyncXMLData(Context context, final AsyncTaskCallback<Document> callback,
			String message, boolean indeterminate) {
		super(context, new AsyncTaskCallback<String>() {

			@Override
			public void onTaskComplete(String result) {
				callback.onTaskComplete(parse(result));
			}
		}, message, indeterminate);
	}

	static Document parse(String xml) {
		DocumentBuilder builder = null;

		try {
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// Unlike a bad body, a failure to build the parser is rethrown unchecked and never
			// reaches the callback.
			throw new IllegalStateException(e);
		}

		if (xml != null) {
			try {
				return builder.parse(new InputSource(new StringReader(xml)));
			} catch (SAXException | IOException e) {
				Log.e("XML Data", "Could not parse: " + e);
			}
		}

		// The empty Document has no root element, so tag searches on it find nothing and a reader
		// sees zero items.
		return builder.newDocument();
	}
}
