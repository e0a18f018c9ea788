/*
 * Shows the popup menu for one comment and passes the chosen action to a CommentMenuPresenter.
 * Each showMenu inflates a fresh menu, takes its first two items as the delete and report entries,
 * and builds a new presenter. While binding the comment, that presenter calls back to hide one of
 * the two entries; for report, it also sets the title and records whether the comment is already
 * reported. onMenuItemClick then sends delete, cancel-report or report to that presenter.
 */
package com.app.infoligaindonesia.features.detail_comments.menu;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.Comment;

public class CommentMenuPopup implements PopupMenu.OnMenuItemClickListener, CommentMenuView {

    /**
     * Taken by position in showMenu, so the order of items in popup_menu decides which field holds
     * which entry.
     */
    private MenuItem deleteItem;
    private MenuItem reportItem;

    private CommentMenuPresenter presenter;
    /**
     * Records the report state at the time the menu opened; it picks between cancelReport and
     * reportComment on click.
     */
    private boolean reported = false;

    @Override
    public void showReportAction(final boolean isReported) {
        deleteItem.setVisible(false);
        reportItem.setTitle(isReported ? "Batalkan Laporan" : "Laporkan");

        reported = isReported;
    }

    @Override
    public void showDeleteAction() {
        reportItem.setVisible(false);
    }

    @SuppressWarnings("RestrictedApi")
    public void showMenu(View view, Comment comment) {
        PopupMenu popup = new PopupMenu(view.getContext(), view, Gravity.END,
                0, R.style.PopupStyle);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this);

        deleteItem = popup.getMenu().getItem(0);
        reportItem = popup.getMenu().getItem(1);

        // A new presenter on every show means the report state is read fresh each time.
        presenter = new CommentMenuPresenter(this);
        // Must run after deleteItem and reportItem are assigned, because bindComment calls back
        // into methods that change them.
        presenter.bindComment(comment);

        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            presenter.deleteComment();

        } else {
            // Any item other than delete is treated as the report entry.
            if (reported) {
                presenter.cancelReport();
            } else {
                presenter.reportComment();
            }
        }

        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void close() {

    }
}
