/*
 * Follows a relationship from a tapped key cell in ActShowRows2. The tag
 * "operation;columnName;data" picks the direction. "FK" opens the last matching from-table at its
 * first from-column. Any other operation collects the matching to-tables: none gives a toast, one
 * opens directly, and several go to Navigator's choice dialog. The cell value is passed along each
 * time. Errors are logged and shown as a toast.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Relationship;

import java.util.ArrayList;
import java.util.Iterator;

class ShowRowsRelationClickListener implements View.OnClickListener {
    final ActShowRows2 activity;

    ShowRowsRelationClickListener(ActShowRows2 activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        // These stay null unless the tag parses. Parts are assigned in order, so a two-part tag
        // still sets operation and columnName and leaves data null.
        String operation = null, data = null, columnName = null;
        try {
            // tag format: operation;columnName;data
            String[] parts = v.getTag().toString().split(";");
            // A one-part tag stops at columnName. The index error is caught and logged, and
            // columnName stays null, so no column name matches it later.
            operation = parts[0];
            columnName = parts[1];
            data = parts[2];

            Log.d("mHeaderOnclick", "done");
        } catch (Exception ex) {
            MyApplication.ErrorLogger.logError("mHeaderOnclick", ex);
        }
        try {

            // A missing or unparseable tag leaves operation null, and then nothing is opened.
            if (operation != null) {
                // "FK" matches the tapped column against rel.getToColumns(); any other operation
                // matches against rel.getFromColumns() instead.
                if (operation.equalsIgnoreCase("FK")) {
                    String targetTable = null;
                    String col = null;
                    // Names are compared case-insensitively. When several relationships match, the
                    // last one wins because later matches overwrite targetTable and col.
                    for (Iterator itrel = activity.relationships.iterator(); itrel.hasNext(); ) {
                        Relationship rel = (Relationship) itrel.next();
                        for (Column column : rel.getToColumns()) {
                            if (column.getName().equalsIgnoreCase(columnName)) {

                                // The target is the relationship's "from" side. Only the first
                                // from-column is used, even when a relation has several.
                                targetTable = rel.getFromTable().getName();
                                col = rel.getFromColumns().get(0).getName();
                            }
                        }
                    }
                    // No match leaves col null; that case is only tracked, and no toast is shown.
                    if (col != null) {

                        Log.d("mHeaderOnclick", "done");
                        MyApplication.getInstance().trackInteraction("ActShowR", "mDataOnclick Fk", targetTable + "->" + col);
                        Navigator.openIndexRows(activity.context, targetTable, col, data, activity.dbPath);
                    } else {
                        MyApplication.getInstance().trackInteraction("ActShowR", "mDataOnclick Fk", "null");
                    }
                } else {

                    // Each match is stored as "table>column", and the single-match case splits it
                    // back on ">".
                    ArrayList<String> allTables = new ArrayList<>();
                    for (Iterator itrel = activity.relationships.iterator(); itrel.hasNext(); ) {
                        Relationship rel = (Relationship) itrel.next();
                        for (Column column : rel.getFromColumns()) {
                            if (column.getName().equalsIgnoreCase(columnName)) {

                                // Only the first to-column is used for relations with several
                                // columns.
                                String target = rel.getToTable().getName() + ">" + rel.getToColumns().get(0).getName();
                                allTables.add(target);
                                Log.d("RTabls", target);
                            }
                        }
                    }

                    if (allTables.size() == 0) {
                        activity.showToast( "Can Not Open Relationship ");
                        MyApplication.getInstance().trackInteraction("ActShowR", "mDataOnclick PK", "Can Not Open Relationship size 0 ");
                    }
                    else if (allTables.size() > 1) {
                        MyApplication.getInstance().trackInteraction("ActShowR", "mDataOnclick pk size", String.valueOf(allTables.size()));
                        Navigator.showRelationDialog(activity.context, allTables, data, activity.dbPath);
                    } else {
                        String dat = allTables.get(0);

                        // For example, "Orders>CustomerID" yields tbl "Orders" and col
                        // "CustomerID".
                        String[] table = dat.split(">");
                        String tbl = table[0];
                        String col = table[1];
                        Log.d("ShowDiagTable=1", tbl + ">" + col + ":" + data);
                        MyApplication.getInstance().trackInteraction("ActShowR", "mDataOnclick pk size", String.valueOf(allTables.size()));
                        Navigator.openIndexRows(this.activity.context, tbl, col, data, activity.dbPath);
                    }


                }
            }

            Log.d("mHeaderOnclick", "done");
        } catch (Exception ex) {
            // A null relationships list also ends here, because the iterator call throws.
            Log.d("mHeaderOnclick", ex.getMessage());
            activity.showToast( "Can Not Open Relationship " + ex.getMessage());
            MyApplication.ErrorLogger.logError("mHeaderOnclick", ex);
        }
    }
}
