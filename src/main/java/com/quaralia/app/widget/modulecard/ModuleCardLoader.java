/*
 * Reads the card list from the cards.json asset and hands it to the page's fragment, which must
 * implement ModuleView or load throws ClassCastException. read gives null when the asset can't be
 * read or parsed.
 */
package com.quaralia.app.widget.modulecard;

import android.content.Context;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.quaralia.app.bean.CardBean;
import com.quaralia.app.contract.ModuleContract;
import com.quaralia.app.util.AppConfig;
import com.quaralia.ui.baseactivity.control.PageControl;

import java.util.List;

public class ModuleCardLoader {
	private PageControl pageControl;

	public ModuleCardLoader(PageControl pageControl, ImageView[] navIcons) {
		this.pageControl = pageControl;
	}

	public static List<CardBean> read(Context cx) {
		return AppConfig.readAsset(cx, "cards.json", new TypeToken<List<CardBean>>() {
		}.getType());
	}

	public void load() {
		((ModuleContract.ModuleView) pageControl.getFragment()).onCardsLoaded(read(pageControl.getContext()));
	}
}
