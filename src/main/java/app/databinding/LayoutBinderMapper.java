/*
 * Maps an inflated layout resource to the binding class that wraps its views. The static table
 * turns each R.layout id into a small local code. getDataBinder looks that code up, checks the
 * root view's tag against the expected "layout/<name>_0" string and builds the matching binding
 * class. That class maps its child views and schedules a first rebind. Layout ids outside the
 * table give null, and collectDependencies supplies the base adapters mapper so the data binding
 * library can consult it as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding.layout.GridScreenBinding;
import app.databinding.layout.KmActionBarBindingImpl;
import app.databinding.layout.LayActionBindingImpl;
import app.databinding.layout.LayDeepSearchBindingImpl;
import app.databinding.layout.LaySeachebarBindingImpl;
import app.databinding.layout.LayTableInfoBindingImpl;
import app.databinding.layout.ShowRowsBindingImpl;
import app.databinding.layout.TableScreenBinding;

import com.telrelin.access_db_viewer.R;

import java.util.ArrayList;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean "not one of these layouts".
     */
    private static final int LAYOUT_ACTSHOWROWS = 1;

    private static final int LAYOUT_KMACTIONBAR = 2;

    private static final int LAYOUT_LAYDEEPSEARCH = 3;

    private static final int LAYOUT_LAYSEACHEBAR = 4;

    private static final int LAYOUT_LAYTABLEINFO = 5;

    private static final int LAYOUT_LAYACTION = 6;

    private static final int LAYOUT_LAYTEST = 7;

    private static final int LAYOUT_LAYTEST2 = 8;

    /**
     * Capacity 8 matches the eight put calls below; keys are resource ids and values are the
     * LAYOUT_* codes that the switch in getDataBinder handles.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(8);

    static {
        // The table is keyed by layout name, not by binding class: act_show_rows2 leads to
        // ShowRowsBindingImpl, laytest to GridScreenBinding and laytest2 to TableScreenBinding.
        layoutIds.put(R.layout.act_show_rows2, LAYOUT_ACTSHOWROWS);
        layoutIds.put(R.layout.kmactionbar, LAYOUT_KMACTIONBAR);
        layoutIds.put(R.layout.lay_deepsearch, LAYOUT_LAYDEEPSEARCH);
        layoutIds.put(R.layout.lay_seachebar, LAYOUT_LAYSEACHEBAR);
        layoutIds.put(R.layout.lay_table_info, LAYOUT_LAYTABLEINFO);
        layoutIds.put(R.layout.layaction, LAYOUT_LAYACTION);
        layoutIds.put(R.layout.laytest, LAYOUT_LAYTEST);
        layoutIds.put(R.layout.laytest2, LAYOUT_LAYTEST2);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A resource id not in the table comes back as 0, fails the > 0 test and falls through to
        // return null, leaving the lookup to another mapper.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root's tag names the layout variant, so without it no binding class can be
            // chosen; a missing tag is treated as an error rather than a null result.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the "_0" tag of its own layout. For example, a view tagged
            // "layout/kmactionbar_1" reaching LAYOUT_KMACTIONBAR throws IllegalArgumentException
            // with the received tag in the message.
            switch (localizedLayoutId) {
                case LAYOUT_ACTSHOWROWS: {
                    if ("layout/act_show_rows2_0".equals(tag)) {
                        return new ShowRowsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for act_show_rows2 is invalid. Received: " + tag);
                }
                case LAYOUT_KMACTIONBAR: {
                    if ("layout/kmactionbar_0".equals(tag)) {
                        return new KmActionBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for kmactionbar is invalid. Received: " + tag);
                }
                case LAYOUT_LAYDEEPSEARCH: {
                    if ("layout/lay_deepsearch_0".equals(tag)) {
                        return new LayDeepSearchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for lay_deepsearch is invalid. Received: " + tag);
                }
                case LAYOUT_LAYSEACHEBAR: {
                    if ("layout/lay_seachebar_0".equals(tag)) {
                        return new LaySeachebarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for lay_seachebar is invalid. Received: " + tag);
                }
                case LAYOUT_LAYTABLEINFO: {
                    if ("layout/lay_table_info_0".equals(tag)) {
                        return new LayTableInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for lay_table_info is invalid. Received: " + tag);
                }
                case LAYOUT_LAYACTION: {
                    if ("layout/layaction_0".equals(tag)) {
                        return new LayActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layaction is invalid. Received: " + tag);
                }
                // The two laytest layouts are bound by GridScreenBinding and TableScreenBinding
                // rather than by a class named after the layout.
                case LAYOUT_LAYTEST: {
                    if ("layout/laytest_0".equals(tag)) {
                        return new GridScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for laytest is invalid. Received: " + tag);
                }
                case LAYOUT_LAYTEST2: {
                    if ("layout/laytest2_0".equals(tag)) {
                        return new TableScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for laytest2 is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * The multi-root form returns null for a null or empty array. For a known layout it only
     * requires the first view to carry a tag. No case here builds a binding, so the result is
     * always null, though a tagless first view still throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the single dependency mapper added next.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }
}
