/*
 * Binds MainModuleFragment's view fields to views found by id under the given root and wires the
 * edit-card row to goEditCardActivity, and unbind clears the same fields. Every lookup is
 * required, so Butterknife throws at bind time if the layout lacks one of these ids. unbind may
 * run only once per binding.
 */
package com.quaralia.app.view;

import android.view.View;
import android.widget.*;

import butterknife.Unbinder;
import butterknife.internal.*;

import com.quaralia.app.R;
import com.quaralia.ui.widget.ObservableScrollView;

public class MainModuleFragment_ViewBinding implements Unbinder {
	private MainModuleFragment target;

	public MainModuleFragment_ViewBinding(MainModuleFragment target, View source) {
		this.target = target;

		target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "ivBg", ImageView.class);
		target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "llContainer", LinearLayout.class);
		target.llNbbarParent = Utils.findRequiredViewAsType(source, R.id.ll_nbbar_parent, "llNbbarParent", LinearLayout.class);
		target.llEditCard = Utils.findRequiredViewAsType(source, R.id.ll_edit_card, "llEditCard", LinearLayout.class);
		// Butterknife's debouncing listener ignores rapid repeat clicks, so one tap opens the card
		// editor once.
		target.llEditCard.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goEditCardActivity();
			}
		});
		target.llSloganParent = Utils.findRequiredViewAsType(source, R.id.ll_slogan_parent, "llSloganParent", LinearLayout.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "tvDate", TextView.class);
		target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "tvWeek", TextView.class);
		target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "sv", ObservableScrollView.class);
		// flag is bound as a plain View, with no type check.
		target.flag = Utils.findRequiredView(source, R.id.flag, "flag");
	}

	@Override
	public void unbind() {
		MainModuleFragment target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBg = null;
		target.llContainer = null;
		target.llNbbarParent = null;
		// The listener is removed before the field is cleared, so the row no longer reaches the
		// fragment through it.
		target.llEditCard.setOnClickListener(null);
		target.llEditCard = null;
		target.llSloganParent = null;
		target.tvDate = null;
		target.tvWeek = null;
		target.sv = null;
		target.flag = null;
	}
}
