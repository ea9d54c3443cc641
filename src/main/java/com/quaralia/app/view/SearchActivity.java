/*
 * Searches module titles from modules.json as the user types and lists the matches; tapping a
 * match opens its page URL in EJSWebLoader. results and the adapter are filled in the same order,
 * so a list position indexes both.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.*;
import android.view.View;
import android.widget.*;

import com.quaralia.app.util.AppConfig;
import com.quaralia.ejs.view.EJSWebLoader;

import java.util.*;

// lists the modules whose title holds the text
public class SearchActivity extends AppCompatActivity implements TextWatcher, AdapterView.OnItemClickListener {
	private List<Map<String, String>> results = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	EditText etSearch;

	/**
	 * fromActionView travels as the "focus" extra; when it is true, onCreate moves focus to the
	 * search field.
	 */
	public static void go(Activity activity, boolean fromActionView) {
		activity.startActivity(new Intent(activity, SearchActivity.class).putExtra("focus", fromActionView));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setFocusableInTouchMode(true);
		layout.addView(etSearch = new EditText(this));
		etSearch.addTextChangedListener(this);
		ListView lvResult = new ListView(this);
		lvResult.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
		lvResult.setOnItemClickListener(this);
		layout.addView(lvResult);
		setContentView(layout);
		if (getIntent().getBooleanExtra("focus", false)) {
			etSearch.requestFocus();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both lists are rebuilt on every change, and modules.json is read again on each
		// keystroke.
		results.clear();
		adapter.clear();
		for (Map<String, String> module : AppConfig.getModules(this)) {
			// Empty text matches nothing, so clearing the field empties the list; the match is a
			// case-sensitive substring test, so "Mail" finds "Internal Mail" and "mail" does not.
			if (s.length() > 0 && module.get("title").contains(s)) {
				results.add(module);
				adapter.add(module.get("title"));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes results because each match was added to it alongside its title in
		// the adapter.
		EJSWebLoader.go(this, results.get(position).get("pageurl"));
	}
}
