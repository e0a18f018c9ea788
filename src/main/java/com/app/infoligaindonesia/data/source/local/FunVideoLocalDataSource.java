/*
 * Maps VideoModel objects to and from rows of the fun video table. loadVideos wraps a query in an
 * Observable that emits one list and completes; its flag chooses either the first three rows or
 * all of them. replaceAll converts each model with toContentValues and passes them to the provider
 * in a single bulk insert. The reads in loadVideos use the same column names that toContentValues
 * writes. ContentDataSourceProvider builds the instance with LigaIndonesia.getContext().
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.api.contract.VideoRepository;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.FunVideoEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Reads and writes the fun_videos table through the content provider. A single instance is shared
 * via the companion provider.
 */
public final class FunVideoLocalDataSource implements VideoRepository {

    /**
     * Private; only ContentDataSourceProvider calls it.
     */
    private FunVideoLocalDataSource(Context context) { this.context = context; }

    /**
     * Volatile, so the unlocked check in ContentDataSourceProvider sees a fully built object.
     */
    private static volatile FunVideoLocalDataSource instance;


    private final Context context;
    public static final ContentDataSourceProvider companion = new ContentDataSourceProvider();

    /**
     * Cold observable: the query runs on each subscription, on the subscribing thread, not when
     * this method is called.
     */
    @Override
    public Observable<List<VideoModel>> loadVideos(boolean limited) {

        Observable<List<VideoModel>> observable = Observable.create(new ObservableOnSubscribe<List<VideoModel>>(){
            @Override
            public void subscribe(ObservableEmitter<List<VideoModel>> e) {
            // ContentResolver.query has no limit argument, so LIMIT rides in the sort order.
            // Limited returns the 3 lowest _id rows; null leaves the provider's default order and
            // returns all rows.
            String sortOrder = limited?
                    "_id ASC  LIMIT 3 " :
                    null;
                // A fresh list is built for each subscription and handed whole to onNext.
                List<VideoModel> ModelList = new ArrayList<>();

                // The null projection and selection fetch every column of every row; only the
                // LIMIT in sortOrder trims them.
                Cursor cursor = context.getContentResolver().query(
                        FunVideoEntry.CONTENT_URI,
                        null,
                        null,
                        null,
                        sortOrder);
                assert cursor != null;
                // The do-while reads before it checks, so the count guard below is what keeps an
                // empty table from reading a missing row. An empty table emits an empty list.
                cursor.moveToFirst();

                if(cursor.getCount()>0){
                    do{
                        // Columns are found by name, so a missing column makes
                        // getColumnIndexOrThrow throw IllegalArgumentException.
                        int serverId    = cursor.getInt(cursor.getColumnIndexOrThrow("server_id"));
                        String videoKey = cursor.getString(cursor.getColumnIndexOrThrow("video_key"));
                        String title    = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String img      = cursor.getString(cursor.getColumnIndexOrThrow("img"));
                        String channel  = cursor.getString(cursor.getColumnIndexOrThrow("channel"));
                        String date     = cursor.getString(cursor.getColumnIndexOrThrow("date"));

                        // The local _id is not read, so every model gets id 0.
                        VideoModel videoModel= new VideoModel(0, serverId, videoKey, title, img, channel, date);
                        ModelList.add(videoModel);

                        // Moving past the last row makes isAfterLast true and ends the loop, so
                        // each row adds exactly one model.
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }

                // The cursor is closed before emitting, so nothing downstream holds it.
                cursor.close();
                // Each subscription gets exactly one list, followed by completion.
                e.onNext(ModelList);
                e.onComplete();
            }
        });
        return observable;
    }

    /**
     * Only inserts the given rows; nothing is deleted here. An empty list makes no provider call.
     */
    @Override
    public void replaceAll(List<VideoModel> m) {
        // Every model is converted before any provider call; the vector is sized to the list.
        Vector<ContentValues> cVVector = new Vector<ContentValues>(m.size());

        for (int index = 0; index < m.size(); index++) {
            cVVector.add(toContentValues(m.get(index)));
        }

        if (cVVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cVVector.size()];
            cVVector.toArray(cvArray);
            // One bulkInsert call passes every row at once instead of one insert per model.
            context.getContentResolver().bulkInsert(FunVideoEntry.CONTENT_URI, cvArray);
        }

    }

    /**
     * Keys must match the fun_videos column names. _id is left out so SQLite assigns it.
     */
    public ContentValues toContentValues(VideoModel m) {
        ContentValues cv = new ContentValues();
        // server_id and the other keys here are the same names loadVideos reads back into the
        // model.
        cv.put("server_id",      m.getServerId());
        cv.put("video_key",      m.getYoutubeId());
        cv.put("title",          m.getTitle());
        cv.put("img",            m.getImage());
        cv.put("channel",        m.getChannelName());
        cv.put("date",           m.getPublishDate());
        return cv;
    }

    /**
     * Double-checked locking on the volatile instance, so concurrent first calls still create only
     * one FunVideoLocalDataSource.
     */
    public static final class ContentDataSourceProvider{
        private ContentDataSourceProvider(){}
        /**
         * An unlocked first check returns the existing instance without taking the lock.
         */
        public FunVideoLocalDataSource getInstance() {
            FunVideoLocalDataSource localDataSource = peekInstance();
            if(localDataSource == null){
                synchronized(this){
                    // Checked again under the lock, so a thread that waited reuses the instance
                    // the first thread built.
                    localDataSource = peekInstance();
                    if(localDataSource == null){
                        Context context = LigaIndonesia.getContext();
                        instance = localDataSource = new FunVideoLocalDataSource(context);
                    }
                }
            }
            return localDataSource;
        }
    }



    /**
     * Private, so outside code reaches the instance only through getInstance.
     */
    private static FunVideoLocalDataSource peekInstance() {
       return instance;
    }

    public static final FunVideoLocalDataSource getInstance() {
        return companion.getInstance();
    }
}
