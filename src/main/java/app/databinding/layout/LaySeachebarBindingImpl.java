/*
 * Concrete binding for lay_seachebar. mapBindings fills a 9-slot array with the root at slot 0 and
 * eight id-mapped views at slots 1 to 8. The private constructor casts each slot to its widget
 * type and hands it to the base fields in the base constructor's order. The dirty flag only
 * records a pending rebind, since the layout has no bound expressions.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.telrelin.access_db_viewer.R;

public class LaySeachebarBindingImpl extends LaySeachebarBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray sparseIds;

    static {
        // Example of the id-to-field path: R.id.txvSearchPrecentage goes to slot 1 and becomes
        // txvSearchPercentage, and R.id.imbCancelSearche goes to slot 3 and becomes
        // imbCancelSearch. Resource ids keep their own spellings even where the field names
        // differ.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.txvSearchPrecentage, 1);
        sparseIds.put(R.id.prbDefault, 2);
        sparseIds.put(R.id.imbCancelSearche, 3);
        sparseIds.put(R.id.txvRowsName, 4);
        sparseIds.put(R.id.txvSearchingRow, 5);
        sparseIds.put(R.id.txvRowCount, 6);
        sparseIds.put(R.id.txvResultCount, 7);
        sparseIds.put(R.id.txvResultName, 8);
    }

    // views
    private final LinearLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    // binder constructor
    public LaySeachebarBindingImpl (DataBindingComponent _bindingComponent, View _root) {
        // 9 slots: the root plus eight id-mapped views.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 9, includedLayouts, sparseIds));
    }

    private LaySeachebarBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        super(_bindingComponent, _root, 0,
                (ImageButton)_views[3],
                (ProgressBar)_views[2],
                (TextView)_views[7],
                (TextView)_views[8],
                (TextView)_views[6],
                (TextView)_views[4],
                (TextView)_views[1],
                (TextView)_views[5] );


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
            // The flags are snapshotted and zeroed under the lock shared with invalidateAll and
            // hasPendingBindings.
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
            // Any nonzero value means pending; requestRebind schedules the pass that resets it.
            this.dirtyFlags = 0x1L;
        }

        requestRebind();
    }
}
