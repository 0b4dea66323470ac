/*
 * Static helpers that show the sort and relationship pickers and the column search dialog, and
 * that start the row-list and result screens. The database, table, column, operator and value
 * travel as the extras "dbpath", "tbl", "clm", "opr" and "value", the same keys the filter screens
 * send back.
 */
package com.telrelin.accessdbviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.KmBase.KmBaseAct;
import com.telrelin.accessdbviewer.adapter.RecentFileAdapter;
import com.telrelin.accessdbviewer.database.TableUtils;

import java.util.ArrayList;

public class Navigator {

    /**
     * The same items array feeds the dialog and SortDialogListener, so a tapped position picks the
     * matching column name.
     */
    public static void showSortDialog(final KmBaseAct activity, final Table table, final String dbPath) {
        final String[] items = TableUtils.getColumnNames(table);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Select Column To Sort")
                .setNegativeButton("Cancel", null)
                .setItems(items, new SortDialogListener(table, items, activity, dbPath))
                .create();

        dialog.show();
    }


    /**
     * Each relation is a string of the form table>column, which RelationDialogListener splits; the
     * first entry starts checked.
     */
    public static void showRelationDialog(final Context context, ArrayList<String> relations, final String value, final String dbPath) {
        RecentFileAdapter adapter = new RecentFileAdapter(
                context,
                R.layout.lst_table_item,
                relations);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Select RelationShip")
                .setNegativeButton("Cancel", null)
                .setSingleChoiceItems(adapter, 0, new RelationDialogListener(adapter, value, context, dbPath))
                .create();
        dialog.show();
    }

    /**
     * Opens the row list for an exact "=" match without case sensitivity; clmtype is always "1"
     * here, unlike openResults, which receives a type name.
     */
    public static void openIndexRows(Context context, String table, String column, String value, String dbPath) {
        Intent intent = new Intent(context, ActShowIndxRow.class);
        intent.putExtra("clm", column);
        intent.putExtra("tbl", table);
        intent.putExtra("opr", "=");
        intent.putExtra("value", value);
        intent.putExtra("clmtype", "1");
        intent.putExtra("dbpath", dbPath);
        intent.putExtra("iscase", false);
        context.startActivity(intent);
    }

    /**
     * Picks the filter-dialog mode from the column type: numeric gives 0, MEMO or TEXT gives 1,
     * SHORT_DATE_TIME gives 3, and any other type gives -1. A -1 shows a toast and logs the type
     * instead of opening a dialog; for example, a TEXT column opens FilterDialog in mode 1. The
     * numeric test comes first, so it wins over the later type checks.
     */
    public static void searchColumn(Context context, String dbPath, Table table, String column) {
        Column c = table.getColumn(column);

        int operator;
        if (TableUtils.isNumericColumn(c)) {
            operator = 0;
        } else if (c.getType() == DataType.MEMO || c.getType() == DataType.TEXT) {
            operator = 1;
        } else if (c.getType() == DataType.SHORT_DATE_TIME) {
            operator = 3;
        } else {
            operator = -1;
            String message = "Search For This Column Type(" + c.getType() + ") is not supported ";
            MyApplication.getInstance().trackInteraction("SearchValue", "unsupported", c.getType().name());
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        if (operator >= 0) {
            FilterDialog dlg = new FilterDialog(context);
            dlg.setTitleAndMode(column, operator);
            dlg.showWithCallback(new SearchResultListener(c, context, table, dbPath));
        }
    }

    /**
     * characterExp travels as "value2" and isCaseSensitive as "iscase"; the other extras use the
     * same keys as openIndexRows.
     */
    public static void openResults(Context context, String operator, String searchText, String clmName, String tblName, String clmType, String dbPath, boolean isCaseSensitive, String characterExp) {
        Intent intent = new Intent(context, ActShowResult3.class);
        intent.putExtra("clm", clmName);
        intent.putExtra("tbl", tblName);
        intent.putExtra("opr", operator);
        intent.putExtra("value", searchText);
        intent.putExtra("value2", characterExp);
        intent.putExtra("clmtype", clmType);
        intent.putExtra("dbpath", dbPath);
        intent.putExtra("iscase", isCaseSensitive);
        context.startActivity(intent);
    }
}
