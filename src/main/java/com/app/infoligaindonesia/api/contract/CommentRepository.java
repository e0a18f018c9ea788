/*
 * Declares the comment store: a list view of Comment items that also accepts single new comments.
 */
package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.base.ItemListView;

/**
 * Comments are exposed as an ItemListView of Comment; insertComment queues one for posting.
 */
public interface CommentRepository extends ItemListView<Comment> {

    void insertComment(Comment comment);
}
