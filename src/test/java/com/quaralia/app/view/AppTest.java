/*
 * Starts MainActivity under Robolectric, records the visible text on the home tab, switches to the
 * message tab and records it again, then checks both against the expected sequences of titles. It
 * then detaches and reattaches the message fragment to check that its rebuilt view still lists the
 * modules.
 */
package com.quaralia.app.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.*;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// the start: prints both tabs
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Collects the text of non-empty TextViews depth-first, one per line; a view that is not shown
	 * returns "", dropping its whole subtree, so the hidden tab adds no text.
	 */
	static String screen(View v) {
		String texts = v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts += screen(((ViewGroup) v).getChildAt(i));
		return v.isShown() ? texts : "";
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The pause and the idle call let queued main-thread tasks run before the screen is read.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		String home = screen(activity.getWindow().getDecorView());
		activity.findViewById(com.quaralia.app.R.id.tab_message).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String messages = screen(activity.getWindow().getDecorView());
		System.out.println("== home tab\n" + home + "== messages tab\n" + messages);
		assertTrue(home.matches("(?s)(未登录|.+好)\n.+\n通知公告\n待办事项\n内部邮件\n会议安排\n新闻\n任务\n编辑卡片\n ☰ \nQuaralia\n.*"));
		assertTrue(messages.startsWith(" ☰ \n消息\n搜索\n通知公告\n \n待办事项\n \n内部邮件\n \n会议安排\n \n日程\n"));
		// the tab's view made anew
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment tab = fm.getFragments().get(1);
		// Each commitNow runs at once, so the view is destroyed and then recreated before the
		// check.
		fm.beginTransaction().detach(tab).commitNow();
		fm.beginTransaction().attach(tab).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(tab.getView()).contains("通知公告"));
	}
}
