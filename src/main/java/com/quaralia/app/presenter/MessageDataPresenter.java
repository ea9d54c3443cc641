package com.quaralia.app.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.quaralia.app.contract.MessageContract;
import com.quaralia.app.util.AppConfig;
import com.quaralia.app.util.AppEvent;
import com.quaralia.core.config.ConfigStore;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.EventMessage;
import com.quaralia.core.util.common.DateFormatter;
import com.quaralia.plugin.core.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.scan.ScanCaptureActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// rows (title, content, time, tips) of the modules and of the IM conversations
public class MessageDataPresenter implements MessageContract.MessagePresenter {
	private PageControl pageControl;
	private MessageContract.MessageView view;
	private final List<Map<String, Object>> modules = new ArrayList<>(), ims = new ArrayList<>();
	private boolean imLoading;

	public MessageDataPresenter(PageControl pageControl, MessageContract.MessageView view) {
		this.pageControl = pageControl;
		this.view = view;
	}

	@Override
	public void start() {
		refresh();
	}

	@Override
	public void refresh() {
		showModules();
		loadIMs();
	}

	@Override
	public void onResume() {
		if (!imLoading) {
			loadIMs();
		}
	}

	@Override
	public void setImLoading(boolean loading) {
		imLoading = loading;
	}

	@Override
	public void handleEvent(EventMessage msg) {
		if (AppEvent.EVENT_MESSAGE == msg.type) {
			Object id = msg.data.get("id");
			setMessage(id, (String) msg.data.get("content"), DateFormatter.format(new Date(), "HH:mm"), AppConfig.getTips((String) id) + 1);
		} else if (AppEvent.EVENT_RELOAD == msg.type) {
			refresh();
		}
	}

	@Override
	public void onModuleClick(int pos) {
		Map<String, Object> row = modules.get(pos);
		setMessage(row.get("id"), (String) row.get("content"), (String) row.get("time"), 0);
		invoke("ejs.provider.openNewPage", "pageurl", row.get("pageurl"));
	}

	@Override
	public void onModuleLongClick(int pos) {
		setMessage(modules.get(pos).get("id"), "", "", 0);
	}

	@Override
	public void onIMClick(int pos) {
		invoke("qim.provider.openNewPage", "id", ims.get(pos).get("id"));
	}

	@Override
	public void onIMLongClick(int pos) {
		invoke("qim.provider.deleteChat", "id", ims.get(pos).get("id"));
	}

	@Override
	public void onNbRightClick() {
		IntentIntegrator.forSupportFragment(pageControl.getFragment()).setCaptureActivity(ScanCaptureActivity.class).initiateScan();
	}

	private void setMessage(Object id, String content, String time, int tips) {
		ConfigStore.setConfigValue("msg_" + id, content);
		ConfigStore.setConfigValue("time_" + id, time);
		ConfigStore.setConfigValue("tips_" + id, String.valueOf(tips));
		showModules();
	}

	private void showModules() {
		modules.clear();
		int total = 0;
		for (Map<String, String> module : AppConfig.getModules(pageControl.getContext())) {
			Object id = module.get("id");
			Map<String, Object> row = new HashMap<String, Object>(module);
			row.put("content", ConfigStore.getConfigValue("msg_" + id));
			row.put("time", ConfigStore.getConfigValue("time_" + id));
			row.put("tips", AppConfig.getTips((String) id));
			total += AppConfig.getTips((String) id);
			modules.add(row);
		}
		view.showModules(modules);
		view.onPageEvent(total);
	}

	private void loadIMs() {
		imLoading = true;
		PluginManager.getInstance().invoke(pageControl.getContext(), "qim.provider.getRecentList", new HashMap<String, String>(), new ResponseCallback<JsonObject>() {
			@Override
			public void onResponse(JsonObject data) {
				ims.clear();
				for (JsonElement chat : data.getAsJsonArray("list")) {
					ims.add(new Gson().fromJson(chat, Map.class));
				}
				view.showLine();
				view.showIMs(ims);
			}

			@Override
			public void onFailure(int errorCode, String msg, JsonObject data) {
				imLoading = false;
				view.hideLine();
				view.stopRefreshing();
			}
		});
	}

	// opens a page, or calls the IM plugin and reloads its list
	private void invoke(final String action, String key, Object value) {
		Map<String, String> params = new HashMap<>();
		params.put(key, (String) value);
		PluginManager.getInstance().invoke(pageControl.getContext(), action, params, new ResponseCallback<JsonObject>() {
			@Override
			public void onResponse(JsonObject data) {
				if (action.startsWith("qim")) {
					loadIMs();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg, JsonObject data) {
				// nothing to open
			}
		});
	}
}
