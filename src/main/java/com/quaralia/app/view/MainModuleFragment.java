/*
 * Builds the home module tab: a scrolling column of native module cards and web-based EJS cards
 * under a header that shows a greeting, the date, the city and the weather. onActivityCreated
 * creates a MainModulePresenter, which drives card loading through loadCards, onCardsLoaded and
 * renderCards. Scroll callbacks restyle the navigation bar and shrink and fade the header. A
 * location client started from initPage reports the city, which triggers a weather request whose
 * result redraws the header. Results from the scanner, card editing and card refresh, and bus
 * events for reloading, all re-enter this flow.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quaralia.app.R;
import com.quaralia.app.api.WeatherRequestFactory;
import com.quaralia.app.bean.CardBean;
import com.quaralia.app.contract.MainContract;
import com.quaralia.app.contract.ModuleContract;
import com.quaralia.app.presenter.MainModulePresenter;
import com.quaralia.app.util.AppConfig;
import com.quaralia.app.util.AppEvent;
import com.quaralia.app.widget.modulecard.ModuleCard;
import com.quaralia.app.widget.modulecard.ModuleCardLoader;
import com.quaralia.app.widget.modulecard.ModuleCardNoSilde;
import com.quaralia.core.application.DisplayOptions;
import com.quaralia.core.config.ConfigStore;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.receiver.EventMessage;
import com.quaralia.core.util.common.DateFormatter;
import com.quaralia.core.util.common.UserSession;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSCardView;
import com.quaralia.ejs.view.EJSWebLoader;
import com.quaralia.plugin.core.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.quaralia.ui.widget.ObservableScrollView;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainModuleFragment extends FrmBaseFragment implements ModuleContract.ModuleView, ModuleCard.ModuleCardListener, ObservableScrollView.ScrollListener, ObservableScrollView.OverScrollListener {
	@BindView(R.id.iv_bg)
	ImageView ivBg;
	@BindView(R.id.ll_container)
	LinearLayout llContainer;
	@BindView(R.id.ll_nbbar_parent)
	LinearLayout llNbbarParent;
	@BindView(R.id.ll_edit_card)
	LinearLayout llEditCard;
	@BindView(R.id.ll_slogan_parent)
	LinearLayout llSloganParent;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_week)
	TextView tvWeek;
	@BindView(R.id.sv)
	ObservableScrollView sv;
	@BindView(R.id.flag)
	View flag;
	/**
	 * Maps a card id to its EJSCardView, so renderCards reuses an already loaded card instead of
	 * building it again. Nothing in this class ever clears it, not even a reload.
	 */
	Map<String, View> cardViews;
	private ModuleContract.ModulePresenter presenter;
	private ImageView[] navIcons;
	/**
	 * The card added last by addCard. It is refreshed on request code 0 and paused on event 4098.
	 */
	private ModuleCard currentCard;
	/**
	 * True while the navigation bar shows its solid, scrolled-down style. onOverScroll acts only
	 * when this flips, and the status bar tint follows it.
	 */
	private boolean isNavDark = false;

	/**
	 * An empty value means no city is known yet, and updateHeader then shows only the date and
	 * weekday.
	 */
	String city = "";

	public LocationClient locationClient = null;

	/**
	 * A single listener instance, registered again on each new client that startLocation creates.
	 */
	private LocationCallback locationListener = new LocationCallback();

	public static MainModuleFragment newInstance() {

		MainModuleFragment fragment = new MainModuleFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		setLayout(R.layout.wpl_module_fragment);
		// Applies the tint for the unscrolled state, since isNavDark starts false.
		pageControl.setStatusBarDark(isNavDark);

		initPage();

		presenter = new MainModulePresenter(pageControl, this);
		presenter.start();
	}

	public void initPage() {
		// Draws the header without weather first, so it has content before the location and
		// weather arrive.
		updateHeader("");
		sv.setOverScrolledListener(this);
		sv.setScrollViewListener(this);

		initNavBar();
		adjustBgHeight();

		ViewHelper.setPivotX(ivBg, 0f);

		flag.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Every press that starts on flag clears the scroll view's touch flag.
					// Returning false leaves the event to be handled as usual.
					sv.setTouch(false);
				}
				return false;
			}
		});

		startLocation();
	}


	@OnClick(R.id.ll_edit_card)
	public void goEditCardActivity() {
		EditCardActivity.go(pageControl.getFragment(), EditCardActivity.REQUEST_CODE);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateHeader("");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		locationClient.stop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			currentCard.refresh();
		} else if (requestCode == ScanCaptureActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			String result = data.getStringExtra(ScanCaptureActivity.SCAN_RESULT);
			if (!TextUtils.isEmpty(result)) {
				// Text that contains all the quoted keys v, r, c, u, t, n and st opens in
				// EJSWebLoader, at the configured "qz-url" page with the text as the scanresult
				// parameter. Anything else is handed to the ejs.provider.openNewPage plugin as a
				// page url.
				if (result.contains("{\"v\"") && result.contains("\"r\"") && result.contains("\"c\"") && result.contains("\"u\"") && result.contains("\"t\"") && result.contains("\"n\"") && result.contains("\"st\"")) {
					Intent intent = new Intent(getActivity(), EJSWebLoader.class);
					EJSBean bean = new EJSBean();
					// Uri.encode escapes braces, quotes and colons. For example, {"v":1} becomes
					// %7B%22v%22%3A1%7D.
					bean.pageUrl = ConfigStore.getConfigValue("qz-url") + "?scanresult=" + android.net.Uri.encode(result);
					intent.putExtra("bean", bean);
					startActivity(intent);
				} else {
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
		} else if (requestCode == EditCardActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// Counts the EJS card views from index 1 onward, then removes that many views from the
			// end of the container, so these cards must form the trailing block after the native
			// cards. For example, with 5 children of which 3 are EJS cards, indexes 2 to 4 are
			// removed.
			int childCount = llContainer.getChildCount();
			int ejsCount = 0;
			for (int i = 1; i < childCount; i++) {
				if (llContainer.getChildAt(i) instanceof EJSCardView) {
					ejsCount++;
				}
			}
			llContainer.removeViewsInLayout(childCount - ejsCount, ejsCount);
			// renderCards re-adds the cached views and builds only cards with new ids, and only
			// afterwards does the presenter reload its cards.
			renderCards(pageControl.getContext());
			presenter.reloadCards();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void loadCards() {
		new ModuleCardLoader(pageControl, navIcons).load();
	}

	@Override
	public void onCardsLoaded(List<CardBean> beans) {
		// Every bean tagged "module" adds one sliding ModuleCard, and the edit button is shown.
		// Other beans add nothing here. A null list instead adds a single ModuleCardNoSilde and
		// hides the edit button.
		if (beans != null) {
			for (CardBean bean : beans) {
				if (TextUtils.equals("module", bean.nativetag)) {
					addDefaultCard();
				}
			}
			llEditCard.setVisibility(View.VISIBLE);
		} else {
			addCard("1");
			llEditCard.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPageEvent(Object value) {
		if (!(getActivity() instanceof MainContract.MainHostCallback)) return;

		// Only Integer values count, and any value above 0 turns the tab tip on.
		if (value instanceof Integer) {
			((MainContract.MainHostCallback) getActivity()).updateTabTips(pageControl.getFragment(), ((int) value > 0));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveMsg(EventMessage msg) {
		if (4097 == msg.type) {
			if (null != msg.data && msg.data.get("fragment") == this) {
				// Reapplies the tint that matches the current scroll state when this fragment is
				// named in the event.
				pageControl.setStatusBarDark(isNavDark);
			}
		} else if (4098 == msg.type) {
			if (null != currentCard) currentCard.pause();
			pageControl.getContext();
		} else if (AppEvent.EVENT_RELOAD == msg.type) {
			// A reload clears the cards, replaces the presenter and restarts it. cardViews is
			// kept, so later renderCards calls reuse views with known ids. Location restarts only
			// when the user is logged in; otherwise the header is redrawn without weather.
			llContainer.removeAllViews();
			presenter = new MainModulePresenter(pageControl, this);
			presenter.start();
			if (UserSession.getInstance().isLogin()) {
				startLocation();
			} else {
				updateHeader("");
			}
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
		// Uses the view's current scroll offsets rather than the ones passed in, with both clamp
		// flags false.
		onOverScroll(scrollView, scrollView.getScrollX(), scrollView.getScrollY(), false, false);
	}

	@Override
	public void onOverScroll(ObservableScrollView scrollView, int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		// Overscroll above the top counts as 0, so the scale and alpha below never exceed 1.
		if (scrollY < 0) {
			scrollY = 0;
		}

		int mHeight = ivBg.getHeight();
		// The solid style starts once the scroll passes flag's height minus 5 pixels. With flag
		// 300 px tall, scrollY 296 switches to it, while 295 keeps the transparent style.
		if (scrollY > flag.getHeight() - 5) {
			pageControl.getNbBar().setNbBackground(R.color.nbbar_bg);
			pageControl.getNbBar().getViewHolder().bottomLine.setVisibility(View.VISIBLE);
			pageControl.getNbBar().getViewHolder().tvTitle.setTextColor(Color.BLACK);
			pageControl.getNbBar().setNbTintColor(getResources().getColor(R.color.nbbar_bg_blue));
			if (!isNavDark) {
				isNavDark = true;
				// The tint change is posted 200 ms later and reads isNavDark when it runs, so
				// quick back-and-forth toggles settle on the latest state.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((FrmBaseActivity) pageControl.getActivity()).pageControl.setStatusBarDark(isNavDark);
					}
				}, 200);
			}
		} else {
			pageControl.getNbBar().setNbBackground(0);
			pageControl.getNbBar().hideBottomLine();
			pageControl.getNbBar().getViewHolder().tvTitle.setTextColor(Color.WHITE);
			pageControl.getNbBar().setNbTintColor(Color.WHITE);
			if (isNavDark) {
				isNavDark = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((FrmBaseActivity) pageControl.getActivity()).pageControl.setStatusBarDark(isNavDark);
					}
				}, 200);
			}
		}

		//下拉顶部背景
		float z = 1 - scrollY / (float) mHeight;
		// The vertical scale falls linearly as scrollY approaches the image height. With mHeight
		// 400, scrollY 100 gives 0.75. Past 400, z turns negative and the last applied scale is
		// kept.
		if (z > 1) z = 1;
		if (z >= 0) {
			ViewHelper.setScaleY(ivBg, z);
		}

		//头像、slogan将渐渐透明
		float alpha = 1 - 2f * scrollY / mHeight;
		// The alpha falls twice as fast as the scale: scrollY 100 with mHeight 400 gives 0.5, and
		// it reaches 0 at half the image height. Negative values are not applied.
		if (alpha > 1) alpha = 1f;
		if (alpha >= 0) {
			ViewHelper.setAlpha(llSloganParent, alpha);
		}
	}

	public void addDefaultCard() {
		addCard("0");
	}

	public void addCard(String type) {
		// Type "1" gives a ModuleCardNoSilde and any other value gives a ModuleCard. Either one
		// becomes currentCard and is appended with the shared card spacing.
		if (TextUtils.equals(type, "1")) {
			currentCard = new ModuleCardNoSilde(pageControl, this);
		} else {
			currentCard = new ModuleCard(pageControl, this);
		}

		currentCard.setLayoutParams(cardLayoutParams());
		llContainer.addView(currentCard);
	}

	@Override
	public void renderCards(Context cx) {
		if (cardViews == null) {
			cardViews = new HashMap<>();
		}

		// Walks the presenter's cards in order and moves each cached id's view to the end of the
		// container. After the loop the EJS cards follow presenter order; for example, cached
		// cards listed as B, A end up as B then A.
		for (final CardBean bean : presenter.getCards()) {
			if (cardViews.containsKey(bean.id)) {
				llContainer.removeView(cardViews.get(bean.id));
				llContainer.addView(cardViews.get(bean.id));
				continue;
			}

			EJSCardView cardView = new EJSCardView(cx);
			EJSBean ebean = new EJSBean(bean.pageurl);
			cardView.setTitleAndIcon(bean.title, bean.iconurl);
			// The card height is parsed from the bean's heightunit.
			cardView.init((AppCompatActivity) pageControl.getActivity(), ebean, cardView.parseHeight(bean.heightunit));
			cardView.webView.setParentScrollView(sv);
			cardView.setLayoutParams(cardLayoutParams());
			cardView.load();

			llContainer.addView(cardView);

			// Views are cached by bean id only after loading and adding. A duplicate id later in
			// the same list is moved rather than added twice.
			cardViews.put(bean.id, cardView);
		}
	}

	@Override
	public void onNbLeft(View view) {
		super.onNbLeft(view);
		EJSWebLoader.go(getActivity(), AppConfig.getLeftPageUrl());
	}

	@Override
	public Map<String, View> getCardViews() {
		return cardViews;
	}

	private void initNavBar() {
		setTitle(getString(R.string.app_name));
		LinearLayout rootLayout = pageControl.getRootView().findViewById(R.id.root_layout);
		// Moves the shared navigation bar view out of root_layout and into llNbbarParent. The
		// index-0 check prevents removing a different child once the bar has already been moved.
		if (rootLayout.getChildAt(0) == pageControl.getNbBar().getNbBarView()) {
			rootLayout.removeViewAt(0);
		}
		llNbbarParent.addView(pageControl.getNbBar().getNbBarView());
		pageControl.getNbBar().hideBackButton();
		pageControl.getNbBar().hideBottomLine();
		pageControl.getNbBar().setNbBackground(0);
		pageControl.getNbBar().setNbTintColor(Color.WHITE);
		pageControl.getNbBar().getViewHolder().tvTitle.setTextColor(Color.WHITE);

		// right
		pageControl.getNbBar().getViewHolder().nbRight.setScaleType(ImageView.ScaleType.CENTER);
		pageControl.getNbBar().getViewHolder().nbRight.setImageResource(R.mipmap.img_sz_btn);
		pageControl.getNbBar().getViewHolder().nbRight.setVisibility(View.VISIBLE);

		// right1
		pageControl.getNbBar().getViewHolder().nbRightButtons[0].setVisibility(View.VISIBLE);
		pageControl.getNbBar().getViewHolder().nbRightButtons[0].setScaleType(ImageView.ScaleType.CENTER);
		pageControl.getNbBar().getViewHolder().nbRightButtons[0].setImageResource(R.mipmap.img_sys_btn);
		// Only the first extra right button gets a click handler here, and it opens the scanner.
		pageControl.getNbBar().getViewHolder().nbRightButtons[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openScanner();
			}
		});
	}

	private void adjustBgHeight() {
		// 沉浸式状态栏适配
		if (pageControl.isStatusBarTransparent()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
			params.height = pageControl.getStatusBarHeight() + pageControl.getContext().getResources().getDimensionPixelSize(R.dimen.wpl_module_topiv_height);
			ivBg.setLayoutParams(params);
		}
	}

	private LinearLayout.LayoutParams cardLayoutParams() {
		// Built fresh on every call, because each child needs its own LayoutParams. The card takes
		// full width, content height and a bottom margin of wpl_card_item_spacing.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.wpl_card_item_spacing));
		return lp;
	}

	private void openScanner() {
		IntentIntegrator scan = null;
		// Prefers an integrator bound to the fragment, so the scan result comes back to this
		// fragment's onActivityResult. If the fragment is not a support Fragment, scan stays null
		// and no scanner opens.
		if (pageControl.getFragment() != null) {
			if (pageControl.getFragment() instanceof Fragment) {
				scan = IntentIntegrator.forSupportFragment(pageControl.getFragment());
			}
		} else if (pageControl.getActivity() != null) {
			scan = new IntentIntegrator(pageControl.getActivity());
		}
		if (null != scan) {
			scan.setCaptureActivity(ScanCaptureActivity.class);
			scan.initiateScan();
		}
	}

	private void updateHeader(String weather) {
		TextView name, dateandweather;
		ImageView head;
		// Inflates a fresh header on every call and replaces llSloganParent's contents with it, so
		// each call redraws the name, date and weather together.
		View toobar = LayoutInflater.from(getContext()).inflate(R.layout.tbtopcenterlayout, null);
		// The logged-in state here is the "key_isLogin" config value being "1", not UserSession.
		if ("1".equals(ConfigStore.getConfigValue("key_isLogin"))) {
			head = toobar.findViewById(R.id.iv_head);
			ImageLoader.getInstance().displayImage(UserSession.getInstance().getHeadUrl(), head, DisplayOptions.getImageOptions(0, R.mipmap.img_head_default_bg, true, true));
			int i = new Date().getHours();
			String str = "晚上好";
			// Hours 6 to 12 get the morning greeting, 13 to 18 the afternoon greeting, and all
			// other hours, including 0 to 5, the evening greeting. At 14:00, for example, the name
			// is followed by a comma and the afternoon greeting.
			if (i >= 6 && i <= 12) {
				str = "早上好";
			} else if (i > 12 && i <= 18) {
				str = "下午好";
			} else {
				str = "晚上好";
			}

			name = toobar.findViewById(R.id.tv_name);
			name.setText(ConfigStore.getConfigValue("ejs_displayname") + "," + str);
		} else {
			name = toobar.findViewById(R.id.tv_name);
			name.setText("未登录");
		}

		String date = DateFormatter.format(new Date(), "MM-dd");
		// the img src carries a drawable resource id
		final Html.ImageGetter imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String id) {
				// A non-numeric src throws NumberFormatException here. The drawable is bounded to
				// its intrinsic size so it sits inline with the text.
				int resource = Integer.parseInt(id);
				Drawable drawable = getResources().getDrawable(resource);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		};

		// There are three layouts. No city shows only the MM-dd date and weekday; a city without
		// weather adds the icon and the city; a city with weather also adds the weather text after
		// the city.
		if (TextUtils.equals("", city)) {
			dateandweather = toobar.findViewById(R.id.tv_dateandweather);
			dateandweather.setText(date + " " + DateFormatter.getWeek(new Date()));
		} else {
			if (TextUtils.equals(weather, "")) {
				dateandweather = toobar.findViewById(R.id.tv_dateandweather);
				dateandweather.setText(Html.fromHtml(date + " " + DateFormatter.getWeek(new Date()) + " <img src=\"2131558565\"/> " + city, imageGetter, null));
			} else {
				dateandweather = toobar.findViewById(R.id.tv_dateandweather);
				dateandweather.setText(Html.fromHtml(date + " " + DateFormatter.getWeek(new Date()) + " <img align=\"center\" src=\"2131558565\"/> " + city + " " + weather, imageGetter, null));
			}

		}
		llSloganParent.removeAllViews();
		llSloganParent.addView(toobar);

	}

	public void loadWeather(String addStr) {
		retrofit2.Call<ResponseBody> call = WeatherRequestFactory.getWeather(addStr);
		new SimpleRequest(pageControl.getContext(), call, new ResponseCallback<JsonObject>() {
			@Override
			public void onResponse(JsonObject data) {
				// The response must contain "temperature" and "type", and the header shows type,
				// then a space, then temperature. A failure redraws the header without weather but
				// keeps the city if one is known.
				String temp = data.get("temperature").getAsString();
				String weather = data.get("type").getAsString();
				updateHeader(weather + " " + temp);
			}

			@Override
			public void onFailure(int errorCode, String msg, JsonObject data) {
				updateHeader("");
			}
		}).call();
	}

	public void startLocation() {
		// Stops any earlier client so only one keeps reporting. Each call builds a new client with
		// address lookup enabled, which getCity needs.
		if (null != locationClient) locationClient.stop();
		locationClient = new LocationClient(getContext());
		LocationClientOption option = new LocationClientOption();

		option.setIsNeedAddress(true);

		locationClient.setLocOption(option);

		//注册监听函数

		locationClient.registerLocationListener(locationListener);

		locationClient.start();
	}

	public class LocationCallback extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null city is stored as "", and weather is still requested with an empty address.
			city = location.getCity();
			if (city != null) {
				loadWeather(city);
			} else {
				city = "";
				loadWeather("");
			}
		}
	}

}
