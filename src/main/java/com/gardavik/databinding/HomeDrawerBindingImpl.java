/*
 * Builds the drawer binding from an inflated root. Slot 0 is the DrawerLayout, and slot 1 is the
 * included layout_content_home, which mapBindings binds as its own StoreModulesBinding.
 * invalidateAll, executeBindings and hasPendingBindings each act on this binding's flag and then
 * pass on to the child, so the included content is invalidated, checked and bound together with
 * the drawer.
 */
package com.gardavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class HomeDrawerBindingImpl extends DrawerBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized for the two slots; the entry for slot 0 says the child at slot 1 is inflated from
    // layout_content_home under the include tag name.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
            new String[] {"layout_content_home"},
            new int[] {1},
            new int[] {com.gardavik.sitemanager.R.layout.layout_content_home});
    sViewsWithIds = null;
  }

  public HomeDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private HomeDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (StoreModulesBinding) bindings[1]
        );
    this.drawerLayout.setTag(null);
    // Registers the included binding as a child of this one, so the child's rebind requests go
    // through this parent.
    setContainedBinding(this.layoutContentHome);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    // The child's bindings run in the same pass, right after this binding clears its own flag.
    ViewDataBinding.executeBindingsOn(layoutContentHome);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The drawer counts as pending while the included content still has work, even when its own
    // flag is clear.
    if (layoutContentHome.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // The child is invalidated as well, so both bindings have work before requestRebind schedules
    // a pass.
    layoutContentHome.invalidateAll();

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
