/*
 * Follows a table relationship from a clicked cell in ActShowIndxRow. The cell's tag gives the
 * link type, the column and the cell value. The column is matched by name, ignoring case, against
 * the activity's relationships, and the value is passed to Navigator to open the related rows.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Relationship;

import java.util.ArrayList;
import java.util.Iterator;

class RelationOpenClickListener implements View.OnClickListener {
    final ActShowIndxRow indxRow;

    RelationOpenClickListener(ActShowIndxRow indxRow) {
        this.indxRow = indxRow;
    }

    @Override
    public void onClick(View view) {
        // Tag format: linkType;columnName;value
        String cache = null;
        String columnName = null;
        String linkType = null;
        try {
            // Parts missing from a short tag stay null. String.split drops trailing empty strings,
            // so "FK;CustomerID;" yields two parts and leaves cache null, and a null tag leaves
            // all three null.
            String[] parts = view.getTag().toString().split(";");
            linkType = parts[0];
            columnName = parts[1];
            cache = parts[2];
            Log.d("mHeaderOnclick", "done");
        } catch (Exception e) {
            // parts missing from the tag stay null
        }

        try {
            // A null link type, left by a failed parse, takes the other branch, where a null
            // column name matches nothing and the no-relationship toast appears.
            if (linkType != null && linkType.equalsIgnoreCase("FK")) {
                String targetTable = null;
                String linkedColumn = null;
                Iterator<Relationship> iterator = indxRow.relationships.iterator();
                // The clicked column is looked up among each relationship's to-columns. Every
                // relationship is scanned, so when several match, the last one decides the target
                // table, paired with the first of its from-columns.
                while (iterator.hasNext()) {
                    Relationship relation = iterator.next();
                    for (Column column : relation.getToColumns()) {
                        if (column.getName().equalsIgnoreCase(columnName)) {
                            targetTable = relation.getFromTable().getName();
                            linkedColumn = (relation.getFromColumns().get(0)).getName();
                        }
                    }
                }

                // With no matching relationship nothing opens and no message is shown.
                if (linkedColumn != null) {
                    Log.d("mHeaderOnclick", "done");
                    Navigator.openIndexRows(indxRow.context, targetTable, linkedColumn, cache, indxRow.dbPath);
                }
            } else {
                // Each relationship listing the column among its from-columns adds one
                // "table>column" entry, such as "Orders>CustomerID", naming its to-table and first
                // to-column.
                ArrayList<String> matches = new ArrayList<>();
                for (Relationship relation : indxRow.relationships) {
                    for (Column column : relation.getFromColumns()) {
                        if (column.getName().equalsIgnoreCase(columnName)) {
                            matches.add(relation.getToTable().getName() + ">" + (relation.getToColumns().get(0)).getName());
                            Log.d("RTabls", relation.getToTable().getName() + ">" + (relation.getToColumns().get(0)).getName());
                        }
                    }
                }

                if (matches.size() == 0) {
                    indxRow.showToast("Can Not Open Relationship ");
                } else if (matches.size() > 1) {
                    Navigator.showRelationDialog(indxRow.context, matches, cache, indxRow.dbPath);
                } else {
                    String[] split = matches.get(0).split(">");
                    String selectedTable = split[0];
                    String selectedColumn = split[1];
                    Log.d("ShowDiagTable=1", selectedTable + ">" + selectedColumn + ":" + cache);
                    Navigator.openIndexRows(indxRow.context, selectedTable, selectedColumn, cache, indxRow.dbPath);
                }
            }

            Log.d("mHeaderOnclick", "done");
        } catch (Exception e) {
            // Any exception in the lookup, such as get(0) on a relationship with no columns, ends
            // here in a log line and a toast with its message.
            Log.d("mHeaderOnclick", e.getMessage());
            indxRow.showToast("Can Not Open Relationship " + e.getMessage());
        }
    }
}
