// Stand-in for androidx.databinding.DataBinderMapper: maps a layout id and its laid-out root to
// the binding class of that layout.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Further mappers to ask when this one knows no binding for a layout. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
