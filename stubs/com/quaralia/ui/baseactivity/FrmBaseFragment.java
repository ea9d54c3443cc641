package com.quaralia.ui.baseactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quaralia.app.R;
import com.quaralia.ui.baseactivity.control.PageControl;

// Stand-in for the maker's framework: a page under a nav bar.
public class FrmBaseFragment extends Fragment implements View.OnClickListener {
	public PageControl pageControl;
	private LinearLayout rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageControl = new PageControl(getActivity(), this);
		rootView = (LinearLayout) inflater.inflate(R.layout.frm_base, container, false);
		rootView.addView(pageControl.getNbBar().getNbBarView(), 0);
		pageControl.getNbBar().nbLeft.setOnClickListener(this);
		pageControl.getNbBar().nbRight.setOnClickListener(this);
		return rootView;
	}

	public void setLayout(int layoutId) {
		View content = LayoutInflater.from(getContext()).inflate(layoutId, rootView, false);
		rootView.addView(content, 1, new LinearLayout.LayoutParams(-1, 0, 1));
		ButterKnife.bind(this, rootView);
	}

	public void setTitle(String title) {
		pageControl.getNbBar().tvTitle.setText(title);
	}

	public void hideLoading() {
		rootView.findViewById(R.id.loading).setVisibility(View.GONE);
	}

	public void toast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		if (v == pageControl.getNbBar().nbLeft) {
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
