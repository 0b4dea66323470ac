/*
 * Shows an image cell as a labelled editor. It inflates edt_attach, labels it with the column
 * name, reads the cell's OLE bytes for the row and decodes them into a bitmap for the image view.
 * Tapping the image hands those same bytes to ImageClickListener. getValue returns the column's
 * stored value unchanged.
 */
package com.telrelin.accessdbviewer.testfixgrid.editors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.testfixgrid.cell.CellValue;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;

public class AttachmentEditor extends LinearLayout implements CellValue {
    protected ImageView imageView;
    ImageButton deleteButton, openButton, saveButton;
    GridCell column;
    Row row;
    TextView labelView;
    Bitmap bitmap;
    Context context;

    public AttachmentEditor(Context context, GridCell column, Row row) {
        super(context);
        // row must be set before bind, because bind may call loadImage, which reads the bytes from
        // row.
        this.row = row;
        bind(column);
        // context is assigned after bind. That works because ImageClickListener reads
        // attachment.context only when the image is clicked.
        this.context = context;

    }

    public void bind(GridCell column) {
        this.column = column;
        LayoutInflater.from(this.getContext()).inflate(R.layout.edt_attach, this);
        labelView = findViewById(R.id.txvLable);
        labelView.setText(column.columnName);
        imageView = findViewById(R.id.edtImg);
        openButton = findViewById(R.id.btnOpenattach);
        deleteButton = findViewById(R.id.btnDeleteAttach);
        saveButton = findViewById(R.id.btnSaveAttach);
        openButton.setOnClickListener(new AttachmentClickListener(this));
        // With a null cell value nothing is loaded, so the image stays empty and has no click
        // listener.
        if (column.value != null) this.loadImage();
    }

    public GridCell getColumn() {
        return column;
    }

    public View getEditor() {
        return imageView;
    }

    public String getLable() {
        return labelView.getText().toString();
    }

    @Override
    public Object getValue() {
        // The stored value: this editor does not change the picture.
        return column.value;
    }

    public void setColumn(GridCell column) {
        this.column = column;
    }

    public void setLable(String label) {
        labelView.setText(label);
    }

    public void setValue(Object value) {

        // The value must be a Bitmap, or the cast throws ClassCastException. A null bitmap, which
        // BitmapFactory returns for undecodable bytes, clears the image.
        imageView.setImageBitmap((Bitmap) value);
    }

    public void loadImage() {
        try {
            byte[] oo = column.readOleBytes(row);

            if (oo != null) {
                Log.d("oo.length", String.valueOf(oo.length));
                bitmap = BitmapFactory.decodeByteArray(oo, 0, oo.length);
                this.setValue(bitmap);
                // The click listener is attached only after bytes were read, so an empty cell's
                // image cannot be tapped.
                imageView.setOnClickListener(new ImageClickListener(this, oo));
            }

        } catch (Exception e) {
            // Any failure in reading or decoding is logged, and the view keeps whatever it showed
            // before.
            AppLog.logError("img.setData", e);
        }

    }
}
