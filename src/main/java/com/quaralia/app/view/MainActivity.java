/*
 * Hosts the home and message tab fragments in one container and switches between them by showing
 * one and hiding the other. Both fragments are added once at start. onTabClick recolors the tab
 * labels and posts bus events so listeners learn which fragment is now in front. Fragments call
 * updateTabTips to put a count or a dot after a tab's title.
 */
package com.quaralia.app.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.MainContract;
import com.quaralia.core.receiver.EventMessage;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

// the start
public class MainActivity extends FrmBaseActivity implements MainContract.MainHostCallback {
	private Fragment[] fragments = {MainModuleFragment.newInstance(), new MainMessageFragment()};
	private TextView[] tabs;
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_message)};
		// commitNow attaches both fragments before the first onTabClick, so its show and hide
		// transaction finds them.
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragments[0]).add(R.id.fl_content, fragments[1]).commitNow();
		onTabClick(tabs[0]);
	}

	public void onTabClick(View tab) {
		// Any view other than the home tab counts as the message tab.
		int i = tab == tabs[0] ? 0 : 1;
		// Tapping the tab already in front does nothing and posts no events.
		if (i == current) return;
		getSupportFragmentManager().beginTransaction().show(fragments[i]).hide(fragments[1 - i]).commit();
		tabs[i].setTextColor(0xFF1E88E5);
		tabs[1 - i].setTextColor(0xFF999999);
		// Event 4098 is posted only when leaving tab 0; on the first call current is -1, so it is
		// skipped.
		if (0 == current) {
			EventBus.getDefault().post(new EventMessage(4098, null));
		}
		current = i;
		// Event 4097 carries the fragment now in front under "fragment".
		EventBus.getDefault().post(new EventMessage(4097, Collections.<String, Object>singletonMap("fragment", fragments[i])));
	}

	@Override
	public void updateTabTips(Fragment fragment, Object value) {
		int i = fragment == fragments[0] ? 0 : 1;
		// An Integer 3 gives " 3" and 0 or less gives ""; Boolean true gives " ●"; anything else,
		// such as null or a Double, gives "".
		String tip = value instanceof Integer && (int) value > 0 ? " " + value : Boolean.TRUE.equals(value) ? " ●" : "";
		tabs[i].setText(getString(0 == i ? R.string.tab_home : R.string.tab_message) + tip);
	}
}
