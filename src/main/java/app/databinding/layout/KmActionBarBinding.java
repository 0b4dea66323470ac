/*
 * Base type for the action bar layout binding. It holds final references to six image buttons and
 * the root LinearLayout, which a subclass sets once after mapping the view tree, so callers reach
 * the buttons through these fields.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class KmActionBarBinding extends ViewDataBinding {

    // views
    public final ImageButton btnFirst;
    public final ImageButton btnLast;
    public final ImageButton btnNext;
    public final ImageButton btnPrevious;
    public final ImageButton btnSearch;
    public final ImageButton btnSort;
    public final LinearLayout rootLayout;

    // binder helper
    protected KmActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageButton btnFirst,
                                 ImageButton btnLast,
                                 ImageButton btnNext,
                                 ImageButton btnPrevious,
                                 ImageButton btnSearch,
                                 ImageButton btnSort,
                                 LinearLayout rootLayout) {

        // super must run before the view fields are set; KmActionBarBindingImpl passes 0 as the
        // local field count.
        super(_bindingComponent, _root, _localFieldCount);

        this.btnFirst = btnFirst;
        this.btnLast = btnLast;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.btnSearch = btnSearch;
        this.btnSort = btnSort;
        this.rootLayout = rootLayout;
    }
}
