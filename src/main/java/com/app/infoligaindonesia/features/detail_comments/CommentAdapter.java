/*
 * Feeds a RecyclerView of comments held in the inherited items list, picking one of three row
 * layouts from each comment's type: a text comment, a sticker comment, or a "view more" row.
 * Callers change the list only through the prepend, add, remove and update methods, and each one
 * sends the matching fine-grained notify call so only the touched rows are redrawn. Rows pass
 * clicks back to the CommentListener given at construction: a menu button sends its info container
 * and the comment to showCommentMenu, and the view-more row calls onViewMoreClicked. Removing the
 * last comment fires onEmpty.
 */
package com.app.infoligaindonesia.features.detail_comments;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;
import com.app.infoligaindonesia.util.UiHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

import java.util.List;
import java.util.Objects;

public final class CommentAdapter extends BaseListAdapter<Comment> {

    /**
     * Kept with its full CommentListener type because the holders call showCommentMenu and
     * onViewMoreClicked, and removeComment calls onEmpty.
     */
    private final CommentAdapter.CommentListener listener;

    public CommentAdapter(@NonNull CommentListener listener) {
        super(listener);
        this.listener = listener;
    }

    // A comment is matched by its key and its text.
    private int indexOf(@NonNull Comment comment) {
        // Linear scan where the first match wins, so two items with the same time and text resolve
        // to the lower index. Two comments with the same time but different text count as
        // distinct. The method returns -1 when nothing matches.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTime() == comment.getTime()
                    && Objects.equals(comment.getText(), items.get(i).getText())) {
                return i;
            }
        }

        return -1;
    }

    public void prependComment(@NonNull Comment newComment) {
        // Inserting at 0 moves every existing row down by one, and notifyItemInserted(0) lets the
        // RecyclerView shift them instead of rebinding all of them.
        items.add(0, newComment);
        notifyItemInserted(0);
    }

    public void addComments(@NonNull List<? extends Comment> comments) {
        // The size is read before addAll so the notified range starts at the first new row. For
        // example, 5 existing items plus 3 new ones notify the range starting at 5 with count 3,
        // which covers positions 5 to 7.
        int initial = items.size();
        items.addAll(comments);
        notifyItemRangeInserted(initial, comments.size());
    }

    public void removeComment(@NonNull Comment comment) {
        int i = indexOf(comment);
        items.remove(i);
        notifyItemRemoved(i);

        // Checked after the removal, so the callback fires when the last item goes. In this class,
        // removeComment is the only path that triggers onEmpty.
        if (items.isEmpty()) {
            listener.onEmpty();
        }
    }

    public void updateComment(@NonNull Comment postedComment) {
        int i = indexOf(postedComment);
        // Removing and then re-adding at the same index keeps the size and the neighbours'
        // positions, so notifyItemChanged(i) rebinds just this row. An example is the posted copy
        // of a comment that has the same time and text.
        items.remove(i);
        items.add(i, postedComment);
        notifyItemChanged(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The comment's own type value becomes the view type that onCreateViewHolder switches on.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, and a holder of any other class is left unbound.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentHolder = (CommentViewHolder) holder;
            commentHolder.bind(getItem(position));
        } else if (holder instanceof StickerCommentViewHolder) {
            StickerCommentViewHolder stickerHolder = (StickerCommentViewHolder) holder;
            stickerHolder.bind(getItem(position));
        } else if (holder instanceof ViewMoreViewHolder) {
            ViewMoreViewHolder viewMoreHolder = (ViewMoreViewHolder) holder;
            viewMoreHolder.bind(getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;

        if (viewType == Comment.TYPE_TEXT) {
            viewHolder = new CommentViewHolder(inflateItemView(R.layout.item_comment, parent));
        } else if (viewType == Comment.TYPE_EMOJI) {
            viewHolder = new StickerCommentViewHolder(
                    inflateItemView(R.layout.item_comment_sticker, parent)
            );
        } else if (viewType == Comment.TYPE_LOADING) {
            viewHolder = new ViewMoreViewHolder(
                    inflateItemView(R.layout.item_view_more_comments, parent)
            );
        } else {
            // Any type other than the three Comment constants fails as soon as a row is created.
            throw new UnsupportedOperationException("unknown viewType " + viewType);
        }

        return viewHolder;
    }

    public final class CommentViewHolder extends BaseViewHolder<Comment> {

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull final Comment comment) {
            CircleImageView photo = itemView.findViewById(R.id.img_photo);
            Uri photoUri = Uri.parse(comment.getImageUrl());
            UiHelper.loadCircleImage(photoUri, photo);

            TextView commentText = itemView.findViewById(R.id.tv_comments);
            // unescapeJava turns escape sequences stored in the text back into characters. For
            // example, a backslash followed by n becomes a line break.
            commentText.setText(StringEscapeUtils.unescapeJava(comment.getText()));
            TextView details = itemView.findViewById(R.id.tv_name_and_date);
            details.setText(comment.getNameAndTime());

            // The user is read from the local provider on every bind, so signing in or out takes
            // effect when rows are next rebound.
            UserModel user = LocalSourceHolder.instance.getProvider().getUser();
            // Any signed-in user gets the menu; the menu offers delete on the user's own comment
            // and report on the others.
            boolean owned = user != null;

            ImageButton menuButton = itemView.findViewById(R.id.btn_comment_menu);
            // Comment.updateVisibility decides the button's visibility from the signed-in flag.
            comment.updateVisibility(menuButton, owned);

            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListener listener = CommentAdapter.this.listener;
                    // The menu is anchored on the info container rather than the button, and the
                    // container is looked up when the click happens.
                    RelativeLayout container = itemView.findViewById(R.id.container_info);
                    listener.showCommentMenu(container, comment);
                }
            });
        }
    }

    public final class StickerCommentViewHolder extends BaseViewHolder<Comment> {

        public StickerCommentViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull final Comment comment) {
            // The placeholder shows while the sticker image loads, and the load is requested at
            // high priority.
            final RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.article_place_holder)
                    .priority(Priority.HIGH);
            RequestBuilder<Drawable> requestBuilder = Glide.with(itemView.getContext())
                    .load(comment.getEmoji()).apply(options);

            ImageView imageView = itemView.findViewById(R.id.img_sticker);
            requestBuilder.into(imageView);

            CircleImageView photo = itemView.findViewById(R.id.img_photo_sticker);
            Uri photoUri = Uri.parse(comment.getImageUrl());
            UiHelper.loadCircleImage(photoUri, photo);

            TextView commentText = itemView.findViewById(R.id.tv_comments_sticker);
            commentText.setText(StringEscapeUtils.unescapeJava(comment.getText()));
            TextView details = itemView.findViewById(R.id.tv_name_and_date_sticker);
            details.setText(comment.getNameAndTime());

            UserModel user = LocalSourceHolder.instance.getProvider().getUser();
            // Follows the same rule as the text row: the flag only reflects whether a user is
            // stored.
            boolean showMenu = user != null;

            ImageButton menuButton = itemView.findViewById(R.id.btn_comment_menu_sticker);
            comment.updateVisibility(menuButton, showMenu);

            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentListener listener = CommentAdapter.this.listener;
                    // Uses the sticker layout's own container id as the anchor.
                    RelativeLayout container = itemView.findViewById(R.id.container_info_sticker);
                    listener.showCommentMenu(container, comment);
                }
            });
        }
    }

    public final class ViewMoreViewHolder extends BaseViewHolder<Comment> {

        public ViewMoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull Comment m) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewMoreClicked();
                }
            });
        }
    }

    /**
     * Combines the inherited empty callback with the menu and paging callbacks that the rows use.
     */
    public interface CommentListener extends BaseListAdapter.OnEmptyListener {
        void showCommentMenu(View view, Comment comment);
        void onViewMoreClicked();
    }
}
