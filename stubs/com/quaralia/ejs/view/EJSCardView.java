package com.quaralia.ejs.view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ui.widget.ObservableScrollView;

// Stand-in for the maker's web container: a home card.
public class EJSCardView extends LinearLayout {
	public EJSWebView webView;
	public TextView tvTitle;
	private ImageView ivIcon;
	private EJSBean bean;

	public EJSCardView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		ivIcon = new ImageView(context);
		tvTitle = new TextView(context);
		header.addView(ivIcon, 64, 64);
		header.addView(tvTitle);
		addView(header);
		webView = new EJSWebView(context);
	}

	public void setTitleAndIcon(String title, String iconUrl) {
		tvTitle.setText(title);
		ImageLoader.getInstance().displayImage(iconUrl, ivIcon);
	}

	public void init(AppCompatActivity activity, EJSBean bean, int height) {
		this.bean = bean;
		addView(webView, -1, height);
	}

	// one height unit is 100dp
	public int parseHeight(String heightunit) {
		return (int) (Float.parseFloat(heightunit) * 100 * getResources().getDisplayMetrics().density);
	}

	public void load() {
		webView.loadUrl(bean.pageUrl);
	}

	// a card's web view takes the touches that start on it
	public static class EJSWebView extends WebView {
		private ObservableScrollView parentScrollView;

		public EJSWebView(Context context) {
			super(context);
		}

		public void setParentScrollView(ObservableScrollView scrollView) {
			parentScrollView = scrollView;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (null != parentScrollView && event.getAction() == MotionEvent.ACTION_DOWN) {
				parentScrollView.setTouch(true);
			}
			return super.onTouchEvent(event);
		}
	}
}
