/*
 * Pairs the home tab's card view with its presenter: the presenter starts loading and rendering,
 * and reads the web cards the user keeps. The values of getCardViews are reloaded as EJSCardView.
 */
package com.quaralia.app.contract;

import android.content.Context;
import android.view.View;

import com.quaralia.app.bean.CardBean;

import java.util.*;

public interface ModuleContract {
	interface ModuleView {
		void loadCards();
		void onCardsLoaded(List<CardBean> beans);
		void renderCards(Context cx);
		Map<String, View> getCardViews();
	}

	interface ModulePresenter {
		void start();
		void reloadCards();
		List<CardBean> getCards();
	}
}
