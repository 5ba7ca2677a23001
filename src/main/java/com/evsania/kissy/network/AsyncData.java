/*
 * Runs one HTTP GET as an AsyncTask. onPreExecute may open a dialog on the main thread,
 * doInBackground reads the whole body on a worker thread, and onPostExecute closes the dialog and
 * passes the text or null to the callback on the main thread.
 */
package com.evsania.kissy.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the body of a URL as text off the main thread and hands it to the callback, or null
 * when it can't be had. A non-null message is shown in a progress dialog while the task runs.
 */
public class AsyncData extends AsyncTask<String, Void, String> {

	Context mContext = null;
	AsyncTaskCallback<String> callback = null;
	String message = null;
	boolean indeterminate = true;
	ProgressDialog progressDialog = null;

	public AsyncData(Context context, AsyncTaskCallback<String> callback, String message,
			boolean indeterminate) {
		this.mContext = context;
		this.callback = callback;
		this.message = message;
		this.indeterminate = indeterminate;
	}

	@Override
	protected void onPreExecute() {
		if (message != null)
			progressDialog = ProgressDialog.show(mContext, null, message, indeterminate);
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			// Only the first URL passed to execute is used; the connection honours the JVM's
			// http.proxyHost and http.proxyPort, which the tests rely on.
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();

			try {
				// Any final status but 200 gives null, so a 404 ends the same way as a failed
				// connection.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.e("Network GET", urls[0] + " answered " + connection.getResponseCode());
					return null;
				}

				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int read; (read = in.read(buffer)) != -1;)
					body.write(buffer, 0, read);

				// The body is decoded as UTF-8 whatever charset the server names.
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e("Network GET", urls[0] + ": " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (progressDialog != null)
			progressDialog.dismiss();

		callback.onTaskComplete(result);
	}
}
