/*
 * Once permission is granted, connects to the database whose path follows the first ">" in the
 * recent entry.
 */
package com.telrelin.accessdbviewer;

import com.yanzhenjie.permission.Action;

import java.util.List;

class TablePermissionAction implements Action {
    final TableItemClickListener owner;
    final String recentItem;

    TablePermissionAction(final TableItemClickListener owner, String recentItem){
        this.owner = owner;
        this.recentItem = recentItem;
    }

    @Override
    public void onAction(List<String> permissions) {
        // With no ">", indexOf gives -1 and the whole entry is used; "name>path" yields "path".
        owner.activity.connectDb(recentItem.substring(recentItem.indexOf('>') + 1), null);
    }
}
