/*
 * Base type for the table info strip binding. It has six final text views for column count and
 * names, displayed row, page, row count and row label, assigned once by a subclass after it
 * locates them.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayTableInfoBinding extends ViewDataBinding {

    // views
    public final TextView txvColumnsCount;
    public final TextView txvColumnsName;
    public final TextView txvDisplayRow;
    public final TextView txvPage;
    public final TextView txvRowCount;
    public final TextView txvRowName;

    // binder helper
    protected LayTableInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView txvColumnsCount,
                                  TextView txvColumnsName,
                                  TextView txvDisplayRow,
                                  TextView txvPage,
                                  TextView txvRowCount,
                                  TextView txvRowName) {

        // LayTableInfoBindingImpl passes 0 local fields; this layout nests no other bindings.
        super(_bindingComponent, _root, _localFieldCount);

        this.txvColumnsCount = txvColumnsCount;
        this.txvColumnsName = txvColumnsName;
        this.txvDisplayRow = txvDisplayRow;
        this.txvPage = txvPage;
        this.txvRowCount = txvRowCount;
        this.txvRowName = txvRowName;
    }
}
