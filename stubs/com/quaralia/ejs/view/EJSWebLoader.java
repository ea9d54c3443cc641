package com.quaralia.ejs.view;

import android.content.*;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.quaralia.ejs.bean.EJSBean;

// Stand-in for the maker's web container: a page.
public class EJSWebLoader extends AppCompatActivity {
	public static Intent newIntent(Context context, String url) {
		return new Intent(context, EJSWebLoader.class).putExtra("bean", new EJSBean(url));
	}

	public static void go(Context context, String url) {
		context.startActivity(newIntent(context, url));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(((EJSBean) getIntent().getSerializableExtra("bean")).pageUrl);
		setResult(RESULT_OK);
	}
}
