package com.quaralia.app.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.quaralia.app.util.AppEvent;
import com.quaralia.core.config.ConfigStore;
import com.quaralia.core.receiver.EventMessage;
import com.quaralia.ejs.bean.EJSBean;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.locks.LockSupport;

import okhttp3.mockwebserver.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// AppTest#start is the start: it runs MainActivity and prints what each tab shows.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	ActivityController<MainActivity> app;
	MainModuleFragment home;
	MainMessageFragment messages;

	@Before
	public void open() {
		if (null != app) app.destroy();
		app = Robolectric.buildActivity(MainActivity.class).setup();
		home = (MainModuleFragment) app.get().getSupportFragmentManager().getFragments().get(0);
		messages = (MainMessageFragment) app.get().getSupportFragmentManager().getFragments().get(1);
		idle();
	}

	@After
	public void close() {
		app.destroy();
		for (String key : "key_isLogin key_cards weather-url tips_notice msg_notice time_notice".split(" ")) set(key, null);
		System.clearProperty("location.city");
	}

	static void set(String key, String value) {
		ConfigStore.setConfigValue(key, value);
	}

	static void idle() {
		for (int i = 0; i < 9; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			LockSupport.parkNanos(9000000);
		}
	}

	// the texts shown under the view, a line each
	static String screen(View v) {
		String texts = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts += screen(((ViewGroup) v).getChildAt(i));
		return v.isShown() ? texts : "";
	}

	String screen() {
		return screen(app.get().getWindow().getDecorView());
	}

	// the shown view whose text starts so
	static View find(View v, String text) {
		View found = v instanceof TextView && screen(v).startsWith(text) ? v : null;
		for (int i = 0; null == found && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = find(((ViewGroup) v).getChildAt(i), text);
		return found;
	}

	// clicks it, or the row that it stands in
	static void click(View v, String text, boolean longClick) {
		for (v = find(v, text); !(longClick ? v.performLongClick() : v.performClick()) && v.getParent() instanceof View; v = (View) v.getParent()) ;
		idle();
	}

	void click(String text) {
		click(app.get().getWindow().getDecorView(), text, false);
	}

	Intent next() {
		return shadowOf(app.get()).getNextStartedActivity();
	}

	String nextPage() {
		return ((EJSBean) next().getSerializableExtra("bean")).pageUrl;
	}

	// the result of the page that the click starts
	void result(View v, String text) {
		v.performClick();
		shadowOf(app.get()).receiveResult(next(), -1, new Intent().putExtra("SCAN_RESULT", text));
		idle();
	}

	void post(int type, final String content) {
		EventBus.getDefault().post(new EventMessage(type, new HashMap<String, Object>() {{
			put("id", "notice");
			put("content", content);
		}}));
		idle();
	}

	@Test
	public void start() {
		String home = screen();
		System.out.println("== home tab\n" + home);
		click("消息");
		System.out.println("== messages tab\n" + screen());
		assertTrue(home.matches("(?s)未登录\n\\d\\d-\\d\\d 星期.\n通知公告\n待办事项\n内部邮件\n会议安排\n新闻\n任务\n编辑卡片\n ☰ \nQuaralia\n.*"));
		assertTrue(screen().startsWith(" ☰ \n消息\n搜索\n通知公告\n \n待办事项\n \n内部邮件\n \n会议安排\n \n日程\n"));
		assertEquals(View.GONE, messages.line.getVisibility());
	}

	// home tab

	@Test
	public void headerGreetsTheSignedInUser() {
		set("key_isLogin", "1");
		set("ejs_displayname", "张三");
		open();
		assertTrue(screen().matches("(?s)张三,(早上好|下午好|晚上好)\n.*"));
	}

	@Test
	public void weatherOfTheCityShowsInTheHeader() throws Exception {
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse().setBody("{\"type\": \"晴\", \"temperature\": \"20℃\"}"));
		set("weather-url", server.url("/").toString());
		System.setProperty("location.city", "杭州");
		open();
		assertEquals("/weather?city=%E6%9D%AD%E5%B7%9E", server.takeRequest().getPath());
		idle();
		assertTrue(screen().contains("\uFFFC 杭州 晴 20℃\n"));
	}

	@Test
	public void unreadableCardsGiveAModuleCardThatDoesNotSlide() {
		home.llContainer.removeAllViews();
		home.onCardsLoaded(null);
		assertFalse(((ViewFlipper) home.llContainer.getChildAt(0)).isFlipping());
		assertEquals(View.GONE, home.llEditCard.getVisibility());
	}

	@Test
	public void editCardsKeepsTheCheckedOnes() {
		home.llEditCard.performClick();
		Intent request = next();
		View edit = Robolectric.buildActivity(EditCardActivity.class, request).setup().get().getWindow().getDecorView();
		click(edit, "新闻", false);
		click(edit, "保存", false);
		shadowOf(app.get()).receiveResult(request, -1, null);
		assertTrue(screen().contains("会议安排\n任务\n编辑卡片"));
	}

	@Test
	public void scanOpensThePage() {
		set("qz-url", "http://qz");
		String code = "{\"v\":1,\"r\":1,\"c\":1,\"u\":1,\"t\":1,\"n\":1,\"st\":1}";
		result(home.pageControl.nbRightButtons[0], code);
		assertEquals("http://qz?scanresult=" + code, nextPage());
		result(home.pageControl.nbRightButtons[0], "http://a");
		assertEquals("http://a", nextPage());
	}

	@Test
	public void leftButtonOpensTheLeftPage() {
		set("left-url", "http://left");
		click(" ☰");
		assertEquals("http://left", nextPage());
	}

	@Test
	public void scrollingPastTheHeaderDarkensTheNavBar() {
		home.sv.scrollTo(0, 9999);
		idle();
		assertEquals(0xFF000000, home.pageControl.tvTitle.getCurrentTextColor());
		assertNotEquals(0, app.get().getWindow().getDecorView().getSystemUiVisibility());
	}

	@Test
	public void leavingTheHomeTabPausesTheSliding() {
		ViewFlipper card = (ViewFlipper) home.llContainer.getChildAt(0);
		assertTrue(card.isFlipping());
		click("消息");
		assertFalse(card.isFlipping());
	}

	@Test
	public void moduleOpensItsPageAndItsTipsReachTheTab() {
		set("tips_notice", "2");
		result(find(home.llContainer, "通知公告"), null);
		assertTrue(screen().contains("通知公告 2\n"));
		assertTrue(screen().contains("首页 ●"));
	}

	// messages tab

	void signIn(String users) {
		set("key_isLogin", "1");
		open();
		click("消息");
		messages.onActivityResult(1, -1, new Intent().putExtra("resultData", users));
	}

	@Test
	public void imListShowsForASignedInUser() {
		signIn(null);
		assertEquals(View.VISIBLE, messages.line.getVisibility() | messages.rvIM.getVisibility());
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
		post(AppEvent.EVENT_MESSAGE, "开会");
		post(AppEvent.EVENT_MESSAGE, "放假");
		assertTrue(screen().matches("(?s).*通知公告 \\(2\\)\n\\d\\d:\\d\\d 放假\n.*消息 2\n"));
	}

	@Test
	public void moduleRowOpensItsPageAndLongClickClearsIt() {
		post(AppEvent.EVENT_MESSAGE, "开会");
		click("消息");
		click("通知公告");
		assertEquals("https://example.org/notice", nextPage());
		assertTrue(screen().matches("(?s).*通知公告\n\\d\\d:\\d\\d 开会\n.*消息\n"));
		click(messages.rvModule, "通知公告", true);
		assertFalse(screen().contains("开会"));
	}

	@Test
	public void groupChatOpensAndDeletesInTheIMList() {
		signIn("[{\"name\": \"李四\"}, {\"name\": \"王五\"}]");
		messages.onRefresh();
		idle();
		click("李四 王五");
		click(messages.rvIM, "李四 王五", true);
		assertNull(find(messages.rvIM, "李四"));
		messages.onActivityResult(1, -1, new Intent().putExtra("resultData", "[]"));
		assertEquals("创建群聊失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanFromTheMessagesTabOpensThePage() {
		click("消息");
		result(messages.pageControl.nbRight, "http://b");
		assertEquals("http://b", nextPage());
	}

	@Test
	public void searchListsTheModulesThatHoldTheText() {
		click("消息");
		click("搜索");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next()).setup().get();
		search.etSearch.setText("事");
		idle();
		View item = find(search.getWindow().getDecorView(), "待办事项");
		((ListView) item.getParent()).performItemClick(item, 0, 0);
		assertEquals("https://example.org/todo", ((EJSBean) shadowOf(search).getNextStartedActivity().getSerializableExtra("bean")).pageUrl);
	}

	@Test
	public void resumeReloadsTheIMList() {
		signIn("[{\"name\": \"赵六\"}]");
		app.pause().resume();
		idle();
		assertNotNull(find(messages.rvIM, "赵六"));
	}
}
