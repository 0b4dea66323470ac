/*
 * Reports a star rating chosen by the user to analytics and sets ratebar, which makes
 * AppRater.createRateLayout hide the bar on later prompts.
 */
package com.telrelin.accessdbviewer.kmclasses;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RatingBar;

import com.telrelin.accessdbviewer.MyApplication;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final SharedPreferences.Editor editor;

    RatingChangeListener (SharedPreferences.Editor editor){
        this.editor=editor;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // fromUser is true only for user changes, so programmatic rating updates are ignored.
        if(fromUser) {
            Log.d("rrrrating",String.valueOf(rating));
            // The cast truncates toward zero, so a rating of 3.5 is sent as 3.
            int progress = (int) ratingBar.getRating();
            MyApplication.getInstance().trackEventWithLongValue("Rate", "RatingBar1", "Value", progress);

            // Unlike the two buttons, a rating does not set dontshowagain.
            editor.putBoolean("ratebar", true);
            editor.commit();
        }

    }
}
