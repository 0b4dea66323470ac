/*
 * Base type for the layaction screen binding. Alongside plain views it holds three nested
 * bindings, for the included action bar, search bar and table info layouts. Each nested binding is
 * passed to setContainedBinding right after its field is set, which ties it to this binding. The
 * outer invalidate, pending-check and execute calls then drive all three.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LayActionBinding extends ViewDataBinding {

    // views
    public final LinearLayout adsLayout;
    public final HorizontalScrollView horizontalView;
    public final LaySeachebarBinding searchBarBinding;
    public final ScrollView scrollView;
    public final LayTableInfoBinding tableInfoBinding;
    public final LinearLayout layoutContainer;
    public final KmActionBarBinding actionBarBinding;
    public final TableLayout tableLayout;

    // binder helper
    protected LayActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               LinearLayout adsLayout,
                               HorizontalScrollView horizontalView,
                               LaySeachebarBinding searchBarBinding,
                               ScrollView scrollView,
                               LayTableInfoBinding tableInfoBinding,
                               LinearLayout layoutContainer,
                               KmActionBarBinding actionBarBinding,
                               TableLayout tableLayout) {

        // LayActionBindingImpl passes 3 here, the same as its number of included layouts; every
        // field below is final and assigned only in this constructor.
        super(_bindingComponent, _root, _localFieldCount);

        this.adsLayout = adsLayout;
        this.horizontalView = horizontalView;
        this.searchBarBinding = searchBarBinding; setContainedBinding(this.searchBarBinding);
        this.scrollView = scrollView;
        this.tableInfoBinding = tableInfoBinding; setContainedBinding(this.tableInfoBinding);
        this.layoutContainer = layoutContainer;
        this.actionBarBinding = actionBarBinding; setContainedBinding(this.actionBarBinding);
        this.tableLayout = tableLayout;
    }
}
