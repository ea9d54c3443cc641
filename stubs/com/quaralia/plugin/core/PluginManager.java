package com.quaralia.plugin.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ejs.view.EJSWebLoader;

import java.util.Map;

// Stand-in for the maker's plugin host: "ejs" opens pages; no IM plugin ("qim") is installed here.
public class PluginManager {
	private static final PluginManager instance = new PluginManager();

	public static PluginManager getInstance() {
		return instance;
	}

	public void invoke(Context context, String action, Map<String, String> params, ResponseCallback<JsonObject> callback) {
		if ("ejs.provider.openNewPage".equals(action) && !TextUtils.isEmpty(params.get("pageurl"))) {
			EJSWebLoader.go(context, params.get("pageurl"));
			callback.onResponse(new JsonObject());
		} else {
			callback.onFailure(-1, "no plugin answers " + action, null);
		}
	}
}
