/*
 * Pull-to-refresh callback that ActOpenDBFrg registers on its SwipeRefreshLayout, holding a
 * reference to that fragment.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class OpenDbRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActOpenDBFrg fragment;

    OpenDbRefreshListener(ActOpenDBFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }
}
