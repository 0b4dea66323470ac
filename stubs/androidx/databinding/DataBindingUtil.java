// Stand-in for androidx.databinding.DataBindingUtil: sets an activity's content view and binds it
// through the app's mapper (app.databinding.LayoutBinderMapper) and the mappers it depends on.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.LayoutBinderMapper;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new LayoutBinderMapper();

    /** Sets the layout as the activity's content, then returns the binding of its root view. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return (T) bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The binding of a laid-out root view, or null when no mapper knows the layout. */
    static ViewDataBinding bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = sMapper.getDataBinder(bindingComponent, root, layoutId);
        for (DataBinderMapper mapper : sMapper.collectDependencies()) {
            if (binding != null) {
                break;
            }
            binding = mapper.getDataBinder(bindingComponent, root, layoutId);
        }
        return binding;
    }
}
