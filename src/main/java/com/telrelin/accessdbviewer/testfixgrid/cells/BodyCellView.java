/*
 * Implements a section cell for the grid. It shows a row's value for the cell's column index as
 * text, plus a relation icon: pkgo2 when the cell is referencing, fkgo when it is only referenced,
 * and no icon otherwise. Every cell gets the header-style background.
 */
package com.telrelin.accessdbviewer.testfixgrid.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

public class BodyCellView extends FrameLayout implements TableFixHeaderAdapter.SectionBinder<Row, GridCell> {


    public TextView textView;
    public View rootView;
    public ImageView imageView;

    public BodyCellView(Context context) {
        super(context);
        // Passing true attaches the inflated children to this FrameLayout, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.itm_cell_body, this, true);

        textView = findViewById(R.id.tv_text);
        rootView = findViewById(R.id.vg_root);
        imageView = findViewById(R.id.imgRel);

    }

    @Override
    public void bindSection(Row rowData, GridCell gridCellData, int docRowIndex, int docColumnIndex) {
        // isReferencing is checked before isReferenced, so a cell with both flags shows the pkgo2
        // icon.
        if (gridCellData.isReferencing)
            imageView.setVisibility(VISIBLE);

        else if (gridCellData.isReferenced)
            imageView.setVisibility(VISIBLE);
        else
            imageView.setVisibility(GONE);

        textView.setText(String.valueOf(rowData.get(docColumnIndex)));
        // The same background is set for every row, with no stripe or selection colour.
        rootView.setBackgroundResource(R.drawable.cell_header_border_bottom_right_gray);
         if(gridCellData.isReferencing)
        {
            // No image is set when the icon is hidden, so the previous image stays in the GONE
            // view.
            imageView.setImageResource(R.drawable.pkgo2);
        }
        else if(gridCellData.isReferenced)
        {
            imageView.setImageResource(R.drawable.fkgo);
        }
    }


}
