/*
 * Asks for confirmation before removing a recent database entry whose full path is the clicked
 * view's tag.
 */
package com.telrelin.accessdbviewer;

import android.app.AlertDialog;
import android.view.View;

class RemoveFileClickListener implements View.OnClickListener {
    final MainActivity activity;

    RemoveFileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String path = view.getTag().toString();
        // The last "/" segment is shown as the name, so "/storage/data/shop.mdb" shows shop.mdb,
        // and a path without "/" is shown whole.
        final String[] parts = path.split("/");

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Remove File")
                .setMessage("DB Name: " + parts[parts.length - 1] + "\n Path: " + path)
                .setPositiveButton("Remove", new RemoveFileConfirmListener(this, path))
                .setNegativeButton("cancel", new RemoveFileCancelListener(this))
                .create();
        dialog.show();
    }
}
