/*
 * Creates a ScanQrBinding from an inflated root. mapBindings fills a 5-slot array: the root
 * coordinator and an app bar go in slots 0 and 1, and the image, button and trip text go in the
 * slots listed in sViewsWithIds. The private constructor casts each slot into its field. With no
 * variables in the layout, the binding only tracks a dirty flag.
 */
package com.gardavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gardavik.sitemanager.R;

public class ScanQrBindingImpl extends ScanQrBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Gives the three views with ids slots 2 to 4; slots 0 and 1 are found by tag.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_scan_qr, 2);
    sViewsWithIds.put(R.id.btn_scan_qr, 3);
    sViewsWithIds.put(R.id.tv_trip_details, 4);
  }
  // views
  private final com.google.android.material.appbar.AppBarLayout mboundView1;

  public ScanQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 5 slots cover indices 0 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ScanQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is btn_scan_qr, which becomes scanQrButton, and slot 2 is iv_scan_qr, which becomes
    // scanQrImage; the indices must stay in step with the table above.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
    // The app bar and the root were found by tag, and their tags are cleared after capture.
    this.mboundView1.setTag(null);
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Sets the flag so the first rebind pass runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so only the flag is reset.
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
        dirtyFlags = 0x1L;
    }

    requestRebind();
  }

  // dirty flag
  private  long dirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No layout variables exist, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
