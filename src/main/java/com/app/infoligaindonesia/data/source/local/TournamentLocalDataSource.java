/*
 * Stores league tables in the StandingEntry table of a content provider and turns rows back into
 * StandingsModel objects or display lists. toContentValues and readStanding use the same column
 * names; saveStandingsJson parses a JSON array via StandingsListType, and saveGroupedStandings
 * cuts a list into runs sharing a tournament id before each bulk insert. The read methods filter
 * by tournament or team, either synchronously or inside Observables that query on subscription.
 * readStanding sets a row's position from its cursor position, and several readers renumber from 1
 * whenever the group name changes between adjacent rows. The CommentModel lists interleave
 * tournament, empty and group header items with standings for display code. A single instance is
 * built lazily from the application context through Factory.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.contract.StandingsRepository;
import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import io.reactivex.Observable;

public final class TournamentLocalDataSource implements StandingsRepository {

    /**
     * Volatile so the unlocked check in Factory.getInstance never sees a partly built instance.
     */
    private static volatile TournamentLocalDataSource instance;
    private final Context context;

    public static final Factory FACTORY = new Factory();

    private TournamentLocalDataSource(Context context) {
        this.context = context;
    }

    // The position is taken from the row order of the cursor
    private final StandingsModel readStanding(Cursor cursor) {
        // Cursor positions start at 0, so the third row read gets position 3. The number only
        // matches the table when the query's order is rank order, and grouped readers overwrite
        // it.
        final int position = cursor.getPosition() + 1;
        final int standingId = cursor.getInt(cursor.getColumnIndexOrThrow("tournament_id"));
        final String standingName = cursor.getString(cursor.getColumnIndexOrThrow("tournament_name"));
        final String standingRegion = cursor.getString(cursor.getColumnIndexOrThrow("tournament_group"));
        final int clubId = cursor.getInt(cursor.getColumnIndexOrThrow("id_tim"));
        final String clubName = cursor.getString(cursor.getColumnIndexOrThrow("name_tim"));
        final String clubLogo = cursor.getString(cursor.getColumnIndexOrThrow("team_logo_path"));
        final String clubStadium = cursor.getString(cursor.getColumnIndexOrThrow("tim_home_ground"));
        final String clubDetail = cursor.getString(cursor.getColumnIndexOrThrow("info_tim"));
        final String managerName = cursor.getString(cursor.getColumnIndexOrThrow("coach_name"));
        final int matchPlayed = cursor.getInt(cursor.getColumnIndexOrThrow("main_tim"));
        final int matchWin = cursor.getInt(cursor.getColumnIndexOrThrow("win_tim"));
        final int matchDraw = cursor.getInt(cursor.getColumnIndexOrThrow("draw_tim"));
        final int matchLost = cursor.getInt(cursor.getColumnIndexOrThrow("los_tim"));
        final int matchPoint = cursor.getInt(cursor.getColumnIndexOrThrow("point_tim"));
        final int matchGoalCount = cursor.getInt(cursor.getColumnIndexOrThrow("goal_count"));
        final int matchGoalAgain = cursor.getInt(cursor.getColumnIndexOrThrow("conceded"));
        final int matchDifference = cursor.getInt(cursor.getColumnIndexOrThrow("goal_difference"));
        // Null group, stadium, info and coach columns become empty strings, which lets callers
        // call region.isEmpty() without a null check. Points are passed before matches played,
        // unlike the order they are read in.
        return new StandingsModel(
                position,
                standingId,
                standingName,
                standingRegion == null ? "" : standingRegion,
                clubId,
                clubName,
                clubLogo,
                clubStadium == null ? "" : clubStadium,
                clubDetail == null ? "" : clubDetail,
                managerName == null ? "" : managerName,
                matchPoint,
                matchPlayed,
                matchWin,
                matchDraw,
                matchLost,
                matchGoalCount,
                matchGoalAgain,
                matchDifference
        );
    }

    public static final Context getContext(TournamentLocalDataSource dataSource) {
        return dataSource.context;
    }

    public static final StandingsModel mapStanding(TournamentLocalDataSource dataSource, Cursor cursor) {
        return dataSource.readStanding(cursor);
    }

    /**
     * Keys mirror readStanding: main_tim holds matches played and point_tim the points, so both
     * methods must change together.
     */
    public ContentValues toContentValues(StandingsModel model) {
        ContentValues values = new ContentValues();
        values.put("tournament_id", model.getTournamentIdentifier());
        values.put("tournament_name", model.getTournamentNameText());
        values.put("tournament_group", model.getTournamentGroup());
        values.put("id_tim", model.getTeamId());
        values.put("name_tim", model.getTeamName());
        values.put("team_logo_path", model.getTeamLogoPath());
        values.put("tim_home_ground", model.getTeamHomeGround());
        values.put("info_tim", model.getTeamInfo());
        values.put("coach_name", model.getTeamCoach());
        values.put("point_tim", model.getPoint());
        values.put("main_tim", model.getPlayed());
        values.put("win_tim", model.getWin());
        values.put("draw_tim", model.getDraw());
        values.put("los_tim", model.getLose());
        values.put("goal_count", model.getGoalCount());
        values.put("conceded", model.getConceded());
        values.put("goal_difference", model.getGoalDifference());
        return values;
    }

    @Override
    public Observable<List<CommentModel>> loadMatchStandings(MatchModel match) {
        // The tournament id is read from the match when this method runs, not at subscription.
        String[] selectedClub = new String[]{String.valueOf(match.getTournamentIdValue())};
        return Observable.create(e -> {
            List<CommentModel> matches = new ArrayList<>();
            Cursor cursor = getContext(TournamentLocalDataSource.this).getContentResolver().query(
                    DatabaseContract.StandingEntry.CONTENT_URI,
                    null,
                    "tournament_id =? ",
                    selectedClub,
                    "_id ASC "
            );
            assert cursor != null;
            if (cursor.moveToFirst()) {
                // This first read only supplies the tournament id and name for the header. The do
                // loop then maps the same first row again, so that row is still checked.
                StandingsModel standing = mapStanding(TournamentLocalDataSource.this, cursor);
                int standingId = standing.getTournamentId();
                String standingName = standing.getTournamentName();
                matches.add(CommentModel.FACTORY.createTournament(standingId, standingName));
                matches.add(CommentModel.FACTORY.createEmpty());
                int position = 1;
                String standingRegion = "";
                do {
                    standing = mapStanding(TournamentLocalDataSource.this, cursor);
                    String region = standing.getRegion();
                    // Positions restart at 1 in every group
                    if (!region.isEmpty()) {
                        // A group change is detected only against the previous row, so the _id
                        // order must keep a group's rows adjacent. Regions A, A, B give positions
                        // 1, 2, 1; rows without a region keep readStanding's cursor-based
                        // position.
                        if (!standingRegion.equals(region)) {
                            standingRegion = region;
                            position = 1;
                        }
                        standing.setTournamentPosition(position);
                        position++;
                    }
                    // Only the match's home and away teams are added after the two header items.
                    if (standing.getTeamId() == match.getTeamHomeId() ||
                            standing.getTeamId() == match.getTeamAwayId()) {
                        matches.add(CommentModel.FACTORY.createStandings(standing));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Without both teams besides the two headers there is nothing to show
            if (matches.size() < 4) {
                // For example, if only the home team is found the list holds two headers plus one
                // row, so 3 < 4 and an empty list is emitted; an empty cursor gives size 0 and the
                // same result.
                matches = new ArrayList<>();
            }
            e.onNext(matches);
            e.onComplete();
        });
    }

    @Override
    public Observable<StandingsModel> loadTeamInfo(int teamId, int standingId) {
        return Observable.create(e -> {
            StandingsModel standing = new StandingsModel();
            String[] selectedClub = new String[]{String.valueOf(standingId)};
            Cursor cursor = getContext(TournamentLocalDataSource.this).getContentResolver().query(
                    DatabaseContract.StandingEntry.CONTENT_URI,
                    null,
                    "tournament_id =? ",
                    selectedClub,
                    null
            );
            assert cursor != null;
            if (cursor.moveToFirst()) {
                int position = 1;
                String standingRegion = "";
                do {
                    StandingsModel row = mapStanding(TournamentLocalDataSource.this, cursor);
                    String region = row.getRegion();
                    if (!region.isEmpty()) {
                        if (!standingRegion.equals(region)) {
                            standingRegion = region;
                            position = 1;
                        }
                        row.setTournamentPosition(position);
                        // The group label comes from R.string.str_group formatted with the region,
                        // joined to the tournament name by a space.
                        String standingName = row.getTournamentNameText() +
                                " " + getContext(TournamentLocalDataSource.this).getString(R.string.str_group, region);
                        row.setTournamentName(standingName);
                        position++;
                    }

                    if (row.getTeamId() == teamId) {
                        standing = row;
                        // Leaving the loop early still reaches cursor.close() below; rows after
                        // the match are never mapped.
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            e.onNext(standing);
            e.onComplete();
        });
    }

    @Override
    public void saveStandingsJson(String jsonStandings) {
        // The TypeToken subclass supplies the full generic List type, which a plain Class cannot
        // carry because of erasure. The parsed list goes straight to replaceAll.
        Gson gson = new GsonBuilder().create();
        List<StandingsModel> standingsModels = gson.fromJson(jsonStandings, new StandingsListType().getType());
        replaceAll(standingsModels);
    }

    @Override
    public void replaceAll(List<StandingsModel> list) {
        // One ContentValues row per model; an empty list skips bulkInsert.
        Vector<ContentValues> cVVector = new Vector<>(list.size());
        for (StandingsModel model : list) {
            ContentValues values = toContentValues(model);
            cVVector.add(values);
        }

        if (cVVector.size() > 0) {
            ContentValues[] cvArray = new ContentValues[cVVector.size()];
            cVVector.toArray(cvArray);
            context.getContentResolver().bulkInsert(
                    DatabaseContract.StandingEntry.CONTENT_URI,
                    cvArray
            );
        }
    }

    // Inserts the standings tournament by tournament
    public final void saveGroupedStandings(List<StandingsModel> models) {
        ArrayList<StandingsModel> standings = new ArrayList<>();
        // Returns before models.get(0) can throw on an empty list.
        if (models.isEmpty()) return;
        int standingId = models.get(0).getTournamentIdentifier();
        for(StandingsModel model : models) {
            int newStandingId = model.getTournamentIdentifier();
            // Runs split wherever consecutive ids differ and the list is not sorted first. Ids 4,
            // 4, 9, 4 give three inserts: [4, 4], [9], [4].
            if (standingId != newStandingId) {
                standingId = newStandingId;
                replaceAll(standings);
                standings = new ArrayList<>();
            }
            standings.add(model);
        }

        // Flushes the final run, which the loop never reaches because no later id differs.
        if (!standings.isEmpty()) {
            replaceAll(standings);
        }
    }

    /**
     * The favourite team id comes from PreferencesHolder, and -1 skips the query and returns a
     * blank StandingsModel. The first matching row is returned, and the cursor is closed on both
     * exits. Its position comes from this team-filtered cursor, so it counts rows for this team
     * only.
     */
    public StandingsModel getFollowedTeamStanding() {
        StandingsModel standing = new StandingsModel();
        int clubId = PreferencesHolder.getInstance().getFavoriteTeam();
        if (clubId != -1) {
            String[] selectedClub = new String[]{String.valueOf(clubId)};
            Cursor cursor = context.getContentResolver().query(
                    DatabaseContract.StandingEntry.CONTENT_URI,
                    null,
                    "id_tim =? ",
                    selectedClub,
                    "_id ASC "
            );
            assert cursor != null;
            if (cursor.moveToFirst()) {
                do {
                    StandingsModel row = readStanding(cursor);
                    if (row.getTeamId() == clubId) {
                        cursor.close();
                        return row;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return standing;
    }

    public List<HomeViewModel> getMatchGroups() {
        List<HomeViewModel> groups = new ArrayList<>();
        List<CommentModel> matches = new ArrayList<>();
        // Holds the tournament id of the last group flushed into groups, starting at 0.
        int standingGroupId = 0;
        TypeLocalDataSource dataSource = TypeLocalDataSource.companion.getInstance();
        // Tournaments come from TypeLocalDataSource in the order it returns them. A tournament
        // with no stored rows fails moveToFirst and adds nothing.
        List<TournamentModel> tournaments = dataSource.loadTypes();
        for (TournamentModel tournament : tournaments) {
            int standingId = tournament.getId();
            String standingName = tournament.getName();
            String[] selectedClub = new String[]{String.valueOf(standingId)};
            // The sort argument carries a LIMIT clause, so each tournament contributes at most
            // three rows in _id order.
            Cursor cursor = context.getContentResolver().query(
                    DatabaseContract.StandingEntry.CONTENT_URI,
                    null,
                    "tournament_id =? ",
                    selectedClub,
                    "_id ASC LIMIT 3"
            );
            assert cursor != null;
            if (cursor.moveToFirst()) {
                matches.add(CommentModel.FACTORY.createTournament(standingId, standingName));
                matches.add(CommentModel.FACTORY.createEmpty());
                do {
                    StandingsModel standing = readStanding(cursor);
                    matches.add(CommentModel.FACTORY.createStandings(standing));
                    // A group is flushed on the cursor's last row. For example, with tournaments 5
                    // then 7, the third row of 5 flushes a HomeViewModel and sets standingGroupId
                    // to 5, then the last row of 7 flushes its own.
                    if (cursor.isLast() && standingGroupId != standing.getTournamentIdentifier()) {
                        groups.add(HomeViewModel.factory.createStandings(matches));
                        standingGroupId = standing.getTournamentIdentifier();
                        matches = new ArrayList<>();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return groups;
    }

    /**
     * Reads only tournament_id 1, sorted by team name, so readStanding's positions follow
     * alphabetical order rather than rank.
     */
    public Observable<List<StandingsModel>> observeStandings() {
        return Observable.create(e -> {
            List<StandingsModel> standings = new ArrayList<>();
            String[] selectedRank = new String[]{"1"};
            Cursor cursor = getContext(TournamentLocalDataSource.this).getContentResolver().query(
                    DatabaseContract.StandingEntry.CONTENT_URI,
                    null,
                    "tournament_id =? ",
                    selectedRank,
                    "name_tim ASC "
            );
            assert cursor != null;
            if (cursor.moveToFirst()) {
                do {
                    standings.add(mapStanding(TournamentLocalDataSource.this, cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            e.onNext(standings);
            e.onComplete();
        });
    }

    /**
     * Emits all rows of one tournament in _id order. No regrouping is done, so positions are
     * cursor positions.
     */
    public Observable<List<StandingsModel>> observeStandingsByTournament(int standingId) {
        return Observable.create(e -> {
            List<StandingsModel> standings = new ArrayList<>();
            String[] selectedClub = new String[]{String.valueOf(standingId)};
            Cursor cursor = getContext(TournamentLocalDataSource.this).getContentResolver().query(
                    DatabaseContract.StandingEntry.CONTENT_URI,
                    null,
                    "tournament_id =? ",
                    selectedClub,
                    "_id ASC "
            );
            assert cursor != null;
            if (cursor.moveToFirst()) {
                do {
                    standings.add(mapStanding(TournamentLocalDataSource.this, cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            e.onNext(standings);
            e.onComplete();
        });
    }

    /**
     * Builds the display list for one tournament: header items followed by standings rows in _id
     * order, emitted once on subscription.
     */
    public Observable<List<CommentModel>> observeMatchesByTournament(final int standingId) {
        return Observable.create(e -> {
            List<CommentModel> matches = new ArrayList<>();
            String[] selectedClub = new String[]{String.valueOf(standingId)};
            Cursor cursor = getContext(TournamentLocalDataSource.this).getContentResolver().query(
                    DatabaseContract.StandingEntry.CONTENT_URI,
                    null,
                    "tournament_id =? ",
                    selectedClub,
                    "_id ASC "
            );
            assert cursor != null;
            if (cursor.moveToFirst()) {
                // Ensures ungrouped rows get only one empty header, placed before the first of
                // them.
                boolean hasHeader = false;
                int position = 1;
                String standingRegion = "";
                do {
                    StandingsModel standing = mapStanding(TournamentLocalDataSource.this, cursor);
                    String region = standing.getRegion();
                    // Grouped tables get a header per group, others a single column header
                    if (!region.isEmpty()) {
                        // As in loadMatchStandings, a group whose rows are not adjacent gets a second
                        // header and a second count from 1.
                        if (!standingRegion.equals(region)) {
                            // Regions A, A, B give: group A header, two rows at 1 and 2, group B
                            // header, one row at 1.
                            matches.add(CommentModel.FACTORY.createGroup(region));
                            standingRegion = region;
                            position = 1;
                        }
                        standing.setTournamentPosition(position);
                        position++;
                    } else if (!hasHeader) {
                        matches.add(CommentModel.FACTORY.createEmpty());
                        hasHeader = true;
                    }
                    // Every row is added, grouped or not, after any header the checks above
                    // inserted.
                    matches.add(CommentModel.FACTORY.createStandings(standing));
                } while (cursor.moveToNext());
            }
            cursor.close();
            e.onNext(matches);
            e.onComplete();
        });
    }

    /**
     * Returns null until Factory has created the instance.
     */
    public static final TournamentLocalDataSource getInstance() {
        return instance;
    }
    public static final TournamentLocalDataSource getDefault() {
        return FACTORY.getInstance();
    }

    public static final class Factory {
        private Factory() {
        }
        /**
         * Double-checked locking on the Factory: the lock is only taken while the instance is
         * null, and the second check keeps racing threads from building two data sources.
         */
        public final TournamentLocalDataSource getInstance() {
            TournamentLocalDataSource instance = TournamentLocalDataSource.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = TournamentLocalDataSource.getInstance();
                    if (instance == null) {
                        Context ctx = LigaIndonesia.getContext();
                        TournamentLocalDataSource.instance = instance = new TournamentLocalDataSource(ctx);
                    }
                }
            }
            return instance;
        }
    }
}
