package com.quaralia.plugin.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.*;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.UserSession;
import com.quaralia.ejs.view.EJSWebLoader;

import java.util.Map;

// Stand-in for the maker's plugin host: "ejs" opens pages; "qim" stands in for the IM plugin
// (conversations in memory, for a signed-in user).
public class PluginManager {
	private static final PluginManager instance = new PluginManager();
	private final JsonArray chats = new JsonArray();

	public static PluginManager getInstance() {
		return instance;
	}

	public void invoke(Context context, String action, Map<String, String> params, ResponseCallback<JsonObject> callback) {
		JsonObject result = new JsonObject();
		String title = "";
		if ("ejs.provider.openNewPage".equals(action) && !TextUtils.isEmpty(params.get("pageurl"))) {
			EJSWebLoader.go(context, params.get("pageurl"));
		} else if (!action.startsWith("qim.") || !UserSession.getInstance().isLogin()) {
			result = null;
		} else if (action.endsWith("getRecentList")) {
			result.add("list", chats.deepCopy());
		} else if ("goCreaterRoom".equals(params.get("method"))) {
			try {
				for (JsonElement user : JsonParser.parseString(params.get("usersjson")).getAsJsonArray()) {
					title += user.getAsJsonObject().get("name").getAsString() + " ";
				}
			} catch (Exception e) {
				// no users
			}
			result.addProperty("id", "room" + System.nanoTime());
			result.addProperty("title", title.trim());
			result.addProperty("content", "");
			result.addProperty("time", "");
			result.addProperty("tips", 0);
			if (title.isEmpty()) {
				result = null;
			} else {
				chats.add(result);
			}
		} else {
			result = null;
			for (JsonElement chat : chats) {
				if (chat.getAsJsonObject().get("id").getAsString().equals(params.get("id"))) {
					if (action.endsWith("deleteChat")) {
						chats.remove(chat);
					} else {
						// open: it is read
						chat.getAsJsonObject().addProperty("tips", 0);
					}
					result = chat.getAsJsonObject();
					break;
				}
			}
		}
		if (null != result) {
			callback.onResponse(result);
		} else {
			callback.onFailure(-1, action + " failed", null);
		}
	}
}
