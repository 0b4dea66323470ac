/*
 * Callback of the column search dialog: logs the search and opens the result screen for the chosen
 * column.
 */
package com.telrelin.accessdbviewer;

import android.content.Context;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Table;

final class SearchResultListener implements FilterDialog.ApplyCallback {
    final Column column;
    final Context context;
    final Table table;
    final String dbPath;

    SearchResultListener(final Column column, final Context context, final Table table, final String dbPath) {
        this.column = column;
        this.context = context;
        this.table = table;
        this.dbPath = dbPath;
    }

    @Override
    public void onFilterApplied(String columnName, String operator, String value, boolean matchCase, String selectedCharacter){
        // The action joins the type name and operator, so a TEXT column with "=" gives "TEXT =";
        // the label is the searched value.
        MyApplication.getInstance().trackInteraction("SearchValue", column.getType().name() + " " + operator, value);
        // The column type goes as DataType.toString, while the logged event used name().
        Navigator.openResults(context, operator, value, columnName,
                table.getName(), column.getType().toString(), dbPath, matchCase, selectedCharacter);
    }
}
