/*
 * Implements the grid's top-left corner cell. It inflates itm_first_header once, and binding
 * ignores the given text, so the corner never changes.
 */
package com.telrelin.accessdbviewer.testfixgrid.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.telrelin.access_db_viewer.R;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

public class FirstHeaderView extends FrameLayout implements TableFixHeaderAdapter.FirstHeaderBinder<String> {


    public FirstHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.itm_first_header, this, true);

    }

    @Override
    public void bindFirstHeader(String cellData) {
    }
}
