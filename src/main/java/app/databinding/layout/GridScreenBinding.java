/*
 * Binds a layout whose root LinearLayout holds a progress container and a TableFixHeaders grid,
 * with no data variables to bind. The public constructor has mapBindings fill a three-slot array
 * using VIEW_IDS, with slot 0 being the root, and the private constructor passes slots 2 and 1 to
 * the base class. dirtyFlags is a bitset guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrelin.access_db_viewer.R;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class GridScreenBinding extends BaseGridBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    VIEW_IDS = new SparseIntArray();
    // Numbers here are slots in the array from mapBindings; slot 0 is the root, so these start at
    // 1.
    VIEW_IDS.put(R.id.progressContainer, 1);
    VIEW_IDS.put(R.id.datagrid, 2);
  }

  private final LinearLayout rootPanel;

  // NOTE: for flag bitset
  private long dirtyFlags = -1;

  public GridScreenBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
    mapBindings(bindingComponent, root, 3, INCLUDES
                                , VIEW_IDS
                        ));
  }
  private GridScreenBinding(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
    super(bindingComponent, root, 0
, (TableFixHeaders) bindings[2]
, (LinearLayout) bindings[1]
            );
    this.rootPanel = (LinearLayout) bindings[0];
    this.rootPanel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}
