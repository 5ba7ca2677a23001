/*
 * Wraps one motivation record from the REST answer. The constructor copies three string keys out
 * of a JSONObject, and the setters let the fields be changed afterwards.
 */
package com.evsania.kissy.info_storage;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MotivationInfoStorage {

	private String id = null;
	private String date = null;
	private String motivation = null;

	/**
	 * Null input leaves every field null. If a key is missing, the fields read before it keep
	 * their values and the rest stay null.
	 */
	public MotivationInfoStorage(JSONObject jsonObject) {

		if (jsonObject != null) {

			try {

				this.id = jsonObject.getString("ID");
				this.date = jsonObject.getString("Date");
				this.motivation = jsonObject.getString("Motivation");

			} catch (JSONException e) {

				// The failure is only logged, so the caller still gets an object and must check
				// its fields for null itself.
				Log.e("String to JSONObject",
						e.getMessage().toString());
			}
		}

	}

	public String getID() {return id;}
	public void setID(String iD) {id = iD;}
	public String getDate() {return date;}
	public void setDate(String date) {this.date = date;}
	public String getMotivation() {return motivation;}
	public void setMotivation(String motivation) {this.motivation = motivation;}
}
