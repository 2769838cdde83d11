/*
 * Builds an AddTripBinding from an inflated layout root. mapBindings fills a 12-slot array: the
 * root, an app bar and a LinearLayout sit in slots 0 to 2, and each view with an id sits in the
 * slot that sViewsWithIds gives it. The private constructor then casts every slot to its field.
 * The layout declares no variables, so binding work reduces to one dirty flag that invalidateAll
 * sets and executeBindings clears.
 */
package com.gardavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gardavik.sitemanager.R;

public class AddTripBindingImpl extends AddTripBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Tells mapBindings which slot each view id lands in; ids take slots 3 to 11, leaving 0 to 2 for
   * views it finds by tag.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_materialName, 3);
    sViewsWithIds.put(R.id.tiet_transportName, 4);
    sViewsWithIds.put(R.id.tiet_vehicleNumber, 5);
    sViewsWithIds.put(R.id.tiet_quantity, 6);
    sViewsWithIds.put(R.id.tiet_challan_no, 7);
    sViewsWithIds.put(R.id.tiet_remark, 8);
    sViewsWithIds.put(R.id.tiet_royalty, 9);
    sViewsWithIds.put(R.id.btn_scan, 10);
    sViewsWithIds.put(R.id.btn_add_trip, 11);
  }
  // views
  private final com.google.android.material.appbar.AppBarLayout mboundView1;
  private final android.widget.LinearLayout mboundView2;

  public AddTripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 12 is the array length, one more than the highest slot, 11.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private AddTripBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast index has to agree with sViewsWithIds; for example slot 11 is btn_add_trip, which
    // becomes addTripButton, and slot 4 is tiet_transportName, which becomes transportNameInput.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[11]
        , (com.google.android.material.button.MaterialButton) bindings[10]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[8]
        , (com.google.android.material.textfield.TextInputEditText) bindings[9]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
    // These two views were found through their binding tags rather than ids, and their tags are
    // cleared once the references are stored.
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.coordinatorLayout.setTag(null);
    // Records this binding on the root view so the binding can be looked up from the view later.
    setRootTag(root);
    // Marks the binding dirty so the first rebind pass runs executeBindings.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so executing bindings only clears the flag, after
      // which hasPendingBindings reports false.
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
        // A single bit marks everything as stale, since setVariable accepts no variables that
        // would need bits of their own.
        dirtyFlags = 0x1L;
    }

    requestRebind();
  }

  // dirty flag
  private  long dirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // False tells the caller that this layout has no variable with the given id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so a change never asks for a rebind.
    return false;
  }
}
