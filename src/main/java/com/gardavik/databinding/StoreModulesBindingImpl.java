/*
 * Creates a StoreModulesBinding from an inflated root. mapBindings fills an 8-slot array with the
 * coordinator in slot 0 and the toolbar and module views in slots 1 to 7. The private constructor
 * casts each slot into its argument. The layout declares no variables, so rebinding only sets and
 * clears a dirty flag.
 */
package com.gardavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gardavik.sitemanager.R;

public class StoreModulesBindingImpl extends StoreModulesBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Slots run in layout order: toolbar, then each section's container followed by its recycler,
   * for store, HR and pnm.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ll_store_modules, 2);
    sViewsWithIds.put(R.id.recycler_store_modules, 3);
    sViewsWithIds.put(R.id.ll_hr_modules, 4);
    sViewsWithIds.put(R.id.recycler_hr_modules, 5);
    sViewsWithIds.put(R.id.ll_pnm_modules, 6);
    sViewsWithIds.put(R.id.recycler_pnm_modules, 7);
  }

  public StoreModulesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 8 is one past the highest slot, 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private StoreModulesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order differs from the argument order; for example slot 4 (ll_hr_modules) becomes
    // hrModulesLayout, and slot 3 (recycler_store_modules) becomes storeModulesRecycler.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    // Only the root was found by tag, so its tag is the only one cleared.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Puts the binding in a pending state for the first rebind.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
        // A single bit marks the whole layout stale.
        dirtyFlags = 0x1L;
    }

    requestRebind();
  }

  // dirty flag
  private  long dirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
