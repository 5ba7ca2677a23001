/*
 * Holds one task's four fields as strings, filled from a JSON object's ID, Number, NextAfter and
 * Task keys, with setters for later changes. A null object leaves every field null.
 */
package com.evsania.kissy.info_storage;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoStorage {

	private String id = null;
	private String number = null;
	private String nextAfter = null;
	private String task = null;

	public TaskInfoStorage(JSONObject jsonObject) {

		if (jsonObject != null) {

			try {

				// getString throws on a missing key, and the read stops there. If "NextAfter" is
				// absent, id and number are set but nextAfter and task stay null.
				this.id = jsonObject.getString("ID");
				this.number = jsonObject.getString("Number");
				this.nextAfter = jsonObject.getString("NextAfter");
				this.task = jsonObject.getString("Task");

			} catch (JSONException e) {

				Log.e("String to JSONObject",
						e.getMessage().toString());
			}
		}

	}

	public String getID() {return id;}
	public void setID(String iD) {id = iD;}
	public String getNumber() {return number;}
	public void setNumber(String number) {this.number = number;}
	public String getNextAfter() {return nextAfter;}
	public void setNextAfter(String nextAfter) {this.nextAfter = nextAfter;}
	public String getTask() {return task;}
	public void setTask(String task) {this.task = task;}
}
