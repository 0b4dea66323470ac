/*
 * Concrete binding for the kmactionbar layout. The public constructor calls mapBindings to walk
 * the view tree into a 7-slot array, with the root at slot 0 and slots 1 to 6 taken from the id
 * table. The private constructor then casts those slots into the base fields. With no bound
 * expressions, dirtyFlags only records that a rebind is pending, and executeBindings just clears
 * it.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.telrelin.access_db_viewer.R;

public class KmActionBarBindingImpl extends KmActionBarBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        // Example: R.id.Bfirst goes to slot 1, which the constructor passes as btnFirst, while
        // R.id.Blast goes to slot 6 and becomes btnLast.
        sparseIds.put(R.id.Bfirst, 1);
        sparseIds.put(R.id.Bprevious, 2);
        sparseIds.put(R.id.Bsearch, 3);
        sparseIds.put(R.id.Bsort, 4);
        sparseIds.put(R.id.Bnext, 5);
        sparseIds.put(R.id.Blast, 6);
    }

    /**
     * Starts at -1 (all bits set) so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    // binder constructor
    public KmActionBarBindingImpl (DataBindingComponent _bindingComponent, View _root) {
        // 7 slots: the root plus the six id-mapped buttons.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, includedLayouts, sparseIds));
    }

    private KmActionBarBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        super(_bindingComponent, _root, 0,
                (ImageButton)_views[1],
                (ImageButton)_views[6],
                (ImageButton)_views[5],
                (ImageButton)_views[2],
                (ImageButton)_views[3],
                (ImageButton)_views[4],
                (LinearLayout)_views[0] );


        // Clears the marker tag on the root now that the view is mapped; setRootTag then attaches
        // this binding to _root.
        this.rootLayout.setTag(null);

        setRootTag(_root);

        // runs data bindings
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long __dirtyFlags;
        synchronized(this) {
            // The flags are read and zeroed under the same lock that invalidateAll uses, so an
            // invalidation either lands before this snapshot or stays set for the next pass.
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
            // A single nonzero bit is enough to make hasPendingBindings true; requestRebind then
            // schedules the pass that clears it.
            this.dirtyFlags = 0x1L;
        }

        requestRebind();
    }
}
