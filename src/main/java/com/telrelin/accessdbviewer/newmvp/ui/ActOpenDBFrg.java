/*
 * A retained fragment that serves as the view for OpenDbPresenterImpl. onCreate builds the
 * presenter once, using the shared background executor and main-thread handler. onResume attaches
 * the view and asks the host activity to refresh, and onPause detaches it so that results posted
 * later are dropped. onViewCreated sets up the list and the pull-to-refresh widget, then starts a
 * load whose progress is shown through the refresh spinner.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.healthmarketscience.jackcess.Database;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.newmvp.util.Reloadable;
import com.telrelin.accessdbviewer.newmvp.util.executor.BackgroundExecutor;
import com.telrelin.accessdbviewer.newmvp.util.executor.MainThreadHandler;
import com.telrelin.accessdbviewer.newmvp.util.mvp.BaseView;

public class ActOpenDBFrg extends BaseView implements OpenDbView {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private OpenDbPresenter presenter;
    private Reloadable reloadable;

    private void loadDatabase(int position) {
        presenter.openDatabase(getContext().getApplicationContext(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Reloadable, or this cast throws ClassCastException on
        // attach; onResume depends on this reference.
        reloadable = (Reloadable) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BackgroundExecutor backgroundExecutor = BackgroundExecutor.getInstance();
        MainThreadHandler mainThreadHandler = MainThreadHandler.getInstance();

        presenter = new OpenDbPresenterImpl(this, "", backgroundExecutor, mainThreadHandler);

        // Retaining the instance keeps the presenter, and any load still queued on the executor,
        // across activity recreation instead of building a new one.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Detaching first sets the presenter's view to null, so results the background task posts
        // while paused are discarded.
        presenter.detachView();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        reloadable.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new OpenDbRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary);

        // Runs only after refreshLayout is wired, because the presenter's first step is
        // showLoading(true), which touches refreshLayout.
        loadDatabase(1);
    }

    @Override
    public void showLoading(boolean isShow) {
        refreshLayout.setRefreshing(isShow);
    }

    @Override
    public void showDatabase(Database database) {

    }

    @Override
    public void showError(Exception ex) {

    }
}
