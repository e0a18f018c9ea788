/*
 * Implements MatchRepository over the content provider table at MatchDayEntry.CONTENT_URI, turning
 * rows into MatchModel through readMatch and models back into rows through toContentValues.
 * replaceAll bulk-inserts a fetched list and records its first match date in PreferencesHolder.
 * The update methods rewrite the score and status columns of the row with the model's server_id.
 * Reads either wrap a query in an RxJava Observable that runs on subscription and emits one value,
 * or run at once and build view-model lists for the schedule and home screens, sorted by str_date
 * and grouped by date and tournament. One lazily built instance is shared through
 * Companion.getInstance.
 */
package com.app.infoligaindonesia.data.source.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.api.contract.MatchRepository;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.util.DateHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MatchLocalDataSource implements MatchRepository {
  /**
   * Volatile so the unlocked read in Companion.getInstance sees a fully built source.
   */
  private static volatile MatchLocalDataSource instance;
  public static final Companion companion = new Companion(null);
  private final Context context;

  private MatchLocalDataSource(Context context) {
    this.context = context;
  }

  public MatchLocalDataSource(Context context, DefaultConstructorMarker marker) {
    this(context);
  }

  public static final MatchLocalDataSource currentInstance() {
    return instance;
  }

  /**
   * Static accessors that let the anonymous ObservableOnSubscribe classes reach the context and
   * readMatch.
   */
  public static final Context contextOf(MatchLocalDataSource source) {
    return source.context;
  }

  public static final MatchModel mapMatch(MatchLocalDataSource source, Cursor cursor) {
    return source.readMatch(cursor);
  }

  public static final MatchLocalDataSource getInstance() {
    return companion.getInstance();
  }

  /**
   * Reads the row the cursor is on without moving it, and getColumnIndexOrThrow throws
   * IllegalArgumentException if the result lacks a column. type_match and type_name hold what
   * toContentValues stores from the tournament id and name. The last two constructor arguments are
   * fixed at 0 rather than read from the row.
   */
  private final MatchModel readMatch(Cursor cursor) {
    int serverId = cursor.getInt(cursor.getColumnIndexOrThrow("server_id"));
    int typeMatch = cursor.getInt(cursor.getColumnIndexOrThrow("type_match"));
    String typeName = cursor.getString(cursor.getColumnIndexOrThrow("type_name"));
    int gameWeek = cursor.getInt(cursor.getColumnIndexOrThrow("game_week"));
    int matchStatus = cursor.getInt(cursor.getColumnIndexOrThrow("match_status"));
    String homeTeamName = cursor.getString(cursor.getColumnIndexOrThrow("home_team_name"));
    String awayTeamName = cursor.getString(cursor.getColumnIndexOrThrow("away_team_name"));
    int homeTeamId = cursor.getInt(cursor.getColumnIndexOrThrow("id_tim_home_md"));
    int awayTeamId = cursor.getInt(cursor.getColumnIndexOrThrow("id_tim_away_md"));
    int scoreHome = cursor.getInt(cursor.getColumnIndexOrThrow("id_score_home"));
    int scoreAway = cursor.getInt(cursor.getColumnIndexOrThrow("id_score_away"));
    long dateMillis = cursor.getLong(cursor.getColumnIndexOrThrow("date_md"));
    String strDate = cursor.getString(cursor.getColumnIndexOrThrow("str_date"));
    String chanelTv = cursor.getString(cursor.getColumnIndexOrThrow("chanel_tv_md"));
    String stadium = cursor.getString(cursor.getColumnIndexOrThrow("stadium"));
    String logoTeamHome = cursor.getString(cursor.getColumnIndexOrThrow("home_team_logo_path"));
    String logoTeamAway = cursor.getString(cursor.getColumnIndexOrThrow("away_team_logo_path"));
    return new MatchModel(
            serverId, typeMatch, typeName, gameWeek, matchStatus,
            homeTeamId, awayTeamId, homeTeamName, awayTeamName,
            logoTeamHome, logoTeamAway, scoreHome, scoreAway,
            strDate, dateMillis, chanelTv, stadium, 0, 0
    );
  }

  /**
   * Rewrites only the two scores and match_status of the row whose server_id matches; the
   * selection qualifies the column with match_table, and every other column is left as stored.
   */
  @Override
  public void updateScoreAndStatus(MatchModel model) {
    ContentValues values = new ContentValues();
    values.put("id_score_home", model.getScoreHome());
    values.put("id_score_away", model.getScoreAway());
    values.put("match_status", model.getStatus());
    context.getContentResolver().update(DatabaseContract.MatchDayEntry.CONTENT_URI, values, "match_table.server_id = ? ", new String[] {String.valueOf(model.getServerId())});
  }

  /**
   * True when the single-match URI returns at least one row; the cursor is closed before
   * returning.
   */
  @Override
  public boolean hasMatch(String matchId) {
    Cursor match = context.getContentResolver().query(DatabaseContract.MatchDayEntry.buildMatchDayUri(matchId), null, null, null, null);
    boolean found = match.moveToFirst();
    match.close();
    return found;
  }

  /**
   * Same as updateScoreAndStatus but leaves match_status as stored.
   */
  @Override
  public void updateScore(MatchModel model) {
    ContentValues values = new ContentValues();
    values.put("id_score_home", model.getScoreHome());
    values.put("id_score_away", model.getScoreAway());
    context.getContentResolver().update(DatabaseContract.MatchDayEntry.CONTENT_URI, values, "match_table.server_id = ? ", new String[] {String.valueOf(model.getServerId())});
  }

  /**
   * Nothing is queried until subscription, and each subscriber runs its own query; it emits the
   * first row's model once and then completes.
   */
  @Override
  public Observable<MatchModel> loadMatch(String matchId) {
    Observable<MatchModel> result = Observable.create(new ObservableOnSubscribe<MatchModel>() {
      @Override
      public final void subscribe(ObservableEmitter<MatchModel> e) {
        Context context = contextOf(MatchLocalDataSource.this);
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = DatabaseContract.MatchDayEntry.buildMatchDayUri(matchId);
        Cursor cur = contentResolver.query(uri, null, null, null, null);
        cur.moveToFirst();
        MatchModel match = MatchLocalDataSource.mapMatch(MatchLocalDataSource.this, cur);
        cur.close();
        e.onNext(match);
        e.onComplete();
      }
    });
    return result;
  }

  /**
   * The first-match-date preference is reset to 0 and, for a non-empty list, set to the date of
   * the list's first element in the order given, not the earliest date. An empty list inserts
   * nothing and leaves the preference at 0.
   */
  @Override
  public void replaceAll(List<MatchModel> m) {
    PreferencesHolder.getInstance().setFirstMatchDate(0L);
    if (!m.isEmpty()) {
      long softDateMillis = m.get(0).getDateMillis();
      PreferencesHolder.getInstance().setFirstMatchDate(softDateMillis);
    }

    // now bulk insert
    Vector cvVector = new Vector(m.size());

    for(int i = 0; i < m.size(); i++) {
      MatchModel match = m.get(i);
      ContentValues matchValues = toContentValues(match);
      cvVector.add(matchValues);
    }

    // add to database
    if (cvVector.size() > 0) {
      // bulkInsert takes an array, so the vector is copied into one of matching size; the guard
      // above skips the call for an empty list.
      ContentValues[] cvArray = new ContentValues[cvVector.size()];
      cvVector.toArray(cvArray);
      context.getContentResolver().bulkInsert(DatabaseContract.MatchDayEntry.CONTENT_URI, cvArray);
    }
  }

  /**
   * Builds one flat schedule list: a date header and tournament title, then matches. A new header
   * and title follow each date change, and a new title follows each tournament change within a
   * date. Rows A(day1,t1), B(day1,t1), C(day1,t2), D(day2,t2) give header day1, title t1, A, B,
   * title t2, C, header day2, title t2, D. An empty table yields a single loading item.
   */
  public Observable<List<MatchViewModel>> observeScheduleGroups() {
    Observable<List<MatchViewModel>> observable = Observable.create(new ObservableOnSubscribe<List<MatchViewModel>>() {
      @Override
      public final void subscribe(ObservableEmitter<List<MatchViewModel>> e) {
        List items = new ArrayList();
        Context contextOfMatchLocal = MatchLocalDataSource.contextOf(MatchLocalDataSource.this);
        ContentResolver contentResolver = contextOfMatchLocal.getContentResolver();
        Uri uri = DatabaseContract.MatchDayEntry.CONTENT_URI;
        // Grouping compares each row only with the current group, so it depends on this sort
        // placing matches of one date next to each other.
        StringBuilder sqlSort = (new StringBuilder()).append("str_date ASC ");
        Cursor cursor = contentResolver.query(uri, null, null, null, sqlSort.toString());
        if (cursor.moveToFirst()) {
          MatchModel firstMatch = mapMatch(MatchLocalDataSource.this, cursor);
          long currentDate = firstMatch.getDateMillis();
          MatchViewModel.MatchViewModelFactory factory = MatchViewModel.factory;
          String firstDate = DateHelper.friendlyDate(firstMatch.getDateMillis());
          MatchViewModel dateHeader = factory.createDateHeader(firstDate);
          items.add(dateHeader);
          MatchViewModel dateModel = factory.createTournamentTitle(firstMatch.getTournamentIdValue(), firstMatch.getTournamentNameValue());
          items.add(dateModel);
          int currentTournamentId = firstMatch.getTournamentIdValue();

          // The loop starts again on the first row, and since its date and tournament already
          // match the headers added above, it adds only the match itself.
          do {
            MatchModel it = mapMatch(MatchLocalDataSource.this, cursor);
            MatchViewModel viewModel;
            // A date change also emits a tournament title and resets currentTournamentId, so the
            // check below does not add a second title for the same row.
            if (currentDate != it.getDateMillis()) {
              MatchViewModel.MatchViewModelFactory dateFactory = MatchViewModel.factory;
              String date = DateHelper.friendlyDate(it.getDateMillis());
              viewModel = dateFactory.createDateHeader(date);
              items.add(viewModel);
              currentDate = it.getDateMillis();
              MatchViewModel dateModel5 = dateFactory.createTournamentTitle(it.getTournamentIdValue(), it.getTournamentNameValue());
              items.add(dateModel5);
              currentTournamentId = it.getTournamentIdValue();
            }

            if (currentTournamentId != it.getTournamentIdValue()) {
              MatchViewModel dateModel2 = factory.createTournamentTitle(it.getTournamentIdValue(), it.getTournamentNameValue());
              items.add(dateModel2);
              currentTournamentId = it.getTournamentIdValue();
            }

            viewModel = factory.createMatch(it);
            items.add(viewModel);
          } while (cursor.moveToNext());
        } else {
          MatchViewModel.MatchViewModelFactory factory1 = MatchViewModel.factory;
          MatchViewModel loadingModel = factory1.createLoading();
          items.add(loadingModel);
        }

        cursor.close();
        e.onNext((List<MatchViewModel>)items);
        e.onComplete();
      }
    });

    return observable;
  }

  /**
   * Builds the upcoming block from the earliest qualifying day only: a tournament header for the
   * first match, then one recent-matches section of that day's matches, with a named tournament
   * title wherever the tournament id changes. Rows X(day1,t1), Y(day1,t2), Z(day2,t2) give
   * header(day1,t1) and section [X, title t2, Y], and Z is left out. No rows gives an empty list.
   */
  public List<HomeViewModel> getUpcomingMatches() {
    HomeViewModel homeViewModel;
    int matchDayTournamentId;
    int thisTournamentId;
    long thisDayId;
    List<HomeViewModel> topList = new ArrayList<>();
    ArrayList tourneyViewModel = new ArrayList();
    String[] selection = new String[2];
    selection[0] = "0";
    // Only rows with match_status 0 and date_md strictly greater than DateHelper.toJulianDayMillis
    // for the current time qualify, so a row equal to that value is left to getTodayMatches.
    selection[1] = String.valueOf(DateHelper.toJulianDayMillis(System.currentTimeMillis()));
    StringBuilder sqlSelect = (new StringBuilder()).append("match_status =?  AND date_md >? ");
    StringBuilder sqlSort = (new StringBuilder()).append("str_date ASC ");
    Cursor cursor = context.getContentResolver().query(DatabaseContract.MatchDayEntry.CONTENT_URI, null, sqlSelect.toString(), selection, sqlSort.toString());
    if (cursor.moveToFirst()) {
      MatchModel firstMatch = readMatch(cursor);
      thisDayId = firstMatch.getDateInMillis();
      homeViewModel = HomeViewModel.factory.createTournamentHeader(thisDayId,
              firstMatch.getTournamentIdValue(), firstMatch.getTournamentNameValue());
      topList.add(homeViewModel);
      thisTournamentId = firstMatch.getTournamentIdValue();

      while (true) {
        MatchViewModel.MatchViewModelFactory mvvmFactory = MatchViewModel.factory;
        MatchModel tempMatchModel = readMatch(cursor);
        MatchViewModel create = mvvmFactory.createMatch(tempMatchModel);
        MatchModel modelFromCreator = create.getMatchModel();
        matchDayTournamentId = modelFromCreator.getTournamentIdValue();
        MatchModel matchModel = create.getMatchModel();
        // The first row on a different day from the first match ends the walk, and anything
        // collected so far is added as a section before the break.
        if (matchModel.getDateInMillis() != thisDayId) {
          if (!tourneyViewModel.isEmpty()) {
            HomeViewModel finishMatches = HomeViewModel.factory.createRecentMatches(tourneyViewModel);
            topList.add(finishMatches);
          }
          break;
        }

        if (thisTournamentId != matchDayTournamentId) {
          MatchViewModel tournamentTitle = mvvmFactory.createNamedTournament(matchDayTournamentId,
                  create.getMatchModel().getTournamentNameValue());
          tourneyViewModel.add(tournamentTitle);
          thisTournamentId = matchDayTournamentId;
        }

        tourneyViewModel.add(create);
        // On the last row the collected matches become the section; otherwise the day-change break
        // above adds them.
        if (cursor.isLast() || thisTournamentId != -1 && thisTournamentId != matchDayTournamentId) {
          HomeViewModel finishMatches2 = HomeViewModel.factory.createRecentMatches(tourneyViewModel);
          topList.add(finishMatches2);
          tourneyViewModel = new ArrayList();
        }

        if (!cursor.moveToNext()) {
          break;
        }
      }
    }

    cursor.close();
    return topList;
  }

  /**
   * Same grouping as getUpcomingMatches, but over rows whose date_md equals today's value, of any
   * match_status, with no day cutoff. The header takes its date from getDateMillis, and the
   * section is built with createTodayMatches. No rows gives an empty list with no header.
   */
  public List<HomeViewModel> getTodayMatches() {
    HomeViewModel finishMatches;
    List<HomeViewModel> topList = new ArrayList<>();
    List tourneyViewModel = new ArrayList();
    String[] selection = new String[1];
    selection[0] = String.valueOf(DateHelper.toJulianDayMillis(System.currentTimeMillis()));
    StringBuilder sqlSelect = (new StringBuilder()).append("date_md =? ");
    StringBuilder sqlSort = (new StringBuilder()).append("str_date ASC ");
    Cursor cursor = context.getContentResolver().query(DatabaseContract.MatchDayEntry.CONTENT_URI, null, sqlSelect.toString(), selection, sqlSort.toString());
    if (cursor.moveToFirst()) {
      MatchModel firstMatch = readMatch(cursor);
      int thisTournamentId = firstMatch.getTournamentIdValue();
      finishMatches = HomeViewModel.factory.createTournamentHeader(firstMatch.getDateMillis(),
              firstMatch.getTournamentIdValue(), firstMatch.getTournamentNameValue());
      topList.add(finishMatches);

      while (true) {
        MatchViewModel.MatchViewModelFactory factory = MatchViewModel.factory;
        MatchModel tempModel = readMatch(cursor);
        MatchViewModel transformed = factory.createMatch(tempModel);
        MatchModel modelFromCreator = transformed.getMatchModel();
        int matchDayTournamentID = modelFromCreator.getTournamentIdValue();
        MatchModel matchModel = transformed.getMatchModel();

        // The first row shares the header's tournament, so titles appear only where a later row's
        // tournament id differs.
        if (thisTournamentId != matchDayTournamentID) {
          MatchViewModel tvm = factory.createNamedTournament(matchDayTournamentID,
                  matchModel.getTournamentNameValue());
          tourneyViewModel.add(tvm);
          thisTournamentId = matchDayTournamentID;
        }

        tourneyViewModel.add(transformed);
        if (cursor.isLast() || thisTournamentId != -1 && thisTournamentId != matchDayTournamentID) {
          finishMatches = HomeViewModel.factory.createTodayMatches(tourneyViewModel);
          topList.add(finishMatches);
          tourneyViewModel = new ArrayList();
        }

        if (!cursor.moveToNext()) {
          break;
        }
      }
    }

    cursor.close();
    return topList;
  }

  /**
   * Column names mirror those readMatch reads: the tournament id and name go into type_match and
   * type_name, and date_md and str_date hold getDateMillis and getDate.
   */
  public ContentValues toContentValues(MatchModel model) {
    ContentValues matchValues = new ContentValues();
    matchValues.put("server_id", model.getServerId());
    matchValues.put("type_match", model.getTournamentIdValue());
    matchValues.put("type_name", model.getTournamentNameValue());
    matchValues.put("game_week", model.getGameWeek());
    matchValues.put("match_status", model.getStatus());
    matchValues.put("id_tim_home_md", model.getTeamHomeId());
    matchValues.put("id_tim_away_md", model.getTeamAwayId());
    matchValues.put("home_team_name", model.getTeamHomeName());
    matchValues.put("away_team_name", model.getTeamAwayName());
    matchValues.put("home_team_logo_path", model.getTeamHomeLogoPath());
    matchValues.put("away_team_logo_path", model.getTeamAwayLogoPath());
    matchValues.put("id_score_home", model.getScoreHome());
    matchValues.put("id_score_away", model.getScoreAway());
    matchValues.put("date_md", model.getDateMillis());
    matchValues.put("str_date", model.getDate());
    matchValues.put("chanel_tv_md", model.getTvChannel());
    matchValues.put("stadium", model.getStadium());
    return matchValues;
  }

  /**
   * Copies the current scores and always writes match_status 1, whatever status the model carries,
   * unlike updateScoreAndStatus.
   */
  @Override
  public void markMatchStarted(MatchModel m) {
    ContentValues values = new ContentValues();
    values.put("id_score_home", m.getScoreHome());
    values.put("id_score_away", m.getScoreAway());
    values.put("match_status", 1);
    Context context = this.context;
    context.getContentResolver().update(DatabaseContract.MatchDayEntry.CONTENT_URI, values, "match_table.server_id = ? ", new String[]{String.valueOf(m.getServerId())});
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Double-checked locking over the volatile field; the source is built once with the context
     * from LigaIndonesia.getContext.
     */
    public final MatchLocalDataSource getInstance() {
      MatchLocalDataSource result = MatchLocalDataSource.currentInstance();
      if (result == null) {
        synchronized(this) {
          result = MatchLocalDataSource.currentInstance();
          if (result == null) {
            MatchLocalDataSource.instance = (result = new MatchLocalDataSource(LigaIndonesia.getContext(), null));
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
