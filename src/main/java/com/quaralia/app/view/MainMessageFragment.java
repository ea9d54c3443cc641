/*
 * Shows the message tab as two stacked lists, module entries and IM entries, which a
 * MessageDataPresenter fills through the MessageView callbacks. onActivityCreated sets the layout,
 * registers with EventBus and configures the lists, and only then creates and starts the
 * presenter, which later calls showModules and showIMs. Taps, long presses, pull-to-refresh, the
 * navigation bar's right button and bus events are all forwarded to the presenter. Activity
 * results from room creation and scanning are passed on to plugins.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.adapter.MessageListAdapter;
import com.quaralia.app.contract.MainContract;
import com.quaralia.app.contract.MessageContract;
import com.quaralia.app.presenter.MessageDataPresenter;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.EventMessage;
import com.quaralia.plugin.core.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.baseactivity.control.TopBarControl;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.quaralia.ui.widget.recycler.ItemListeners;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMessageFragment extends FrmBaseFragment implements SwipeRefreshLayout.OnRefreshListener, MessageContract.MessageView, MessageContract.MessageView.MessageCallback, ItemListeners.ItemClickListener, ItemListeners.ItemLongClickListener {
	@BindView(R.id.rv_module)
	RecyclerView rvModule;
	@BindView(R.id.rv_im)
	RecyclerView rvIM;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.parting_line)
	View line;
	/**
	 * Created in onActivityCreated. onRefresh, onResume and onReceiveMsg use it without a null
	 * check, so they rely on that call having run first.
	 */
	private MessageContract.MessagePresenter presenter;
	private TopBarControl topBar;
	/**
	 * Each adapter is built once, from the first non-null list. onItemClick and onItemLongClick
	 * tell the two lists apart by comparing against these references.
	 */
	private MessageListAdapter moduleAdapter, imAdapter;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLayout(R.layout.wpl_message_fragment);

		// Registered here and unregistered in onDestroyView, so bus events reach onReceiveMsg only
		// while the view exists.
		EventBus.getDefault().register(this);

		initViews();

		// The views are configured before the presenter starts, so its first showModules or
		// showIMs call finds the lists ready.
		presenter = new MessageDataPresenter(pageControl, this);
		presenter.start();
	}

	public void initViews() {
		pageControl.getNbBar().hideBackButton();

		topBar = new TopBarControl(pageControl);
		topBar.init();
		topBar.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The second argument is true only when the tapped view is the top bar's
				// actionView.
				SearchActivity.go(getActivity(), v == topBar.actionView);
			}
		});

		setTitle(getString(R.string.tab_message));

		swipeRefreshLayout.setOnRefreshListener(this);

		rvModule.setHasFixedSize(true);
		rvModule.setNestedScrollingEnabled(false);

		rvIM.setHasFixedSize(true);
		rvIM.setNestedScrollingEnabled(false);
	}

	@Override
	public void showModules(List<Map<String, Object>> datas) {
		hideLoading();
		stopRefreshing();

		// Later calls ignore datas, because the adapter keeps the list it was built with. New rows
		// therefore appear only if that same list was changed in place before
		// notifyDataSetChanged. A null list creates no adapter, and the next call tries again.
		if (rvModule.getAdapter() == null) {
			createModuleAdapter(datas);
		} else {
			moduleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showIMs(List<Map<String, Object>> datas) {
		hideLoading();
		stopRefreshing();

		if (rvIM.getAdapter() == null) {
			createIMAdapter(datas);
		} else {
			imAdapter.notifyDataSetChanged();
		}
		// Runs whether or not an adapter was created, so the presenter's IM loading flag is
		// cleared after every showIMs.
		presenter.setImLoading(false);
	}

	@Override
	public void refreshIMAdapter() {
		if (null != imAdapter) {
			imAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(RecyclerView.Adapter adapter, View view, int pos) {
		// Taps are ignored while the host activity is finishing.
		if (getActivity().isFinishing()) return;
		// The identity comparison sends the position to the presenter method for the list that was
		// tapped. pos is an index into that adapter's own list.
		if (adapter == moduleAdapter) {
			presenter.onModuleClick(pos);
		} else if (adapter == imAdapter) {
			presenter.onIMClick(pos);
		}

	}

	@Override
	public void onItemLongClick(RecyclerView.Adapter adapter, View view, int pos) {
		if (getActivity().isFinishing()) return;
		if (adapter == moduleAdapter) {
			presenter.onModuleLongClick(pos);
		} else if (adapter == imAdapter) {
			presenter.onIMLongClick(pos);
		}
	}

	@Override
	public void onNbRight(View view, int btnPos) {
		super.onNbRight(view, btnPos);

		presenter.onNbRightClick();
	}

	@Override
	public void onPageEvent(Object value) {
		// Events are dropped if the presenter does not exist yet or the host activity does not
		// implement MainHostCallback. Otherwise the value is passed through unchanged.
		if (presenter == null || !(getActivity() instanceof MainContract.MainHostCallback)) return;
		((MainContract.MainHostCallback) getActivity()).updateTabTips(this, value);
	}

	@Override
	public void onRefresh() {
		presenter.refresh();
	}

	@Override
	public void showLine() {
		line.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLine() {
		line.setVisibility(View.GONE);
	}

	@Override
	public void stopRefreshing() {
		if (null != swipeRefreshLayout) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveMsg(EventMessage msg) {
		// Type 4097 is handled here only when its data names this fragment under the "fragment"
		// key. Every other type is left to the presenter.
		if (4097 == msg.type) {
			if (null != msg.data && msg.data.get("fragment") == this) {
				pageControl.setStatusBarDark(true);
			}
		} else {
			presenter.handleEvent(msg);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 1, the "resultData" extra is passed as usersjson, with method
		// goCreaterRoom, to the qim.provider.openNewPage plugin. Only a failure gives feedback, as
		// a toast.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			String usersjson = data.getStringExtra("resultData");

			Map<String, String> params = new HashMap<>();
			params.put("method", "goCreaterRoom");
			params.put("usersjson", usersjson);
			PluginManager.getInstance().invoke(getContext(), "qim.provider.openNewPage", params, new ResponseCallback<JsonObject>() {
				@Override
				public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject data) {
					toast(getString(R.string.org_im_create_fail));
				}

				@Override
				public void onResponse(JsonObject data) {

				}
			});
		} else if (requestCode == ScanCaptureActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			String result = data.getStringExtra(ScanCaptureActivity.SCAN_RESULT);
			// An empty or missing scan result opens nothing.
			if (!TextUtils.isEmpty(result)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("pageurl", result);
				PluginManager.getInstance().invoke(getContext(), "ejs.provider.openNewPage", params, new ResponseCallback<JsonObject>() {
					@Override
					public void onResponse(JsonObject data) {

					}

					@Override
					public void onFailure(int errorCode, @Nullable String msg, @Nullable JsonObject data) {
						toast(msg);
					}
				});
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	private void createModuleAdapter(List<Map<String, Object>> datas) {
		// The layout manager is set only together with the adapter, so a null list leaves the
		// RecyclerView with neither.
		if (null != datas) {
			rvModule.setLayoutManager(new LinearLayoutManager(getContext()));
			moduleAdapter = new MessageListAdapter(getContext(), datas);
			moduleAdapter.setOnItemClickListener(this);
			moduleAdapter.setOnItemLongClickListener(this);
			rvModule.setAdapter(moduleAdapter);

		}
	}

	/**
	 * rvIM is made visible only once it has a list to show.
	 */
	private void createIMAdapter(List<Map<String, Object>> datas) {
		if (null != datas) {
			rvIM.setVisibility(View.VISIBLE);
			rvIM.setLayoutManager(new LinearLayoutManager(getContext()));
			imAdapter = new MessageListAdapter(getContext(), datas);
			imAdapter.setOnItemClickListener(this);
			imAdapter.setOnItemLongClickListener(this);
			rvIM.setAdapter(imAdapter);

			rvIM.setVisibility(View.VISIBLE);
		}
	}
}
