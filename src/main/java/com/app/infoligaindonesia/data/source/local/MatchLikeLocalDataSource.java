/*
 * Tracks whether each match is liked in a local table via the content provider and schedules the
 * matching network work on PostLikeWorkScheduler. updateLikeCount is the write path: it returns
 * the new count and, through insertLike or updateLike, stores status 1 or 0 and schedules a like
 * or an unlike. isLiked and adjustLikeCount only read the stored status; adjustLikeCount uses it
 * to shift a given number. One shared instance comes from the companion's double-checked
 * getInstance.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.api.contract.MatchLikeRepository;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.MatchLikedEntry;
import com.app.infoligaindonesia.work.PostLikeWorkScheduler;
import com.app.infoligaindonesia.work.WorkSchedulers;

/**
 * Keeps each match's like state in match_liked, one status row per content_id.
 */
public final class MatchLikeLocalDataSource implements MatchLikeRepository {
    /**
     * Volatile, so the unlocked read in Companion.getInstance sees a fully built instance.
     */
    private static volatile MatchLikeLocalDataSource instance;
    public static final MatchLikeLocalDataSource.Companion companion = new MatchLikeLocalDataSource.Companion();
    private final Context context;
    /**
     * Fetched once in the constructor; insertLike and updateLike both schedule through it.
     */
    private final PostLikeWorkScheduler postLikeWorkScheduler;

    /**
     * Row values for one match: its content_id and a status.
     */
    private final ContentValues buildValues(int contentId, int status) {
        ContentValues cv = new ContentValues();
        cv.put("content_id", contentId);
        cv.put("status", status);
        return cv;
    }

    /**
     * Adjusts the difference by the stored status: 0 subtracts one, 1 adds one, no row or any
     * other status leaves it. Example: difference 5 with stored status 1 returns 6.
     */
    @Override
    public int adjustLikeCount(int contentId, int difference) {
        // -1 stands for no row, which matches neither case, so the difference is returned as
        // given.
        int oldStatus = -1;
        Cursor cursor = this.context.getContentResolver().query(MatchLikedEntry.CONTENT_URI, MatchLikedEntry.PROJECTION, "content_id =? ", new String[]{String.valueOf(contentId)}, null);
        assert cursor != null;

        // Only the first matching row is read.
        if (cursor.moveToFirst()) {
            oldStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        }

        cursor.close();
        // Example: a difference of 5 with stored status 0 returns 4.
        switch(oldStatus) {
            case 0:
                --difference;
                break;
            case 1:
                ++difference;
        }

        return difference;
    }

    /**
     * True only when a row exists and its status is nonzero. A missing row gives false.
     */
    @Override
    public boolean isLiked(int contentId) {
        // Any nonzero status counts, so a row with status 2 also reads as liked.
        boolean likeStatus = false;
        Cursor cursor = this.context.getContentResolver().query(MatchLikedEntry.CONTENT_URI, MatchLikedEntry.PROJECTION, "content_id =? ", new String[]{String.valueOf(contentId)}, null);
        assert cursor != null;

        if (cursor.moveToFirst()) {
            likeStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status")) != 0;
        }

        cursor.close();
        return likeStatus;
    }

    /**
     * When liked, stored status 1 or 2 keeps points unchanged; otherwise points go up by one and
     * status 1 is inserted. When not liked, points always drop by one and status 0 is written,
     * whatever was stored. Example: 10 points with no row gives 11 when liked, 9 when not.
     */
    @Override
    public int updateLikeCount(boolean liked, int points, int contentId) {
        int newPoints;
        if (liked) {
            int prevLikedStatus = -1;
            Cursor cursor = this.context.getContentResolver().query(MatchLikedEntry.CONTENT_URI, MatchLikedEntry.PROJECTION, "content_id =? ", new String[]{String.valueOf(contentId)}, null);
            assert cursor != null;

            // The moveToFirst result is not checked. The read below runs only when isLiked
            // finds a row with nonzero status, so a missing row or status 0 keeps -1 and takes the
            // default branch.
            cursor.moveToFirst();
            // isLiked opens its own cursor on the same row, and this cursor is read only after
            // that check passes.
            if (isLiked(contentId)) {
                prevLikedStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            }
            cursor.close();
            switch(prevLikedStatus) {
                // Already counted: keep the points unchanged
                case 1:
                case 2:
                    return points;
                default:
                    newPoints = points + 1;
                    // insertLike both writes status 1 and schedules the like job, so the returned
                    // count and the stored row change together.
                    this.insertLike(contentId);
                    return newPoints;
            }
        }

        newPoints = points - 1;
        // With status 0, updateLike either keeps a status-0 row or deletes it, depending on
        // whether an unlike job was scheduled.
        this.updateLike(contentId, 0);
        return newPoints;
    }

    /**
     * The local row is written before the like work is scheduled. The UNIQUE rule on match_liked
     * replaces any earlier row for this content_id.
     */
    public void insertLike(int contentId) {
        this.context.getContentResolver().insert(MatchLikedEntry.CONTENT_URI, this.buildValues(contentId, 1));

        this.postLikeWorkScheduler.scheduleLikeMatch(contentId);
    }

    /**
     * For status 0 the row is deleted when scheduleUnlikeMatch returns false; otherwise it is
     * updated in place. An update matches zero rows if none exists.
     */
    public void updateLike(int contentId, int status) {
        // Because of the short-circuit, scheduleUnlikeMatch runs only for status 0, so other
        // statuses never schedule an unlike.
        if (status == 0 && !this.postLikeWorkScheduler.scheduleUnlikeMatch(contentId)) {
            this.deleteLike(contentId);
        } else {
            // Reached for any nonzero status, and for status 0 when an unlike was scheduled; a
            // kept status-0 row reads as not liked in isLiked.
            this.context.getContentResolver().update(MatchLikedEntry.CONTENT_URI, this.buildValues(contentId, status), "content_id =? ", new String[]{String.valueOf(contentId)});
        }

    }

    public void deleteLike(int contentId) {
        // Removes every row for the match, so afterwards isLiked is false and adjustLikeCount
        // returns its input unchanged.
        this.context.getContentResolver().delete(MatchLikedEntry.CONTENT_URI, "content_id =? ", new String[]{String.valueOf(contentId)});
    }

    /**
     * Private; only Companion.getInstance builds it.
     */
    private MatchLikeLocalDataSource(Context context) {

        this.context = context;
        this.postLikeWorkScheduler = WorkSchedulers.INSTANCE.getPostLikeWorkScheduler();
    }

    /**
     * Null until the first getInstance call.
     */
    public static final MatchLikeLocalDataSource peekInstance() {
        return instance;
    }

    public static final MatchLikeLocalDataSource getInstance() {
        return companion.getInstance();
    }

    /**
     * Double-checked locking on the volatile instance, so at most one MatchLikeLocalDataSource and one
     * scheduler lookup.
     */
    public static final class Companion {
        public final MatchLikeLocalDataSource getInstance() {
            // First read without the lock; the lock is taken only while no instance exists.
            MatchLikeLocalDataSource localInstance = MatchLikeLocalDataSource.peekInstance();
            if (localInstance == null) {
                synchronized(this) {
                    // Checked again under the lock, so a thread that waited reuses the instance
                    // built by the first thread.
                    localInstance = MatchLikeLocalDataSource.peekInstance();
                    if (localInstance == null) {
                        Context context = LigaIndonesia.getContext();
                        instance = localInstance = new MatchLikeLocalDataSource(context);
                    }
                }
            }
            return localInstance;
        }


        private Companion() {
        }
    }
}
