package com.quaralia.app.contract;

import android.support.v4.app.Fragment;

public interface MainContract {
	interface MainHostCallback {
		// a count, or true for a dot; 0 or false clear the tab's tip
		void updateTabTips(Fragment fragment, Object value);
	}
}
