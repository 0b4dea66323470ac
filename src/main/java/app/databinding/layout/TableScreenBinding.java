/*
 * Binds a screen made of a top bar and a content panel, plus an ads layout, an SQL query text
 * view, a progress container and a grid. The top bar holds an included action bar, and the content
 * panel holds the included search bar, table info and deep search layouts. mapBindings fills a
 * ten-slot array: slots 0 and 1 are the two panels, 2 to 5 are the included bindings and 6 to 9
 * are plain views. The private constructor passes them to LayTableFixBinding in the order it
 * expects. invalidateAll, hasPendingBindings and executeBindings each also act on the four
 * included bindings, so the screen counts as pending while any child is.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.telrelin.access_db_viewer.R;

public class TableScreenBinding extends LayTableFixBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = new ViewDataBinding.IncludedLayouts(10);
    // The action bar is included inside slot 0, the top bar, and its binding lands in slot 2.
    INCLUDES.setIncludes(0, new String[] {"kmactionbar"}, new int[] {2}, new int[] {R.layout.kmactionbar});
    // The three layouts included inside slot 1, the content panel, land in slots 3, 4 and 5 in the
    // order listed.
    INCLUDES.setIncludes(1, new String[] {"lay_seachebar", "lay_table_info", "lay_deepsearch"}, new int[] {3, 4, 5}, new int[] {R.layout.lay_seachebar, R.layout.lay_table_info, R.layout.lay_deepsearch});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.adsLay, 6);
    VIEW_IDS.put(R.id.txvSqlQuery, 7);
    VIEW_IDS.put(R.id.progressContainer, 8);
    VIEW_IDS.put(R.id.datagrid, 9);
  }

  private final LinearLayout contentPanel;

  private final RelativeLayout topBar;

  // NOTE: for flag bitset
  private long dirtyFlags = -1;

  public TableScreenBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
    mapBindings(bindingComponent, root, 10, INCLUDES
                                , VIEW_IDS
                        ));
  }
  private TableScreenBinding(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
    super(bindingComponent, root, 4
, (LinearLayout) bindings[6]
, (TableFixHeaders) bindings[9]
, (LayDeepSearchBinding) bindings[5]
, (LaySeachebarBinding) bindings[3]
, (LayTableInfoBinding) bindings[4]
, (LinearLayout) bindings[8]
, (KmActionBarBinding) bindings[2]
, (TextView) bindings[7]
            );
    this.topBar = (RelativeLayout) bindings[0];
    this.topBar.setTag(null);
    this.contentPanel = (LinearLayout) bindings[1];
    this.contentPanel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This flag covers only this binding, so each child is invalidated on its own right after.
        dirtyFlags = 0x10L;
    }
    actionBarBinding.invalidateAll();
    searchBarBinding.invalidateAll();
    tableInfoBinding.invalidateAll();
    deepSearchBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // The first child with pending work ends the check, in the same order the children are bound.
    if (actionBarBinding.hasPendingBindings()) {
        return true;
    }
    if (searchBarBinding.hasPendingBindings()) {
        return true;
    }
    if (tableInfoBinding.hasPendingBindings()) {
        return true;
    }
    if (deepSearchBinding.hasPendingBindings()) {
        return true;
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
    // After this binding's flags are cleared, each child runs its own pending bindings in turn.
    executeBindingsOn(actionBarBinding);
    executeBindingsOn(searchBarBinding);
    executeBindingsOn(tableInfoBinding);
    executeBindingsOn(deepSearchBinding);
  }
}
