/*
 * Rationale callback that shows no explanation and continues the permission request at once by
 * calling execute.
 */
package com.telrelin.accessdbviewer;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

class PermissionRationaleHandler implements Rationale {
    final MainActivity activity;

    PermissionRationaleHandler(final MainActivity owner){
        this.activity = owner;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        executor.execute();
    }
}
