/*
 * Holds typed handles for one gatepass card: number, creator, creation date, department, items and
 * status texts, a department icon, comments and approve buttons, and a loading progress bar.
 * GatepassBindingImpl casts these views from the inflated layout and passes them to the
 * constructor, which keeps each in a final field.
 */
package com.gardavik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class GatepassBinding extends ViewDataBinding {

  public final MaterialButton approveButton;

  public final MaterialButton commentsButton;

  public final CircleImageView departmentIcon;

  public final ContentLoadingProgressBar loadingProgress;

  public final TextView createdByText;

  public final TextView createdOnText;

  public final TextView departmentText;

  public final TextView gatepassNoText;

  public final TextView itemsText;

  public final TextView statusInfoText;

  /**
   * Parameter order must match the casts in GatepassBindingImpl, because six TextView parameters
   * share one type; swapping two still compiles but shows, for example, the creator in the date
   * view.
   */
  protected GatepassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton approveButton, MaterialButton commentsButton, CircleImageView departmentIcon,
      LinearLayout departmentLayout, LinearLayout extraLayout,
      ContentLoadingProgressBar loadingProgress, TextView createdByText, TextView createdOnText,
      TextView departmentText, TextView gatepassNoText, TextView itemsText,
      TextView statusInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approveButton = approveButton;
    this.commentsButton = commentsButton;
    this.departmentIcon = departmentIcon;
    this.loadingProgress = loadingProgress;
    this.createdByText = createdByText;
    this.createdOnText = createdOnText;
    this.departmentText = departmentText;
    this.gatepassNoText = gatepassNoText;
    this.itemsText = itemsText;
    this.statusInfoText = statusInfoText;
  }
}
