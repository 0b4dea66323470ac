/*
 * Binds a table's rows, shown in a TableLayout, to a PagedSource. The constructor fills a
 * TableState with the table, its relationships and the names of its key columns. setPager
 * registers the listener objects and loads the data, and the move* methods turn pages on the
 * source and then invalidate the layout. clearRows empties the row list and tears down the view
 * tree, detaching background drawables before removing the children.
 */
package com.telrelin.accessdbviewer.KmBase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.accessdbviewer.KmBase.callback.PagedSource;
import com.telrelin.accessdbviewer.grid.DataRow;
import com.telrelin.accessdbviewer.grid.TableState;

import java.util.ArrayList;
import java.util.List;

public class TableRowPager {

    /**
     * Shared state for the grid: table, relationships, key-column names and the header and key
     * click listeners.
     */
    public TableState model;
    public Context context;
    public  ArrayList<DataRow> rows;
    public TableLayout tableLayout;
    public PagedSource pager;

     boolean initialized = false;
     PageChangeListener pageChangeListener = new PageChangeAdapter(this);
    PageLoadListener pageLoadListener = new PageLoadAdapter(this);



    /**
     * Relationships are iterated directly, so a null list throws here; setupTable catches and logs
     * that.
     */
    public TableRowPager(Context context, Table table, TableLayout tableLayout, List<Relationship> relationships) {

        this.model = new TableState();
        this.model.table = table;
        this.tableLayout = tableLayout;
        this.context = context;
        this.tableLayout.setClickable(true);
        rows = new ArrayList<>();
        this.model.relationships = relationships;

        this.model.foreignKeyNames = new ArrayList<>();
        this.model.primaryKeyNames = new ArrayList<>();

        // collect the columns of this table that take part in a relationship
        for (Relationship relationship : this.model.relationships) {
            // Only columns whose getTable() equals this table are kept. Names from getToColumns()
            // go to foreignKeyNames and names from getFromColumns() go to primaryKeyNames.
            for (Column column : relationship.getToColumns()) {
                // A relationship can involve two tables, so only columns that belong to this table
                // are recorded.
                if (column.getTable().equals(table)) {
                    model.foreignKeyNames.add(column.getName());
                }
            }
            for (Column column : relationship.getFromColumns()) {
                if (column.getTable().equals(table)) {
                    model.primaryKeyNames.add(column.getName());
                }
            }
        }
    }

    /**
     * The listeners are registered before load(), so they are already in place when loading
     * starts. The source must not be null.
     */
    public void setPager(PagedSource pagedSource) {
        this.pager = pagedSource;
        this.pager.setPageChangeListener(pageChangeListener);
        this.pager.setPageLoadListener(pageLoadListener);
        this.pager.load();
    }





    public void disposeViews() {
        clearViewTree(this.tableLayout);

        System.gc();
    }

    /**
     * Each move asks the source to change page and then redraws the layout.
     */
    public void moveFirst() {
        pager.firstPage();
        refreshView();
    }

        public void moveNext() {
        pager.nextPage();
            refreshView();
        }

        public void movePrevious() {
        pager.previousPage();
            refreshView();
        }

        public void refreshView( ) {
            tableLayout.invalidate();
        tableLayout.refreshDrawableState();
        }

        public void setHeaderClickListener(View.OnClickListener listener) {
            this.model.headerClickListener = listener;
        }

        /**
         * Empties the row list and then strips and removes every view under the table layout.
         */
        public void clearRows() {
        rows.clear();
        disposeViews();
        }

        public void moveToPage(int pageNumber) {
            // Steps from the page shown to the one asked for.
            int page = pager.getCurrentPage();
            // For example, from page 1 to page 4 this calls nextPage three times; a lower target
            // uses previousPage instead. refreshView runs once at the end.
            for (; page < pageNumber; page++) pager.nextPage();
            for (; page > pageNumber; page--) pager.previousPage();
        refreshView();
        }


        /**
         * Depth-first: children are cleared before their parent removes them all.
         */
        private void clearViewTree(View view) {
            if (view.getBackground() != null) {
                // Clearing the callback detaches the background drawable from its view.
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    clearViewTree(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }

        public void setKeyClickListener(View.OnClickListener listener) {
            this.model.keyClickListener = listener;
        }

}
