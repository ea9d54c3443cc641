package com.quaralia.core.config;

import java.util.*;

// Stand-in for the maker's framework: settings, else system properties.
public class ConfigStore {
	private static final Map<String, String> values = new HashMap<>();

	public static String getConfigValue(String key) {
		String value = values.get(key);
		return null != value ? value : System.getProperty(key, "");
	}

	public static void setConfigValue(String key, String value) {
		values.put(key, value);
	}
}
