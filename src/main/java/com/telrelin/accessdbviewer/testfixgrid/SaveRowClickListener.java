/*
 * Saves the row edited on the new-row screen when the button is clicked. Values are read from the
 * screen first. Without an old row they are added as a new row; otherwise the old row is updated.
 * The screen closes only when that call succeeds; on failure the message is shown in a toast and
 * logged, and the screen stays open.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SaveRowClickListener implements View.OnClickListener {
    /**
     * Add / Save new row
     */
    final ActNewRow activity;

    SaveRowClickListener(ActNewRow actNewRow) {
        activity = actNewRow;
    }

    @Override
    public void onClick(View v) {
        activity.readNewValues();
        // A null oldRow means the screen was opened for adding.
        if (activity.oldRow == null) {
            try {
                activity.saveNewRow();
                activity.finish();
            } catch (Exception e) {

                Toast.makeText(activity, "Add : " + e.getMessage(), Toast.LENGTH_LONG).show();

                // Appending "" turns a null message into "null" for the log call.
                Log.d("Add Err", e.getMessage() + "");
            }
            return;
        }
        try {
            activity.updateRow();
            activity.finish();
        } catch (Exception e) {

            Toast.makeText(activity, "Update : " + e.getMessage(), Toast.LENGTH_LONG).show();

            Log.d("Update Err", e.getMessage() + "");
        }
    }
}
