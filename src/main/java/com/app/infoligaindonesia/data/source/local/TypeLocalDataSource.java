/*
 * Stores and reads tournament rows through the content resolver, using one lazily created shared
 * instance bound to the context from LigaIndonesia.getContext(). replaceAll turns each
 * TournamentModel into ContentValues with toContentValues and bulk-inserts them. loadTypes reads
 * the rows back with the same three column keys and reorders them for display. The order depends
 * on the preseason flag held in PreferencesHolder, so the same stored rows can come back in two
 * different orders.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.base.ItemListView;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.TournamentEntry;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public final class TypeLocalDataSource implements ItemListView<TournamentModel> {
    private final Context context;

    private TypeLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Public entry point used by Companion.getInstance; the marker argument is ignored and may be
     * null.
     */
    public TypeLocalDataSource(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public static final Companion companion = new Companion(null);

    public final static class Companion {

        /**
         * Double-checked locking: the unsynchronized read serves the common case, and the second
         * read inside the lock stops two threads that both saw null from each creating an
         * instance.
         */
        public TypeLocalDataSource getInstance() {
            TypeLocalDataSource localDataSource = TypeLocalDataSource.peekInstance();

            if(localDataSource == null) {
                synchronized(this) {
                    localDataSource = TypeLocalDataSource.peekInstance();
                    if(localDataSource == null) {
                        Context appContext = LigaIndonesia.getContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "LigaIndonesia.getContext()");
                        instance = localDataSource = new TypeLocalDataSource(appContext, null);
                    }
                }
            }
            return localDataSource;
        }


        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Volatile, so a thread that reads a non-null reference in getInstance without taking the lock
     * sees a fully constructed object.
     */
    private static volatile TypeLocalDataSource instance;

    public static final TypeLocalDataSource peekInstance() {
        return TypeLocalDataSource.instance;
    }

    @Override
    public void replaceAll(List<TournamentModel> items) {
        Intrinsics.checkNotNullParameter(items, "models");
        final Vector cVVector = new Vector(items.size());

        for(TournamentModel model: items) {
            ContentValues contentValues = this.toContentValues(model);
            cVVector.add(contentValues);
        }

        // An empty list makes no resolver call at all.
        if(cVVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cVVector.size()];
            cVVector.toArray(cvArray);
            this.context.getContentResolver().bulkInsert(TournamentEntry.CONTENT_URI, cvArray);
        }
    }

    public List<TournamentModel> loadTypes() {
        ArrayList tournamentModelList = new ArrayList();
        Cursor query = this.context.getContentResolver().query(TournamentEntry.CONTENT_URI, null, null, null, null);
        // Throws at once if the resolver returns no cursor, instead of failing later on the first
        // cursor call.
        Intrinsics.checkNotNull(query);

        if(query.moveToFirst()) {
            TournamentModel tournamentModel;
            do {
                int typeId = query.getInt(query.getColumnIndexOrThrow("type_id"));
                String name = query.getString(query.getColumnIndexOrThrow("type_name"));
                String logoEncoded = query.getString(query.getColumnIndexOrThrow("logo_path"));
                // A row with a null name or logo path throws here rather than producing a model
                // holding nulls.
                Intrinsics.checkNotNullExpressionValue(name, "typeName");
                Intrinsics.checkNotNullExpressionValue(logoEncoded, "logoPath");
                tournamentModel = new TournamentModel(typeId, name, logoEncoded);
                tournamentModelList.add(tournamentModel);
            }
            while(query.moveToNext());
        }

        query.close();
        // With no rows, the empty list is returned as is, skipping the preference lookup and the
        // reordering.
        if (tournamentModelList.isEmpty()) return tournamentModelList;
        final boolean preseasonTournament = PreferencesHolder.getInstance().isPreseasonTournament();
        ArrayList displayedTournament = new ArrayList();
        Comparator comparator;

        // The first two stored tournaments lead the list (preceded by the last one in preseason),
        // then all tournaments follow by descending id; duplicates are dropped below.
        if(preseasonTournament) {
            displayedTournament.add(CollectionsKt.last(tournamentModelList));
            displayedTournament.addAll(CollectionsKt.take(tournamentModelList, 2));
            comparator = new DescendingIdComparator();
        }
        else {
            displayedTournament.addAll(CollectionsKt.take(tournamentModelList, 2));
            comparator = new DescendingIdComparator();
        }

        // Example with stored ids in the order 3, 1, 5, 2: outside preseason the combined list is
        // 3, 1 followed by 5, 3, 2, 1; in preseason it is 2, 3, 1 followed by 5, 3, 2, 1.
        displayedTournament.addAll(CollectionsKt.sortedWith(tournamentModelList, comparator));
        HashSet seenIds = new HashSet();
        ArrayList uniqueObjects = new ArrayList();
        // Keeps only the first occurrence of each tournament id, so the leading picks stay in
        // front. The example above yields 3, 1, 5, 2 outside preseason and 2, 3, 1, 5 in
        // preseason.
        for(Object item: displayedTournament) {
            if(seenIds.add(((TournamentModel)item).getTournamentId())) {
                uniqueObjects.add(item);
            }
        }
        return CollectionsKt.toList(uniqueObjects);
    }

    /**
     * These column keys must match the ones loadTypes reads: type_id, type_name and logo_path.
     */
    public ContentValues toContentValues(TournamentModel m) {
        Intrinsics.checkNotNullParameter(m, "m");
        final ContentValues values = new ContentValues();
        values.put("type_id", m.getTournamentId());
        values.put("type_name", m.getTournamentName());
        values.put("logo_path", m.getLogoPath());
        return values;
    }
}
