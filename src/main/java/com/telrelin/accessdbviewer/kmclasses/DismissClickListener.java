/*
 * Handles the prompt's cancel button by setting dontshowagain, which raises the threshold in
 * AppRater.shouldShowRateDialog fourfold.
 */
package com.telrelin.accessdbviewer.kmclasses;

import android.content.SharedPreferences;
import android.view.View;

import com.telrelin.accessdbviewer.MyApplication;

final class DismissClickListener implements View.OnClickListener {


    final SharedPreferences.Editor editor;

    DismissClickListener(SharedPreferences.Editor editor){
        this.editor=editor;
    }
    @Override
    public void onClick(View view) {
        // With a null editor the click does nothing, not even the analytics event.
        if(editor!=null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
            MyApplication.getInstance().trackInteraction("Rate1","RatingBar1","onClick");
        }

    }
}
