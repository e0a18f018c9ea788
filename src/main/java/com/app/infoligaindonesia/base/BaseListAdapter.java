/*
 * Base RecyclerView adapter that holds a list of models. Subclasses still supply getItemCount and
 * the view holders, reading rows through getItem and inflating layouts through inflateItemView.
 */
package com.app.infoligaindonesia.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<M> extends RecyclerView.Adapter {

	public List<M> items = new ArrayList<>();
	private OnEmptyListener listener;

	protected BaseListAdapter(OnEmptyListener listener) {
		this.listener = listener;
	}

	protected M getItem(int posi) {
		return items.get(posi);
	}

	/**
	 * Keeps the caller's list by reference and redraws every row; each empty list, even one set
	 * twice in a row, triggers onEmpty.
	 */
	public void setItems(List<M> items) {
		this.items = items;
		notifyDataSetChanged();

		if (this.items.isEmpty())
			listener.onEmpty();
	}

	public View inflateItemView(int resource, ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
	}

	public interface OnEmptyListener {

		void onEmpty();
	}
}
