/*
 * Wraps one static page record, a page name and its content, copied from the keys Page and Content
 * of a JSONObject and changeable through setters.
 */
package com.evsania.kissy.info_storage;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticInfoStorage {

	private String page = null;
	private String content = null;

	/**
	 * Takes a whole static page response. Null input leaves every field null. If a key is
	 * missing, the fields read before it keep their values and the rest stay null.
	 */
	public StaticInfoStorage(JSONObject jsonObject) {

		if (jsonObject != null) {

			try {

				this.page = jsonObject.getString("Page");
				this.content = jsonObject.getString("Content");

			} catch (JSONException e) {

				// No exception leaves the constructor; a missing key shows only in the log and as
				// null fields.
				Log.e("String to JSONObject",
						e.getMessage().toString());
			}
		}

	}

	public String getPage() {return page;}
	public void setPage(String page) {this.page = page;}
	public String getContent() {return content;}
	public void setContent(String content) {this.content = content;}
}
