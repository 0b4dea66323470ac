/*
 * Permission-granted action that opens the system file chooser on the activity reached through the
 * RequestPermissionClickListener that created it.
 */
package com.telrelin.accessdbviewer;

import com.yanzhenjie.permission.Action;

import java.util.List;

class OpenAfterPermissionAction implements Action {
    final RequestPermissionClickListener owner;

    OpenAfterPermissionAction(final RequestPermissionClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        owner.activity.openSystemFileChooser();
    }
}
