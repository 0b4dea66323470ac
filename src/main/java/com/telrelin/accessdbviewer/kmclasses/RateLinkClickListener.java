/*
 * Opens the app's store listing through a market URI built from this package's name, then tracks
 * the click and sets dontshowagain, so later prompts need four times as many rows.
 */
package com.telrelin.accessdbviewer.kmclasses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.telrelin.accessdbviewer.MyApplication;

final class RateLinkClickListener implements View.OnClickListener {

    final Context context;
    final SharedPreferences.Editor editor;

    RateLinkClickListener(Context context, SharedPreferences.Editor editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        MyApplication.getInstance().trackInteraction("Rate","RatingBar1","onClick");

        // The store page opens and the event is tracked even when no editor was given.
        if (editor!=null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}
