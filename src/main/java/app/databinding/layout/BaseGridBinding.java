package app.databinding.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.inqbarna.tablefixheaders.TableFixHeaders;

/**
 * Shared view fields for layouts holding a TableFixHeaders grid and a progress container.
 * Subclasses pass in the views from their mapped binding array.
 */
public abstract class BaseGridBinding extends ViewDataBinding  {

    public final TableFixHeaders datagrid;
    public final LinearLayout progressContainer;

    protected BaseGridBinding(Object bindingComponent, View root, int localFieldCount
        , TableFixHeaders datagrid
        , LinearLayout progressContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.datagrid = datagrid;
        this.progressContainer = progressContainer;
    }
}
