/*
 * Creates a SuppliersBinding from an inflated root. mapBindings fills a 14-slot array: the
 * coordinator and an app bar go in slots 0 and 1, and the twelve views with ids go in slots 2 to
 * 13. The private constructor casts each slot into its argument. With no layout variables, binding
 * state is one dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.gardavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gardavik.sitemanager.R;

public class SuppliersBindingImpl extends SuppliersBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Lists the views with ids in screen order: refresh layout, search input, then each selection
   * row's text, dropdown and recycler, and finally the material label at slot 13.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.srl_suppliers, 2);
    sViewsWithIds.put(R.id.tiet_search_supplier, 3);
    sViewsWithIds.put(R.id.tv_suppliers_selection, 4);
    sViewsWithIds.put(R.id.iv_suppliers_dropdown, 5);
    sViewsWithIds.put(R.id.rv_suppliers, 6);
    sViewsWithIds.put(R.id.tv_pos_selection, 7);
    sViewsWithIds.put(R.id.iv_pos_dropdown, 8);
    sViewsWithIds.put(R.id.rv_pos, 9);
    sViewsWithIds.put(R.id.tv_chainages_selection, 10);
    sViewsWithIds.put(R.id.iv_chainages_dropdown, 11);
    sViewsWithIds.put(R.id.rv_materials, 12);
    sViewsWithIds.put(R.id.tv_material, 13);
  }
  // views
  private final com.google.android.material.appbar.AppBarLayout mboundView1;

  public SuppliersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 14 covers slots 0 through 13.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private SuppliersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the argument order, not the slot order; for example slot 11
    // (iv_chainages_dropdown) becomes chainagesDropdown, and slot 2 (srl_suppliers) becomes
    // suppliersRefresh.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
    // The app bar and root were found by tag, so their tags are cleared after the references are
    // stored.
    this.mboundView1.setTag(null);
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Marks the layout dirty so the first rebind pass runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all the binding pass does, because nothing is bound to expressions.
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
        // One bit marks the whole screen stale.
        dirtyFlags = 0x1L;
    }

    requestRebind();
  }

  // dirty flag
  private  long dirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so none can be set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so a change never triggers a rebind.
    return false;
  }
}
