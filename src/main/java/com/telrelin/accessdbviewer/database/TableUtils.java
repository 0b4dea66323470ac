package com.telrelin.accessdbviewer.database;

import com.healthmarketscience.jackcess.a_2;
import com.healthmarketscience.jackcess.d_2;
import com.healthmarketscience.jackcess.g;
import com.healthmarketscience.jackcess.m;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.util.List;

public class TableUtils {
    public String[] columnNames;

    public static String[] getColumnNames(m table) {
        // The array is sized by getColumnCount, so g() must yield no more columns than that.
        String[] columns = new String[table.getColumnCount()];
        int position = 0;
        for (a_2 col : table.g())
            columns[position++] = col.getName();
        return columns;
    }

    /**
     * Picks the first index where x() holds, else the first where i() holds, else the first index.
     * Returns null when the table has no indexes or the lookup throws.
     */
    public static g findBestIndex(m table) {
        try {
            g chosenIndex = null;
            List<? extends g> indexes = table.O();
            for (g index : indexes) {
                if (index.x()) {
                    chosenIndex = index;
                    break;
                }
            }
            if (chosenIndex == null) {
                for (g index : indexes) {
                    if (index.i()) {
                        chosenIndex = index;
                        break;
                    }
                }
            }
            if (chosenIndex == null && indexes.size() >= 1)
                chosenIndex = indexes.get(0);
            return chosenIndex;
        } catch (Exception e) {
            AppLog.logEvent("getBestIndex", "getBestIndex", e.getMessage());
            return null;
        }
    }

    /**
     * Same type list as isNumericColumn, so a change to one needs the same change in the other.
     */
    public static boolean isNumericType(d_2 col) {
        return col == d_2.INT
                || col == d_2.BYTE
                || col == d_2.DOUBLE
                || col == d_2.FLOAT
                || col == d_2.LONG
                || col == d_2.MONEY
                || col == d_2.NUMERIC;
    }

   public static boolean isNumericColumn(a_2 col) {
        return col.getType() == d_2.INT
                || col.getType() == d_2.BYTE
                || col.getType() == d_2.DOUBLE
                || col.getType() == d_2.FLOAT
                || col.getType() == d_2.LONG
                || col.getType() == d_2.MONEY
                || col.getType() == d_2.NUMERIC;
    }

    /**
     * True when any index covers a column with this name, ignoring case. The break leaves only the
     * inner loop, so later indexes are still scanned.
     */
    public static boolean containsColumn(m table, a_2 col) {
        boolean find = false;
        for (g index : table.O()) {
            for (g.a_2 ic : index.g()) {
                if (ic.getName().equalsIgnoreCase(col.getName())) {
                    find = true;
                    break;
                }
            }
        }
        return find;

    }
}
