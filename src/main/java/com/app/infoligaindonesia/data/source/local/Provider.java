/*
 * Serves the app's SQLite tables through a content provider, turning each incoming URI into an
 * integer code with a UriMatcher and each code into a table. Most codes pass the caller's
 * selection, arguments and sort order straight to that table, while the standing, match-day and
 * favorite-team item URIs build their own filter from a path segment. Writes notify observers of
 * the URI they were given, and query registers that same URI on the returned cursor, so a cursor
 * for a URI hears of writes made through it. bulkInsert replaces table contents: it clears the
 * table, or for standings one tournament's rows, then inserts the new rows in a transaction.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.infoligaindonesia.data.source.local.DatabaseContract.ArtikelEntry;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.LikedEntry;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.MatchDayEntry;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.MatchLikedEntry;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.NewsCommentEntry;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.ReportEntry;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.StandingEntry;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.UserEntry;
import com.app.infoligaindonesia.data.source.local.DatabaseContract.VideoHighlightEntry;

public class Provider extends ContentProvider {

    /**
     * Set in onCreate and used by every read and write, so all other methods depend on onCreate
     * having run.
     */
    private DatabaseHelper databaseHelper;

    /**
     * The builders only fix a table name: matchTableQueryBuilder serves the three match-day
     * lookups and standingsByTeamQueryBuilder the team lookup.
     */
    private static final SQLiteQueryBuilder matchTableQueryBuilder;
    private static final SQLiteQueryBuilder standingsByTeamQueryBuilder;
    private static final SQLiteQueryBuilder standingsQueryBuilder;

    /**
     * In each pattern * matches one segment of any text and # one numeric segment, so
     * match_day/abc/3 gives 204, match_day/abc gives 201 and standing/7 gives 101. A URI that fits
     * no pattern yields NO_MATCH (-1), which every switch below sends to its default.
     */
    static UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Must equal the authority in DatabaseContract's base URI, otherwise no URI built there
        // resolves to a code.
        final String authority = "com.app.infoligaindonesia";

        //standing
        uriMatcher.addURI(authority, DatabaseContract.PATH_STANDING, 100);
        uriMatcher.addURI(authority, DatabaseContract.PATH_STANDING + "/*", 101);
        //match day
        uriMatcher.addURI(authority, DatabaseContract.PATH_MATCH_DAY + "/*/#", 204);
        uriMatcher.addURI(authority, DatabaseContract.PATH_MATCH_DAY, 200);
        uriMatcher.addURI(authority, DatabaseContract.PATH_MATCH_DAY + "/*", 201);
        uriMatcher.addURI(authority, DatabaseContract.PATH_MATCH_DAY_FAVORITE_TEAM + "/*", 202);
        //article
        uriMatcher.addURI(authority, DatabaseContract.PATH_ARTICLE, 400);
        //news_comments
        uriMatcher.addURI(authority, DatabaseContract.PATH_NEWS_COMMENT, 500);
        //User
        uriMatcher.addURI(authority, DatabaseContract.PATH_USER, 600);
        //Liked
        uriMatcher.addURI(authority, DatabaseContract.PATH_LIKED, 700);
        //Report
        uriMatcher.addURI(authority, DatabaseContract.PATH_REPORT, 800);
        //Highlight Video
        uriMatcher.addURI(authority, DatabaseContract.PATH_VIDEO_HIGHLIGHT, 900);
        uriMatcher.addURI(authority, DatabaseContract.PATH_FUN_VIDEO, 901);
        //Top Score
        uriMatcher.addURI(authority, DatabaseContract.PATH_TOP_SCORE, 300);
        //Tournament List
        uriMatcher.addURI(authority, DatabaseContract.PATH_TOURNAMENT, 350);
        //Match Liked
        uriMatcher.addURI(authority, DatabaseContract.PATH_MATCH_LIKED, 750);
        return uriMatcher;
    }
    /**
     * Built once when the class is initialized and shared by all instances; after that it is only
     * read.
     */
    private static UriMatcher uriMatcher = buildUriMatcher();

    static {
        // Runs during class initialization, before any instance exists, so the builders are ready
        // when query first needs them.
        matchTableQueryBuilder = new SQLiteQueryBuilder();
        matchTableQueryBuilder.setTables("match_table");
        standingsByTeamQueryBuilder = new SQLiteQueryBuilder();
        standingsByTeamQueryBuilder.setTables("standings_table");
        standingsQueryBuilder = new SQLiteQueryBuilder();
        standingsQueryBuilder.setTables("standings_table");
    }

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider started; no table is touched here.
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor cursor;

        // Plain table codes hand the caller's selection, arguments and sort order to the database
        // untouched; codes 101, 204, 201 and 202 instead derive the filter from the URI and ignore
        // those arguments.
        switch (uriMatcher.match(uri)) {
            case 100: {
                cursor = databaseHelper.getReadableDatabase().query(
                        "standings_table",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 101: {
                cursor = queryStandingsByTeam(uri, projection);
                break;
            }
            // Matches match_day/<text>/<number>; queryMatchDay reads the last segment, the number.
            case 204: {
                cursor = queryMatchDay(uri, projection);
                break;
            }
            case 200: {
                cursor = databaseHelper.getReadableDatabase().query(
                        "match_table",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // Covers match_day/<text>, including the match_day/<id> form that insert returns, and
            // reads that segment as a server id.
            case 201: {
                cursor = queryMatchDayByServerId(uri, projection);
                break;
            }
            case 202: {
                cursor = queryFavoriteTeamMatchDay(uri, projection);
                break;
            }
            // Artikel_Table, standings_table and match_table are named by literal strings here and
            // in every write method rather than by DatabaseContract constants, so renaming one
            // means editing each occurrence.
            case 400: {
                cursor = databaseHelper.getReadableDatabase().query(
                        "Artikel_Table",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 500: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.NewsCommentEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 600: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.UserEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 700: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.LikedEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 800: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.ReportEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 900: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.VideoHighlightEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 901: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.FunVideoEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 300: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.TopScoreEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 350: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.TournamentEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 750: {
                cursor = databaseHelper.getReadableDatabase().query(
                        DatabaseContract.MatchLikedEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // Codes with no case, including NO_MATCH, fail here before any cursor is created.
            default:
                throw new UnsupportedOperationException("Unknown uri " + uri);
        }

        // Registering the request URI lets this cursor learn of the notifyChange calls that
        // insert, update, delete and bulkInsert make for that same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Codes 101, 300, 350, 900 and 901 have no case here and reach the default, so getType
        // throws for them although query serves them.
        switch (uriMatcher.match(uri)) {
            // dir marks a result of many rows and item a single row; only code 201, the lookup by
            // server id, is labelled item.
            case 204:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/match_day";
            case 201:
                return "vnd.android.cursor.item/com.app.infoligaindonesia/match_day";
            case 202:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/match_day_favorite_team";
            case 200:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/match_day";
            case 100:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/standing";
            case 400:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/artikel";
            case 500:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/news_comments";
            case 600:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/user";
            case 700:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/liked";
            case 750:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/match_liked";
            case 800:
                return "vnd.android.cursor.dir/com.app.infoligaindonesia/report";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // The writable database is requested before the URI is checked, so even an unknown URI
        // opens it before the exception is thrown.
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Uri returnUri;
        switch (uriMatcher.match(uri)) {
            case 200: {
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the id check
                // turns that into an SQLException; on success the new id builds match_day/<id>,
                // which query resolves as code 201.
                long _id = db.insert("match_table", null, values);
                if (_id > 0)
                    returnUri = MatchDayEntry.buildMatchDayIdUri(_id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 100: {
                long _id = db.insert("standings_table", null, values);
                if (_id > 0)
                    returnUri = StandingEntry.buildStandingUri(_id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 400: {
                long _id = db.insert("Artikel_Table", null, values);
                if (_id > 0)
                    returnUri = ArtikelEntry.buildArtikelUri(_id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 500: {
                long _id = db.insert(NewsCommentEntry.TABLE_NAME, null, values);
                if (_id > 0)
                    returnUri = NewsCommentEntry.buildNewsCommentUri(_id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 600: {
                long _id = db.insert(UserEntry.TABLE_NAME, null, values);
                if (_id > 0)
                    returnUri = UserEntry.buildUserUri(_id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 700: {
                long _id = db.insert(LikedEntry.TABLE_NAME, null, values);
                if (_id > 0)
                    returnUri = LikedEntry.buildLikedUri(_id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 750: {
                long _id = db.insert(MatchLikedEntry.TABLE_NAME, null, values);
                if (_id > 0)
                    returnUri = MatchLikedEntry.buildMatchLikedUri(_id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 800: {
                long _id = db.insert(ReportEntry.TABLE_NAME, null, values);
                if (_id > 0)
                    returnUri = ReportEntry.buildReportUri(_id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            case 900: {
                // VideoHighlightEntry has no builder helper, so the returned URI is made with
                // ContentUris directly.
                long _id = db.insert(VideoHighlightEntry.TABLE_NAME, null, values);
                if (_id > 0)
                    returnUri = android.content.ContentUris.withAppendedId(VideoHighlightEntry.CONTENT_URI, _id);
                else {
                    throw new android.database.SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            // Codes 101, 201, 202, 204, 300, 350 and 901 are not insertable one row at a time and
            // end here.
            default:
                throw new UnsupportedOperationException("unknown uri " + uri);
        }
        // Observers are notified with the URI the caller passed, not the row URI returned.
        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rowsDeleted;

        // A null selection becomes "1", which matches every row; SQLite then reports how many rows
        // it removed, so the notify check below still sees a real count.
        if (null == selection) selection = "1";

        // Only the plain table codes are accepted; item URIs such as standing/7 and the video,
        // top-score and tournament tables throw.
        switch (uriMatcher.match(uri)) {
            case 100:
                rowsDeleted = db.delete("standings_table", selection, selectionArgs);
                break;
            case 200:
                rowsDeleted = db.delete("match_table", selection, selectionArgs);
                break;
            case 400:
                rowsDeleted = db.delete("Artikel_Table", selection, selectionArgs);
                break;
            case 500:
                rowsDeleted = db.delete(NewsCommentEntry.TABLE_NAME, selection, selectionArgs);
                break;
            case 600:
                rowsDeleted = db.delete(UserEntry.TABLE_NAME, selection, selectionArgs);
                break;
            case 700:
                rowsDeleted = db.delete(LikedEntry.TABLE_NAME, selection, selectionArgs);
                break;
            case 750:
                rowsDeleted = db.delete(MatchLikedEntry.TABLE_NAME, selection, selectionArgs);
                break;
            case 800:
                rowsDeleted = db.delete(ReportEntry.TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("unknown uri " + uri);
        }

        // Observers hear nothing when no row was removed.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rowsUpdated;

        // A null selection is passed on unchanged here, and the user table (600) has no case, so
        // updating it throws like any other unlisted code.
        switch (uriMatcher.match(uri)) {
            case 100:
                rowsUpdated = db.update("standings_table", values, selection, selectionArgs);
                break;
            case 200:
                rowsUpdated = db.update("match_table", values, selection, selectionArgs);
                break;
            case 400:
                rowsUpdated = db.update("Artikel_Table", values, selection, selectionArgs);
                break;
            case 500:
                rowsUpdated = db.update(NewsCommentEntry.TABLE_NAME, values, selection, selectionArgs);
                break;
            case 700:
                rowsUpdated = db.update(LikedEntry.TABLE_NAME, values, selection, selectionArgs);
                break;
            case 750:
                rowsUpdated = db.update(MatchLikedEntry.TABLE_NAME, values, selection, selectionArgs);
                break;
            case 800:
                rowsUpdated = db.update(ReportEntry.TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("unknown uri " + uri);
        }
        // As in delete, observers are notified only when at least one row changed.
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rowsInserted = 0;
        switch (uriMatcher.match(uri)) {
            // Standings are replaced one tournament at a time: values must be non-empty and
            // values[0] must hold tournament_id as an Integer, or the array access, cast or
            // unboxing throws. Rows of other tournaments are kept.
            case 100: {
                // First, delete old standing record
                String standingList = "tournament_id";
                int tournmentId = (Integer) values[0].get("tournament_id");

                // This delete runs before beginTransaction and so is not part of the insert
                // transaction.
                db.delete(
                        "standings_table",
                        standingList + " =? ",
                        new String[]{String.valueOf(tournmentId)}
                );

                // Second, insert the new standing data
                db.beginTransaction();
                try {
                    // A row that fails to insert returns -1 and is skipped, so the returned count
                    // can be smaller than values.length; three rows with one rejected give 2.
                    for (ContentValues value : values) {
                        long _id = db.insert("standings_table", null, value);
                        if (_id != -1) {
                            // If insert data successfull
                            rowsInserted++;
                        }
                    }
                    // Marks the transaction for commit; if an exception leaves the loop before
                    // this line, endTransaction in the finally block rolls every insert back.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            // The whole match table is cleared first, with no selection, and refilled from values;
            // an empty array leaves it empty and returns 0.
            case 200: {
                db.delete(
                        "match_table",
                        null,
                        null
                );
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert("match_table", null, value);
                        if (_id != -1) {
                            // If insert data successfull
                            rowsInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            case 400: {
                db.delete(
                        "Artikel_Table",
                        null,
                        null
                );
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert("Artikel_Table", null, value);
                        if (_id != -1) {
                            // If insert data successfull
                            rowsInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            // Codes 900, 901, 300 and 350 repeat the same clear-and-refill steps on their own
            // tables, each counting only inserts that did not return -1.
            case 900: {
                db.delete(
                        DatabaseContract.VideoHighlightEntry.TABLE_NAME,
                        null,
                        null
                );
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert(DatabaseContract.VideoHighlightEntry.TABLE_NAME, null, value);
                        if (_id != -1) {
                            // If insert data successfull
                            rowsInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            case 901: {
                db.delete(
                        DatabaseContract.FunVideoEntry.TABLE_NAME,
                        null,
                        null
                );
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert(DatabaseContract.FunVideoEntry.TABLE_NAME, null, value);
                        if (_id != -1) {
                            // If insert data successfull
                            rowsInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            case 300: {
                db.delete(
                        DatabaseContract.TopScoreEntry.TABLE_NAME,
                        null,
                        null
                );
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert(DatabaseContract.TopScoreEntry.TABLE_NAME, null, value);
                        if (_id != -1) {
                            // If insert data successfull
                            rowsInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            case 350: {
                db.delete(
                        DatabaseContract.TournamentEntry.TABLE_NAME,
                        null,
                        null
                );
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long _id = db.insert(DatabaseContract.TournamentEntry.TABLE_NAME, null, value);
                        if (_id != -1) {
                            // If insert data successfull
                            rowsInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            // Other codes use ContentProvider's default, which calls insert once per row and so
            // notifies per row; codes that insert rejects throw UnsupportedOperationException, and
            // the notification below is never reached.
            default:
                return super.bulkInsert(uri, values);
        }
        // Send out any notification that this query
        // has been changed.
        getContext().getContentResolver().notifyChange(uri, null);
        // Any path that gets here ran a replacement, so the notification just sent fires even when
        // rowsInserted is 0.
        return rowsInserted;
    }

    /**
     * Handles standing/<team id>: path segment 1 is compared with standings_table.id_tim, so
     * standing/12 returns that team's rows in the database's default order.
     */
    private Cursor queryStandingsByTeam(Uri uri, String[] projection) {
        String teamId = StandingEntry.getTeamIdFromUri(uri);
        String selection = "standings_table.id_tim = ?";
        String[] selectionArgs = new String[]{teamId};
        return standingsByTeamQueryBuilder.query(
                databaseHelper.getReadableDatabase(),
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
    }

    /**
     * Handles match_day/<text>/<number>. getDateFromUri returns the last segment, so for
     * match_day/abc/3 the value compared with date_md is "3"; rows come back sorted by str_date
     * ascending.
     */
    private Cursor queryMatchDay(Uri uri, String[] projection) {
        String date = MatchDayEntry.getDateFromUri(uri);
        String selection = "match_table.date_md = ? ";
        String[] selectionArgs = new String[]{date};
        return matchTableQueryBuilder.query(
                databaseHelper.getReadableDatabase(),
                projection,
                selection,
                selectionArgs,
                null,
                null,
                "str_date ASC "
        );
    }

    /**
     * Handles match_day/<text>: the last segment, read through getDateFromUri, is compared with
     * server_id, so match_day/55 returns the row whose server_id is "55".
     */
    private Cursor queryMatchDayByServerId(Uri uri, String[] projection) {
        String server_id = MatchDayEntry.getDateFromUri(uri);
        String selection = "match_table.server_id = ? ";
        String[] selectionArgs = new String[]{server_id};
        return matchTableQueryBuilder.query(
                databaseHelper.getReadableDatabase(),
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
    }

    /**
     * Handles match_day_favorite_team/<team id>: the one segment is bound to both placeholders, so
     * match_day_favorite_team/9 returns matches where team 9 plays at home or away, highest
     * server_id first.
     */
    private Cursor queryFavoriteTeamMatchDay(Uri uri, String[] projection) {
        String date = MatchDayEntry.getDateFromUri(uri);
        String selection = "id_tim_home_md = ? OR id_tim_away_md = ?";
        String[] selectionArgs = new String[]{date, date};
        return matchTableQueryBuilder.query(
                databaseHelper.getReadableDatabase(),
                projection,
                selection,
                selectionArgs,
                null,
                null,
                "server_id DESC"
        );
    }

}
