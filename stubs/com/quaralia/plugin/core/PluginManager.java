package com.quaralia.plugin.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.*;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ejs.view.EJSWebLoader;

import java.util.Map;

// Stand-in for the maker's plugin host, with an IM ("qim") in memory.
public class PluginManager {
	private static final PluginManager instance = new PluginManager();
	private final JsonObject rooms = new JsonObject();

	public static PluginManager getInstance() {
		return instance;
	}

	public void invoke(Context context, String action, Map<String, String> params, ResponseCallback<JsonObject> callback) {
		JsonObject result = new JsonObject();
		String users = params.get("usersjson");
		if ("ejs.provider.openNewPage".equals(action) && !TextUtils.isEmpty(params.get("pageurl"))) {
			EJSWebLoader.go(context, params.get("pageurl"));
		} else if (!action.startsWith("qim.")) {
			result = null;
		} else if (action.endsWith("getRecentList")) {
			result.add("list", new JsonArray());
			for (String id : rooms.keySet()) {
				result.getAsJsonArray("list").add(rooms.get(id));
			}
		} else if ("goCreaterRoom".equals(params.get("method"))) {
			String title = "";
			try {
				for (JsonElement user : JsonParser.parseString(users).getAsJsonArray()) {
					title += user.getAsJsonObject().get("name").getAsString() + " ";
				}
			} catch (Exception e) {
				// no users
			}
			result.addProperty("id", users);
			result.addProperty("title", title.trim());
			result.addProperty("content", "");
			result.addProperty("time", "");
			result.addProperty("tips", 0);
			if (title.isEmpty()) {
				result = null;
			} else {
				rooms.add(users, result);
			}
		} else {
			// open or delete a room
			result = (JsonObject) (action.endsWith("deleteChat") ? rooms.remove(params.get("id")) : rooms.get(params.get("id")));
		}
		if (null != result) {
			callback.onResponse(result);
		} else {
			callback.onFailure(-1, action + " failed", null);
		}
	}
}
