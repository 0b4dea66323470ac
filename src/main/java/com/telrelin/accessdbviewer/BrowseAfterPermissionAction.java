/*
 * A storage-permission callback that starts MainActivity's in-app file explorer through the
 * listener that asked for the permission.
 */
package com.telrelin.accessdbviewer;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Opens openFileChooser once storage permission is granted.
 */
class BrowseAfterPermissionAction implements Action {
    final BrowseClickListener owner;

    BrowseAfterPermissionAction(final BrowseClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        // The list of granted permissions is ignored; being called at all means access was
        // granted.
        owner.activity.openFileChooser();
    }
}
