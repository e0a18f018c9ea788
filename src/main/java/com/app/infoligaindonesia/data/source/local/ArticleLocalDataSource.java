/*
 * Caches news articles in a content-provider table and turns its rows back into NewsModel objects.
 * The write paths, saveArticlesJson and replaceAll, map each model through toContentValues and
 * bulk-insert the whole batch. The read paths, loadArticles and getAllArticles, walk a cursor and
 * build each model with readArticle. Single counters are changed in place, matched by server id.
 * Viewed state is kept both in preferences and in the viewed column, and toContentValues copies
 * the preference value so that re-inserted rows keep it.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.api.contract.ArticleRepository;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import io.reactivex.Observable;

/**
 * Reads and writes articles through the content provider at DatabaseContract.ArtikelEntry.CONTENT_URI.
 * Only one instance exists, created through Companion.
 */
public final class ArticleLocalDataSource implements ArticleRepository {

    /**
     * Volatile so that the double-checked locking in the companion never hands out a half-built
     * instance to another thread.
     */
    private static volatile ArticleLocalDataSource instance;
    /**
     * The only path that creates an instance; the constructor is private.
     */
    public static final ArticleSourceCompanion Companion = new ArticleSourceCompanion();

    private final Context context;
    private ArticleLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Overwrites the desc column of every row with this server id. toContentValues never writes
     * desc, so this is the only place in this class that fills it in.
     */
    public void updateDescription(int serverId, String description) {

        String selection = "Artikel_Table.server_id =? ";

        String[] selectionArgs = {String.valueOf(serverId)};

        ContentValues values = new ContentValues();
        values.put("desc", description);

        context.getContentResolver().update(
                DatabaseContract.ArtikelEntry.CONTENT_URI,
                values,
                selection,
                selectionArgs);
    }


    /**
     * The limit rides inside the sort-order argument, so the home view gets the three rows with
     * the highest server ids and other views get every row. This depends on the provider passing
     * the sort order straight into its SQL.
     */
    @Override
    public Observable<List<NewsModel>> loadArticles(boolean isHome) {



        final String order = isHome
                ? "Artikel_Table.server_id DESC LIMIT 3"
                : "Artikel_Table.server_id DESC ";

        // The query runs only on subscription, on the subscriber's thread, and emits one list
        // followed by completion. An empty table yields an empty list.
        Observable<List<NewsModel>> r = Observable.create(e -> {
            List<NewsModel> m = new ArrayList<>();

            Cursor c = context.getContentResolver().query(DatabaseContract.ArtikelEntry.CONTENT_URI,
                    null,
                    null,
                    null,
                    order
            );

            assert c != null;
            if (c.moveToFirst())
                do {
                    m.add(readArticle(c));
                } while (c.moveToNext());
            c.close();

            e.onNext(m);
            e.onComplete();
        });

        return r;
    }


    /**
     * Store parsed articles into local content provider and return them as a list.
     */
    @Override
    public List<NewsModel> saveArticlesJson(String jsonArticle) {
        // The JSON must be an array; each element becomes a NewsModel. The parsed list is returned
        // whether or not anything was inserted.
        List<NewsModel> m = (new GsonBuilder()).create().fromJson(jsonArticle, new ArticleListTypeToken().getType());
        Vector<ContentValues> cVVector = new Vector<>(m.size());

        for (NewsModel data : m) {
            ContentValues v = toContentValues(data);

            cVVector.add(v);
        }

        // bulkInsert is skipped for an empty batch.
        if (cVVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cVVector.size()];
            cVVector.toArray(cvArray);
            context.getContentResolver().bulkInsert(DatabaseContract.ArtikelEntry.CONTENT_URI, cvArray);
        }

        return m;
    }

    /**
     * The list must not be empty: its first element's server id is stored as the last article id
     * before any insert. Rows are only bulk-inserted; nothing is deleted first.
     */
    @Override
    public void replaceAll(List<NewsModel> m) {
        cacheServerId(m.get(0));

        Vector<ContentValues> cVVector = new Vector<>(m.size());

        for (NewsModel data : m) {
            ContentValues v = toContentValues(data);

            cVVector.add(v);
        }

        if (cVVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cVVector.size()];
            cVVector.toArray(cvArray);
            context.getContentResolver().bulkInsert(DatabaseContract.ArtikelEntry.CONTENT_URI, cvArray);
        }
    }

    /**
     * Unviewed rows (viewed 0) come first, and each group is sorted newest server id first. The
     * call runs synchronously on the caller's thread.
     */
    public List<NewsModel> getAllArticles() {
        List<NewsModel> m = new ArrayList<>();

        Cursor c = context.getContentResolver().query(DatabaseContract.ArtikelEntry.CONTENT_URI,
                null,
                null,
                null,
                "viewed ASC , Artikel_Table.server_id DESC ");

        assert c != null;
        if (c.moveToFirst())
            do {
                m.add(readArticle(c));
            } while (c.moveToNext());
        c.close();

        return m;
    }

    private void cacheServerId(NewsModel m) {
        PreferencesHolder.getInstance().setLastArticleId(m.getServerId());
    }



  /**
   * Fields are read by column name, so column order in the provider does not matter. A missing
   * column throws IllegalArgumentException.
   */
  private NewsModel readArticle(Cursor c) {

        int serverId = c.getInt(c.getColumnIndexOrThrow("server_id"));

        int commentCount = c.getInt(c.getColumnIndexOrThrow("comment_count"));

        int likedCount = c.getInt(c.getColumnIndexOrThrow("liked_count"));
        // The stored like count is passed through ContentStatusStore keyed by server id, so the
        // returned value can differ from the row.
        likedCount = ContentStatusStore.getInstance().adjustByStatus(serverId, likedCount);

        int viewCount = c.getInt(c.getColumnIndexOrThrow("viewed"));

        String title = c.getString(c.getColumnIndexOrThrow("title"));
        String description = c.getString(c.getColumnIndexOrThrow("desc"));
        String source = c.getString(c.getColumnIndexOrThrow("source"));
        String sourceUrl = c.getString(c.getColumnIndexOrThrow("source_url"));
        String imgUrl = c.getString(c.getColumnIndexOrThrow("img_url"));
        String date = c.getString(c.getColumnIndexOrThrow("date"));
        String tags = c.getString(c.getColumnIndexOrThrow("tags"));

        // A null desc or tags column becomes an empty string. The other strings may still be null.
        if (description == null) {
            description = "";
        }
        if (tags == null) {
            tags = "";
        }

        // The first argument is always 0; only the server id taken from the row identifies the
        // article.
        return new NewsModel(
                 0,
                 serverId,
                 title,
                 description,
                 source,
                 sourceUrl,
                 imgUrl,
                 tags,
                 date,
                 commentCount,
                likedCount, viewCount);
    }

    /**
     * Fills every column except desc. Because viewed is taken from preferences rather than from
     * the model, re-saving an article does not reset its viewed state.
     */
    public ContentValues toContentValues(NewsModel data) {
        ContentValues v = new ContentValues();
         v.put("server_id", data.getServerId());
        v.put("title", data.getTitle());
        v.put("source_url", data.getSourceUrl());
        v.put("img_url", data.getImgUrl());
        v.put("date", data.getDate());
        v.put("source", data.getSource());
        v.put("tags", data.getTags());
        v.put("comment_count", data.getCommentCount());
        v.put("liked_count", data.getLikedCount());
        v.put("viewed", PreferencesHolder.getInstance().getViewCount(data.getServerId()));
        return v;
    }

    /**
     * Returns false and writes nothing when preferences already hold 1 for this id. Otherwise it
     * records the view in preferences first, then sets viewed to 1 in the table, and returns true.
     */
    public boolean markViewed(int serverId) {
        AppPreferences pref = PreferencesHolder.getInstance();

        int viewCount = pref.getViewCount(serverId);

        if (viewCount == 1) { // it means the article has been viewed and updated
            return false;
        }

        // update
        pref.markViewed(serverId);

        String selection = "Artikel_Table.server_id =? ";
        String[] selectionArgs = {String.valueOf(serverId)};

        ContentValues values = new ContentValues();
        values.put("viewed", 1);

        context.getContentResolver().update(
                DatabaseContract.ArtikelEntry.CONTENT_URI,
                values,
                selection,
                selectionArgs);
        return true;
    }

    /**
     * A count of -1 means step by one; any other value is written as the new total. For example,
     * with a stored value of 5: count -1 and isDecrement true gives 4; count -1 and isDecrement
     * false gives 6; count 9 gives 9.
     */
    public final void updateCommentCount(int serverId, boolean isDecrement, int count) {

        String selection = "Artikel_Table.server_id = ? ";

        String[] selectionArgs = {String.valueOf(serverId)};

        // Verify that article exists.
        Cursor movieCursor = context.getContentResolver().query(DatabaseContract.ArtikelEntry.CONTENT_URI,
                null,
                selection,
                selectionArgs,
                null);

        int commentCount = 0;
        boolean articleExists = false;
        assert movieCursor != null;
        if (movieCursor.moveToFirst()) {
            commentCount = movieCursor.getInt(movieCursor.getColumnIndexOrThrow("comment_count"));
            articleExists = true;
            if (count != -1) {
                commentCount = count;
            } else if (isDecrement) {
                commentCount -= 1;
            } else {
                commentCount += 1;
            }
        }
        movieCursor.close();

        // With no matching row nothing is written, so counts are never created for unknown
        // articles.
        if (!articleExists) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("comment_count", commentCount);

        context.getContentResolver().update(DatabaseContract.ArtikelEntry.CONTENT_URI, values, selection, selectionArgs);
    }

    /**
     * Reads the current like count and steps it by one. If no row matches, or a decrement from 0
     * would give -1, nothing is written.
     */
    public final void updateLikedCount(int serverId, boolean isIncrement) {

        String selection = "Artikel_Table.server_id =? ";
        String[] selectionArgs = {String.valueOf(serverId)};

        // Verify that article exists.
        Cursor itemCursor = context.getContentResolver().query(DatabaseContract.ArtikelEntry.CONTENT_URI,
                null,
                selection,
                selectionArgs,
                null);

        int likedCount = 0;
        boolean articleExists = false;
        assert itemCursor != null;
        if (itemCursor.moveToFirst()) {
            likedCount = itemCursor.getInt(itemCursor.getColumnIndexOrThrow(("liked_count")));
            articleExists = true;
            if (isIncrement) {
                likedCount += 1;
            } else {
                likedCount -= 1;
            }
        }
        itemCursor.close();

        if (!articleExists) {
            return;
        }

        if (likedCount == -1) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("liked_count", likedCount);

        context.getContentResolver().update(DatabaseContract.ArtikelEntry.CONTENT_URI, values, selection, selectionArgs);
    }

    /**
     * Returns null until the companion has created the instance.
     */
    public static final ArticleLocalDataSource peekInstance() { return instance; }

    public static final ArticleLocalDataSource getInstance() {
        return Companion.getInstance();
    }

    public static final class ArticleSourceCompanion {
        private ArticleSourceCompanion() {}

        /**
         * Double-checked lazy creation. The unsynchronized read skips the lock once the instance
         * exists, and the second read inside the lock stops two threads that both saw null from
         * each building one.
         */
        public final ArticleLocalDataSource getInstance() {
            ArticleLocalDataSource _i = ArticleLocalDataSource.peekInstance();
            if (_i == null) {
                synchronized (this) {
                    _i = ArticleLocalDataSource.peekInstance();
                    if (_i == null) {
                        Context context = LigaIndonesia.getContext();
                        _i = new ArticleLocalDataSource(context);
                        instance = _i;
                    }
                }
            }
            return _i;
        }
    }
}
