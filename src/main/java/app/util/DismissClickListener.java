package app.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener { //it defines the dialog on click action.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed; any button using this listener only closes the dialog.
        dialog.dismiss();
    }
}
