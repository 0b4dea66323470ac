/*
 * Follows a relationship from a clicked result cell in ActShowResult3 and opens the related rows
 * through Navigator. It records an interaction for each outcome that reaches a target or the
 * no-match toast. The clicked view's tag is split at semicolons into link type, column name and
 * cell value.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Relationship;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Same lookup as RelationOpenClickListener, but over relationships, and each outcome is tracked as an
 * interaction.
 */
class ResultRelationClickListener implements View.OnClickListener {
    final ActShowResult3 resultActivity;

    ResultRelationClickListener(ActShowResult3 result) {
        this.resultActivity = result;
    }

    @Override
    public void onClick(View view) {
        // Tag format: linkType;columnName;value
        String linkType = null;
        String cache = null;
        String columnName = null;
        try {
            String[] parts = view.getTag().toString().split(";");
            linkType = parts[0];
            columnName = parts[1];
            cache = parts[2];
            Log.d("mHeaderOnclick", "done");
        } catch (Exception e) {
            // A failed parse is reported through ErrorLogger. Parts set before the failure keep
            // their values, and the rest stay null.
            MyApplication.ErrorLogger.logError("mHeaderOnclick", e);
        }
        try {
            // No null check guards the link type, so a tag that failed before it was set throws
            // here, and the outer catch shows the failure toast and logs the error.
            if (linkType.equalsIgnoreCase("FK")) {
                String targetTable = null;
                String linkedColumn = null;
                Iterator<Relationship> iterator = resultActivity.relationships.iterator();
                // Every relationship whose to-columns include the clicked column overwrites the
                // target, so the last match wins, paired with the first of its from-columns.
                while (iterator.hasNext()) {
                    Relationship relation = iterator.next();
                    for (Column column : relation.getToColumns()) {
                        if (column.getName().equalsIgnoreCase(columnName)) {
                            targetTable = relation.getFromTable().getName();
                            linkedColumn = (relation.getFromColumns().get(0)).getName();
                        }
                    }
                }

                // A foreign key with no matching relationship opens nothing and records no
                // interaction.
                if (linkedColumn != null) {
                    Log.d("mHeaderOnclick", "done");
                    MyApplication.getInstance().trackInteraction("ActResult", "mDataOnclick Fk", targetTable + "->" + linkedColumn);
                    Navigator.openIndexRows(resultActivity.context, targetTable, linkedColumn, cache, resultActivity.dbPath);
                }
            } else {
                ArrayList<String> matches = new ArrayList<>();
                // Collects one "table>column" entry, such as "Orders>CustomerID", per matching
                // from-column, naming the relationship's to-table and first to-column.
                for (Relationship relation : resultActivity.relationships) {
                    for (Column column : relation.getFromColumns()) {
                        if (column.getName().equalsIgnoreCase(columnName)) {
                            matches.add(relation.getToTable().getName() + ">" + (relation.getToColumns().get(0)).getName());
                            Log.d("RTabls", relation.getToTable().getName() + ">" + (relation.getToColumns().get(0)).getName());
                        }
                    }
                }

                // No entries gives a toast. Several entries open a chooser dialog holding all of
                // them with the cell value, and exactly one is split at ">" and opened directly.
                if (matches.size() == 0) {
                    resultActivity.showToast("Can Not Open Relationship ");
                    MyApplication.getInstance().trackInteraction("ActResult", "mDataOnclick PK", "Can Not Open Relationship size 0 ");
                } else if (matches.size() > 1) {
                    MyApplication.getInstance().trackInteraction("ActResult", "mDataOnclick pk size", String.valueOf(matches.size()));
                    Navigator.showRelationDialog(resultActivity.context, matches, cache, resultActivity.dbPath);
                } else {
                    String[] split = matches.get(0).split(">");
                    String selectedTable = split[0];
                    String selectedColumn = split[1];
                    Log.d("ShowDiagTable=1", selectedTable + ">" + selectedColumn + ":" + cache);
                    MyApplication.getInstance().trackInteraction("ActResult", "mDataOnclick pk", selectedTable + ">" + selectedColumn);
                    Navigator.openIndexRows(resultActivity.context, selectedTable, selectedColumn, cache, resultActivity.dbPath);
                }
            }

            Log.d("mHeaderOnclick", "done");
        } catch (Exception e) {
            Log.d("mHeaderOnclick", e.getMessage());
            resultActivity.showToast("Can Not Open Relationship " + e.getMessage());
            MyApplication.ErrorLogger.logError("Can Not Open Relationship ", e);
        }
    }
}
