/*
 * Lets a tab fragment ask its host to set the tip text shown after that tab's title.
 */
package com.quaralia.app.contract;

import android.support.v4.app.Fragment;

public interface MainContract {
	interface MainHostCallback {
		void updateTabTips(Fragment fragment, Object value);
	}
}
