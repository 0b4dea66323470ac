/*
 * Main-thread callbacks from the open-database presenter: the opened Database or the failure, plus
 * inherited loading state.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import com.healthmarketscience.jackcess.Database;
import com.telrelin.accessdbviewer.newmvp.util.mvp.LoadingView;

public interface OpenDbView extends LoadingView {
    void showDatabase(Database database);
    void showError(Exception exception);
}
