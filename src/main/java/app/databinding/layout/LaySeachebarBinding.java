/*
 * Base type for the search status bar binding. It has final fields for a cancel button, a progress
 * bar and six text views for row counts, result counts and search progress. A subclass assigns
 * them once through the protected constructor after locating the views.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LaySeachebarBinding extends ViewDataBinding {

    // views
    public final ImageButton imbCancelSearch;
    public final ProgressBar prbDefault;
    public final TextView txvResultCount;
    public final TextView txvResultName;
    public final TextView txvRowCount;
    public final TextView txvRowsName;
    public final TextView txvSearchPercentage;
    public final TextView txvSearchingRow;

    // binder helper
    protected LaySeachebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageButton imbCancelSearch,
                                  ProgressBar prbDefault,
                                  TextView txvResultCount,
                                  TextView txvResultName,
                                  TextView txvRowCount,
                                  TextView txvRowsName,
                                  TextView txvSearchPercentage,
                                  TextView txvSearchingRow) {

        // ViewDataBinding must be set up first; LaySeachebarBindingImpl passes 0 local fields and
        // has no nested bindings.
        super(_bindingComponent, _root, _localFieldCount);

        this.imbCancelSearch = imbCancelSearch;
        this.prbDefault = prbDefault;
        this.txvResultCount = txvResultCount;
        this.txvResultName = txvResultName;
        this.txvRowCount = txvRowCount;
        this.txvRowsName = txvRowsName;
        this.txvSearchPercentage = txvSearchPercentage;
        this.txvSearchingRow = txvSearchingRow;
    }
}
