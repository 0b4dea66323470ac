/*
 * Builds the grey header row of the grid from a shared TableState. It starts with an image button
 * so that its first column lines up with the view button each DataRow adds. It then adds one
 * HeaderCellView per entry in config.columns, in the same order DataRow uses for its cells, so
 * each header sits above its values.
 */
package com.telrelin.accessdbviewer.grid;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.healthmarketscience.jackcess.Column;
import com.telrelin.access_db_viewer.R;

public class AddRowHeader extends TableRow{
	TableState config;
	Context context;
	public AddRowHeader(Context context,TableState config){
		super(context);
		this.setBackgroundColor(Color.GRAY);
		setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		this.config = config;
		this.context = context;
		
		ImageButton rowButton = new ImageButton(context);
		rowButton.setImageResource(R.drawable.ic_action_new2small);
		addView(rowButton,new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
		
		for (Column column : config.columns){
			HeaderCellView value = new HeaderCellView(context);
			value.bindColumn(column);
			// Header clicks go to config.headerClickListener.
			value.setOnClickListener(config.headerClickListener);
			addView(value);
		}
		
	}
}
