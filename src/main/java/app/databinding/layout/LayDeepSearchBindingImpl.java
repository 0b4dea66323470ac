/*
 * Concrete binding for lay_deepsearch. mapBindings fills a 4-slot array, with the root at slot 0
 * and the three ids at slots 1 to 3. The constructor casts the slots into the base fields and
 * keeps the root LinearLayout privately. With no bound expressions, the dirty flag only signals
 * that a rebind is scheduled, and executeBindings clears it.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.telrelin.access_db_viewer.R;

public class LayDeepSearchBindingImpl extends LayDeepSearchBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        // Slot order differs from the base constructor's order: btnTryDeepSearch is slot 3 but is
        // passed first, followed by slots 1 and 2 for the two text views.
        sparseIds.put(R.id.txvDeepTitle, 1);
        sparseIds.put(R.id.txvDeepsearch, 2);
        sparseIds.put(R.id.btnTryDeepSearch, 3);
    }

    // views
    private final LinearLayout rootLayout;

    /**
     * -1 makes hasPendingBindings true until the first pass.
     */
    private long dirtyFlags = -1L;

    // binder constructor
    public LayDeepSearchBindingImpl (DataBindingComponent _bindingComponent, View _root) {
        // 4 slots: the root plus three id-mapped views.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, includedLayouts, sparseIds));
    }

    private LayDeepSearchBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        super(_bindingComponent, _root, 0,
                (Button)_views[3],
                (TextView)_views[1],
                (TextView)_views[2] );


        this.rootLayout = (LinearLayout)_views[0];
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
