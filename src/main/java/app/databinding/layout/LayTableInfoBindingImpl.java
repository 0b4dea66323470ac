/*
 * Concrete binding for lay_table_info. mapBindings fills a 7-slot array with the RelativeLayout
 * root at slot 0 and six text views at slots 1 to 6. The private constructor casts them into the
 * base fields in the base constructor's order. As the layout has no bound expressions, the dirty
 * flag only tracks whether a rebind is scheduled.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.telrelin.access_db_viewer.R;

public class LayTableInfoBindingImpl extends LayTableInfoBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        // Slots are assigned in layout order, not field order. For example,
        // txvtableinfoColumnsCount at slot 5 is the first argument to the base constructor, and
        // txvtableinfoRowName at slot 1 is the last.
        sparseIds.put(R.id.txvtableinfoRowName, 1);
        sparseIds.put(R.id.txvtableinfoDisplayRow, 2);
        sparseIds.put(R.id.txvtableinfoRowCount, 3);
        sparseIds.put(R.id.txvtableinfoPage, 4);
        sparseIds.put(R.id.txvtableinfoColumnsCount, 5);
        sparseIds.put(R.id.txvtableinfoColumnsName, 6);
    }

    // views
    private final RelativeLayout rootLayout;

    /**
     * -1 makes hasPendingBindings true until the first pass.
     */
    private long dirtyFlags = -1L;

    // binder constructor
    public LayTableInfoBindingImpl (DataBindingComponent _bindingComponent, View _root) {
        // 7 slots: the root plus six text views.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, includedLayouts, sparseIds));
    }

    private LayTableInfoBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        super(_bindingComponent, _root, 0,
                (TextView)_views[5],
                (TextView)_views[6],
                (TextView)_views[2],
                (TextView)_views[4],
                (TextView)_views[3],
                (TextView)_views[1] );


        this.rootLayout = (RelativeLayout)_views[0];
        // Clears the root's marker tag before setRootTag attaches this binding to _root.
        this.rootLayout.setTag(null);

        setRootTag(_root);

        // runs data bindings
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long __dirtyFlags;
        synchronized(this) {
            // Read and reset under the lock shared with invalidateAll, so an invalidation is never
            // lost between the read and the reset.
            __dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One nonzero bit marks pending work; requestRebind schedules executeBindings to clear
            // it.
            this.dirtyFlags = 0x1L;
        }

        requestRebind();
    }
}
