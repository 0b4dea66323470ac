/*
 * Implements the grid's body cell. It shows a formatted value with a relation icon, or it loads a
 * picture in the background for OLE and BINARY columns. It paints alternating row stripes, and
 * uses the header colour for the one row whose index equals the static selectedRow. That field is
 * shared by every instance and by CellSelectListener, which changes it on clicks.
 */
package com.telrelin.accessdbviewer.testfixgrid.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

public class CellBodyView extends FrameLayout implements TableFixHeaderAdapter.BodyBinder<Row, GridCell> {

    /**
     * Starts at -6, which matches no row index from 0 up, so no row is highlighted until one is
     * clicked.
     */
    public static int selectedRow = -6;
    public TextView textView;
    public View rootView;
    public ImageButton imageButton;

    View.OnClickListener relashClickListener;
    /**
     * The picture load of the current bind; a load started for an earlier bind draws nothing.
     */
    BitmapLoadTask bitmapTask;
    public CellBodyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.itm_cell_body, this, true);
        textView = findViewById(R.id.tv_text);
        rootView = findViewById(R.id.vg_root);
        imageButton = findViewById(R.id.imgRel);
    }




    /**
     * Even positions get light gray and odd ones white. For example, row 4 is light gray and row 7
     * is white.
     */
    public void setBackColor(int position) {
        if (position % 2 == 0) {
            rootView.setBackgroundResource(R.drawable.cell_lightgray_border_bottom_right_gray);

        } else {

            rootView.setBackgroundResource(R.drawable.cell_white_border_bottom_right_gray);

        }
    }

    public void setOnClickListenerRelash(View.OnClickListener l)
    {
        relashClickListener = l;
    }
    @Override
    public void bindBody(Row itemData, GridCell gridCellData, int docRowIndex, int colIndex) {
        // Cleared on every bind, so a load started for this view's previous row cannot draw into
        // it. Only the OLE and BINARY branch sets a new load.
        bitmapTask = null;
        if (gridCellData.isReferencing) {
            imageButton.setVisibility(VISIBLE);

            imageButton.setImageResource(R.drawable.pkgo2);

            textView.setText(String.valueOf(gridCellData.getFormattedText(itemData)));
        } else if (gridCellData.isReferenced) {
            imageButton.setVisibility(VISIBLE);
            imageButton.setImageResource(R.drawable.fkgo);

            textView.setText(String.valueOf(gridCellData.getFormattedText(itemData)));
        } else {
            // Pictures are loaded only for cells that are neither referencing nor referenced.
            if (gridCellData.dataType == DataType.OLE || gridCellData.dataType == DataType.BINARY) {
                imageButton.setVisibility(VISIBLE);
                bitmapTask = new BitmapLoadTask(itemData, gridCellData);
                // Plain execute() uses AsyncTask's default serial executor, so the picture loads
                // run one after another.
                bitmapTask.execute(imageButton);
                // The text is emptied, so the cell shows only the picture.
                textView.setText("");
            } else {
                imageButton.setVisibility(GONE);


                textView.setText(String.valueOf(gridCellData.getFormattedText(itemData)));
            }
        }

        // selectedRow is the static field, so the highlight follows the selected row across views
        // as they are reused.
        if (docRowIndex == this.selectedRow) {
            setHeaderBackColor();
        } else {
            setBackColor(docRowIndex);
        }

    }

    public void setHeaderBackColor() {
        rootView.setBackgroundResource(R.drawable.cell_header_border_bottom_right_gray);

    }

    /**
     * Reads the cell's display value off the main thread. The value is cast to Bitmap, so for
     * these types getDisplayValue has to return a Bitmap or null, or the cast throws.
     */
    public class BitmapLoadTask extends AsyncTask<ImageView, Void, Bitmap> {
        ImageView imageView = null;
        Row item;
        GridCell cellData;

        public BitmapLoadTask(Row itemData, GridCell gridCellData) {
            item = itemData;
            cellData = gridCellData;
        }

        @Override
        protected Bitmap doInBackground(ImageView... imageViews) {
            // The target view is stored in the background step so onPostExecute can draw into it.
            this.imageView = imageViews[0];
            return (Bitmap) cellData.getDisplayValue(item);

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // This runs on the main thread, the same thread where bindBody writes bitmapTask, so
            // the comparison sees the latest bind.
            if (bitmapTask == this) imageView.setImageBitmap(bitmap);
        }
    }
}
