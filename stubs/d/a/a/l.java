// Stand-in for the adapter base of the fixed-header table library (obfuscated `d.a.a.l`, not
// served). Type parameters: first-header item and view, header item and view, first-body (row
// header) item and view, body item and view, section view. It makes and binds each cell view and
// reports taps with item, view, row and column; row or column -1 is the header row or column.
package d.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class l<FH, FHV extends View, H, HV extends View, FB, FBV extends View, B, BV extends View, SV extends View> {

    /** Binds a body cell: item, column item, row, column. */
    public interface a_2<B, H> {
        void a(B item, H column, int row, int col);
    }

    /** Tap on a cell: item, view, row, column. */
    public interface b_2<T, V> {
        void a(T item, V view, int row, int col);
    }

    /** Binds a row-header cell: item, row. */
    public interface c_2<FB> {
        void a(FB item, int row);
    }

    /** Binds the top-left cell. */
    public interface d_2<FH> {
        void a(FH item);
    }

    /** Binds a header cell: item, column. */
    public interface e<H> {
        void a(H item, int col);
    }

    /** Binds a section cell: item, column item, row, column. */
    public interface g<B, H> {
        void a(B item, H column, int row, int col);
    }

    private List<H> cells = new ArrayList<>();
    private List<B> rows = new ArrayList<>();
    private b_2<FH, FHV> headerListener;
    private b_2<H, HV> dataCellListener;
    private b_2<FB, FBV> newRowListener;
    private b_2<B, BV> selectListener, relationListener;
    private TableFixHeaders view;

    public l(Context context) {
    }

    protected abstract int b();

    protected abstract int e();

    protected abstract int g();

    protected abstract List<Integer> f();

    protected abstract BV h();

    protected abstract FBV i();

    protected abstract FHV j();

    protected abstract HV k();

    protected abstract SV l();

    protected abstract boolean a(List<B> rows, int row);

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

    public void setOnHeaderClickListener(b_2<FH, FHV> listener) {
        headerListener = listener;
    }

    public void setOnTextClickListener(b_2<FH, FHV> listener) {
        headerListener = listener;
    }

    public void setOnDataCellClickListener(b_2<H, HV> listener) {
        dataCellListener = listener;
    }

    public void setOnNewRowClickListener(b_2<FB, FBV> listener) {
        newRowListener = listener;
    }

    public void setOnAddRowClickListener(b_2<FB, FBV> listener) {
        newRowListener = listener;
    }

    public void setOnCellSelectListener(b_2<B, BV> listener) {
        selectListener = listener;
    }

    public void setOnRelationClickListener(b_2<B, BV> listener) {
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
        return f().get(col + 1);
    }

    public int getRowHeight(int row) {
        return row < 0 ? e() : a(rows, row) ? g() : b();
    }

    /** A new, bound cell view; convertView and parent are not used. */
    public View getCellView(int row, int col, View convertView, ViewGroup parent) {
        if (row < 0 && col < 0) {
            FHV v = j();
            ((d_2<FH>) v).a(null);
            return onTap(v, null, row, col, headerListener, null);
        }
        if (row < 0) {
            HV v = k();
            ((e<H>) v).a(cells.get(col), col);
            return onTap(v, cells.get(col), row, col, dataCellListener, null);
        }
        B item = rows.get(row);
        if (col < 0) {
            FBV v = i();
            ((c_2<FB>) v).a((FB) item, row);
            return onTap(v, (FB) item, row, col, newRowListener, null);
        }
        if (a(rows, row)) {
            SV v = l();
            ((g<B, H>) v).a(item, cells.get(col), row, col);
            return v;
        }
        BV v = h();
        ((a_2<B, H>) v).a(item, cells.get(col), row, col);
        return onTap(v, item, row, col, selectListener, relationListener);
    }

    private static <T, V extends View> V onTap(final V v, final T item, final int row, final int col,
                                                final b_2<T, V> first, final b_2<T, V> second) {
        v.setOnClickListener(clicked -> {
            if (first != null) first.a(item, v, row, col);
            if (second != null) second.a(item, v, row, col);
        });
        return v;
    }
}
