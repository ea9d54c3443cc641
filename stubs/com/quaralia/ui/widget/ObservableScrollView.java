package com.quaralia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

// Stand-in for the maker's framework; setTouch has no effect here.
public class ObservableScrollView extends ScrollView {
	public interface ScrollListener {
		void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
	}

	public interface OverScrollListener {
		void onOverScroll(ObservableScrollView scrollView, int scrollX, int scrollY, boolean clampedX, boolean clampedY);
	}

	private ScrollListener scrollListener;
	private OverScrollListener overScrollListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setOverScrolledListener(OverScrollListener listener) {
		overScrollListener = listener;
	}

	public void setTouch(boolean touch) {
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		scrollListener.onScrollChanged(this, x, y, oldX, oldY);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		overScrollListener.onOverScroll(this, scrollX, scrollY, clampedX, clampedY);
	}
}
