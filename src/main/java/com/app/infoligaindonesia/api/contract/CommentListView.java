package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.base.ItemListView;

/**
 * Adds no methods of its own. Comments are exposed as an ItemListView of Comment.
 */
public interface CommentListView extends ItemListView<Comment> {
}
