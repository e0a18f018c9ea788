/*
 * Gives RecyclerView holders a typed bind hook whose default does nothing until a subclass
 * overrides it.
 */
package com.app.infoligaindonesia.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(M model) {
    }
}
