package com.telrelin.accessdbviewer.grid;

import android.view.View;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Table;

import java.util.List;

/**
 * Shared by the renderer and all its DataRows. Relationship fields stay null without relationships.
 */
public class TableState {
    public Table table;
    List<? extends Column> columns;
    public DataRow currentRow = null;
    public List<Relationship> relationships = null;
    public List<String> foreignKeyNames = null;
    public List<String> primaryKeyNames = null;
    public View.OnClickListener headerClickListener;
    public View.OnClickListener keyClickListener;

}
