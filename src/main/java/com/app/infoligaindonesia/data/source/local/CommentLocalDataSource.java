/*
 * Keeps news comments in the local content provider and pairs each local change with a background
 * sync job and an article comment-count update. One instance is created lazily by the nested
 * Companion and then reused, while getInstanceOrNull reads it without creating one. Inserts write
 * the row first and then schedule a post job. Deletion has two paths: requestDelete announces the
 * removal on the EventBus and schedules a server delete, and deleteComment removes the stored row
 * matched by send time.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.api.contract.CommentRepository;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.NewsCommentEntry;
import com.app.infoligaindonesia.model.holder.ModelHolder;
import com.app.infoligaindonesia.work.CommentWorkScheduler;
import com.app.infoligaindonesia.work.WorkSchedulers;

import org.greenrobot.eventbus.EventBus;

public final class CommentLocalDataSource implements CommentRepository {
    public static final Companion companion = new Companion();
    /**
     * Volatile so a thread that reads it outside the lock in Companion.getInstance sees a fully
     * built object once the field is non-null.
     */
    private static volatile CommentLocalDataSource instance;
    private final Context context;
    private final CommentWorkScheduler syncScheduler;

    private CommentLocalDataSource(Context context) {
        this.context = context;
        syncScheduler = WorkSchedulers.INSTANCE.getCommentWorkScheduler();
    }

    public static final CommentLocalDataSource getInstance() {
        return companion.getInstance();
    }

    /**
     * Returns null until Companion.getInstance has run at least once; it never creates the
     * instance itself.
     */
    public static final CommentLocalDataSource getInstanceOrNull() {
        return instance;
    }

    /**
     * Reads the current row by column name, so every column read here must be in the query's
     * projection or getColumnIndexOrThrow throws IllegalArgumentException.
     */
    private final Comment cursorToComment(Cursor cursor) {
        int localId = cursor.getInt(cursor.getColumnIndexOrThrow(NewsCommentEntry.COLUMN_LOCAL_ID));
        int newsId = cursor.getInt(cursor.getColumnIndexOrThrow(NewsCommentEntry.COLUMN_NEWS_ID));
        String comment = cursor.getString(cursor.getColumnIndexOrThrow(NewsCommentEntry.COLUMN_COMMENT));
        long sendTime = cursor.getLong(cursor.getColumnIndexOrThrow(NewsCommentEntry.COLUMN_SEND_TIME));
        int userId = cursor.getInt(cursor.getColumnIndexOrThrow(NewsCommentEntry.COLUMN_USER_ID));
        String userName = cursor.getString(cursor.getColumnIndexOrThrow(NewsCommentEntry.COLUMN_USER_NAME));
        String profileImg = cursor.getString(cursor.getColumnIndexOrThrow(NewsCommentEntry.COLUMN_PROFILE_IMG));
        return new Comment(localId, newsId, comment, sendTime, userId, userName, profileImg, cursor.getString(cursor.getColumnIndexOrThrow(NewsCommentEntry.COLUMN_STICKERS)));
    }

    private final String[] toSelectionArgs(String value) {
        return new String[]{value};
    }

    /**
     * Only comments whose getParentId() is 0 change the article count; for any other value nothing
     * is updated.
     */
    private final void updateArticleCommentCount(Comment comment, boolean removed) {
        if (comment.getParentId() == 0) {
            ArticleLocalDataSource.getInstance().updateCommentCount(comment.getLikeCount(), removed, -1);
        }
    }

    public Comment getCommentBySendTime(long sendTime) {
        // send_time is the lookup key here and in deleteComment, so if several rows share a time
        // only the first is returned, and an empty result yields null.
        Cursor cursor = context.getContentResolver().query(NewsCommentEntry.CONTENT_URI, NewsCommentEntry.PROJECTION, "send_time = ? ", toSelectionArgs(String.valueOf(sendTime)), null);
        Comment comment;
        if (cursor.moveToFirst()) {
            comment = cursorToComment(cursor);
        } else {
            comment = null;
        }

        cursor.close();
        return comment;
    }

    /**
     * Removes nothing locally: it posts the comment wrapped in a ModelHolder on the default
     * EventBus, queues a server delete by comment id, and adjusts the article count with removed
     * set to true.
     */
    public void requestDelete(Comment comment) {
        EventBus.getDefault().post(new ModelHolder(comment));
        syncScheduler.scheduleDeleteComment(comment.getCommentId());
        updateArticleCommentCount(comment, true);
    }

    public void deleteComment(Comment m) {
        // Every row whose send_time equals the comment's time is deleted, then the article count
        // is adjusted with removed set to false.
        context.getContentResolver().delete(NewsCommentEntry.CONTENT_URI, "send_time = ? ", toSelectionArgs(String.valueOf(m.getTime())));
        updateArticleCommentCount(m, false);
    }

    public ContentValues toContentValues(Comment m) {
        ContentValues values = new ContentValues();
        values.put(NewsCommentEntry.COLUMN_LOCAL_ID, m.getParentId());
        values.put(NewsCommentEntry.COLUMN_NEWS_ID, m.getLikeCount());
        values.put(NewsCommentEntry.COLUMN_USER_ID, m.getUserId());
        values.put(NewsCommentEntry.COLUMN_USER_NAME, m.getName());
        values.put(NewsCommentEntry.COLUMN_PROFILE_IMG, m.getImageUrl());
        values.put(NewsCommentEntry.COLUMN_STICKERS, m.getEmoji());
        values.put(NewsCommentEntry.COLUMN_COMMENT, m.getText());
        values.put(NewsCommentEntry.COLUMN_SEND_TIME, m.getTime());
        return values;
    }

    @Override
    public void insertComment(Comment m) {
        context.getContentResolver().insert(NewsCommentEntry.CONTENT_URI, toContentValues(m));
        syncScheduler.schedulePostComment(m);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the unlocked read skips synchronization once the instance
         * exists, and the second read inside the lock stops two threads that both saw null from
         * each creating an instance.
         */
        public final CommentLocalDataSource getInstance() {
            CommentLocalDataSource dataSource = CommentLocalDataSource.getInstanceOrNull();
            if (dataSource == null) {
                synchronized (this) {
                    dataSource = CommentLocalDataSource.getInstanceOrNull();
                    if (dataSource == null) {
                        Context context = LigaIndonesia.getContext();
                        dataSource = new CommentLocalDataSource(context);
                        CommentLocalDataSource.instance = dataSource;
                    }
                }
            }

            return dataSource;
        }
    }
}
