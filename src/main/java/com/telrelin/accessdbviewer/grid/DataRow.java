/*
 * One grid row for a single Jackcess Row. The constructor sets layout and touch handling and loads
 * shared icons. populate then adds a view button followed by one cell per column of the shared
 * TableState, choosing the cell kind by column type and key membership. Releasing a touch makes
 * the row the highlighted selection, which is tracked in a static field across all rows and copied
 * into config.currentRow.
 */
package com.telrelin.accessdbviewer.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.core.content.res.ResourcesCompat;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;

public class DataRow extends TableRow{
	/**
	 * Shared by every DataRow, so the stripe colour depends on the order in which populate and
	 * getBackgroundColor_ are called across all rows.
	 */
	public static boolean alternate = true;
	/**
	 * Stripe colour assigned in populate; setLastSelectedRow restores it when a different row is
	 * selected.
	 */
	public int rowColor = 0; 
	/**
	 * Icons are static: they are loaded during the first construction and reused by all later
	 * rows.
	 */
	private static Drawable rowButtonIcon;
	private static Drawable pkIcon;
	private static Drawable fkIcon;
	Row row;
	OnTouchListener touchListener;
	/**
	 * The one highlighted row across all instances, or null before any selection.
	 */
	public static DataRow selectedRow;
	Context context;
	TableState config;
	
	public DataRow(Context context,TableState config){
		super(context);
		touchListener = new RowTouchListener(this);
		this.context = context;
		setBackgroundColor(Color.LTGRAY);
		setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		this.config = config;
		setOnTouchListener(touchListener);
		
		if(rowButtonIcon == null){
			rowButtonIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.view, null);
		}
		if(fkIcon == null){
			fkIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.fkgo, null);
		}	

		if(pkIcon == null){
			pkIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.pkgo2, null);
		}
	}

	public void populate(Row row, int position){

		this.row = row;
		// Alternate the background colour between consecutive rows
		if(DataRow.alternate){
				rowColor = Color.LTGRAY;
				DataRow.alternate = false;
			}else{
				rowColor = ColorConstants.highlightColor;
				DataRow.alternate = true;
			}
			this.setBackgroundColor(rowColor);
		
		// The leading button fills the first column, matching the button that AddRowHeader puts in
		// the header.
		ImageButton rowButton = new ImageButton(context);
		rowButton.setPadding(0,0,0,0);
		rowButton.setImageDrawable(rowButtonIcon);
		rowButton.setOnClickListener(new RowAddClickListener(this));
		addView(rowButton,new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
		// Cells are added in config.columns order so that each one lines up under its header cell.
		for (Column column : config.columns){
			// OLE columns are shown as a fixed 60×60 image cell.
			if(column.getType() == DataType.OLE){
				ImageCell imageCell = new ImageCell(context);
				imageCell.bindImage(column, row);
				imageCell.setLayoutParams(new LayoutParams(60, 60));
				addView(imageCell);						
			}else if (column.getType() == DataType.BOOLEAN){
				CheckBox checkBox = new CheckBox(context);
				checkBox.setChecked(row.getBoolean(column.getName()));
				checkBox.setLayoutParams(new LayoutParams(45, 45));
				// Disabled, so the checkbox only displays the stored boolean.
				checkBox.setEnabled(false);
				addView(checkBox,new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
			}else if(column.getType() == DataType.SHORT_DATE_TIME){
				ValueCellView value = new ValueCellView(context);
				value.bindDate(column, this.row);
				addView(value,new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
			}else{
				// Key buttons appear only when relationships are loaded; otherwise every remaining
				// column becomes a plain value cell.
				if(config.relationships != null){
					// The foreign-key test runs first, so a column listed as both a foreign and a
					// primary key gets the foreign-key button.
					if( config.foreignKeyNames.contains(column.getName())){
						ValueCellView foreignKeyCell = new ValueCellView(context);
						foreignKeyCell.bindValue(column, row);
						foreignKeyCell.setPadding(10,0,0,0);
	
						LinearLayout layout = new LinearLayout(context);
						ImageButton buttonFK = new ImageButton(context);
						
											
						layout.setPadding(9,0,9,0);
						buttonFK.setPadding(1,0,1,0);
						buttonFK.setImageDrawable(fkIcon);	
						buttonFK.setAdjustViewBounds(true);
						// setBackground and setCropToPadding exist only from API 16, so older
						// devices use setBackgroundDrawable instead.
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
							layout.setBackgroundDrawable(new BorderDrawable());
						}else{
							foreignKeyCell.setBackground(null);
							buttonFK.setCropToPadding(false);
							layout.setBackground(new BorderDrawable());
						}
						
						// The tag has the form "FK;column;displayed value". It is built after
						// bindValue so that it carries the shown text, and the button hands it to
						// config.keyClickListener.
						buttonFK.setTag("FK;"+column.getName()+";"+foreignKeyCell.getText().toString());
						buttonFK.setOnClickListener(config.keyClickListener);
						layout.addView(buttonFK,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
						layout.addView(foreignKeyCell,new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
						addView(layout,new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
						// Back-reference from the cell to the row that holds it.
						foreignKeyCell.rowView = this;
					}else if (config.primaryKeyNames.contains(column.getName())){
						ValueCellView primaryKeyCell = new ValueCellView(context);
						primaryKeyCell.bindValue(column, row);
						primaryKeyCell.setPadding(10,0,0,0);
	
						LinearLayout layout = new LinearLayout(context);
						layout.setPadding(9,0,9,0);
						
						ImageButton buttonPK = new ImageButton(context);
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
							primaryKeyCell.setBackgroundDrawable(null);
							layout.setBackgroundDrawable(new BorderDrawable());
						}else{
							buttonPK.setCropToPadding(false);
							primaryKeyCell.setBackground(null);
							layout.setBackground(new BorderDrawable());
						}
						
						buttonPK.setPadding(0,0,0,0);
						buttonPK.setImageDrawable(pkIcon);
						buttonPK.setAdjustViewBounds(true);

						// Same tag layout as the foreign-key button, differing only in the "PK"
						// prefix.
						buttonPK.setTag("PK;"+column.getName()+";"+primaryKeyCell.getText().toString());
						buttonPK.setOnClickListener(config.keyClickListener);
						layout.addView(buttonPK,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
						layout.addView(primaryKeyCell,new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
						addView(layout,new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
						primaryKeyCell.rowView = this;
						
					}else{
						ValueCellView value = new ValueCellView(context);
						value.bindValue(column, row);
						addView(value,new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
					}
				}else{
					ValueCellView value = new ValueCellView(context);
					value.bindValue(column, row);
					addView(value,new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
				}

			}
		}
	}
	
	
	
	
	
	/**
	 * Advances the same static stripe flag as populate, so calling it changes which colour the
	 * next populated row receives.
	 */
	public int getBackgroundColor_(){
		if(DataRow.alternate){
			DataRow.alternate = false;
			return Color.LTGRAY;
		}else{
			DataRow.alternate = true;
			return ColorConstants.highlightColor;
		}
	}
	
	public void setLastSelectedRow(View view){
		// The previous selection returns to its stripe colour before the new one turns yellow, so
		// this method leaves at most one row yellow.
		if(selectedRow != null){
			selectedRow.setBackgroundColor(selectedRow.rowColor);
		}
		
    	view.setBackgroundColor(Color.YELLOW);
    	Log.d("monTouch", "ACTION_DOWN");
		// The view is cast to DataRow, so callers must pass a DataRow.
		selectedRow = (DataRow) view;
		config.currentRow = selectedRow;

	}
	
	public boolean onRowTouch(View v, MotionEvent event) {
		final int action = event.getAction();
        // ACTION_DOWN and every other action end at return true; only ACTION_UP selects the row
        // and returns false.
        switch (action) {
	        case MotionEvent.ACTION_DOWN:{ 
	        	break;
	        }
            case MotionEvent.ACTION_UP:{
            	setLastSelectedRow(v);
            	return false;
            }
        }

		return true;
	}

}
