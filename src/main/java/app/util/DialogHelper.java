package app.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {   //this class supports a simple interface for alert dialog creation

    public static void showAlert(Context context, String title, String messageBody){
        // Create a alert Dialog
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(messageBody);

        // A single neutral OK button whose listener only dismisses the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissClickListener());

        // Showing Alert Message
        alertDialog.show();
    }
}
