package com.telrelin.accessdbviewer.testfixgrid.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.telrelin.access_db_viewer.R;

import d.a.a.l;

/**
 * First header view with a fixed layout. The bound text is not displayed.
 */
public class FirstHeaderView extends FrameLayout implements l.d_2<String> {


    public FirstHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.itm_first_header, this, true);

    }

    @Override
    public void a(String cellData) {
    }
}
