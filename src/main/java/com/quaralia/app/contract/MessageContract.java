/*
 * Pairs the message tab's view, which only shows lists and status, with its presenter, which loads
 * module and IM rows and handles clicks. The view passes row positions straight through, and they
 * index the lists the presenter keeps.
 */
package com.quaralia.app.contract;

import com.quaralia.core.receiver.EventMessage;

import java.util.*;

public interface MessageContract {
	interface MessageView {
		void showModules(List<Map<String, Object>> datas);
		void showIMs(List<Map<String, Object>> datas);
		void showLine();
		void hideLine();
		void stopRefreshing();
		void onPageEvent(Object value);

		interface MessageCallback {
			void refreshIMAdapter();
		}
	}

	interface MessagePresenter {
		void start();
		void refresh();
		void onResume();
		void setImLoading(boolean loading);
		void handleEvent(EventMessage msg);
		void onModuleClick(int pos);
		void onModuleLongClick(int pos);
		void onIMClick(int pos);
		void onIMLongClick(int pos);
		void onNbRightClick();
	}
}
