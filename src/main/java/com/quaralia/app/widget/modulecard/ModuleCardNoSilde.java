/*
 * A ModuleCard with page size 0, so its single page never starts flipping.
 */
package com.quaralia.app.widget.modulecard;

import com.quaralia.ui.baseactivity.control.PageControl;

// all in one page
public class ModuleCardNoSilde extends ModuleCard {
	public ModuleCardNoSilde(PageControl pageControl, ModuleCardListener listener) {
		super(pageControl, listener, 0);
	}
}
