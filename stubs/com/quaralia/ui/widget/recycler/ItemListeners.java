package com.quaralia.ui.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// Stand-in for the maker's framework.
public interface ItemListeners {
	interface ItemClickListener {
		void onItemClick(RecyclerView.Adapter adapter, View view, int pos);
	}

	interface ItemLongClickListener {
		void onItemLongClick(RecyclerView.Adapter adapter, View view, int pos);
	}
}
