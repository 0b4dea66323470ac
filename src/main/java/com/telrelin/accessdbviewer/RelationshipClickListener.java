/*
 * Follows the relationship of a tapped key cell in the sort grid. The view's tag holds three
 * semicolon-separated fields. When the first field is FK, the relationships are searched for a
 * to-side column matching the second field, and the from-side table and column are opened.
 * Otherwise every relationship with a matching from-side column is collected, then opened
 * directly, offered in a dialog or reported as missing. Navigator does the opening, and the third
 * field is passed along as the column name.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Relationship;

import java.util.ArrayList;
import java.util.List;

class RelationshipClickListener implements View.OnClickListener {

    final ActShowRowsSort activity;

    RelationshipClickListener(ActShowRowsSort activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String ft = null;
        String tableName = null;
        String columnName = null;

        //Try to get All tag items
        try {
            String tag = view.getTag().toString();
            // A tag of FK;A;B gives ft FK, tableName A and columnName B. A missing tag or one with
            // fewer than three fields is swallowed here, leaving ft null, so the next block fails
            // and shows the error toast.
            String[] columnItems = tag.split(";");

            ft = columnItems[0];
            tableName = columnItems[1];
            columnName = columnItems[2];
            Log.d("mHeaderOnclick", "done");
        } catch (Exception ex) {
        }

        try {
            if (ft.equalsIgnoreCase("FK")) {

                String parentTableName = null;
                String parentColumnName = null;

                // The loop doesn't stop at a match, so when several relationships match, the last
                // one wins.
                for (Relationship r : activity.relationships) {
                    for (Column col : r.getToColumns()) {
                        if (col.getName().equalsIgnoreCase(tableName)) {
                            parentTableName = r.getFromTable().getName();
                            parentColumnName = r.getFromColumns().get(0).getName();
                        }
                    }
                }

                if (parentColumnName != null) {
                    Log.d("mHeaderOnclick", "done");
                    Navigator.openIndexRows(activity.context, parentTableName, parentColumnName, columnName, activity.dbPath);
                }
            } else {
                // Entries are joined as table>column and split back on > when exactly one matches.
                ArrayList<String> forignTables = new ArrayList<String>();

                for (Relationship r : activity.relationships) {
                    for (Column col : r.getFromColumns()) {
                        if (col.getName().equalsIgnoreCase(tableName)) {
                            forignTables.add(r.getToTable().getName() + ">" + r.getToColumns().get(0).getName());
                        }
                    }
                }

                // No match gives a toast, more than one lets the user pick in a dialog, and
                // exactly one opens directly.
                if (forignTables.size() == 0) {
                    activity.showToast("Can Not Open Relationship ");
                }

                else if (forignTables.size()  > 1) {
                    Navigator.showRelationDialog(activity.context, forignTables, columnName, activity.dbPath);
                } else {
                    String[] tableItems = forignTables.get(0).toString().split(">");
                    String tableA = tableItems[0];
                    String tableB = tableItems[1];
                    Log.d("ShowDiagTable=1", tableA + ">" + tableB + ":" + columnName);
                    Navigator.openIndexRows(activity.context, tableA, tableB, columnName, activity.dbPath);
                }

            }
            Log.d("mHeaderOnclick", "done");
        } catch (Exception ex) {
            Log.d("mHeaderOnclick", ex.getMessage());
            activity.showToast("Can Not Open Relationship " + ex.getMessage());
        }

    }

}
