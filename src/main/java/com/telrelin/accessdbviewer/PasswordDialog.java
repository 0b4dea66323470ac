/*
 * Dialog that asks for a password and reports the typed text, or a cancel, through callbacks set
 * before it is shown. onCreate wires the submit, cancel and focus listeners, which read callback,
 * cancelCallback and passwordInput from this dialog. Submitting does not dismiss the dialog, so
 * the caller can call showError to keep it open or dismiss it.
 */
package com.telrelin.accessdbviewer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrelin.access_db_viewer.R;

public class PasswordDialog extends Dialog {

    /**
     * Lets helper listeners reach this Dialog's window through owner.dialog.
     */
    final Dialog dialog = this;
    private Context context;
    EditText passwordInput;
    TextView errorView;

    public interface PasswordCallback {
        void onConfirm(String password);
    }

    public interface CancelCallback {
        void onCancel();
    }

    public PasswordDialog(Context context) {
        super(context);
        this.context = context;
        setTitle("Filter");

        // With TOP gravity, y is an offset of 200 pixels down from the top edge.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wmlp.y = 200;   //y position
    }


    PasswordCallback callback;
    CancelCallback cancelCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_password);
        errorView = findViewById(R.id.txvError);
        Button submit = findViewById(R.id.dialogOK);
        Button cancel = findViewById(R.id.dialogCancel);
        passwordInput = findViewById(R.id.txtPass);

        passwordInput.setOnFocusChangeListener(new SoftInputFocusListener(this));
        submit.setOnClickListener(new SubmitClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Works only after onCreate has run, since errorView is set there.
     */
    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes a null cancel callback, so Cancel only dismisses.
     */
    public void showPrompt(PasswordCallback callback) {
        showPromptWithCancel(callback, null);
    }

    public void showPromptWithCancel(PasswordCallback callback, CancelCallback onCancel) {
        cancelCallback = onCancel;
        this.callback = callback;
        show();
    }
}
