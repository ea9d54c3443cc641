package com.quaralia.ui.baseactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.*;
import com.quaralia.ui.baseactivity.control.PageControl;

// Stand-in for the maker's framework.
public class FrmBaseActivity extends AppCompatActivity {
	public PageControl pageControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		pageControl = new PageControl(this, null);
	}
}
