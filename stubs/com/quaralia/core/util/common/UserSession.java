package com.quaralia.core.util.common;

import com.quaralia.core.config.ConfigStore;

// Stand-in for the maker's sign-in.
public class UserSession {
	private static final UserSession instance = new UserSession();

	public static UserSession getInstance() {
		return instance;
	}

	public boolean isLogin() {
		return "1".equals(ConfigStore.getConfigValue("key_isLogin"));
	}

	public String getHeadUrl() {
		return ConfigStore.getConfigValue("ejs_headurl");
	}
}
