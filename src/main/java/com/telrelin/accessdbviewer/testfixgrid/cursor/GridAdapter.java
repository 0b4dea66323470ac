/*
 * Supplies the fixed-header table widget with its cell views and sizes for a grid whose header
 * cells are GridCell values and whose body rows are Jackcess Row objects. Each create method
 * builds a new view of one cell type on the stored Context, and the size getters report row
 * heights and column widths. Only the two-argument constructor sets the sizes; the one-argument
 * constructor leaves the cell size at zero and the width list unset.
 */
package com.telrelin.accessdbviewer.testfixgrid.cursor;

import android.content.Context;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;
import com.telrelin.accessdbviewer.testfixgrid.cells.BodyCellView;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;
import com.telrelin.accessdbviewer.testfixgrid.cells.FirstHeaderView;
import com.telrelin.accessdbviewer.testfixgrid.cells.FirstRowView;
import com.telrelin.accessdbviewer.testfixgrid.cells.HeaderCellView;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

import java.util.List;

public class GridAdapter extends TableFixHeaderAdapter<String, FirstHeaderView, GridCell, HeaderCellView, Row, FirstRowView, Row, CellBodyView, BodyCellView> {
    private float density;
    private int cellWidth = 0;
    private Context context;
    private List<Integer> columnIndexes;

    public GridAdapter(Context context) {
        super(context);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }


    @Override
    protected int getBodyHeight() {
        return cellWidth;
    }


    @Override
    protected int getHeaderHeight() {
        return cellWidth;
    }


    @Override
    protected int getSectionHeight() {
        // Fixed value that is not scaled by density, unlike cellWidth.
        return 120;
    }


    @Override
    protected List<Integer> getColumnWidths() {
        // Returns the list given to the two-argument constructor as the per-column widths; after
        // the one-argument constructor it is null.
        return columnIndexes;
    }


    @Override
    protected CellBodyView createBodyView() {
        return new CellBodyView(context);
    }


    @Override
    protected FirstRowView createFirstBodyView() {
        return new FirstRowView(context);
    }


    @Override
    protected FirstHeaderView createFirstHeaderView() {
        return new FirstHeaderView(context);
    }


    @Override
    protected boolean isSection(List<Row> rows, int row) {
        // No row is ever reported as a section, whatever the row list holds.
        return false;
    }


    @Override
    protected HeaderCellView createHeaderView() {
        return new HeaderCellView(context);
    }


    @Override
    protected BodyCellView createSectionView() {
        return new BodyCellView(context);
    }

    public GridAdapter(Context context, List<Integer> columnIndexes) {
        super(context);
        this.context = context;
        this.columnIndexes = columnIndexes;
        density = context.getResources().getDisplayMetrics().density;
        // Converts 40 density-independent units to pixels and truncates, so density 1.75 gives 70
        // and density 2.625 gives 105; both row-height getters return this value.
        cellWidth = Float.valueOf(40 * density).intValue();
    }

}
