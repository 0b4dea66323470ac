// Stand-in for the fixed-header table view of com.inqbarna:tablefixheaders (not served): a plain
// ViewGroup that asks its adapter (TableFixHeaderAdapter) for every cell of the shown rows and lays
// them out with the header row fixed on top and the row-header column fixed at the left, the body
// scrolling both ways under a drag. firstRow is the first shown row and rowViews the shown body rows' cell views.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

public class TableFixHeaders extends ViewGroup {

    public int firstRow;
    public List<List<View>> rowViews = new ArrayList<>();
    private final List<int[]> places = new ArrayList<>();
    private TableFixHeaderAdapter<?, ?, ?, ?, ?, ?, ?, ?, ?> adapter;
    private int scrollX, scrollY;
    private boolean rebuilding;
    private float lastX, lastY;

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TableFixHeaderAdapter<?, ?, ?, ?, ?, ?, ?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    /** Makes all cell views anew, once for the refreshes asked for in a row. */
    public void rebuild() {
        if (!rebuilding) {
            rebuilding = true;
            post(this::build);
        }
    }

    /** Body cells first, so that the fixed headers draw over them. */
    private void build() {
        rebuilding = false;
        removeAllViews();
        rowViews.clear();
        places.clear();
        if (adapter == null) return;
        int rows = adapter.getDataRowCount(), cols = adapter.getColumnCount();
        for (int r = 0; r < rows; r++) {
            List<View> line = new ArrayList<>();
            for (int c = 0; c < cols; c++) line.add(add(r, c));
            rowViews.add(line);
        }
        for (int r = 0; r < rows; r++) add(r, -1);
        for (int c = 0; c < cols; c++) add(-1, c);
        add(-1, -1);
        requestLayout();
    }

    private View add(int row, int col) {
        View v = adapter.getCellView(row, col, null, this);
        addViewInLayout(v, -1, new LayoutParams(adapter.getColumnWidth(col), adapter.getRowHeight(row)), true);
        places.add(new int[]{row, col});
        return v;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.measure(MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(getDefaultSize(extent(true), widthMeasureSpec), getDefaultSize(extent(false), heightMeasureSpec));
    }

    /** Width of all columns, or height of all rows, header included. */
    private int extent(boolean width) {
        if (adapter == null) return 0;
        int sum = 0;
        int n = width ? adapter.getColumnCount() : adapter.getDataRowCount();
        for (int i = -1; i < n; i++) sum += width ? adapter.getColumnWidth(i) : adapter.getRowHeight(i);
        return sum;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        scrollX = Math.max(0, Math.min(scrollX, extent(true) - getWidth()));
        scrollY = Math.max(0, Math.min(scrollY, extent(false) - getHeight()));
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int[] at = places.get(i);
            int x = 0, y = 0;
            for (int c = -1; c < at[1]; c++) x += adapter.getColumnWidth(c);
            for (int r = -1; r < at[0]; r++) y += adapter.getRowHeight(r);
            if (at[1] >= 0) x -= scrollX;
            if (at[0] >= 0) y -= scrollY;
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && (Math.abs(ev.getX() - lastX) > slop || Math.abs(ev.getY() - lastY) > slop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            scrollX += (int) (lastX - ev.getX());
            scrollY += (int) (lastY - ev.getY());
            requestLayout();
        }
        lastX = ev.getX();
        lastY = ev.getY();
        return true;
    }
}
