package com.quaralia.ui.baseactivity.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

// Stand-in for the maker's framework: what a page offers its parts.
public class PageControl {
	private Activity activity;
	private Fragment fragment;
	private NbBar nbBar;

	public PageControl(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
		nbBar = new NbBar(activity);
	}

	public NbBar getNbBar() {
		return nbBar;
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
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
	}

	public boolean isStatusBarTransparent() {
		return 0 != (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	public int getStatusBarHeight() {
		Resources res = activity.getResources();
		return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
	}
}
