/*
 * Implements a column header cell. It gets a blue bordered background once at construction, and
 * each bind shows the GridCell's column name. Clicks on these cells reach DataCellClickListener,
 * which receives the same GridCell.
 */
package com.telrelin.accessdbviewer.testfixgrid.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

public class HeaderCellView extends FrameLayout implements TableFixHeaderAdapter.HeaderBinder<GridCell> {
    public TextView titleText;
    View rootView;

    public HeaderCellView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.itm_header_cell, this, true);

        // itm_header_cell must contain a view with the id text1, or titleText is null.
        titleText = findViewById(R.id.text1);
        rootView = findViewById(R.id.vg_root);
        // The background is set only here, because bindHeader changes nothing but the text.
        rootView.setBackgroundResource(R.drawable.cell_blue_border_bottom_right_gray);
    }

    @Override
    public void bindHeader(GridCell cellData, int docColumnIndex) {
        // The column name is shown exactly as stored in the GridCell, with no formatting.
        titleText.setText(cellData.columnName);
    }
}
