package com.quaralia.ui.baseactivity.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for the maker's framework: a search box (with its action view) under the nav bar.
public class TopBarControl {
	public ImageView actionView;
	private LinearLayout searchBox;
	private PageControl pageControl;

	public TopBarControl(PageControl pageControl) {
		this.pageControl = pageControl;
	}

	public void init() {
		searchBox = new LinearLayout(pageControl.getContext());
		actionView = new ImageView(pageControl.getContext());
		actionView.setImageResource(android.R.drawable.ic_menu_search);
		searchBox.addView(actionView);
		TextView hint = new TextView(pageControl.getContext());
		hint.setText("搜索");
		searchBox.addView(hint);
		NbBar nbBar = pageControl.getNbBar();
		((ViewGroup) nbBar.getNbBarView().getParent()).addView(searchBox, 1);
		nbBar.nbRight.setImageResource(android.R.drawable.ic_menu_camera);
		nbBar.nbRight.setVisibility(View.VISIBLE);
	}

	public void setOnSearchClickListener(View.OnClickListener listener) {
		searchBox.setOnClickListener(listener);
		actionView.setOnClickListener(listener);
	}
}
