/*
 * Platform Fragment base for MVP views, which must implement showLoading.
 */
package com.telrelin.accessdbviewer.newmvp.util.mvp;

import android.app.Fragment;

public abstract class BaseView extends Fragment implements LoadingView {
}
