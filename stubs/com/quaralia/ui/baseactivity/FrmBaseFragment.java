package com.quaralia.ui.baseactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import butterknife.ButterKnife;

import com.quaralia.app.R;
import com.quaralia.ui.baseactivity.control.PageControl;

// Stand-in for the maker's framework: a page under a nav bar.
public class FrmBaseFragment extends Fragment implements View.OnClickListener {
	public PageControl pageControl;
	private LinearLayout rootView;
	private View loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageControl = new PageControl(getActivity(), this);
		rootView = new LinearLayout(getContext());
		rootView.setId(R.id.root_layout);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.addView(pageControl.getNbBarView());
		rootView.addView(loading = new ProgressBar(getContext()));
		pageControl.nbLeft.setOnClickListener(this);
		pageControl.nbRight.setOnClickListener(this);
		return rootView;
	}

	public void setLayout(int layoutId) {
		rootView.addView(getLayoutInflater().inflate(layoutId, rootView, false), 1, new LinearLayout.LayoutParams(-1, 0, 1));
		ButterKnife.bind(this, rootView);
	}

	public void setTitle(String title) {
		pageControl.tvTitle.setText(title);
	}

	public void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	public void toast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		if (v == pageControl.nbLeft) {
			onNbLeft(v);
		} else {
			onNbRight(v, 0);
		}
	}

	public void onNbLeft(View view) {
	}

	public void onNbRight(View view, int btnPos) {
	}
}
