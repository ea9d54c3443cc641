package com.quaralia.ui.baseactivity.control;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.*;

// Stand-in for the maker's framework: a page's control and nav bar.
public class PageControl {
	public TextView nbBack, nbLeft, tvTitle;
	public ImageView nbRight;
	public ImageView[] nbRightButtons;
	public View bottomLine;
	LinearLayout root, bar;
	private Activity activity;
	private Fragment fragment;

	public PageControl(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar = new LinearLayout(activity), -1, 144);
		root.addView(bottomLine = new View(activity), -1, 2);
		bottomLine.setBackgroundColor(0xFFDDDDDD);
		nbBack = text(" ‹ ", 0);
		nbLeft = text(" ☰ ", 0);
		tvTitle = text("", 1);
		nbRightButtons = new ImageView[]{new ImageView(activity)};
		nbRight = new ImageView(activity);
		for (ImageView iv : new ImageView[]{nbRightButtons[0], nbRight}) {
			iv.setVisibility(View.GONE);
			bar.addView(iv, 120, -1);
		}
	}

	private TextView text(String text, int weight) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setGravity(17);
		bar.addView(tv, new LinearLayout.LayoutParams(-2, -1, weight));
		return tv;
	}

	public PageControl getNbBar() {
		return this;
	}

	public PageControl getViewHolder() {
		return this;
	}

	public View getNbBarView() {
		return root;
	}

	public void hideBackButton() {
		nbBack.setVisibility(View.GONE);
	}

	public void hideBottomLine() {
		bottomLine.setVisibility(View.GONE);
	}

	public void setNbBackground(int res) {
		root.setBackgroundResource(res);
	}

	public void setNbTintColor(int color) {
		nbLeft.setTextColor(color);
		nbRight.setColorFilter(color);
		nbRightButtons[0].setColorFilter(color);
	}

	public Fragment getFragment() {
		return fragment;
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public View getRootView() {
		return fragment.getView();
	}

	// dark icons on the status bar
	public void setStatusBarDark(boolean dark) {
		activity.getWindow().getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
	}

	// the pages keep the status bar
	public boolean isStatusBarTransparent() {
		return false;
	}

	public int getStatusBarHeight() {
		return 0;
	}
}
