/*
 * Defines the SQLite schema that caches the app's football data locally: standings, matches,
 * articles and comments, a user row, like and report flags, video highlights, fun videos, top
 * scorers, tournament types and match likes. The helper names a fixed database file at version 11.
 * On first open, onCreate builds every table. On any version change, onUpgrade drops all twelve
 * tables and rebuilds them, so stored rows are discarded, not migrated. Both paths share
 * createTables, so a new table must be created there and also added to the drop list; otherwise
 * the next upgrade's CREATE TABLE fails on a table that already exists.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * Raising this number makes existing installs run onUpgrade on next open, which wipes every
     * table; for example, going from 10 to 11 drops all twelve tables and recreates them empty.
     * Lowering it makes SQLiteOpenHelper's default onDowngrade throw.
     */
    private final static int DATABASE_VERSION = 11;

    DatabaseHelper(Context context) {
        // The null CursorFactory gives default cursors. The file is not opened here;
        // SQLiteOpenHelper opens it on the first getReadableDatabase or getWritableDatabase call,
        // and onCreate or onUpgrade runs at that point.
        super(context, "football_ha_db", null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, so the tables start empty.
     */
    @Override public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS standings_table");
        db.execSQL("DROP TABLE IF EXISTS match_table");
        db.execSQL("DROP TABLE IF EXISTS Artikel_Table");
        db.execSQL("DROP TABLE IF EXISTS comments");
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS liked");
        db.execSQL("DROP TABLE IF EXISTS report");
        db.execSQL("DROP TABLE IF EXISTS highlight");
        db.execSQL("DROP TABLE IF EXISTS fun_videos");
        db.execSQL("DROP TABLE IF EXISTS top_score");
        db.execSQL("DROP TABLE IF EXISTS tournament");
        db.execSQL("DROP TABLE IF EXISTS match_liked");
        // Must come after every drop, because createTables uses plain CREATE TABLE and throws if
        // any table is still there.
        createTables(db);
    }

    /**
     * None of the statements use IF NOT EXISTS, so this is only safe on an empty database or right
     * after the drops in onUpgrade.
     */
    private void createTables(SQLiteDatabase db){
        final String CREATE_STANDING_TABLE = "CREATE TABLE standings_table (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "tournament_id INTEGER, " +//total 17 column
                "tournament_name TEXT, " +
                "tournament_group TEXT, " +//total 17 column
                "id_tim INTEGER, " +
                "name_tim TEXT, " +//total 17 column
                "team_logo_path TEXT, " +
                "tim_home_ground TEXT, " +
                "info_tim TEXT, " +
                "coach_name TEXT, " +
                "point_tim INTEGER, " +
                "main_tim INTEGER, " +
                "win_tim INTEGER, " +
                "draw_tim INTEGER, " +
                "los_tim INTEGER, " +
                "goal_count INTEGER, " +
                "conceded INTEGER, " +
                "goal_difference INTEGER );";//total 17 column

        // Here server_id is the primary key instead of an autoincrement _id, so a second row with
        // the same server_id violates the key instead of adding a duplicate.
        final String CREATE_MATCH_TABLE = "CREATE TABLE match_table (" +
                "server_id INTEGER PRIMARY KEY, " +
                "type_match INTEGER, " +
                "type_name TEXT, " +
                "game_week INTEGER, " +
                "match_status INTEGER, " +
                "id_tim_home_md INTEGER, " +
                "id_tim_away_md INTEGER, " +
                "home_team_name TEXT, " +
                "away_team_name TEXT, " +
                "home_team_logo_path TEXT, " +
                "away_team_logo_path TEXT, " +
                "id_score_home INTEGER, " +
                "id_score_away INTEGER, " +
                "date_md INTEGER, " +
                "str_date TEXT, " +
                "chanel_tv_md TEXT, " +
                "stadium TEXT );";

        final String CREATE_NEWS_TABLE = "CREATE TABLE Artikel_Table (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id INTEGER, " +
                "title TEXT, " +
                "desc TEXT, " +
                "source TEXT, " +
                "source_url TEXT, " +
                "img_url TEXT, " +
                "tags TEXT, " +
                "date TEXT, " +
                "comment_count INTEGER, " +
                "liked_count INTEGER, " +
                "viewed INTEGER );";

        final String CREATE_ARTICLE_COMMENT_TABLE = "CREATE TABLE comments (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "local_id INTEGER, " +
                "news_id INTEGER, " +
                "user_id INTEGER, " +
                "user_name TEXT, " +
                "profile_img TEXT, " +
                "sticker TEXT, " +
                "comment TEXT, " +
                "send_time INTEGER );";

        // No primary key is declared, so rows are identified only by SQLite's implicit rowid.
        final String CREATE_ARTICLE_USER_TABLE = "CREATE TABLE user (" +
                "auth_id TEXT, " +
                "server_id INTEGER, " +
                "email TEXT, " +
                "name TEXT, " +
                "img_profile TEXT, " +
                "auth_type INTEGER, " +
                "register_date INTEGER );";

        // ON CONFLICT REPLACE keeps one row per content_id: inserting (content_id 5, status 1) and
        // then (content_id 5, status 0) deletes the first row and leaves a single row with status
        // 0 and a new _id.
        final String CREATE_ARTICLE_LIKE_TABLE = "CREATE TABLE liked (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "content_id INTEGER, " +
                "status INTEGER, " +
                " UNIQUE (content_id) ON CONFLICT REPLACE );";

        // Works the same way as liked but is keyed on comment_id, so each comment keeps only its
        // latest report status.
        final String CREATE_ARTICLE_REPORT_TABLE = "CREATE TABLE report (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "comment_id INTEGER, " +
                "status INTEGER, " +
                " UNIQUE (comment_id) ON CONFLICT REPLACE );";

        // With INTEGER affinity, a video_key that reads as a whole number is stored as an integer
        // and anything else stays text; HighlightStore reads it back with getString either way.
        final String CREATE_VIDEO_HIGHLIGHT_TABLE = "CREATE TABLE highlight (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "video_key INTEGER, " +
                "id_tournament INTEGER, " +
                "id_match INTEGER, " +
                "id_home INTEGER, " +
                "id_away INTEGER, " +
                "name_home TEXT, " +
                "name_away TEXT, " +
                "home_team_logo_path TEXT, " +
                "away_team_logo_path TEXT, " +
                "score_home INTEGER, " +
                "score_away INTEGER );";

        final String CREATE_VIDEO_FUN_TABLE = "CREATE TABLE fun_videos (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id INTEGER, " +
                "video_key TEXT, " +
                "title TEXT, " +
                "img TEXT, " +
                "channel TEXT, " +
                "date TEXT );";

        final String CREATE_TOP_SCORE_TABLE = "CREATE TABLE top_score (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +//total 8 column
                "name TEXT, " +
                "img TEXT, " +//total 8 column
                "ranking INTEGER, " +
                "goal_count INTEGER, " +//total 8 column
                "team TEXT, " +//total 8 column
                "team_id INTEGER, " +
                "team_logo_path TEXT );";

        final String CREATE_TOURNAMENT_TYPE_TABLE = "CREATE TABLE tournament (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "type_id INTEGER, " +
                "type_name TEXT, " +
                "logo_path TEXT );";

        // MatchLikeLocalDataSource relies on this UNIQUE clause: inserting a like for a content_id that
        // already has a row replaces that row.
        final String CREATE_MATCH_LIKE_TABLE = "CREATE TABLE match_liked (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "content_id INTEGER, " +
                "status INTEGER, " +
                " UNIQUE (content_id) ON CONFLICT REPLACE );";

        // No table references another, so the order of these statements does not matter.
        db.execSQL(CREATE_STANDING_TABLE);
        db.execSQL(CREATE_MATCH_TABLE);
        db.execSQL(CREATE_NEWS_TABLE);
        db.execSQL(CREATE_ARTICLE_COMMENT_TABLE);
        db.execSQL(CREATE_ARTICLE_USER_TABLE);
        db.execSQL(CREATE_ARTICLE_LIKE_TABLE);
        db.execSQL(CREATE_ARTICLE_REPORT_TABLE);
        db.execSQL(CREATE_VIDEO_HIGHLIGHT_TABLE);
        db.execSQL(CREATE_VIDEO_FUN_TABLE);
        db.execSQL(CREATE_TOP_SCORE_TABLE);
        db.execSQL(CREATE_TOURNAMENT_TYPE_TABLE);
        db.execSQL(CREATE_MATCH_LIKE_TABLE);
    }
}
