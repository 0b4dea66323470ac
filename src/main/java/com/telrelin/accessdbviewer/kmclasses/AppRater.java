/*
 * Decides when to prompt for a store rating and builds the prompt view. State lives in the private
 * apprater preferences: shouldShowRateDialog accumulates a row count and a first-launch time
 * there, and the listeners attached by createRateLayout write dontshowagain and ratebar through
 * one shared editor. Setting dontshowagain does not stop the prompt; it quadruples the rows
 * needed.
 */
package com.telrelin.accessdbviewer.kmclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.MyApplication;

public class AppRater {


    /**
     * Adds rowCount to the stored count. Returns true once the count reaches the threshold and a
     * day has passed since the first call. The count resets on true.
     */
    public static boolean shouldShowRateDialog(Context context,int rowCount) {
        boolean flg;
    final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor;
        int factor=1;

        // Once dontshowagain is set, the threshold rises from 30*3 = 90 rows to 360, and each such
        // call is reported to analytics.
        Boolean dontshowagain=prefs.getBoolean("dontshowagain", false);
        if(dontshowagain){
            factor=4;
            MyApplication.getInstance().trackInteraction("Rate","RatingBar1","30X4");

        }

        Log.d("lldontshowagain",String.valueOf(false));

        editor = prefs.edit();



        // rowCount accumulates across calls, so one large table can reach the threshold in a
        // single call.
        long launch_count = prefs.getLong("launch_count", 0) + rowCount;
        editor.putLong("launch_count", launch_count);
        Log.d("lllaunch_count",String.valueOf(launch_count));

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero marks an unset time, so the first call records the current time and persists it
        // with the same commit.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Show once enough rows were viewed and at least a day has passed since the first launch
        if (launch_count >= 30*3*factor) {

            // date_firstlaunch is never reset, so after the first day only the count gates the
            // dialog.
            if (System.currentTimeMillis() >= date_firstLaunch + DateUtils.DAY_IN_MILLIS) {
                // The count restarts only when the dialog is due; before the first day ends, it
                // keeps growing past the threshold.
                editor.putLong("launch_count", 0);

                flg=true;
            }
            else{
                flg=false;
            }
        }
        else{
            flg=false;
        }

        // commit writes synchronously, so the next call sees the updated count; every path reaches
        // it.
        editor.commit();
        Log.d("llflg",String.valueOf(flg));

        return flg;

    }

    /**
     * Builds TableRow params as wide as the screen less 20 px, matching the 10 px side margins; a
     * 1080 px display gives 1060. Height wraps the content.
     */
    public static TableRow.LayoutParams createLayoutParams(Context context, int rows){
        Point size = new Point();
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        w.getDefaultDisplay().getSize(size);


        int w1=size.x;

        TableRow.LayoutParams	params = new TableRow.LayoutParams(w1-20,TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);

        return	params;
    }

    /**
     * Inflates the rating prompt and wires its controls; the three listeners share one editor, and
     * each commits its own key.
     */
    @SuppressLint("InflateParams")
    public static LinearLayout createRateLayout(Context context,int rows){

        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        LayoutInflater layoutInflater =(LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the XML root's layout params, so params are set
        // explicitly at the end.
        LinearLayout rateLayout = (LinearLayout) layoutInflater.inflate(R.layout.lay_ratemy, null);

        TextView textView=rateLayout.findViewById(R.id.txvrateMSG);
        String msg="It would be great if you took\na moment to rate it.";
        textView.setText(msg);

        Button btnRate=rateLayout.findViewById(R.id.btnGooglerate);
        btnRate.setOnClickListener(new RateLinkClickListener(context,editor));

        RatingBar ratingBar=rateLayout.findViewById(R.id.ratapp);
        // After a rating through the bar, ratebar hides the bar on later prompts.
        if (prefs.getBoolean("ratebar", false)) {
            ratingBar.setVisibility(View.GONE);
            Log.d("rrating","fhfg");
        }
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(editor));

        Button btnCancel= new Button(context);
        btnCancel.setText("No, thanks");
        btnCancel.setOnClickListener(new DismissClickListener(editor));
        // Added after the inflated children, so the cancel button appears last.
        rateLayout.addView(btnCancel);

        rateLayout.setLayoutParams(createLayoutParams(context,rows));

        return rateLayout;

    }

    public static int getScreenWidth(Context context){

        Point size = new Point();
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        w.getDefaultDisplay().getSize(size);

        return  size.x;
    }

}
