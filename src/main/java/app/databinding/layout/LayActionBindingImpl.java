/*
 * Concrete binding for the layaction layout, which nests the action bar under the root and the
 * search bar and table info under an inner container. Construction maps the tree into a 10-slot
 * array: slots 0 and 1 hold the root and that container, includedLayouts places nested bindings in
 * slots 2 to 4, and sparseIds places plain views in slots 5 to 9. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own flag and then pass through
 * to the three nested bindings.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.databinding.DataBindingComponent;

import com.telrelin.access_db_viewer.R;

public class LayActionBindingImpl extends LayActionBinding {

    private static final IncludedLayouts includedLayouts;

    static {
        // setIncludes(0, ...) hangs kmactionbar off slot 0 (the root) and stores its binding at
        // slot 2. setIncludes(1, ...) hangs lay_seachebar and lay_table_info off slot 1 and stores
        // their bindings at slots 3 and 4.
        includedLayouts = new IncludedLayouts(10);
        includedLayouts.setIncludes(0,
                new String[]{"kmactionbar"},
                new int[]{2},
                new int[]{R.layout.kmactionbar});
        includedLayouts.setIncludes(1,
                new String[]{"lay_seachebar", "lay_table_info"},
                new int[]{3, 4},
                new int[]{R.layout.lay_seachebar,
                        R.layout.lay_table_info });
    }


    private static final SparseIntArray sparseIds;

    static {
        // Slots continue after the include slots. adsLay at 5 becomes adsLayout, progressBar2 at 6
        // is passed as layoutContainer, layout at 7 becomes scrollView, horizontalView at 8
        // becomes horizontalView, and tabl2 at 9 becomes tableLayout.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.adsLay, 5);
        sparseIds.put(R.id.progressBar2, 6);
        sparseIds.put(R.id.layout, 7);
        sparseIds.put(R.id.horizontalView, 8);
        sparseIds.put(R.id.tabl2, 9);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * Slots 0 and 1 have no entry in sparseIds and no field in the base class, so only this class
     * holds them.
     */
    private final LinearLayout layoutContainer2;

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    // binder constructor
    public LayActionBindingImpl (DataBindingComponent _bindingComponent, View _root) {
        // 10 slots: root, inner container, three nested bindings and five id-mapped views.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 10, includedLayouts, sparseIds));
    }

    private LayActionBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        super(_bindingComponent, _root, 3,
                (LinearLayout)_views[5],
                (HorizontalScrollView)_views[8],
                (LaySeachebarBinding) _views[3],
                (ScrollView)_views[7],
                (LayTableInfoBinding) _views[4],
                (LinearLayout)_views[6],
                (KmActionBarBinding) _views[2],
                (TableLayout)_views[9] );


        this.rootLayout = (RelativeLayout)_views[0];
        this.rootLayout.setTag(null);

        this.layoutContainer2 = (LinearLayout)_views[1];
        // Both slot views lose their marker tags after mapping; setRootTag then attaches this
        // binding to _root.
        this.layoutContainer2.setTag(null);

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


        // runs sub-layouts data-binding
        executeBindingsOn(this.actionBarBinding);
        executeBindingsOn(this.searchBarBinding);
        executeBindingsOn(this.tableInfoBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // This binding's own flag is checked first, under the lock. The nested bindings are then
        // asked outside it, and the first one with pending work returns true.
        if (actionBarBinding.hasPendingBindings()) { return true; }
        if (searchBarBinding.hasPendingBindings()) { return true; }
        if (tableInfoBinding.hasPendingBindings()) { return true; }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This binding's own flag is 0x8. All three nested bindings are marked before
            // requestRebind is called last.
            this.dirtyFlags = 0x8L;
        }


        actionBarBinding.invalidateAll();
        searchBarBinding.invalidateAll();
        tableInfoBinding.invalidateAll();
        requestRebind();
    }
}
