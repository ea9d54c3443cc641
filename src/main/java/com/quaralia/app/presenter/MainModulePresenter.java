/*
 * Drives the home tab's web cards: start asks the view to load and then render, and reloadCards
 * reloads every card view. The static helpers narrow cards.json to web cards, meaning those with
 * no nativetag, and, when asked, to those the user kept. The kept set is one comma-wrapped id
 * string that EditCardActivity saves.
 */
package com.quaralia.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quaralia.app.bean.CardBean;
import com.quaralia.app.contract.ModuleContract;
import com.quaralia.app.widget.modulecard.ModuleCardLoader;
import com.quaralia.core.config.ConfigStore;
import com.quaralia.ejs.view.EJSCardView;
import com.quaralia.ui.baseactivity.control.PageControl;

import java.util.*;

public class MainModulePresenter implements ModuleContract.ModulePresenter {
	// "id1,id2,"; none saved = all
	public static final String KEY_CARDS = "key_cards";
	private PageControl pageControl;
	private ModuleContract.ModuleView view;

	public MainModulePresenter(PageControl pageControl, ModuleContract.ModuleView view) {
		this.pageControl = pageControl;
		this.view = view;
	}

	@Override
	public void start() {
		view.loadCards();
		view.renderCards(pageControl.getContext());
	}

	@Override
	public void reloadCards() {
		// Every value of getCardViews must be an EJSCardView, or the cast throws.
		for (View cardView : view.getCardViews().values()) {
			((EJSCardView) cardView).load();
		}
	}

	@Override
	public List<CardBean> getCards() {
		return getWebCards(pageControl.getContext(), true);
	}

	public static List<CardBean> getWebCards(Context cx, boolean keptOnly) {
		List<CardBean> cards = new ArrayList<>(), beans = ModuleCardLoader.read(cx);
		// When read gives null, the loop runs over the still empty result list, so no cards are
		// returned.
		for (CardBean bean : null != beans ? beans : cards) {
			if (TextUtils.isEmpty(bean.nativetag) && (!keptOnly || isKept(bean.id))) {
				cards.add(bean);
			}
		}
		return cards;
	}

	public static boolean isKept(String id) {
		String kept = ConfigStore.getConfigValue(KEY_CARDS);
		// Ids are matched with a comma on each side, so with ",a,ab," saved, isKept("b") looks for
		// ",b," and is false even though "ab" holds b; an empty setting keeps every card.
		return kept.isEmpty() || kept.contains("," + id + ",");
	}
}
