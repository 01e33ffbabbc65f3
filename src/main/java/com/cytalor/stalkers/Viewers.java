/*
 * Holds one viewer entry parsed from a server JSON object; the constructor reads all five fields
 * and throws JSONException if any is missing, so no half-filled instance is made.
 */
package com.cytalor.stalkers;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One person who viewed the user's profile, as the app's server sends it.
 */
public class Viewers implements Serializable {
	/**
	 * Instances travel as Serializable intent extras; the fixed id keeps their serialized form
	 * stable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private final String id;
	private final String name;
	private final String firstname;
	private final String image;
	private final int viewid;

	public Viewers(JSONObject json) throws JSONException {
		id = json.getString("id");
		name = json.getString("name");
		firstname = json.getString("firstname");
		image = json.getString("image");
		viewid = json.getInt("viewid");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getImage() {
		return image;
	}

	public int getViewid() {
		return viewid;
	}
}
