package com.quaralia.ejs.view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.*;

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
		addView(ivIcon = new ImageView(context), 64, 64);
		addView(tvTitle = new TextView(context));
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

	// a unit is 100dp
	public int parseHeight(String heightunit) {
		return (int) (Float.parseFloat(heightunit) * 100 * getResources().getDisplayMetrics().density);
	}

	public void load() {
		webView.loadUrl(bean.pageUrl);
	}

	public static class EJSWebView extends WebView {
		public EJSWebView(Context context) {
			super(context);
		}

		public void setParentScrollView(ObservableScrollView scrollView) {
		}
	}
}
