/*
 * Builds grid columns and row text from a Jackcess table. buildColumns makes one GridCell per
 * table column, and markRelations flags the cells that take part in relationships. buildRowValues
 * formats one row to strings and widens each column's width to fit. The file also has helpers that
 * encode bitmaps as JPEG bytes.
 */
package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import app.util.DateFormatter;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GridUtils {
    /**
     * Gives a width in pixels: the text is measured at size 14 times density, plus 10 times
     * density on each side, capped at 200 times density. At density 2, text that measures 100 px
     * gives 100 + 40 = 140, and text that measures 500 px is capped at 400.
     */
    public static int measureColumnWidth(Float density, String text) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(14 * density);
        int padding = (int) (10 * density);
        int maxColumnWidth = (int) (200 * density);

        int desiredWidth = (int) textPaint.measureText(text) + padding * 2;
        int optimalWidth = desiredWidth > maxColumnWidth ? maxColumnWidth : desiredWidth;

        return optimalWidth;
    }

    public static List<GridCell> buildColumns(Table dataTable) {
        List<GridCell> columns = new ArrayList<>();
        for (Column col : dataTable.getColumns()) {
            columns.add(new GridCell(col));
        }
        return columns;
    }

    /**
     * Does nothing when relationships is null. A match on the to side sets isReferenced and
     * records the from table and first from column. A match on the from side sets isReferencing
     * and appends "table>column" for the first to column. Names match ignoring case, and a later
     * relationship overwrites referencedTable and referencedColumn.
     */
    public static void markRelations(List<Relationship> relationships, Table dataTable, List<GridCell> columns) {

        if (relationships != null) {

            for (Relationship relationship : relationships) {
                for (Column referenceCol : relationship.getToColumns()) {
                    if (referenceCol.getTable().equals(dataTable)) {
                        for (GridCell gCol : columns) {
                            if (gCol.columnName.equalsIgnoreCase(referenceCol.getName())) {
                                gCol.isReferenced = true;
                                gCol.referencedTable = relationship.getFromTable().getName();
                                gCol.referencedColumn = relationship.getFromColumns().get(0).getName();
                            }
                        }
                    }
                }
                for (Column referenceCol : relationship.getFromColumns()) {
                    if (referenceCol.getTable().equals(dataTable)) {
                        for (GridCell gCol : columns) {
                            if (gCol.columnName.equalsIgnoreCase(referenceCol.getName())) {
                                gCol.isReferencing = true;
                                gCol.relations.add(relationship.getToTable().getName() + ">" + relationship.getToColumns().get(0).getName());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * value must be non-null and of the class that suits the type. Dates use DateFormatter, and
     * numbers round to at most two decimals with trailing zeros dropped, so 12.50 gives "12.5".
     * Every other type uses String.valueOf.
     */
    public static String formatValue(Object value, GridCell column) {
        switch (column.dataType) {
            case SHORT_DATE_TIME:
                return DateFormatter.formatDate((Date) value);

            case MONEY:
                return new DecimalFormat("#.##").format(value);
            case DOUBLE:
                return new DecimalFormat("#.##").format(value);
            case NUMERIC:
                return new DecimalFormat("#.##").format(value);
            case LONG:
                return new DecimalFormat("#.##").format(value);
            case INT:
                return new DecimalFormat("#.##").format(value);
            case FLOAT:
                return new DecimalFormat("#.##").format(value);
        }
        return String.valueOf(value);
    }

    /**
     * Returns one string per entry of tableMap.columns, in that order. A null value becomes "" and
     * leaves the column width unchanged.
     */
    public static List<String> buildRowValues(TableMap tableMap, Row row) {
        List<String> values = new ArrayList<>();
        for (GridCell column : tableMap.columns) {

            Object value = row.get((column.columnName));
            if (value == null) {
                values.add("");
            } else {
                String formatted = formatValue(value, column);
                // Only the first line of multi-line text is kept and measured, so "a\nb" becomes
                // "a".
                int n = formatted.indexOf("\n");
                if (n != -1) {
                    formatted = formatted.substring(0, n);
                }
                values.add(formatted);
                int minWidth = measureColumnWidth(tableMap.density, formatted);
                // Widths only grow, so once every row has passed through, each column is as wide
                // as its widest value, up to the cap.
                if (column.columnWidth < minWidth) {
                    column.columnWidth = minWidth;
                }
            }
        }
        return values;
    }

    public static byte[] bitmapToJpeg(Bitmap bitmap) {
        // finally create output stream
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality is 100; JPEG has no alpha channel, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        return os.toByteArray();
    }

    public static byte[] drawableToJpeg(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        return bitmapToJpeg(bitmap);
    }
}
