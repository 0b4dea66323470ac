/*
 * Base type for a table screen binding built around a TableFixHeaders view. It holds four nested
 * bindings, for the deep search panel, search bar, table info and action bar, plus a title text
 * view and two LinearLayouts. Each nested binding is registered with setContainedBinding as soon
 * as its field is set, tying it to this outer binding. Every field is final and assigned only in
 * the protected constructor.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.inqbarna.tablefixheaders.TableFixHeaders;

public abstract class LayTableFixBinding extends ViewDataBinding {

    // views
    public final LinearLayout rootLayout;
    public final TableFixHeaders tableFixHeaders;
    public final LayDeepSearchBinding deepSearchBinding;
    public final LaySeachebarBinding searchBarBinding;
    public final LayTableInfoBinding tableInfoBinding;
    public final LinearLayout layoutContainer;
    public final KmActionBarBinding actionBarBinding;
    public final TextView txvTitle;

    // binder helper
    protected LayTableFixBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LinearLayout rootLayout,
                                 TableFixHeaders tableFixHeaders,
                                 LayDeepSearchBinding deepSearchBinding,
                                 LaySeachebarBinding searchBarBinding,
                                 LayTableInfoBinding tableInfoBinding,
                                 LinearLayout layoutContainer,
                                 KmActionBarBinding actionBarBinding,
                                 TextView txvTitle) {

        // super runs first because ViewDataBinding must be set up before the contained bindings
        // below are registered with it.
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.tableFixHeaders = tableFixHeaders;
        // Each of the four nested bindings is registered on the line where it is assigned, so none
        // is stored without being tied to this binding.
        this.deepSearchBinding = deepSearchBinding; setContainedBinding(this.deepSearchBinding);
        this.searchBarBinding = searchBarBinding; setContainedBinding(this.searchBarBinding);
        this.tableInfoBinding = tableInfoBinding; setContainedBinding(this.tableInfoBinding);
        this.layoutContainer = layoutContainer;
        this.actionBarBinding = actionBarBinding; setContainedBinding(this.actionBarBinding);
        this.txvTitle = txvTitle;
    }
}
