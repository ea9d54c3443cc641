package com.quaralia.app.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.app.util.AppEvent;
import com.quaralia.core.config.ConfigStore;
import com.quaralia.core.receiver.EventMessage;
import com.quaralia.ejs.view.EJSCardView;
import com.quaralia.plugin.core.PluginManager;
import com.quaralia.ui.component.scan.ScanCaptureActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// AppTest#start is the start: it runs MainActivity and prints what each tab shows.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;
	MainModuleFragment home;
	MainMessageFragment messages;

	@Before
	public void open() {
		if (null != controller) controller.destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		home = (MainModuleFragment) activity.getSupportFragmentManager().getFragments().get(0);
		messages = (MainMessageFragment) activity.getSupportFragmentManager().getFragments().get(1);
		idle(2);
	}

	@After
	public void close() {
		controller.destroy();
		for (String key : new String[]{"key_isLogin", "key_cards", "weather-url", "tips_notice", "msg_notice", "time_notice"}) ConfigStore.setConfigValue(key, null);
		System.clearProperty("location.city");
	}

	static void idle(int times) {
		for (int i = 0; i < times; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
	}

	// the texts shown under the view, a line each
	static String screen(View v) {
		String texts = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts += screen(((ViewGroup) v).getChildAt(i));
		return v.isShown() ? texts : "";
	}

	String screen() {
		return screen(activity.getWindow().getDecorView());
	}

	// the shown view whose text starts with the text
	static View find(View v, String text) {
		if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
		for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (null != found) return found;
		}
		return null;
	}

	void click(String text) {
		find(activity.getWindow().getDecorView(), text).performClick();
		idle(1);
	}

	Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	String nextPage() {
		return ((com.quaralia.ejs.bean.EJSBean) next().getSerializableExtra("bean")).pageUrl;
	}

	void post(int type, String... data) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < data.length; i += 2) map.put(data[i], data[i + 1]);
		EventBus.getDefault().post(new EventMessage(type, map));
		idle(1);
	}

	@Test
	public void start() {
		String home = screen();
		System.out.println("== home tab\n" + home);
		click("消息");
		System.out.println("== messages tab\n" + screen());
		assertTrue(home, home.matches("(?s)未登录\n\\d\\d-\\d\\d 星期.\n通知公告\n待办事项\n内部邮件\n会议安排\n新闻\n任务\n编辑卡片\n ☰ \nQuaralia\n.*"));
		assertTrue(screen().matches("(?s) ☰ \n消息\n搜索\n通知公告\n \n待办事项\n \n内部邮件\n \n会议安排\n \n日程\n.*"));
	}

	// home tab

	@Test
	public void headerGreetsTheSignedInUser() {
		ConfigStore.setConfigValue("key_isLogin", "1");
		ConfigStore.setConfigValue("ejs_displayname", "张三");
		open();
		assertTrue(screen().matches("(?s)张三,(早上好|下午好|晚上好)\n.*"));
	}

	@Test
	public void weatherOfTheCityShowsInTheHeader() throws Exception {
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse().setBody("{\"type\": \"晴\", \"temperature\": \"20℃\"}"));
		server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
		ConfigStore.setConfigValue("weather-url", server.url("/").toString());
		System.setProperty("location.city", "杭州");
		open();
		for (int i = 0; i < 50 && !screen().contains("晴"); i++) idle(1);
		assertTrue(screen().contains("\uFFFC 杭州 晴 20℃\n"));
		assertEquals("/weather?city=%E6%9D%AD%E5%B7%9E", server.takeRequest().getPath());
		// reload: a signed-in user is located again, and a failing service leaves the weather out
		ConfigStore.setConfigValue("key_isLogin", "1");
		post(AppEvent.EVENT_RELOAD);
		server.takeRequest();
		idle(10);
		assertTrue(screen().contains("\uFFFC 杭州\n"));
		server.shutdown();
	}

	@Test
	public void unreadableCardsGiveAModuleCardThatDoesNotSlide() {
		home.llContainer.removeAllViews();
		home.onCardsLoaded(null);
		assertTrue(home.llContainer.getChildAt(0) instanceof com.quaralia.app.widget.modulecard.ModuleCardNoSilde);
		assertEquals(View.GONE, home.llEditCard.getVisibility());
		// rendering again adds no card twice
		home.renderCards(activity);
		assertEquals(3, home.llContainer.getChildCount());
	}

	@Test
	public void editCardsKeepsTheCheckedOnes() {
		home.llEditCard.performClick();
		Intent request = next();
		EditCardActivity edit = Robolectric.buildActivity(EditCardActivity.class, request).setup().get();
		find(edit.getWindow().getDecorView(), "新闻").performClick();
		find(edit.getWindow().getDecorView(), "保存").performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(2, home.llContainer.getChildCount());
		assertEquals("任务", ((EJSCardView) home.llContainer.getChildAt(1)).tvTitle.getText());
	}

	void scan(View button, String result) {
		button.performClick();
		Intent scan = next();
		assertEquals(ScanCaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanCaptureActivity.SCAN_RESULT, result));
	}

	@Test
	public void scanOpensThePage() {
		View button = home.pageControl.getNbBar().nbRightButtons[0];
		ConfigStore.setConfigValue("qz-url", "http://qz");
		String code = "{\"v\":1,\"r\":1,\"c\":1,\"u\":1,\"t\":1,\"n\":1,\"st\":1}";
		scan(button, code);
		assertEquals("http://qz?scanresult=" + code, nextPage());
		scan(button, "http://a");
		assertEquals("http://a", nextPage());
		scan(button, "");
		assertNull(next());
	}

	@Test
	public void leftButtonOpensTheLeftPage() {
		ConfigStore.setConfigValue("left-url", "http://left");
		home.pageControl.getNbBar().nbLeft.performClick();
		assertEquals("http://left", nextPage());
	}

	@Test
	public void scrollingPastTheHeaderDarkensTheNavBar() {
		home.sv.scrollTo(0, 10000);
		idle(1);
		assertEquals(Color.BLACK, home.pageControl.getNbBar().tvTitle.getCurrentTextColor());
		assertTrue(0 != (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
		home.sv.scrollTo(0, 0);
		idle(1);
		assertEquals(Color.WHITE, home.pageControl.getNbBar().tvTitle.getCurrentTextColor());
		assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	@Test
	public void leavingTheHomeTabPausesTheSliding() {
		android.widget.ViewFlipper card = (android.widget.ViewFlipper) home.llContainer.getChildAt(0);
		assertTrue(card.isFlipping());
		click("消息");
		assertFalse(card.isFlipping());
		// the messages tab darkens the status bar, the home tab at its top does not
		assertTrue(0 != (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
		click("首页");
		assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	@Test
	public void moduleOpensItsPageAndItsTipsReachTheTab() {
		click("通知公告");
		Intent request = next();
		ConfigStore.setConfigValue("tips_notice", "2");
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(screen().contains("通知公告 2\n"));
		assertTrue(screen().contains("首页 ●"));
	}

	// messages tab

	void signIn() {
		ConfigStore.setConfigValue("key_isLogin", "1");
		open();
		click("消息");
	}

	@Test
	public void imListShowsForASignedInUserOnly() {
		assertEquals(View.GONE, messages.line.getVisibility());
		assertEquals(View.GONE, messages.rvIM.getVisibility());
		signIn();
		assertEquals(View.VISIBLE, messages.line.getVisibility());
		assertEquals(View.VISIBLE, messages.rvIM.getVisibility());
	}

	@Test
	public void pullToRefreshStopsTheSpinner() {
		messages.swipeRefreshLayout.setRefreshing(true);
		messages.onRefresh();
		assertFalse(messages.swipeRefreshLayout.isRefreshing());
	}

	@Test
	public void incomingMessageUpdatesItsModuleAndTheTab() {
		click("消息");
		post(AppEvent.EVENT_MESSAGE, "id", "notice", "content", "开会");
		post(AppEvent.EVENT_MESSAGE, "id", "notice", "content", "放假");
		assertTrue(screen().matches("(?s).*通知公告 \\(2\\)\n\\d\\d:\\d\\d 放假\n.*"));
		assertTrue(screen().contains("消息 2"));
		// reload keeps it
		post(AppEvent.EVENT_RELOAD);
		assertTrue(screen().contains("通知公告 (2)"));
	}

	@Test
	public void moduleRowOpensItsPageAndLongClickClearsIt() {
		post(AppEvent.EVENT_MESSAGE, "id", "notice", "content", "开会");
		click("消息");
		((View) find(messages.rvModule, "通知公告").getParent()).performClick();
		idle(1);
		assertEquals("https://example.org/notice", nextPage());
		assertTrue(screen().contains("通知公告\n"));
		assertTrue(screen().contains("消息\n"));
		((View) find(messages.rvModule, "通知公告").getParent()).performLongClick();
		idle(1);
		assertFalse(screen().contains("开会"));
	}

	@Test
	public void groupChatOpensAndDeletesFromTheIMList() {
		signIn();
		messages.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("resultData", "[{\"name\": \"李四\"}, {\"name\": \"王五\"}]"));
		messages.onRefresh();
		idle(1);
		View row = (View) find(messages.rvIM, "李四 王五").getParent();
		row.performClick();
		row.performLongClick();
		idle(1);
		assertNull(find(messages.rvIM, "李四 王五"));
		messages.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("resultData", "[]"));
		assertEquals("创建群聊失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanFromTheMessagesTabOpensThePage() {
		click("消息");
		scan(messages.pageControl.getNbBar().nbRight, "http://b");
		assertEquals("http://b", nextPage());
	}

	@Test
	public void searchListsTheModulesThatHoldTheText() {
		click("消息");
		((View) find(messages.getView(), "搜索").getParent()).performClick();
		Intent request = next();
		assertFalse(request.getBooleanExtra("fromActionView", true));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
		search.etSearch.setText("事");
		idle(1);
		assertTrue(screen(search.getWindow().getDecorView()).endsWith("事\n待办事项\n"));
		find(search.getWindow().getDecorView(), "待办事项").performClick();
		// the action view focuses the field
	}

	@Test
	public void resumeReloadsTheIMList() {
		signIn();
		messages.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("resultData", "[{\"name\": \"赵六\"}]"));
		controller.pause().resume();
		idle(1);
		assertNotNull(find(messages.rvIM, "赵六"));
	}
}
