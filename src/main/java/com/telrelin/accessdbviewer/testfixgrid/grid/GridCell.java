/*
 * Describes one column of a Jackcess table for the grid and turns that column's value in a row
 * into something displayable. Every getter reads the row by columnName, and the relation fields
 * are filled in by GridUtils.markRelations. OLE and BINARY columns go through readOleBytes, which
 * prefers the first attachment under attach_data and otherwise pulls out the embedded OLE stream.
 * decodeBitmap then turns those bytes into a Bitmap. Dates are formatted with DateFormatter, and
 * numeric types with a DecimalFormat that keeps at most two decimals.
 */
package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import app.util.DateFormatter;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.complex.Attachment;
import com.healthmarketscience.jackcess.complex.ComplexValueForeignKey;
import com.healthmarketscience.jackcess.util.OleBlob;
import com.healthmarketscience.jackcess.impl.ByteUtil;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.testfixgrid.cell.CellValue;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GridCell {
    /**
     * Key for every row lookup in this class, and the text that toString returns.
     */
    public String columnName;
    /**
     * Starts at 100 and only grows, in GridUtils.buildRowValues, to fit the widest value measured.
     */
    public int columnWidth;
    public boolean isReferencing;
    /**
     * Set when this column is on the to side of a relationship; referencedTable and
     * referencedColumn then name the from side.
     */
    public boolean isReferenced;
    public String referencedTable;
    public String referencedColumn;
    public Object value;
    public Object extra;
    /**
     * One "table>column" entry for each relationship in which this column is on the from side.
     */
    public List<String> relations = new ArrayList<>();
    public DataType dataType;
    public View view;
    public CellValue cellValue;

    public GridCell(Column column) {
        columnName = column.getName();
        dataType = column.getType();
        columnWidth = 100;
    }

    /**
     * Returns null in these cases: the column holds no bytes, the content is a link, or compound
     * storage has no contents entry. It also returns null when an exception is caught, printed and
     * not rethrown. The blob is closed in finally on every path.
     */
    public byte[] readOleBytes(Row row) throws IOException {
        byte[] rawData = row.getBytes((columnName));
        byte[] blobdata = null;
        OleBlob blob = null;
        try {
            Log.d("oleBlob", "Start2");
            blob = row.getBlob(columnName);
            // rawData only tests whether the column holds data; the content itself is read from
            // the blob of the same column.
            if (rawData != null) {
                Log.d("oleBlob", String.valueOf(blob.length()));
                OleBlob.Content content = blob.getContent();
                if (content.getType() != OleBlob.ContentType.LINK) {
                    // The attachment lookup uses the fixed column name attach_data, not this
                    // cell's column.
                    ComplexValueForeignKey attachments = row.getForeignKey("attach_data");
                    if (attachments != null && attachments.getAttachments().size() > 0) {
                        //get first attachment
                        Attachment attachment = (Attachment) row.getForeignKey("attach_data").getAttachments().get(0);
                        Log.d("oleBlobA", String.valueOf(attachment.getFileName()));
                        blobdata = attachment.getFileData();
                    }
                }
                // When an attachment's file data is found, it takes the place of the OLE content.
                if (blobdata != null)
                    return blobdata;
                switch (content.getType()) {
                    case COMPOUND_STORAGE:
                        Log.e("oleBlob", "COMPOUND_STORAGE");
                        OleBlob.CompoundContent storage = (OleBlob.CompoundContent) content;
                        if (storage.hasContentsEntry()) {
                            OleBlob.EmbeddedContent simple = storage.getContentsEntry();
                            // The length is narrowed to int, and readStream sizes its buffer from
                            // it.
                            blobdata = readStream(simple.getStream(), (int) simple.length());
                        } else {
                            // Without a contents entry the entry names are only logged, and
                            // blobdata stays null.
                            for (OleBlob.CompoundContent.Entry entr : storage) {
                                Log.d("oleBlobentr", entr.getName());
                            }
                        }
                        break;
                    case SIMPLE_PACKAGE:
                        Log.e("oleBlob", "SIMPLE_PACKAGE");
                        OleBlob.EmbeddedContent simple = (OleBlob.SimplePackageContent) content;
                        blobdata = readStream(simple.getStream(), (int) simple.length());
                        break;
                    case OTHER:
                        Log.e("oleBlob", "OTHER");
                        simple = (OleBlob.OtherContent) content;
                        blobdata = readStream(simple.getStream(), (int) simple.length());
                        break;
                    case LINK:
                        Log.e("oleBlob", "LINK");
                        OleBlob.LinkContent link = (OleBlob.LinkContent) content;
                        // Link content gives no bytes, so null is returned.
                        break;
                    default:
                        // Any other content type falls back to the column's raw bytes.
                        blobdata = row.getBytes(columnName);
                        Log.e("oleBlob", "unexpected" + columnName);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ByteUtil.closeQuietly((Closeable) blob);
        }
        return blobdata;
    }

    /**
     * Returns "" for null; any other value must be a Date, or the cast throws.
     */
    public String getDateText(Row row) {
        Object value = row.get((columnName));
        if (value == null)
            return "";
        else
            return DateFormatter.formatDate((Date) value);
    }

    /**
     * For OLE and BINARY columns the result is a Bitmap, or null when there are no bytes, reading
     * fails or decoding fails. Every other type gives a String: "" for null, a formatted date, or
     * String.valueOf. The OLE check comes before the null check.
     */
    public Object getDisplayValue(Row row) {
        Object value = row.get((columnName));
        Object result = null;
        if (dataType == DataType.OLE || dataType == DataType.BINARY) {
            try {
                byte[] bytes = readOleBytes(row);
                if (bytes != null)
                    result = decodeBitmap(bytes);
            } catch (IOException o) {
                AppLog.logError("getDisplayValue", o);

            }
        } else if (value == null)
            result = "";
        else if (dataType == DataType.SHORT_DATE_TIME)
            result = DateFormatter.formatDate((Date) value);
        else
            result = String.valueOf(value);
        return result;
    }

    /**
     * Returns "" for a null row or value. Numeric types keep at most two decimals and drop
     * trailing zeros, so 3.14159 gives "3.14" and 2.0 gives "2". OLE and BINARY columns give a
     * Bitmap or null.
     */
    public Object getFormattedText(Row row) {
        if (row == null)
            return "";
        Object value = row.get((columnName));
        if (value == null)
            return "";
        try {
            switch (dataType) {
                case SHORT_DATE_TIME:
                    return DateFormatter.formatDate((Date) value);
                case OLE:
                    return decodeBitmap(readOleBytes(row));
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
                case BINARY:
                    return decodeBitmap(readOleBytes(row));
            }
            // Types without a case, such as TEXT, fall through to String.valueOf; value is known
            // to be non-null here.
            return value != null ? String.valueOf(value) : "";
        } catch (IOException o) {
            AppLog.logError("getformatText", o);
            return value != null ? String.valueOf(value) : "";
        }
    }


    public String toString() {
        return this.columnName;
    }

    /**
     * BitmapFactory returns null when the bytes are not an image it can decode.
     */
    public Bitmap decodeBitmap(byte[] bytes) {

        if (bytes == null) return null;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Reads exactly fileSize bytes; a shorter stream makes readFully throw EOFException. The
     * stream is closed whether or not reading succeeds.
     */
    public byte[] readStream(InputStream is, long fileSize) throws IOException {
        try {
            DataInputStream dis = new DataInputStream(is);

            byte[] buffer = new byte[(int) fileSize];
            dis.readFully(buffer);
            return buffer;
        } finally {
            is.close();
        }
    }

    /**
     * Converts through the string form to the Java type that matches dataType, so INT with "42"
     * gives Integer 42. Non-numeric text for a numeric type throws NumberFormatException. BOOLEAN
     * is true only for "true", ignoring case. Other types keep the object as given.
     */
    public void setValue(Object value) {
        String valueStr = String.valueOf(value);
        if (value == null)
            this.value = null;
        else if (dataType == DataType.LONG)
            this.value = Long.valueOf(valueStr);
        else if (dataType == DataType.INT)
            this.value = Integer.valueOf(valueStr);
        else if (dataType == DataType.TEXT)
            this.value = String.valueOf(valueStr);
        else if (dataType == DataType.DOUBLE)
            this.value = Double.valueOf(valueStr);
        else if (dataType == DataType.MONEY || dataType == DataType.NUMERIC)
            this.value = new BigDecimal(valueStr);
        else if (dataType == DataType.FLOAT)
            this.value = Float.valueOf(valueStr);
        else if (dataType == DataType.BOOLEAN)
            this.value = Boolean.valueOf(valueStr);
        else this.value = value;
    }

    /**
     * Returns null whatever has been stored; conversions by setValue are kept in the value field.
     */
    public Object getValue() {
        return null;
    }
}
