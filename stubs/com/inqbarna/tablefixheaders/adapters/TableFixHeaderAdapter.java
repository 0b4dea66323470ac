// Stand-in for the adapter base of the fixed-header table library (not served). Type parameters: first-header item and view, header item and view, first-body (row
// header) item and view, body item and view, section view. It makes and binds each cell view and
// reports taps with item, view, row and column; row or column -1 is the header row or column.
package com.inqbarna.tablefixheaders.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class TableFixHeaderAdapter<FH, FHV extends View, H, HV extends View, FB, FBV extends View, B, BV extends View, SV extends View> {

    /** Binds a body cell: item, column item, row, column. */
    public interface BodyBinder<B, H> {
        void bindBody(B item, H column, int row, int col);
    }

    /** Tap on a cell: item, view, row, column. */
    public interface ClickListener<T, V> {
        void onClickItem(T item, V view, int row, int col);
    }

    /** Binds a row-header cell: item, row. */
    public interface FirstBodyBinder<FB> {
        void bindFirstBody(FB item, int row);
    }

    /** Binds the top-left cell. */
    public interface FirstHeaderBinder<FH> {
        void bindFirstHeader(FH item);
    }

    /** Binds a header cell: item, column. */
    public interface HeaderBinder<H> {
        void bindHeader(H item, int col);
    }

    /** Binds a section cell: item, column item, row, column. */
    public interface SectionBinder<B, H> {
        void bindSection(B item, H column, int row, int col);
    }

    private List<H> cells = new ArrayList<>();
    private List<B> rows = new ArrayList<>();
    private ClickListener<FH, FHV> headerListener;
    private ClickListener<H, HV> dataCellListener;
    private ClickListener<FB, FBV> newRowListener;
    private ClickListener<B, BV> selectListener, relationListener;
    private TableFixHeaders view;

    public TableFixHeaderAdapter(Context context) {
    }

    protected abstract int getBodyHeight();

    protected abstract int getHeaderHeight();

    protected abstract int getSectionHeight();

    /** The width of each column, the row-header column first. */
    protected abstract List<Integer> getColumnWidths();

    protected abstract BV createBodyView();

    protected abstract FBV createFirstBodyView();

    protected abstract FHV createFirstHeaderView();

    protected abstract HV createHeaderView();

    protected abstract SV createSectionView();

    protected abstract boolean isSection(List<B> rows, int row);

    /** The grid kind ("BASIC"); the stand-in has one kind only. */
    public void setMode(String mode) {
    }

    public void setGridType(String mode) {
    }

    public void setColumns(List<H> columns) {
        cells = columns;
    }

    public List<H> getCells() {
        return cells;
    }

    /** The stand-in shows the display rows only. */
    public void setBufferedRows(List<B> rows) {
    }

    public void setRows(List<B> rows) {
        this.rows = rows;
    }

    public void setDisplayRows(List<B> rows) {
        this.rows = rows;
    }

    public void setVisibleRows(List<B> rows) {
        this.rows = rows;
    }

    public void setOnHeaderClickListener(ClickListener<FH, FHV> listener) {
        headerListener = listener;
    }

    public void setOnTextClickListener(ClickListener<FH, FHV> listener) {
        headerListener = listener;
    }

    public void setOnDataCellClickListener(ClickListener<H, HV> listener) {
        dataCellListener = listener;
    }

    public void setOnNewRowClickListener(ClickListener<FB, FBV> listener) {
        newRowListener = listener;
    }

    public void setOnAddRowClickListener(ClickListener<FB, FBV> listener) {
        newRowListener = listener;
    }

    public void setOnCellSelectListener(ClickListener<B, BV> listener) {
        selectListener = listener;
    }

    public void setOnRelationClickListener(ClickListener<B, BV> listener) {
        relationListener = listener;
    }

    /** Called by the view it is set on. */
    public void attach(TableFixHeaders view) {
        this.view = view;
    }

    /** Makes the view show the current rows again. */
    public void refresh() {
        if (view != null) {
            view.rebuild();
        }
    }

    public int getDataRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return cells.size();
    }

    public int getColumnWidth(int col) {
        return getColumnWidths().get(col + 1);
    }

    public int getRowHeight(int row) {
        return row < 0 ? getHeaderHeight() : isSection(rows, row) ? getSectionHeight() : getBodyHeight();
    }

    /** A new, bound cell view; convertView and parent are not used. */
    public View getCellView(int row, int col, View convertView, ViewGroup parent) {
        if (row < 0 && col < 0) {
            FHV v = createFirstHeaderView();
            ((FirstHeaderBinder<FH>) v).bindFirstHeader(null);
            return onTap(v, null, row, col, headerListener, null);
        }
        if (row < 0) {
            HV v = createHeaderView();
            ((HeaderBinder<H>) v).bindHeader(cells.get(col), col);
            return onTap(v, cells.get(col), row, col, dataCellListener, null);
        }
        B item = rows.get(row);
        if (col < 0) {
            FBV v = createFirstBodyView();
            ((FirstBodyBinder<FB>) v).bindFirstBody((FB) item, row);
            return onTap(v, (FB) item, row, col, newRowListener, null);
        }
        if (isSection(rows, row)) {
            SV v = createSectionView();
            ((SectionBinder<B, H>) v).bindSection(item, cells.get(col), row, col);
            return v;
        }
        BV v = createBodyView();
        ((BodyBinder<B, H>) v).bindBody(item, cells.get(col), row, col);
        return onTap(v, item, row, col, selectListener, relationListener);
    }

    private static <T, V extends View> V onTap(final V v, final T item, final int row, final int col,
                                                final ClickListener<T, V> first, final ClickListener<T, V> second) {
        v.setOnClickListener(clicked -> {
            if (first != null) first.onClickItem(item, v, row, col);
            if (second != null) second.onClickItem(item, v, row, col);
        });
        return v;
    }
}
