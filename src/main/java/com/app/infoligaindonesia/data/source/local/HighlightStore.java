/*
 * Reads and writes video highlights through the ContentResolver at
 * VideoHighlightEntry.CONTENT_URI, using the same columns as the highlight table. Writes turn each
 * model into ContentValues with toContentValues; replaceAll sends them in one bulkInsert. Reads
 * map each cursor row with readHighlight, in _id order, capped by a LIMIT carried in the
 * sort-order string. loadHighlights defers the query until an Observable is subscribed, while
 * getAllHighlights runs it at once for the home screen. A single process-wide instance holding a
 * Context is created lazily through the nested provider with double-checked locking.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.api.contract.HighlightRepository;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.VideoHighlightEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HighlightStore implements HighlightRepository {

    /**
     * Reads the row the cursor points at now. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is absent, which is why the queries pass a null
     * projection (all columns). The model's first argument is always 0, so the row's _id is not
     * carried over.
     */
    private final HighlightModel readHighlight(Cursor cursor){

        String videoKey     = cursor.getString(cursor.getColumnIndexOrThrow("video_key"));
        int matchId         = cursor.getInt   (cursor.getColumnIndexOrThrow("id_match"));
        int tournamentId    = cursor.getInt   (cursor.getColumnIndexOrThrow("id_tournament"));
        int teamHomeId      = cursor.getInt   (cursor.getColumnIndexOrThrow("id_home"));
        int teamAwayId      = cursor.getInt   (cursor.getColumnIndexOrThrow("id_away"));
        String nameHome     = cursor.getString(cursor.getColumnIndexOrThrow("name_home"));
        String nameAway     = cursor.getString(cursor.getColumnIndexOrThrow("name_away"));
        String logoHome     = cursor.getString(cursor.getColumnIndexOrThrow("home_team_logo_path"));
        String logoAway     = cursor.getString(cursor.getColumnIndexOrThrow("away_team_logo_path"));
        int scoreTeamHome   = cursor.getInt   (cursor.getColumnIndexOrThrow("score_home"));
        int scoreTeamAway   = cursor.getInt   (cursor.getColumnIndexOrThrow("score_away"));

        return new HighlightModel(0, videoKey, tournamentId, matchId, teamHomeId, teamAwayId,
                nameHome, nameAway, logoHome, logoAway, scoreTeamHome, scoreTeamAway);

    }

    /**
     * Inserts one row per call; replaceAll does not use it.
     */
    public void saveHighlight(HighlightModel highlightModel) {
        context.getContentResolver().insert(VideoHighlightEntry.CONTENT_URI, toContentValues(highlightModel));
    }



    /**
     * Nothing runs until subscription. Each subscriber gets a fresh query on its own thread unless
     * a scheduler is applied.
     */
    @Override
    public Observable<List<HighlightModel>> loadHighlights(boolean limited) {
        Observable<List<HighlightModel>> observable = Observable.create(new ObservableOnSubscribe<List<HighlightModel>>(){
            @Override
            public void subscribe(ObservableEmitter<List<HighlightModel>> e) {
                // The row cap rides in the sort-order text: limited returns the three lowest _id
                // rows, otherwise up to eight.
                String sortOrder = limited?
                        "_id ASC  LIMIT 3 " :
                        "_id ASC  LIMIT 8 ";
                List<HighlightModel> models = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(
                        VideoHighlightEntry.CONTENT_URI,
                        null,
                        null,
                        null,
                        sortOrder);
                // Java assertions are off unless enabled, so a null cursor reaches moveToFirst and
                // throws NullPointerException, which Observable.create turns into onError.
                assert cursor != null;
                // An empty table skips the loop, and an empty list is still emitted.
                if(cursor.moveToFirst()){
                    do{
                        HighlightModel highlightModel= readHighlight(cursor);
                        models.add(highlightModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // Emits exactly one list, then completes.
                e.onNext(models);
                e.onComplete();
            }
        });
        return observable;

    }

    /**
     * Converts every model and inserts them all in one bulkInsert call. Nothing is deleted in this
     * method, so existing rows remain.
     */
    @Override
    public void replaceAll(List<HighlightModel> m) {
        Vector<ContentValues> cVVector = new Vector<ContentValues>(m.size());

        for (int index = 0; index < m.size(); index++) {
            cVVector.add(toContentValues(m.get(index)));
        }

        // For an empty input list, the provider is not called at all.
        if (cVVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cVVector.size()];
            cVVector.toArray(cvArray);
            context.getContentResolver().bulkInsert(VideoHighlightEntry.CONTENT_URI, cvArray);
        }

    }

    /**
     * Keys must match the column names readHighlight reads. _id is left out so SQLite assigns it.
     */
    public ContentValues toContentValues(HighlightModel m) {
        ContentValues cv = new ContentValues();

        cv.put("video_key",            m.getVideoKey());
        cv.put("id_tournament",        m.getTournamentId());
        cv.put("id_match",             m.getMatchId());
        cv.put("id_home",              m.getTeamHomeId());
        cv.put("id_away",              m.getTeamAwayId());
        cv.put("name_home",            m.getTeamHomeName());
        cv.put("name_away",            m.getTeamAwayName());
        cv.put("home_team_logo_path",  m.getTeamHomeLogoPath());
        cv.put("away_team_logo_path",  m.getTeamAwayLogoPath());
        cv.put("score_home",           m.getTeamHomeScore());
        cv.put("score_away",           m.getTeamAwayScore());

        return cv;
    }

    /**
     * Runs synchronously on the caller's thread with a fixed cap of three, the same rows
     * loadHighlights(true) returns.
     */
    public List<HighlightModel> getAllHighlights() {

        List<HighlightModel> highlightModels = new ArrayList<>();
        String sortOrder = "_id ASC  LIMIT 3 ";

        Cursor cursor = context.getContentResolver().query(
                VideoHighlightEntry.CONTENT_URI,
                null,
                null,
                null,
                sortOrder);

        assert cursor != null;
        if(cursor.moveToFirst()){
            do{
                HighlightModel highlightModel= readHighlight(cursor);

                highlightModels.add(highlightModel);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return highlightModels;

    }

    private HighlightStore(Context context) { this.context = context; }

    private final Context context;
    /**
     * volatile makes the unsynchronized first read in getInstance see a fully constructed store
     * once another thread has published it.
     */
    private static volatile HighlightStore instance;
    public static final VideoDataSourceProvider companion = new VideoDataSourceProvider();



    public static final class VideoDataSourceProvider{
        private VideoDataSourceProvider(){}
        /**
         * Double-checked locking: a lock-free read first, then a second check under the provider's
         * monitor, so two racing callers cannot both construct a store.
         */
        public HighlightStore getInstance() {
            HighlightStore localDataSource = peekInstance();
            if(localDataSource == null){
                synchronized(this){
                    localDataSource = peekInstance();
                    if(localDataSource == null){
                        Context context = LigaIndonesia.getContext();
                        instance = localDataSource = new HighlightStore(context);
                    }
                }
            }
            return localDataSource;
        }
    }



    private static HighlightStore peekInstance() {
       return instance;
    }

    public static final HighlightStore getInstance() {
        return companion.getInstance();
    }
}
