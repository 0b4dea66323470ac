/*
 * Base type for the act_show_rows2 screen binding. It holds an AdView, nested scroll views around
 * a TableLayout, and two nested bindings for the included search bar and table info layouts. The
 * nested bindings are registered with setContainedBinding as they are assigned, so this binding
 * can drive their invalidation and execution.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class ShowRowsBinding extends ViewDataBinding {

    // views
    public final AdView adView;
    public final HorizontalScrollView horizontalScrollView;
    public final LaySeachebarBinding searchBarBinding;
    public final ScrollView scrollView;
    public final LayTableInfoBinding tableInfoBinding;
    public final TableLayout tableLayout;

    // binder helper
    protected ShowRowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AdView adView,
                              HorizontalScrollView horizontalScrollView,
                              LaySeachebarBinding searchBarBinding,
                              ScrollView scrollView,
                              LayTableInfoBinding tableInfoBinding,
                              TableLayout tableLayout) {

        // ShowRowsBindingImpl passes 2, the same as its number of included layouts; all fields are
        // set only here.
        super(_bindingComponent, _root, _localFieldCount);

        this.adView = adView;
        this.horizontalScrollView = horizontalScrollView;
        this.searchBarBinding = searchBarBinding; setContainedBinding(this.searchBarBinding);
        this.scrollView = scrollView;
        this.tableInfoBinding = tableInfoBinding; setContainedBinding(this.tableInfoBinding);
        this.tableLayout = tableLayout;
    }
}
