package com.quaralia.app.widget.modulecard;

import com.quaralia.ui.baseactivity.control.PageControl;

// all the modules in one page, which does not slide
public class ModuleCardNoSilde extends ModuleCard {
	public ModuleCardNoSilde(PageControl pageControl, ModuleCardListener listener) {
		super(pageControl, listener, 0);
	}
}
