/*
 * Holds one Access table opened with Jackcess, with its column descriptors, relationships and two
 * row lists, and builds the GridAdapter that draws them. loadTable must run first, as it opens the
 * database from criteria.dbPath and replaces columns. refreshWidths then sizes the columns, and
 * createAdapter passes the widths and lists to the adapter and wires its listeners. clearRows
 * empties the row lists in place.
 */
package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.impl.TableImpl;
import com.healthmarketscience.jackcess.RuntimeIOException;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.testfixgrid.cursor.GridAdapter;
import com.telrelin.accessdbviewer.testfixgrid.kmexception.ExpLinkedTable;
import app.databinding.layout.LayTableFixBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TableMap {

  /**
   * Relationships of the loaded table, null until loadTable runs; markRelations uses them to flag
   * related columns.
   */
  public List<Relationship> indexes = null;
  public QueryCondition criteria;
  public Database database;
  public Table table;
  /**
   * Empty until loadTable replaces it with the table's columns.
   */
  public List<GridCell> columns;
  /**
   * Both row lists are filled by callers, not by this class; clearRows empties them.
   */
  public List<Row> displayRows = new ArrayList<>();
  public List<Row> bufferedRows = new ArrayList<>();
  Context context;
  GridAdapter adapter;
  List<View> views;
  public float density;


  public TableMap(Context cxt, QueryCondition cri) {

    this.context = cxt;
    density = context.getResources().getDisplayMetrics().density;
    this.criteria = cri;
    columns = new ArrayList<>();
    displayRows = new ArrayList<>();
    bufferedRows = new ArrayList<>();
  }

  /**
   * Call after loadTable and refreshWidths, since the width list is taken from columns at this
   * moment.
   */
  public GridAdapter createAdapter(Context cxt, LayTableFixBinding binding) {
    adapter = new GridAdapter(cxt, columnWidths());
    adapter.setGridType("BASIC");
    adapter.setColumns(columns);
    adapter.setBufferedRows(bufferedRows);
    adapter.setDisplayRows(displayRows);
    adapter.setVisibleRows(displayRows);

    bindListeners(this.context, adapter, binding, this);
    return adapter;


  }

  public TableMap loadTable(String tableName)
      throws ExpLinkedTable, IOException {
    Log.d("TableMap", "getInstance");
    database = AccessDbOpener.openByPath(criteria.dbPath);
    criteria.tableName = tableName;
    // No metadata means the name is not in the database; a missing table throws the same exception
    // type as a linked one.
    if (database.getTableMetaData(tableName) == null) {
      throw new ExpLinkedTable("Null Table0 " + tableName);
    } else if (database.getTableMetaData(tableName).isLinked()) {
      throw new ExpLinkedTable(
          "Can Not Show Data because This Table Is Linked " + database.getTableMetaData(tableName).getLinkedDbName());
    }

    this.table = database.getTable(tableName);
    this.columns = GridUtils.buildColumns(table);
    this.indexes = database.getRelationships(table);
    GridUtils.markRelations(indexes, table, columns);

    return this;
  }


  public int measureWidth(String text) {
    return GridUtils.measureColumnWidth(density, text);
  }

  /**
   * The first width is a fixed resource value for the leading column, then one per column in
   * order, so three columns give four widths.
   */
  public List<Integer> columnWidths() {

    List<Integer> widths = new ArrayList<>();
    widths.add(context.getResources().getInteger(R.integer.FirstBody_size));
    for (GridCell s : columns) {
      widths.add(s.columnWidth);
    }

    return widths;
  }

  public void refreshWidths() {
    float padding = 32f;
    // Converts 32 dp to pixels with rounding: at density 2.0, 32 * 2 + 0.5 = 64.5, truncated to 64
    // extra pixels.
    Float pixels = (padding * density + 0.5f);
    // Related columns get extra room
    for (GridCell c : columns) {
      int w = measureWidth(c.columnName);
      if (c.isReferenced || c.isReferencing) {
        c.columnWidth = w + pixels.intValue();
      } else {
        c.columnWidth = w;
      }
    }
    // Only the first 50 rows are measured
    int i = 0;
    // A RuntimeIOException while reading stops the pass but keeps the widths already set.
    try {
      for (Row row : table) {
        i++;
        GridUtils.buildRowValues(this, row);
        if (i == 50) {
          break;
        }
      }
    } catch (RuntimeIOException e) {
      e.printStackTrace();
    }

  }

  public TableImpl getTableImpl() {
    return (TableImpl) table;
  }


  public void bindListeners(Context cxt, GridAdapter adapter, LayTableFixBinding binding,
      TableMap mMap) {

    adapter.setOnCellSelectListener(new CellSelectListener(this, binding));
    adapter.setOnAddRowClickListener(new AddRowClickListener(this, mMap, cxt));
    adapter.setOnTextClickListener(new TextClickListener(this, mMap, cxt));

  }

  public CursorBuilder createIndex(QueryCondition cr) {
    return buildIndex(this, cr);

  }

  /**
   * Returns null when the index cannot be set: an IllegalArgumentException is only logged to
   * Logcat, and any other exception goes to the error logger, so callers must check for null.
   */
  public static CursorBuilder buildIndex(
      TableMap map, QueryCondition cr) {

    try {
      CursorBuilder idx = new CursorBuilder(map.table);
      idx.setIndexByColumnNames(new String[]{cr.columns});
      return idx;
    } catch (IllegalArgumentException ie) {
      Log.e("Index Result =", ie.getMessage() + " ");
    } catch (Exception e) {
      MyApplication.ErrorLogger.logError("IsIndex", e);
    }
    return null;

  }



  public String[] columnNames() {
    String[] out = new String[columns.size()];
    int i = 0;
    for (GridCell s : columns) {
      out[i] = s.columnName;
      i++;
    }
    return out;

  }

  /**
   * Exact, case-sensitive match on name; returns the first match, or null when none.
   */
  public GridCell findColumn(String columnName) {
    for (GridCell c : columns) {

      if (Objects.equals(columnName, c.columnName)) {
        return c;
      }
    }
    return null;
  }

  public void clearRows() {
    this.displayRows.clear();
    this.bufferedRows.clear();
  }


}
