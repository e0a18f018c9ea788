/*
 * Base RecyclerView adapter for lists with header, item and footer rows. It stores the models,
 * counts them and reports an empty list through OnItemStateListener, while subclasses supply the
 * view types and view holders.
 */
package com.app.infoligaindonesia.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiTypeAdapter<M> extends RecyclerView.Adapter {

	private OnItemStateListener listener;
	public List<M> items = new ArrayList<>();
	public int TYPE_HEADER = 0, TYPE_ITEM = 1, TYPE_FOOTER = 2;

	protected BaseMultiTypeAdapter(OnItemStateListener listener) {
		this.listener = listener;
	}

	public interface OnItemStateListener {

		void onEmpty();
		void onHeaderState();
	}

	protected M getItem(int posi) {
		return items.get(posi);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Index of the last model, or -1 when the list is empty; with 3 items it is 2.
	 */
	public int getLastPosition() {
		return items.size() - 1;
	}

	public void setItems(List<M> list) {
		this.items = list;
		notifyDataSetChanged();

		if (this.items.isEmpty()) {
			listener.onEmpty();
		}
	}

	public View inflateItemView(int resource, ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
	}
}
