/*
 * Implements the fixed first-column cell of each row. It inflates itm_first_row once, and binding
 * a row changes nothing, so every row shows the same layout. Clicks on these cells go to
 * NewRowClickListener, whose type names this view.
 */
package com.telrelin.accessdbviewer.testfixgrid.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

public class FirstRowView extends FrameLayout implements TableFixHeaderAdapter.FirstBodyBinder<Row> {

    public FirstRowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.itm_first_row, this, true);

    }

    @Override
    public void bindFirstBody(Row gridRow, int rowPosition) {
    }

}
