/*
 * Static helpers over the settings store and app assets: the left page URL, a Gson read of an
 * asset file, per-module unread counts and the module list from modules.json.
 */
package com.quaralia.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaralia.core.config.ConfigStore;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.*;

public class AppConfig {
	public static String getLeftPageUrl() {
		return ConfigStore.getConfigValue("left-url");
	}

	public static <T> T readAsset(Context cx, String name, Type type) {
		try {
			return new Gson().fromJson(new InputStreamReader(cx.getAssets().open(name), "UTF-8"), type);
		} catch (Exception e) {
			return null;
		}
	}

	public static int getTips(Object moduleId) {
		String tips = ConfigStore.getConfigValue("tips_" + moduleId);
		// Empty text means 0; text that is not a number throws NumberFormatException.
		return tips.isEmpty() ? 0 : Integer.parseInt(tips);
	}

	public static List<Map<String, String>> getModules(Context cx) {
		return readAsset(cx, "modules.json", new TypeToken<List<Map<String, String>>>() {
		}.getType());
	}
}
