/*
 * Reads and writes top-scorer rows through the app's content resolver at the TopScoreEntry URI.
 * toContentValues and readPlayer map between TopScoreModel and the same seven column names, so a
 * row written by replaceAll reads back field for field. getTopPlayers queries synchronously and
 * returns at most three rows, while observePlayers runs the query only when its Observable is
 * subscribed and emits every row. One instance is built on first use from the application context
 * and shared through Factory.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.base.ItemListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import io.reactivex.Observable;

public final class TopPlayerLocalDataSource implements ItemListView<TopScoreModel> {

    /**
     * Volatile so the unlocked first check in Factory.getInstance sees a fully constructed object
     * written by another thread.
     */
    private static volatile TopPlayerLocalDataSource instance;
    private final Context context;

    public static final Factory FACTORY = new Factory();

    private TopPlayerLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Column names must match the keys in toContentValues. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is absent from the cursor.
     */
    private TopScoreModel readPlayer(Cursor cursor) {
        final String playerName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        final String playerImgPath = cursor.getString(cursor.getColumnIndexOrThrow("img"));
        final int playerRank = cursor.getInt(cursor.getColumnIndexOrThrow("ranking"));
        final int goalCount = cursor.getInt(cursor.getColumnIndexOrThrow("goal_count"));
        final String teamName = cursor.getString(cursor.getColumnIndexOrThrow("team"));
        final int teamId = cursor.getInt(cursor.getColumnIndexOrThrow("team_id"));
        final String teamLogoPath = cursor.getString(cursor.getColumnIndexOrThrow("team_logo_path"));
        return new TopScoreModel(playerName, playerImgPath, playerRank, goalCount, teamName, teamId, teamLogoPath);
    }

    @Override
    public void replaceAll(List<TopScoreModel> models) {
        // Each model becomes one ContentValues row. An empty list leaves the vector empty, so the
        // size check below skips bulkInsert entirely.
        Vector<ContentValues> cVVector = new Vector<>(models.size());
        for (TopScoreModel model : models) {
            ContentValues values = toContentValues(model);
            cVVector.add(values);
        }

        if (cVVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cVVector.size()];
            cVVector.toArray(cvArray);
            context.getContentResolver().bulkInsert(
                    DatabaseContract.TopScoreEntry.CONTENT_URI,
                    cvArray
            );
        }
    }

    /**
     * Reads synchronously on the calling thread. The sort argument carries a LIMIT clause, so at
     * most three rows come back, lowest ranking first; the cursor is closed once they are copied.
     */
    public List<TopScoreModel> getTopPlayers() {
        List<TopScoreModel> players = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.TopScoreEntry.CONTENT_URI,
                null,
                null,
                null,
                "ranking ASC LIMIT 3"
        );
        assert cursor != null;
        if (cursor.moveToFirst()) {
            do {
                players.add(readPlayer(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return players;
    }

    /**
     * Observable.create defers the query until subscription, then emits one list with every row
     * sorted by ranking and completes. Unlike getTopPlayers, this query has no row limit.
     */
    public Observable<List<TopScoreModel>> observePlayers() {
        return Observable.create(e -> {
            List<TopScoreModel> topScores = new ArrayList<>();
            Cursor cursor = getContext(TopPlayerLocalDataSource.this).getContentResolver().query(
                    DatabaseContract.TopScoreEntry.CONTENT_URI,
                    null,
                    null,
                    null,
                    "ranking ASC "
            );
            assert cursor != null;
            if (cursor.moveToFirst()) {
                do {
                    topScores.add(mapPlayer(TopPlayerLocalDataSource.this, cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            e.onNext(topScores);
            e.onComplete();
        });
    }

    /**
     * Keys mirror readPlayer's column names, so both must change together.
     */
    public ContentValues toContentValues(TopScoreModel model) {
        ContentValues values = new ContentValues();
        values.put("name", model.getPlayerName());
        values.put("img", model.getPlayerImgPath());
        values.put("ranking", model.getRanking());
        values.put("goal_count", model.getGoalCount());
        values.put("team", model.getTeamName());
        values.put("team_id", model.getTeamId());
        values.put("team_logo_path", model.getTeamLogoPath());
        return values;
    }

    /**
     * Static accessors expose the private context and readPlayer, and the lambda in observePlayers
     * reaches them through these.
     */
    public static final Context getContext(TopPlayerLocalDataSource dataSource) {
        return dataSource.context;
    }
    public static final TopScoreModel mapPlayer(TopPlayerLocalDataSource dataSource, Cursor cursor) {
        return dataSource.readPlayer(cursor);
    }

    /**
     * Returns null until Factory.getInstance or getDefault has created the instance.
     */
    public static final TopPlayerLocalDataSource getInstance() {
        return instance;
    }
    public static final TopPlayerLocalDataSource getDefault() {
        return FACTORY.getInstance();
    }

    public static final class Factory {
        private Factory() {
        }
        /**
         * Double-checked locking: the lock on the Factory is only taken while the instance is
         * null. The second check inside it means two racing threads still construct only one data
         * source.
         */
        public final TopPlayerLocalDataSource getInstance() {
            TopPlayerLocalDataSource instance = TopPlayerLocalDataSource.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = TopPlayerLocalDataSource.getInstance();
                    if (instance == null) {
                        Context ctx = LigaIndonesia.getContext();
                        TopPlayerLocalDataSource.instance = instance = new TopPlayerLocalDataSource(ctx);
                    }
                }
            }
            return instance;
        }
    }
}
