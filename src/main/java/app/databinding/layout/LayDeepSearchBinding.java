/*
 * Base type for the deep search panel binding, exposing its try button and two text views as final
 * fields that a subclass fills once after locating the views.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayDeepSearchBinding extends ViewDataBinding {

    // views
    public final Button btnTryDeepSearch;
    public final TextView txvDeepTitle;
    public final TextView txvDeepSearch;

    // binder helper
    protected LayDeepSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Button btnTryDeepSearch,
                                   TextView txvDeepTitle,
                                   TextView txvDeepSearch) {

        super(_bindingComponent, _root, _localFieldCount);

        this.btnTryDeepSearch = btnTryDeepSearch;
        this.txvDeepTitle = txvDeepTitle;
        this.txvDeepSearch = txvDeepSearch;
    }
}
