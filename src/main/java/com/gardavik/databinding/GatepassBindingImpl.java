/*
 * Creates a GatepassBinding from an inflated card. mapBindings fills a 13-slot array with the
 * MaterialCardView root in slot 0 and twelve views with ids in slots 1 to 12. The private
 * constructor casts each slot into the matching constructor argument. With no layout variables,
 * all the binding keeps is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.gardavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gardavik.sitemanager.R;

public class GatepassBindingImpl extends GatepassBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot; slots 4 and 8 hold the department and extra LinearLayouts,
   * which go to the constructor along with the other views.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_gatepass_no, 1);
    sViewsWithIds.put(R.id.tv_created_by, 2);
    sViewsWithIds.put(R.id.tv_created_on, 3);
    sViewsWithIds.put(R.id.ll_department, 4);
    sViewsWithIds.put(R.id.iv_department, 5);
    sViewsWithIds.put(R.id.tv_department, 6);
    sViewsWithIds.put(R.id.tv_items, 7);
    sViewsWithIds.put(R.id.ll_extra, 8);
    sViewsWithIds.put(R.id.tv_status_info, 9);
    sViewsWithIds.put(R.id.btn_comments, 10);
    sViewsWithIds.put(R.id.btn_approve, 11);
    sViewsWithIds.put(R.id.pb_loading_prompt, 12);
  }
  // views
  private final com.google.android.material.card.MaterialCardView mboundView0;

  public GatepassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 13 is one more than the highest slot index, 12.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private GatepassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The index ties each id to its argument; for example slot 12 is pb_loading_prompt, which
    // becomes loadingProgress, and slot 1 is tv_gatepass_no, which becomes gatepassNoText.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[11]
        , (com.google.android.material.button.MaterialButton) bindings[10]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
    // The card root was located by its binding tag, and that tag is cleared once the reference is
    // kept.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Setting the flag here means the first rebind pass has work to do.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to bind, clearing the flag is the whole job.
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
        // One bit stands for everything, since the layout exposes no variables.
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
