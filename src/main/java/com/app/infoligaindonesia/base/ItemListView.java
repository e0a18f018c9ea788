package com.app.infoligaindonesia.base;

import java.util.List;

/**
 * View contract for a list that a presenter can replace wholesale or edit one model at a time.
 */
public interface ItemListView<M> {

	void clear();

	void replaceAll(List<M> models);

	void add(M model);

	void remove(M model);
}
