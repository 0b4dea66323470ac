/*
 * Follows the same lifecycle as ActOpenDBFrg but is paired with PhotosPresenterImpl. The presenter
 * is built once in a retained instance, attached in onResume and detached in onPause, and the host
 * activity is asked to refresh on each resume. onViewCreated sets up the list and refresh widget,
 * then calls the presenter, which only turns the refresh spinner on while a view is attached.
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

import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.newmvp.util.Reloadable;
import com.telrelin.accessdbviewer.newmvp.util.executor.BackgroundExecutor;
import com.telrelin.accessdbviewer.newmvp.util.executor.MainThreadHandler;
import com.telrelin.accessdbviewer.newmvp.util.mvp.BaseView;

public class PhotosFragment extends BaseView implements PhotosView {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private PhotosPresenter presenter;
    private Reloadable reloadable;

    private void loadData(int position) {
        presenter.openDatabase(getContext().getApplicationContext(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when attached to an activity that does not implement
        // Reloadable.
        reloadable = (Reloadable) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BackgroundExecutor backgroundExecutor = BackgroundExecutor.getInstance();
        MainThreadHandler mainThreadHandler = MainThreadHandler.getInstance();

        presenter = new PhotosPresenterImpl(this, "", backgroundExecutor, mainThreadHandler);

        // Keeps this fragment, and therefore its presenter, across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Clears the presenter's view, so its null check skips the work while the fragment is
        // paused.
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

        refreshLayout.setOnRefreshListener(new PhotosRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary);

        // Runs after refreshLayout is wired, because the presenter's call ends in
        // showLoading(true) on it.
        loadData(1);
    }

    @Override
    public void showLoading(boolean isShow) {
        refreshLayout.setRefreshing(isShow);
    }
}
