package com.app.infoligaindonesia.base;

import java.util.List;

/**
 * View contract for a list that a presenter can replace wholesale or edit one model at a time.
 * Each implementer overrides only the operations it supports.
 */
public interface ItemListView<M> {

	default void clear() { }

	default void replaceAll(List<M> models) { }

	default void add(M model) { }

	default void remove(M model) { }
}
