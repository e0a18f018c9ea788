/*
 * Shows the teams from the locally stored standings as a two-column grid in a dialog, and reports
 * the tapped team's title and id to a listener. On view creation it builds the adapter, then a
 * TeamListPresenter that loads the standings and calls showTeams to fill the adapter. A tap goes
 * through adapterListener to the outer TeamSelectListener and then closes the dialog.
 */
package com.app.infoligaindonesia.ui.team;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.decoration.TeamAdapter;

import java.util.List;

public class ChooseTeamDialog extends DialogFragment implements TeamListView {

    /**
     * Must be set with setSelectListener before any team is tapped, because onTeamClick calls it
     * without a null check.
     */
    private TeamSelectListener listener;
    private TeamAdapter adapter;
    private TeamListPresenter presenter;

    public static ChooseTeamDialog newInstance() {
        return new ChooseTeamDialog();
    }

    private TeamAdapter.TeamListener adapterListener = new TeamAdapter.TeamListener() {
        @Override
        public void onEmpty() {

        }

        @Override
        public void onTeamClick(String title, int id) {
            listener.onTeamSelected(title, id);
            // The listener is notified first, so it gets the selection before the dialog closes.
            dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is added, so this is done here rather
        // than in onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
        // Set in onStart because the dialog's window is shown by then; the height comes from a
        // dimension resource and the width fills the parent.
        params.height = getResources().getDimensionPixelSize(R.dimen.popup_height);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        requireDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_choose_team, container, false);

        adapter = new TeamAdapter(adapterListener);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);

        // A new presenter is made on each onCreateView and detached in onDestroy, pairing attach with
        // detach.
        presenter = new TeamListPresenter(this);
        presenter.loadTeams();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.detachView();
    }

    public void setSelectListener(TeamSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void showTeams(List<StandingsModel> teams) {
        // Replaces the adapter's items with each list the presenter delivers.
        adapter.setItems(teams);
    }

    public interface TeamSelectListener {
        void onTeamSelected(String title, int id);
    }
}
