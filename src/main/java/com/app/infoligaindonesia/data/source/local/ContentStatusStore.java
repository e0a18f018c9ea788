/*
 * Keeps a like status row per news item in the content provider table at LikedEntry.CONTENT_URI
 * and asks the post-like work scheduler to sync changes. updateFavoriteCount drives the flow. A
 * like inserts a status 1 row through markAsPending and schedules like work. An unlike goes
 * through updateStatus, which either schedules unlike work and writes status 0, or deletes the row
 * when nothing was scheduled. hasStatus and adjustByStatus read the stored row back by content_id,
 * and one lazily built instance from Companion.getInstance holds the context and scheduler.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.work.PostLikeWorkScheduler;
import com.app.infoligaindonesia.work.WorkSchedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stores the local like status of news content, keyed by content id,
 * and schedules the matching like/unlike sync work.
 */
public final class ContentStatusStore {
  /**
   * Volatile so a thread that reads it outside the lock in Companion.getInstance sees a fully
   * constructed store.
   */
  private static volatile ContentStatusStore instance;
  private final Context context;
  /**
   * Fetched once at construction; every like or unlike sync request goes through this scheduler.
   */
  private final PostLikeWorkScheduler syncScheduler;

  public static final Companion companion = new Companion(null);

  private ContentStatusStore(Context context) {
    this.context = context;
    this.syncScheduler = WorkSchedulers.INSTANCE.getPostLikeWorkScheduler();
  }

  /**
   * The marker is ignored; this overload only lets Companion reach the private constructor.
   */
  public ContentStatusStore(Context context, DefaultConstructorMarker marker) {
    this(context);
  }

  /**
   * Returns the field as is, which is null until Companion.getInstance has built the store.
   */
  public static final ContentStatusStore currentInstance() {
    return instance;
  }

  /**
   * Removes each row whose content_id equals postId; the id is passed as a string because
   * ContentResolver selection arguments are strings.
   */
  public final void deleteStatus(int postId) {
    Context context = this.context;
    ContentResolver resolver = context.getContentResolver();
    Uri uri = DatabaseContract.LikedEntry.CONTENT_URI;
    StringBuilder selection = (new StringBuilder()).append("content_id = ?");
    String[] selectArgs = new String[1];
    String id = String.valueOf(postId);
    selectArgs[0] = id;
    resolver.delete(uri, selection.toString(), selectArgs);
  }

  /**
   * Shared by insert and update so both write the same two columns, content_id and status.
   */
  private final ContentValues buildValues(int contentId, int status) {
    ContentValues values = new ContentValues();
    values.put("content_id", contentId);
    values.put("status", status);
    return values;
  }

  public static final ContentStatusStore getInstance() {
    return companion.getInstance();
  }

  /**
   * Returns originLiked shifted by the locally stored status. For originLiked 10, a stored 1 gives
   * 11, a stored 0 gives 9, and no row or any other value gives 10 unchanged.
   */
  public final int adjustByStatus(int postId, int originLiked) {
    int liked = originLiked;
    Context context = this.context;
    ContentResolver resolver = context.getContentResolver();
    Uri uri = DatabaseContract.LikedEntry.CONTENT_URI;
    StringBuilder selection = new StringBuilder();
    String select = "content_id = ?";
    selection.append(select);
    String selectArgs = String.valueOf(postId);
    Cursor cursor = resolver.query(uri, DatabaseContract.LikedEntry.PROJECTION, selection.toString(), new String[]{selectArgs}, null);
    // Stays -1 when no row matches, which falls to the default branch.
    int status = -1;
    if (cursor.moveToFirst()) {
      status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
    }
    cursor.close();
    switch (status) {
      case 0:
        // we need to adjust previous like count
        // the only case is that we have set disliked
        // so we need to sub the favoriteCount value
        liked = originLiked - 1;
        break;
      case 1:
        liked = originLiked + 1;
        break;
      default:
        return liked;
    }
    return liked;
  }

  /**
   * True only when a row exists with a nonzero status, so a stored 0 and a missing row both give
   * false.
   */
  public final boolean hasStatus(int postId) {
    Context context = this.context;
    ContentResolver resolver = context.getContentResolver();
    Uri uri = DatabaseContract.LikedEntry.CONTENT_URI;
    StringBuilder selection = new StringBuilder();
    String select = "content_id = ?";
    selection.append(select);
    String selectArgs = String.valueOf(postId);
    Cursor cursor = resolver.query(uri, DatabaseContract.LikedEntry.PROJECTION, selection.toString(), new String[]{selectArgs}, null);
    boolean favorite = false;
    if (cursor.moveToFirst()) {
      favorite = cursor.getInt(cursor.getColumnIndexOrThrow("status")) != 0;
    }
    cursor.close();
    return favorite;
  }

  /**
   * Inserts a row with status 1 for postId, then asks the scheduler to sync the like; the row is
   * written before the work is queued.
   */
  public final void markAsPending(int postId) {
    Context context = this.context;
    ContentResolver contentResolver = context.getContentResolver();
    Uri uri = DatabaseContract.LikedEntry.CONTENT_URI;
    int separator = 1;
    contentResolver.insert(uri, this.buildValues(postId, separator));
    syncScheduler.scheduleLikeNews(postId);
  }

  /**
   * Only status 0 consults the scheduler, and if scheduleUnlikeNews returns false the row is
   * deleted instead of kept at 0. Any other status, or a 0 that was scheduled, is written over the
   * row with that content_id.
   */
  public final void updateStatus(int postId, int status) {
    boolean scheduled = false;
    if (status == 0) {
      scheduled = this.syncScheduler.scheduleUnlikeNews(postId);
    }
    if (status == 0 && !scheduled) {
      // we do not need to schedule a remove action
      // just delete the old value
      this.deleteStatus(postId);
    } else {
      Context context = this.context;
      ContentResolver resolver = context.getContentResolver();
      Uri uri = DatabaseContract.LikedEntry.CONTENT_URI;
      ContentValues values = this.buildValues(postId, status);
      StringBuilder selection = new StringBuilder();
      String select = "content_id = ?";
      selection.append(select);
      String selectArgs = String.valueOf(postId);
      resolver.update(uri, values, selection.toString(), new String[]{selectArgs});
    }
  }

  /**
   * Mutates and returns the same model. With a liked count of 5, liking an item with no row or a
   * stored 0 gives 6 and a status 1 row. Liking one stored as 1 or 2 returns 5 untouched, and
   * unliking always gives 4 and passes status 0 to updateStatus.
   */
  public final NewsModel updateFavoriteCount(boolean liked, NewsModel newsModel) {
    boolean istrue = liked;
    int count = newsModel.getLikedCount();
    int output = 0;

    if (istrue) {
      Context context = this.context;
      ContentResolver resolver = context.getContentResolver();
      Uri uri = DatabaseContract.LikedEntry.CONTENT_URI;
      StringBuilder selection = new StringBuilder();
      String select = "content_id = ?";
      selection.append(select);
      String selectArgs = String.valueOf(newsModel.getServerId());
      Cursor cursor = resolver.query(uri, DatabaseContract.LikedEntry.PROJECTION, selection.toString(), new String[]{selectArgs}, null);
      cursor.moveToFirst();
      int status = -1;
      int originStatus = 0;
      // The cursor value is read only when hasStatus reports a nonzero status. So status stays -1
      // for a missing row or a stored 0, and both take the increment path below.
      if (this.hasStatus(newsModel.getServerId())) {
        originStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        status = originStatus;
      }
      cursor.close();
      if (status != 2 && status != 1) {
        // Holded as like pending
        output = count + 1;
        markAsPending(newsModel.getServerId());
      } else {
        return newsModel;
      }
    } else {
      // Unliking decrements without reading the stored status.
      output = count - 1;
      updateStatus(newsModel.getServerId(), 0);
    }

    newsModel.setLikedCount(output);
    return newsModel;
  }

  public static final class Companion {
    private Companion() {
    }

    public final ContentStatusStore getInstance() {
      // Double-checked locking: the unlocked read skips synchronization once the store exists, and
      // the second read inside the lock stops two threads from each building one.
      ContentStatusStore result = ContentStatusStore.currentInstance();
      if (result == null) {
        // thread safe storage and lazy load
        synchronized (this) {
          result = ContentStatusStore.currentInstance();
          if (result == null) {
            ContentStatusStore.instance = (result = new ContentStatusStore(LigaIndonesia.getContext(),
               null));
          }
        }
      }
      return result;
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
