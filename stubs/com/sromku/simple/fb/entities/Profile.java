// Stand-in for Simple Facebook's Profile: the requested properties of the signed-in account.
package com.sromku.simple.fb.entities;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Profile {
	private final Map<String, String> values;

	public Profile(Map<String, String> values) {
		this.values = values;
	}

	public String getId() {
		return values.get(Properties.ID);
	}

	public String getName() {
		return values.get(Properties.NAME);
	}

	public String getEmail() {
		return values.get(Properties.EMAIL);
	}

	public String getGender() {
		return values.get(Properties.GENDER);
	}

	/**
	 * Returns the location as a plain string here, whereas Simple Facebook's Profile returns a
	 * Location object.
	 */
	public String getLocation() {
		return values.get(Properties.LOCATION);
	}

	public String getHometown() {
		return values.get(Properties.HOMETOWN);
	}

	public static class Properties {
		public static final String ID = "id", NAME = "name", EMAIL = "email", GENDER = "gender",
				LOCATION = "location", HOMETOWN = "hometown";
		public final Set<String> names = new LinkedHashSet<String>();

		public static class Builder {
			private final Properties properties = new Properties();

			public Builder add(String property) {
				properties.names.add(property);
				return this;
			}

			public Properties build() {
				return properties;
			}
		}
	}
}
