/*
 * Holds the comment whose menu is open and routes the chosen action to the local stores. It is
 * built with its view for each menu show. bindComment stores the comment and tells the view which
 * action to offer. The three action methods work on that stored comment's id, so bindComment must
 * be called before any of them.
 */
package com.app.infoligaindonesia.features.detail_comments.menu;

import com.app.infoligaindonesia.api.contract.CommentReportRepository;
import com.app.infoligaindonesia.api.contract.UserRepository;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.data.source.local.CommentLocalDataSource;
import com.app.infoligaindonesia.data.source.local.CommentReportLocalDataSource;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;

/**
 * Decides which menu action a comment gets and records reports through the report store.
 */
class CommentMenuPresenter {

    private UserRepository session;
    private CommentReportRepository reportStore;

    private CommentMenuView view;
    private Comment comment;

    CommentMenuPresenter(CommentMenuView view) {
        this.view = view;

        // This is the same provider the adapter reads the signed-in user from.
        session = LocalSourceHolder.instance.getProvider();
        reportStore = CommentReportLocalDataSource.getInstance();
    }

    void cancelReport() {
        reportStore.cancelReport(comment.getCommentId());
        // Only the cancel path asks the view to close.
        view.close();
    }

    void deleteComment() {
        // Deletion is requested with the whole comment object rather than just its id.
        CommentLocalDataSource.getInstance().requestDelete(comment);
    }

    // The owner gets the delete action, everyone else the report action.
    void bindComment(Comment comment) {
        this.comment = comment;

        UserModel user = session.getUser();
        // A signed-out user never owns a comment. For example, a user with insert id 42 gets
        // delete on a comment with user id 42 and report on one with user id 43.
        boolean owningComment = user != null && user.getInsertId() == this.comment.getUserId();

        if (owningComment) {
            view.showDeleteAction();
        } else {
            // The report store is queried by comment id so the title matches the current report
            // state.
            view.showReportAction(reportStore.isReported(this.comment.getCommentId()));
        }
    }

    void reportComment() {
        // Records the report under the comment's id.
        reportStore.report(this.comment.getCommentId());
    }
}
