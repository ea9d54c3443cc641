/*
 * Shows a list of row maps as two-line items and passes taps and long presses to listeners set
 * from outside. Each bound item view carries its adapter position as its tag, and the shared click
 * handlers read that tag back to tell the listener which row was hit. Each row needs "title",
 * "time", "content" and a numeric "tips".
 */
package com.quaralia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.quaralia.ui.widget.recycler.ItemListeners;

import java.util.*;

public class MessageListAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
	private List<Map<String, Object>> datas;
	private ItemListeners.ItemClickListener clickListener;
	private ItemListeners.ItemLongClickListener longClickListener;

	public MessageListAdapter(Context context, List<Map<String, Object>> datas) {
		// The list is held by reference, not copied, so binding and getItemCount always read its
		// current contents.
		this.datas = datas;
	}

	public void setOnItemClickListener(ItemListeners.ItemClickListener listener) {
		clickListener = listener;
	}

	public void setOnItemLongClickListener(ItemListeners.ItemLongClickListener listener) {
		longClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		// This adapter is the one click listener for every item view; the row is found from the
		// view's tag, not from the holder.
		v.setOnClickListener(this);
		v.setOnLongClickListener(this);
		// The class is anonymous because RecyclerView.ViewHolder is abstract.
		return new RecyclerView.ViewHolder(v) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map<String, Object> row = datas.get(position);
		// Any Number works here, such as an Integer from AppConfig.getTips or a Double parsed by
		// Gson; a count of 3 shows the title as "Title (3)", and 0 adds nothing.
		int tips = ((Number) row.get("tips")).intValue();
		// The tag is set again on every bind because a recycled view can move to another position.
		holder.itemView.setTag(position);
		((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(row.get("title") + (tips > 0 ? " (" + tips + ")" : ""));
		((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(row.get("time") + " " + row.get("content"));
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onClick(View v) {
		clickListener.onItemClick(this, v, (int) v.getTag());
	}

	@Override
	public boolean onLongClick(View v) {
		longClickListener.onItemLongClick(this, v, (int) v.getTag());
		// Returning true consumes the long press, so no plain click follows it.
		return true;
	}
}
