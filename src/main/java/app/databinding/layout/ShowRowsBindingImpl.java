/*
 * Concrete binding for act_show_rows2. The root at slot 0 hosts both includes, whose bindings go
 * to slots 1 and 2, while sparseIds places the ad view, scroll views and table at slots 3 to 6.
 * After construction, invalidateAll, hasPendingBindings and executeBindings each handle this
 * binding's own flag and then pass through to the search bar and table info bindings.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.AdView;
import com.telrelin.access_db_viewer.R;

public class ShowRowsBindingImpl extends ShowRowsBinding {

    private static final IncludedLayouts includedLayouts;

    static {
        // setIncludes(0, ...) hangs lay_seachebar and lay_table_info off slot 0 (the root) and
        // stores their bindings at slots 1 and 2.
        includedLayouts = new IncludedLayouts(7);
        includedLayouts.setIncludes(0,
                new String[]{"lay_seachebar", "lay_table_info"},
                new int[]{1, 2},
                new int[]{R.layout.lay_seachebar,
                        R.layout.lay_table_info });
    }


    private static final SparseIntArray sparseIds;

    static {
        // adnativeS at 3 becomes adView, layout at 4 becomes scrollView, horizontalView at 5
        // becomes horizontalScrollView, and tabl2 at 6 becomes tableLayout.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.adnativeS, 3);
        sparseIds.put(R.id.layout, 4);
        sparseIds.put(R.id.horizontalView, 5);
        sparseIds.put(R.id.tabl2, 6);
    }

    // views
    private final LinearLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    // binder constructor
    public ShowRowsBindingImpl (DataBindingComponent _bindingComponent, View _root) {
        // 7 slots: the root, two nested bindings and four id-mapped views.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, includedLayouts, sparseIds));
    }

    private ShowRowsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        super(_bindingComponent, _root, 2,
                (AdView)_views[3],
                (HorizontalScrollView)_views[5],
                (LaySeachebarBinding) _views[1],
                (ScrollView)_views[4],
                (LayTableInfoBinding) _views[2],
                (TableLayout)_views[6] );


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


        // runs sub-layouts data-binding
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

        // Reached only when this binding's own flag is clear; the first nested binding with
        // pending work returns true.
        if (searchBarBinding.hasPendingBindings()) { return true; }
        if (tableInfoBinding.hasPendingBindings()) { return true; }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This binding's own flag is 0x4. Both nested bindings are marked before requestRebind
            // is called last.
            this.dirtyFlags = 0x4L;
        }


        searchBarBinding.invalidateAll();
        tableInfoBinding.invalidateAll();
        requestRebind();
    }
}
