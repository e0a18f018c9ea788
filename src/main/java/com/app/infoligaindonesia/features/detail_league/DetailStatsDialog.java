/*
 * Shows one league statistic as a list inside a dialog with no title bar, full width and a fixed
 * height. The factory stores a numeric mode under "type" and the rows under "extra_data" in the
 * fragment arguments. Once the view is inflated, setupContent reads them back, sets the title and
 * attaches a matching adapter to the shared recycler view. Mode 1 lists top scorers, mode 2 teams
 * by goals scored and mode 3 teams by goals conceded, the last two both from standings rows. Views
 * are looked up through a per-view cache that is emptied when the view is destroyed.
 */
package com.app.infoligaindonesia.features.detail_league;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class DetailStatsDialog extends DialogFragment {

    /**
     * Single static holder for the factory, so callers write
     * DetailStatsDialog.Companion.create(...).
     */
    public static final Companion Companion = new Companion();

    /**
     * Shared listener handed to whichever adapter is built; an empty list triggers nothing here.
     */
    private final BaseListAdapter.OnEmptyListener listener = EmptyListener.INSTANCE;
    /**
     * Maps a view id to the view found for it; findCachedView creates it lazily and onDestroyView
     * clears it.
     */
    private HashMap viewCache;

    public static final class Companion {

        private Companion() {
        }

        /**
         * A true goalMode stores type 2 and a false one stores type 3. The rows are copied into an
         * ArrayList because Bundle.putParcelableArrayList takes that type. For example,
         * create(false, rows) yields a dialog titled for most conceded.
         */
        public final DetailStatsDialog create(boolean goalMode, List<StandingsModel> standings) {
            DetailStatsDialog dialog = new DetailStatsDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", goalMode ? 2 : 3);
            ArrayList<StandingsModel> rawStandings = new ArrayList<>(standings);
            bundle.putParcelableArrayList("extra_data", rawStandings);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    /**
     * Builds a new adapter on each call; goalMode decides whether rows show goals scored or goals
     * conceded.
     */
    private void showStandings(ArrayList<StandingsModel> m, boolean goalMode) {
        BaseListAdapter<StandingsModel> adapt = new GoalStatsAdapter(listener, goalMode);
        RecyclerView recycler = (RecyclerView) findCachedView(R.id.recycler_view);
        recycler.setAdapter(adapt);
        adapt.setItems(m);
    }

    private void showTopScores(ArrayList<TopScoreModel> m) {
        BaseListAdapter<TopScoreModel> adapt = new TopScoreAdapter(listener);
        RecyclerView recycler = (RecyclerView) findCachedView(R.id.recycler_view);
        recycler.setAdapter(adapt);
        adapt.setItems(m);
    }

    /**
     * Called from onViewCreated, so getView is already set and findCachedView can resolve ids.
     * Throws NullPointerException when the arguments or the stored list are absent.
     */
    private void setupContent() {
        Bundle arg = getArguments();
        Objects.requireNonNull(arg);
        int type = arg.getInt("type");
        // Every type other than 1 falls to the standings branch, and only 2 counts as goal mode,
        // so any other value shows conceded goals.
        if (type == 1) {
            TextView title = (TextView) findCachedView(R.id.tv_title);
            title.setText(getString(R.string.str_top_score));
            ArrayList<TopScoreModel> m = arg.getParcelableArrayList("extra_data");
            Objects.requireNonNull(m);
            showTopScores(m);
        } else {
            boolean isGoals = type == 2;
            TextView title = (TextView) findCachedView(R.id.tv_title);
            title.setText(getString(isGoals ? R.string.str_most_goal : R.string.str_most_conceded));
            ArrayList<StandingsModel> m = arg.getParcelableArrayList("extra_data");
            Objects.requireNonNull(m);
            showStandings(m, isGoals);
        }

        // The same recycler is fetched again from the cache, so no second findViewById search is
        // made.
        RecyclerView recycler = (RecyclerView) findCachedView(R.id.recycler_view);
        UiHelper.setupLinearRecycler(recycler, true, true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_detail_stats, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops a later view from being served references into the destroyed
        // hierarchy.
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart, so the dialog and its window exist; a null for either throws
        // NullPointerException.
        Dialog dlg = getDialog();
        Objects.requireNonNull(dlg);
        Window window = dlg.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = getResources().getDimensionPixelSize(R.dimen.popup_height); // apply this fixed height
        // Width fills the parent, while the height stays the fixed dimension set just above.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        dlg = getDialog();
        Objects.requireNonNull(dlg);
        window = dlg.getWindow();
        Objects.requireNonNull(window);
        window.setAttributes(attr);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // requestFeature must be called before content is added to the window, which is why it
        // runs here on the newly built dialog.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
    }


    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for id i, or else searches the current root view and caches what it
     * finds. When there is no root view yet it returns null and caches nothing.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
