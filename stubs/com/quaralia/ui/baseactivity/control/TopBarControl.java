package com.quaralia.ui.baseactivity.control;

import android.view.*;
import android.widget.*;

// Stand-in for the maker's framework: a search box.
public class TopBarControl {
	public ImageView actionView;
	private LinearLayout searchBox;
	private PageControl pageControl;

	public TopBarControl(PageControl pageControl) {
		this.pageControl = pageControl;
	}

	public void init() {
		searchBox = new LinearLayout(pageControl.getContext());
		searchBox.addView(actionView = new ImageView(pageControl.getContext()));
		actionView.setImageResource(android.R.drawable.ic_menu_search);
		TextView hint = new TextView(pageControl.getContext());
		hint.setText("搜索");
		searchBox.addView(hint);
		((ViewGroup) pageControl.root.getParent()).addView(searchBox, 1);
		pageControl.nbRight.setImageResource(android.R.drawable.ic_menu_camera);
		pageControl.nbRight.setVisibility(View.VISIBLE);
	}

	public void setOnSearchClickListener(View.OnClickListener listener) {
		searchBox.setOnClickListener(listener);
		actionView.setOnClickListener(listener);
	}
}
