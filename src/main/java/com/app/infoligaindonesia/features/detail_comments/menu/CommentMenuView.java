/*
 * Callbacks through which the presenter shapes the open menu.
 */
package com.app.infoligaindonesia.features.detail_comments.menu;

interface CommentMenuView {
    void showReportAction(boolean isReported);
    void showDeleteAction();

    void close();
}
