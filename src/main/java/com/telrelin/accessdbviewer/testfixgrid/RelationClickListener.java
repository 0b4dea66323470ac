/*
 * Handles a click on a grid cell according to that cell's column. A foreign-key cell opens a
 * search of the referenced table for its value. A key cell that other tables refer to opens the
 * single referring table directly, or first asks which one when there are several. An OLE or
 * BINARY cell opens its image in the image screen. Each search goes as a QueryCondition on the
 * "Opr" extra of a new ActSearchResult.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;

import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.adapter.RecentFileAdapter;
import com.telrelin.accessdbviewer.kmimage.Act_ResizeImg;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridUtils;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

import java.util.ArrayList;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

class RelationClickListener implements TableFixHeaderAdapter.ClickListener<Row, CellBodyView> {
    final KmBaseAct activity;

    RelationClickListener(KmBaseAct tableFixActivity) {
        activity = tableFixActivity;
    }

    @Override
    public void onClickItem(Row row, CellBodyView view, int r, int c) {
        Log.d("Relation", String.valueOf(r) + ":" + String.valueOf(c));
        // The cell is found by column index in the adapter's cell list.
        GridCell item = (GridCell) activity.adapter.getCells().get(c);
        // String.valueOf turns a null field into the text "null", which is then what gets searched
        // for.
        String value = String.valueOf(row.get(item.columnName));
        // The branches are checked in order, so a column that is both referenced and referencing
        // takes the foreign-key path.
        if (item.isReferenced) {
            Log.d("RelashOnclick", "FK");
            AppLog.logEvent("RelashOnclick", "Fk", item.referencedTable + "->" + item.referencedColumn);
            QueryCondition params2 = new QueryCondition();
            params2.tableName = item.referencedTable;
            // The search stays in the same database file as the current table.
            params2.dbPath = activity.tableInfo.criteria.dbPath;
            params2.columns = item.referencedColumn;
            params2.value = value;
            params2.setColumnType(item.dataType);
            params2.operator = "=";
            Intent intnt = new Intent(activity.context, ActSearchResult.class);
            intnt.putExtra("Opr", params2.toString());
            activity.context.startActivity(intnt);
        } else if (item.isReferencing) {
            // Entries are "table>column" strings, copied into a list for the dialog adapter.
            ArrayList<String> relas = new ArrayList<>(item.relations);
            // With no relationships nothing opens; the click is only logged.
            if (relas.size() == 0) {
                Log.d("RelashOnclick", "PK");
                AppLog.logEvent("RelashOnclick", "mDataOnclick PK", "Can Not Open Relationship size 0 ");
            } else if (relas.size() > 1) {
                Log.d("RelashOnclick", "PK:" + String.valueOf(relas.size()));
                AppLog.logEvent("RelashOnclick", "mDataOnclick pk size", String.valueOf(relas.size()));
                RecentFileAdapter adapter = new RecentFileAdapter(activity.context, R.layout.lst_table_item, relas);
                // The first entry is preselected, and RelationChoiceListener handles the pick
                // using the value and the cell.
                new AlertDialog.Builder(activity.context).setIcon(R.drawable.ic_launcher).setTitle("Select RelationShip").
                        setNegativeButton("Cancel", null).
                        setSingleChoiceItems(adapter, 0, new RelationChoiceListener(this, adapter, value, item)).create().show();
            } else {
                // A single relationship opens directly, with the condition built the same way
                // RelationChoiceListener builds it for a pick.
                String field = (String) relas.get(0);
                String table = field.split(">")[0];
                String col = field.split(">")[1];
                Log.d("RelashOnclick=1", table + ">" + col + ":" + value);
                AppLog.logEvent("RelashOnclick", "mDataOnclick pk size", String.valueOf(relas.size()));
                QueryCondition params2 = new QueryCondition();
                params2.tableName = table;
                params2.dbPath = activity.tableInfo.criteria.dbPath;
                params2.columns = col;
                params2.value = value;
                params2.setColumnType(item.dataType);
                params2.operator = "=";

                Intent intnt = new Intent(activity.context, ActSearchResult.class);


                intnt.putExtra("Opr", params2.toString());

                activity.context.startActivity(intnt);
            }
        } else if (item.dataType == DataType.OLE || item.dataType == DataType.BINARY) {
            // The image is taken from what the cell's button shows, not reread from the row.
            BitmapDrawable drawable = (BitmapDrawable) view.imageButton.getDrawable();
            try {
                byte[] imageInByte = GridUtils.drawableToJpeg(drawable);
                // A null conversion opens nothing.
                if (imageInByte != null) {
                    Bundle bundle = new Bundle();
                    Intent intnt = new Intent(activity.context, Act_ResizeImg.class);
                    Log.d("img.onClick", "img.onClick");

                    // Handed over in memory: a large image would not fit in the Intent.
                    Act_ResizeImg.pendingImage = imageInByte;
                    // The bundle is empty; the image travels through pendingImage above.
                    intnt.putExtras(bundle);

                    activity.context.startActivity(intnt);
                }

            } catch (Exception e) {
                // Failures while converting or starting the screen are only logged.
                Log.e("img.onClick", e.getMessage());
            }
        }
    }
}
