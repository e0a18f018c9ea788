/*
 * Stores comment reports in a local table through the content provider and passes the network side
 * to CommentWorkScheduler. report writes a pending row and schedules the report, and isReported
 * reads that row's status. cancelReport either flags the row for cancellation or deletes it,
 * depending on whether a cancel job was scheduled. markAcknowledged and deleteReport are public,
 * so the row's status can also be moved from outside this class. One instance is shared through
 * the companion's double-checked getInstance.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.api.contract.CommentReportRepository;
import com.app.infoligaindonesia.work.CommentWorkScheduler;
import com.app.infoligaindonesia.work.WorkSchedulers;

/**
 * Keeps one status row per comment id: 0 pending, 1 acknowledged, 2 cancellation pending. report
 * and cancelReport also schedule work on CommentWorkScheduler.
 */
public final class CommentReportLocalDataSource implements CommentReportRepository {

    /**
     * Volatile, so the unlocked read in getInstance sees a fully built instance.
     */
    private static volatile CommentReportLocalDataSource instance;
    public static final CommentSourceCompanion Companion = new CommentSourceCompanion();

    private final Context context;
    /**
     * Taken from WorkSchedulers once, in the constructor, and used for every report and cancel.
     */
    private final CommentWorkScheduler syncQueue;

    @Override
    public void report(int serverId) {
        // The row is inserted with status 0 before the report is scheduled, so isReported is
        // already true.
        context.getContentResolver().insert(DatabaseContract.ReportEntry.CONTENT_URI, pendingValues(serverId));
        syncQueue.scheduleReportComment(serverId);
    }

    @Override
    public boolean isReported(int serverId) {
        // Selects rows by comment id; only the first row's status is read.
        Cursor c = context.getContentResolver().query(
                DatabaseContract.ReportEntry.CONTENT_URI,
                DatabaseContract.ReportEntry.PROJECTION,
                "comment_id = ?",
                new String[]{String.valueOf(serverId)},
                null
        );
        assert c != null;
        // The result of moveToFirst is ignored; getCount guards the read. A missing row leaves
        // state at -1, which means not reported.
        c.moveToFirst();
        int state = -1;
        if (c.getCount() > 0) {
            state = c.getInt(c.getColumnIndexOrThrow("status"));
        }
        c.close();

        // status 0 (pending) and 1 (acknowledged) count as reported
        return state == 0 || state == 1;
    }

    private final ContentValues pendingValues(int serverId) {
        ContentValues v = new ContentValues();
        v.put("comment_id", serverId);
        v.put("status", 0);
        return v;
    }

    /**
     * Sets status 1 on the matching row; if there is no row, nothing changes.
     */
    public void markAcknowledged(int serverId) {
    ContentValues v = new ContentValues();
    v.put("status", 1);
    context.getContentResolver()
                .update(
                        DatabaseContract.ReportEntry.CONTENT_URI,
                        v,
                        "comment_id = ?",
                        new String[]{String.valueOf(serverId)}
                );
    }

    /**
     * Removes every row for the id, whatever its status, so isReported returns false afterwards.
     */
    public void deleteReport(int serverId) {
        context.getContentResolver()
                .delete(
                        DatabaseContract.ReportEntry.CONTENT_URI,
                        "comment_id = ?",
                        new String[]{String.valueOf(serverId)}
                );
    }

    @Override
    public void cancelReport(int serverId) {
        // If a cancel was scheduled, the row stays with status 2, which isReported treats as not
        // reported. Otherwise the row is deleted right away.
        if (syncQueue.scheduleCancelReport(serverId))
            markCancellationPending(serverId);
        else
            deleteReport(serverId);

    }

    /**
     * Updates only existing rows; when there is no row for the id, nothing is written.
     */
    private void markCancellationPending(int serverId) {
        ContentValues v = new ContentValues();
        v.put("status", 2);
        context.getContentResolver().update(DatabaseContract.ReportEntry.CONTENT_URI, v, "comment_id = ?", new String[]{String.valueOf(serverId)});
    }

    /**
     * Private; only the companion builds it, using LigaIndonesia.getContext().
     */
    private CommentReportLocalDataSource(Context context) {
        this.context = context;
        this.syncQueue = WorkSchedulers.INSTANCE.getCommentWorkScheduler();
    }

  public static final class CommentSourceCompanion {
      private CommentSourceCompanion() {}

      /**
       * Same double-checked locking as ArticleLocalDataSource; the volatile instance field
       * publishes the finished object.
       */
      public final CommentReportLocalDataSource getInstance() {
          // First read without the lock; once the instance exists, the call returns here.
          CommentReportLocalDataSource _i = CommentReportLocalDataSource.peekInstance();
          if (_i == null) {
              synchronized (this) {
                  // A second read under the lock stops a waiting thread from building another
                  // instance.
                  _i = CommentReportLocalDataSource.peekInstance();
                  if (_i == null) {
                      Context context = LigaIndonesia.getContext();
                      _i = new CommentReportLocalDataSource(context);
                      instance = _i;
                  }
              }
          }
          return _i;
      }
  }
    /**
     * Null until the first getInstance call.
     */
    public static final CommentReportLocalDataSource peekInstance() { return instance; }

    public static final CommentReportLocalDataSource getInstance() {
        return Companion.getInstance();
    }
}
