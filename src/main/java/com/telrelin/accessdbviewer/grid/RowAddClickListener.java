package com.telrelin.accessdbviewer.grid;

import android.content.Intent;
import android.view.View;

import com.telrelin.accessdbviewer.ActAddNewRow;
import com.telrelin.accessdbviewer.MyApplication;

class RowAddClickListener implements View.OnClickListener {

    final DataRow owner;

    RowAddClickListener(DataRow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        // The current table and row are stored in the application singleton before the
        // add-row activity starts.
        MyApplication.getInstance().setCurrentTable(owner.config.table);
        MyApplication.setSelectedRow(owner.row);
        Intent intent = new Intent(owner.context, ActAddNewRow.class);
        owner.context.startActivity(intent);
    }

}
