/*
 * Handles clicks on the grid's top-left header cell. It stores the activity, table data and
 * context, but its click method has an empty body.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.Context;

import com.telrelin.accessdbviewer.testfixgrid.cells.FirstHeaderView;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

class HeaderClickListener implements TableFixHeaderAdapter.ClickListener<String, FirstHeaderView> {

    final KmBaseAct activity;
    final TableMap gridData;
    final Context context;

    HeaderClickListener(KmBaseAct act, TableMap gridData, Context context) {
        this.activity = act;
        this.gridData = gridData;
        this.context = context;
    }

    /**
     * A click here leaves the grid, the activity and the stored data unchanged.
     */
    @Override
    public void onClickItem(String title, FirstHeaderView firstHeaderView, int x, int y) {
    }
}
