package com.telrelin.accessdbviewer;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Runs once storage permission is granted. It opens the tapped recent entry through connectDb,
 * with null as the second argument.
 */
class TablePermissionAction implements Action {
    final TableItemClickListener owner;
    final String tableName;

    TablePermissionAction(final TableItemClickListener owner, String tableName){
        this.owner = owner;
        this.tableName = tableName;
    }

    @Override
    public void onAction(List<String> permissions) {
        owner.activity.connectDb(tableName.substring(tableName.indexOf('>') + 1), null);
    }
}
