/*
 * View contract for the photos screen; it adds nothing to LoadingView's showLoading.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import com.telrelin.accessdbviewer.newmvp.util.mvp.LoadingView;

public interface PhotosView extends LoadingView {
}
