package app.databinding.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telrelin.accessdbviewer.testfixgrid.old.DataGrid;

/**
 * Shared view fields for layouts holding a DataGrid and a progress container. Subclasses pass in
 * the views from their mapped binding array.
 */
public abstract class BaseGridBinding extends ViewDataBinding  {

    public final DataGrid datagrid;
    public final LinearLayout progressContainer;

    protected BaseGridBinding(Object bindingComponent, View root, int localFieldCount
        , DataGrid datagrid
        , LinearLayout progressContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.datagrid = datagrid;
        this.progressContainer = progressContainer;
    }
}
