package com.telrelin.accessdbviewer.grid;

import android.view.View;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Table;

import java.util.List;

/**
 * Shared by the renderer and all its DataRows. Index fields stay null without indexes.
 */
public class TableState {
    public Table table;
    List<? extends Column> columns;
    public DataRow currentRow = null;
    public List<Relationship> indexes = null;
    public List<String> primaryNames = null;
    public List<String> secondaryNames = null;
    public View.OnClickListener nextClickListener;
    public View.OnClickListener prevClickListener;

}
