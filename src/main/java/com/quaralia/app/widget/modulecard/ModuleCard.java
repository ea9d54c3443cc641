/*
 * Lays modules from modules.json into four-column GridLayout pages inside a ViewFlipper, starting
 * a new page once one holds pageSize items, and flips automatically when there are several pages.
 * Each refresh rebuilds every page and reports the summed unread count to the listener.
 */
package com.quaralia.app.widget.modulecard;

import android.view.View;
import android.widget.*;

import com.quaralia.app.R;
import com.quaralia.app.util.AppConfig;
import com.quaralia.ejs.view.EJSWebLoader;
import com.quaralia.ui.baseactivity.control.PageControl;

import java.util.Map;

// the modules and their unread tips, in sliding pages
public class ModuleCard extends ViewFlipper {
	public interface ModuleCardListener {
		void onPageEvent(Object value);
	}

	private PageControl pageControl;
	private ModuleCardListener listener;
	// 0: all in one page
	private int pageSize;

	public ModuleCard(PageControl pageControl, ModuleCardListener listener) {
		// With the default page size of 4, each page is one row of four columns.
		this(pageControl, listener, 4);
	}

	protected ModuleCard(PageControl pageControl, ModuleCardListener listener, int pageSize) {
		super(pageControl.getContext());
		this.pageControl = pageControl;
		this.listener = listener;
		this.pageSize = pageSize;
		// The constructor already builds the pages and calls the listener, so the listener must
		// work during construction.
		refresh();
	}

	public void refresh() {
		removeAllViews();
		int total = 0;
		GridLayout page = null;
		for (final Map<String, String> module : AppConfig.getModules(getContext())) {
			// With pageSize 0 the child count is never 0 once an item is added, so every module
			// lands on one page; 9 modules with pageSize 4 give pages of 4, 4 and 1.
			if (null == page || page.getChildCount() == pageSize) {
				page = new GridLayout(getContext());
				page.setColumnCount(4);
				addView(page);
			}
			int tips = AppConfig.getTips(module.get("id"));
			total += tips;
			TextView item = new TextView(getContext());
			item.setText(module.get("title") + (tips > 0 ? " " + tips : ""));
			item.setGravity(17);
			// Each item is a quarter of the screen width, matching the four columns.
			item.setWidth(getResources().getDisplayMetrics().widthPixels / 4);
			item.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.img_module, 0, 0);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The page is started through the fragment with request code 0, so the result
					// returns to that fragment.
					pageControl.getFragment().startActivityForResult(EJSWebLoader.newIntent(getContext(), module.get("pageurl")), 0);
				}
			});
			page.addView(item);
		}
		// A single page, or pageSize 0, never flips.
		if (pageSize > 0 && getChildCount() > 1) {
			startFlipping();
		}
		// Counts of 2 and 3 report 5.
		listener.onPageEvent(total);
	}

	public void pause() {
		stopFlipping();
	}
}
