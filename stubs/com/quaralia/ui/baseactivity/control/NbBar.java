package com.quaralia.ui.baseactivity.control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for the maker's framework: the nav bar.
public class NbBar {
	public TextView nbBack, nbLeft, tvTitle;
	public ImageView nbRight;
	public ImageView[] nbRightButtons;
	public View bottomLine;
	private LinearLayout root, bar;

	public NbBar(Context context) {
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		bar = new LinearLayout(context);
		root.addView(bar, -1, 144);
		bottomLine = new View(context);
		bottomLine.setBackgroundColor(Color.LTGRAY);
		root.addView(bottomLine, -1, 2);
		nbBack = text(context, " ‹ ");
		nbLeft = text(context, " ☰ ");
		tvTitle = text(context, "");
		tvTitle.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
		nbRightButtons = new ImageView[]{new ImageView(context)};
		nbRight = new ImageView(context);
		for (ImageView iv : new ImageView[]{nbRightButtons[0], nbRight}) {
			iv.setVisibility(View.GONE);
			bar.addView(iv, 120, -1);
		}
	}

	private TextView text(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(18);
		tv.setGravity(17);
		bar.addView(tv, -2, -1);
		return tv;
	}

	public NbBar getViewHolder() {
		return this;
	}

	public View getNbBarView() {
		return root;
	}

	public void hideBackButton() {
		nbBack.setVisibility(View.GONE);
	}

	public void hideBottomLine() {
		bottomLine.setVisibility(View.GONE);
	}

	public void setNbBackground(int res) {
		root.setBackgroundResource(res);
	}

	public void setNbTintColor(int color) {
		nbBack.setTextColor(color);
		nbLeft.setTextColor(color);
		nbRight.setColorFilter(color);
		nbRightButtons[0].setColorFilter(color);
	}
}
