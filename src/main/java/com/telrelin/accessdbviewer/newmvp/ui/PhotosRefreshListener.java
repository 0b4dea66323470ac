/*
 * Pull-to-refresh callback that PhotosFragment registers on its SwipeRefreshLayout, holding a
 * reference to that fragment.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PhotosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PhotosFragment fragment;

    PhotosRefreshListener(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }
}
