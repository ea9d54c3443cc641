/*
 * Builds the message tab's two lists. Module rows come from modules.json, merged with the last
 * message, time and unread count stored per module id in ConfigStore. IM chat rows are fetched
 * through the plugin host. Every plugin call reports back to this presenter: a reply holding
 * "list" replaces the IM rows, any other success reloads that list, and a failure ends loading.
 * Module state changes always go through setMessage, which writes the three settings and redraws
 * the modules along with the total tip count.
 */
package com.quaralia.app.presenter;

import com.google.gson.*;
import com.google.zxing.integration.android.IntentIntegrator;
import com.quaralia.app.contract.MessageContract;
import com.quaralia.app.util.*;
import com.quaralia.core.config.ConfigStore;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.EventMessage;
import com.quaralia.core.util.common.DateFormatter;
import com.quaralia.plugin.core.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.scan.ScanCaptureActivity;

import java.util.*;

// rows (title, content, time, tips) of modules and IM chats
public class MessageDataPresenter implements MessageContract.MessagePresenter, ResponseCallback<JsonObject> {
	private PageControl pageControl;
	private MessageContract.MessageView view;
	private final List<Map<String, Object>> modules = new ArrayList<>(), ims = new ArrayList<>();
	/**
	 * Set when a list request starts; onFailure and setImLoading clear it, and while it is set
	 * onResume skips reloading.
	 */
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
			// A new message raises the stored count by one, so a stored "2" becomes 3, and the
			// time is now, as HH:mm.
			setMessage(id, msg.data.get("content"), DateFormatter.format(new Date(), "HH:mm"), AppConfig.getTips(id) + 1);
		} else if (AppEvent.EVENT_RELOAD == msg.type) {
			refresh();
		}
	}

	@Override
	public void onModuleClick(int pos) {
		Map<String, Object> row = modules.get(pos);
		// Opening a module keeps its last message and time but resets its unread count to 0.
		setMessage(row.get("id"), row.get("content"), row.get("time"), 0);
		invoke("ejs.provider.openNewPage", "pageurl", row.get("pageurl"));
	}

	@Override
	public void onModuleLongClick(int pos) {
		// A long press clears the module's message, time and count.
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
		// The scan is started through the fragment, so zxing delivers the result to that
		// fragment's onActivityResult.
		IntentIntegrator.forSupportFragment(pageControl.getFragment()).setCaptureActivity(ScanCaptureActivity.class).initiateScan();
	}

	// the IM list, or a call done
	@Override
	public void onResponse(JsonObject data) {
		if (data.has("list")) {
			ims.clear();
			// Gson, given the raw List.class, yields maps whose numbers are Doubles, and
			// MessageListAdapter reads tips as a Number.
			ims.addAll(new Gson().fromJson(data.get("list"), List.class));
			view.showLine();
			view.showIMs(ims);
		} else {
			// A success without "list", such as a done open, delete or page call, requests the
			// recent list again so the IM rows stay current.
			loadIMs();
		}
	}

	// no IM plugin answers
	@Override
	public void onFailure(int errorCode, String msg, JsonObject data) {
		// Every failed plugin call ends here, not only the list request.
		imLoading = false;
		view.hideLine();
		view.stopRefreshing();
	}

	private void loadIMs() {
		imLoading = true;
		invoke("qim.provider.getRecentList", "id", null);
	}

	private void invoke(String action, String key, Object value) {
		Map<String, String> params = new HashMap<>();
		// The value is cast to String, so ids and page URLs must be strings or null; getRecentList
		// passes null.
		params.put(key, (String) value);
		PluginManager.getInstance().invoke(pageControl.getContext(), action, params, this);
	}

	private void setMessage(Object id, Object content, Object time, int tips) {
		// Each module has three settings, prefixed msg_, time_ and tips_, and the count is stored
		// as decimal text for AppConfig.getTips to parse.
		ConfigStore.setConfigValue("msg_" + id, (String) content);
		ConfigStore.setConfigValue("time_" + id, (String) time);
		ConfigStore.setConfigValue("tips_" + id, "" + tips);
		showModules();
	}

	private void showModules() {
		modules.clear();
		int total = 0;
		for (Map<String, String> module : AppConfig.getModules(pageControl.getContext())) {
			Object id = module.get("id");
			// Each row copies the module's own fields from modules.json and adds the stored state.
			Map<String, Object> row = new HashMap<>(module);
			row.put("content", ConfigStore.getConfigValue("msg_" + id));
			row.put("time", ConfigStore.getConfigValue("time_" + id));
			row.put("tips", AppConfig.getTips(id));
			// Counts of 2, 0 and 3 give a total of 5, which goes to onPageEvent for the tab's tip.
			total += AppConfig.getTips(id);
			modules.add(row);
		}
		view.showModules(modules);
		view.onPageEvent(total);
	}
}
