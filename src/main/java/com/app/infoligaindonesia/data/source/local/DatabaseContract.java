/*
 * Defines the content URIs, table names and column names shared by the local provider and its data
 * sources. Every URI is built by appending one path segment to the same base authority, and the
 * Entry classes add helpers that append an id or text segment or read one back. Provider matches
 * these same path strings to choose a table, so a path changed here must also change in its
 * matcher.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class DatabaseContract {
    public static final String PATH_MATCH_DAY = "match_day";
    public static final String PATH_STANDING = "standing";
    public static final String PATH_ARTICLE = "artikel";
    public static final String PATH_NEWS_COMMENT = "news_comments";
    public static final String PATH_USER = "user";
    public static final String PATH_LIKED = "liked";
    public static final String PATH_REPORT = "report";
    public static final String PATH_VIDEO_HIGHLIGHT = "video_highlight";
    public static final String PATH_FUN_VIDEO = "fun_video";
    public static final String PATH_TOP_SCORE = "top_score";
    public static final String PATH_TOURNAMENT = "tournament";
    public static final String PATH_MATCH_LIKED = "match_liked";
    public static final String PATH_MATCH_DAY_FAVORITE_TEAM = "match_day_favorite_team";
    /**
     * The authority in this base URI must equal the authority string Provider registers with its
     * UriMatcher, or no URI built from it will match.
     */
    private static final Uri BASE_URI = Uri.parse("content://com.app.infoligaindonesia");

    public static final class StandingEntry implements BaseColumns {
        public static final String PATH_STANDING = "standing";
        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_STANDING).build();

        static Uri buildStandingUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /**
         * Reads path segment 1, the one after standing; for standing/7 the segments are standing
         * and 7, so this returns "7". A URI with no second segment throws
         * IndexOutOfBoundsException.
         */
        static String getTeamIdFromUri(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static final class MatchDayEntry implements BaseColumns {
        public static final String PATH_MATCH_DAY = "match_day";
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_MATCH_DAY).build();

        static Uri buildMatchDayIdUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /**
         * The value is appended as one text segment, e.g. match_day/abc; appendPath encodes
         * characters such as slashes so it stays a single segment.
         */
        static Uri buildMatchDayUri(String date) {
            return CONTENT_URI.buildUpon().appendPath(date).build();
        }

        /**
         * Returns only the last segment, so for match_day/abc/3 it yields "3", not "abc"; Provider
         * also uses it to read server ids and team ids.
         */
        static String getDateFromUri(Uri uri) {
            return uri.getLastPathSegment();
        }

    }

    /**
     * Keeps its own path constant with the same text as PATH_ARTICLE, which is the string Provider
     * registers.
     */
    static final class ArtikelEntry implements BaseColumns {
        public static final String PATH_ARTIKEL = "artikel";
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_ARTIKEL).build();

        static Uri buildArtikelUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * The URI path is news_comments while the table is comments; Provider maps one to the other.
     */
    static final class NewsCommentEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_NEWS_COMMENT).build();
        static final String TABLE_NAME = "comments";
        static final String COLUMN_LOCAL_ID = "local_id";
        static final String COLUMN_NEWS_ID = "news_id";
        static final String COLUMN_USER_ID = "user_id";
        static final String COLUMN_USER_NAME = "user_name";
        static final String COLUMN_PROFILE_IMG = "profile_img";
        static final String COLUMN_COMMENT = "comment";
        static final String COLUMN_SEND_TIME = "send_time";
        static final String COLUMN_STICKERS = "sticker";
        /**
         * The column set CommentLocalDataSource queries and then reads back by name; dropping a
         * column here makes its getColumnIndexOrThrow call throw. The _id column from BaseColumns
         * is not included.
         */
        static final String[] PROJECTION = {
                NewsCommentEntry.COLUMN_LOCAL_ID,
                NewsCommentEntry.COLUMN_NEWS_ID,
                NewsCommentEntry.COLUMN_USER_ID,
                NewsCommentEntry.COLUMN_USER_NAME,
                NewsCommentEntry.COLUMN_PROFILE_IMG,
                NewsCommentEntry.COLUMN_COMMENT,
                NewsCommentEntry.COLUMN_SEND_TIME,
                NewsCommentEntry.COLUMN_STICKERS
        };

        static Uri buildNewsCommentUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    static final class UserEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_USER).build();
        static final String TABLE_NAME = "user";
        static final String COLUMN_AUTH_ID = "auth_id";
        static final String COLUMN_SERVER_ID = "server_id";
        static final String COLUMN_EMAIL = "email";
        static final String COLUMN_NAME_USER = "name";
        static final String COLUMN_PROFILE_IMG_USER = "img_profile";
        static final String COLUMN_AUTH_TYPE = "auth_type";
        static final String COLUMN_REGISTER_DATE = "register_date";
        /**
         * Lists the user columns for queries; _id is not among them.
         */
        static final String[] PROJECTION = {
                UserEntry.COLUMN_AUTH_ID,
                UserEntry.COLUMN_SERVER_ID,
                UserEntry.COLUMN_EMAIL,
                UserEntry.COLUMN_NAME_USER,
                UserEntry.COLUMN_PROFILE_IMG_USER,
                UserEntry.COLUMN_AUTH_TYPE,
                UserEntry.COLUMN_REGISTER_DATE
        };

        static Uri buildUserUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * LikedEntry and MatchLikedEntry share the same column names but use separate paths and
     * tables.
     */
    static final class LikedEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_LIKED).build();
        static final String TABLE_NAME = "liked";
        static final String COLUMN_CONTENT_ID = "content_id";
        static final String COLUMN_STATUS = "status";
        static final String[] PROJECTION = {
                LikedEntry.COLUMN_CONTENT_ID,
                LikedEntry.COLUMN_STATUS
        };

        static Uri buildLikedUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    static final class MatchLikedEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_MATCH_LIKED).build();
        static final String TABLE_NAME = "match_liked";
        static final String COLUMN_CONTENT_ID = "content_id";
        static final String COLUMN_STATUS = "status";
        static final String[] PROJECTION = {
                MatchLikedEntry.COLUMN_CONTENT_ID,
                MatchLikedEntry.COLUMN_STATUS
        };

        static Uri buildMatchLikedUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    static final class ReportEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_REPORT).build();
        static final String TABLE_NAME = "report";
        static final String COLUMN_COMMENT_ID = "comment_id";
        static final String COLUMN_STATUS_REPORT = "status";
        static final String[] PROJECTION = {
                ReportEntry.COLUMN_COMMENT_ID,
                ReportEntry.COLUMN_STATUS_REPORT
        };

        static Uri buildReportUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * This entry and the three below carry only a URI and a table name, with no URI builder
     * helpers.
     */
    static final class VideoHighlightEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_VIDEO_HIGHLIGHT).build();
        static final String TABLE_NAME = "highlight";
    }

    static final class FunVideoEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_FUN_VIDEO).build();
        static final String TABLE_NAME = "fun_videos";
    }

    static final class TopScoreEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_TOP_SCORE).build();
        static final String TABLE_NAME = "top_score";
    }

    static final class TournamentEntry implements BaseColumns {
        static final Uri CONTENT_URI =
                BASE_URI.buildUpon().appendPath(PATH_TOURNAMENT).build();
        static final String TABLE_NAME = "tournament";
    }
}
