/*
 * Static helpers over Jackcess table metadata: the column names in table order, a preferred index
 * for the table, whether a data type or column counts as numeric, and whether a column takes part
 * in any of the table's indexes.
 */
package com.telrelin.accessdbviewer.database;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Index;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.util.List;

public class TableUtils {
    public String[] columnNames;

    public static String[] getColumnNames(Table table) {
        // The array is sized by getColumnCount, so getColumns() must yield no more columns than that.
        String[] columns = new String[table.getColumnCount()];
        int position = 0;
        for (Column col : table.getColumns())
            columns[position++] = col.getName();
        return columns;
    }

    /**
     * Picks the first index where isPrimaryKey() holds, else the first where isUnique() holds, else the first index.
     * Returns null when the table has no indexes or the lookup throws.
     */
    public static Index findBestIndex(Table table) {
        try {
            Index chosenIndex = null;
            List<? extends Index> indexes = table.getIndexes();
            for (Index index : indexes) {
                if (index.isPrimaryKey()) {
                    chosenIndex = index;
                    break;
                }
            }
            if (chosenIndex == null) {
                for (Index index : indexes) {
                    if (index.isUnique()) {
                        chosenIndex = index;
                        break;
                    }
                }
            }
            // For example, indexes [A unique, B primary key] give B, [A plain, B unique] give B,
            // [A plain, B plain] give A, and an empty list leaves null.
            if (chosenIndex == null && indexes.size() >= 1)
                chosenIndex = indexes.get(0);
            return chosenIndex;
        } catch (Exception e) {
            AppLog.logEvent("getBestIndex", "getBestIndex", e.getMessage());
            return null;
        }
    }

    /**
     * Seven types count as numeric; BOOLEAN, text and date types do not.
     */
    public static boolean isNumericType(DataType col) {
        return col == DataType.INT
                || col == DataType.BYTE
                || col == DataType.DOUBLE
                || col == DataType.FLOAT
                || col == DataType.LONG
                || col == DataType.MONEY
                || col == DataType.NUMERIC;
    }

   /**
    * Checks the same seven types as isNumericType, read from the column's type.
    */
   public static boolean isNumericColumn(Column col) {
        return col.getType() == DataType.INT
                || col.getType() == DataType.BYTE
                || col.getType() == DataType.DOUBLE
                || col.getType() == DataType.FLOAT
                || col.getType() == DataType.LONG
                || col.getType() == DataType.MONEY
                || col.getType() == DataType.NUMERIC;
    }

    public static boolean containsColumn(Table table, Column col) {
        boolean find = false;
        for (Index index : table.getIndexes()) {
            for (Index.Column ic : index.getColumns()) {
                // Matches by name ignoring case, not by Column identity, so the result is true
                // when any index of the table lists a column of that name. break leaves only the
                // inner loop, so later indexes are still scanned with find already true.
                if (ic.getName().equalsIgnoreCase(col.getName())) {
                    find = true;
                    break;
                }
            }
        }
        return find;

    }
}
