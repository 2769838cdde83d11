/*
 * Holds typed handles to the add-trip screen's views: a material name label, six text inputs, a
 * scan button, an add-trip button and a coordinator root. AddTripBindingImpl pulls these views out
 * of the inflated layout and passes them to the protected constructor, which stores each one once
 * in a final field for screens to read directly.
 */
package com.gardavik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class AddTripBinding extends ViewDataBinding {

  public final MaterialButton addTripButton;

  public final MaterialButton scanButton;

  public final CoordinatorLayout coordinatorLayout;

  public final com.google.android.material.textfield.TextInputEditText challanNoInput;

  public final com.google.android.material.textfield.TextInputEditText quantityInput;

  public final com.google.android.material.textfield.TextInputEditText remarkInput;

  public final com.google.android.material.textfield.TextInputEditText royaltyInput;

  public final com.google.android.material.textfield.TextInputEditText transportNameInput;

  public final com.google.android.material.textfield.TextInputEditText vehicleNumberInput;

  public final TextView materialNameText;

  /**
   * The argument order must match the casts in AddTripBindingImpl: six parameters share the
   * TextInputEditText type, so a swap still compiles but wires, for example, the quantity field to
   * the remark input.
   */
  protected AddTripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addTripButton, MaterialButton scanButton, CoordinatorLayout coordinatorLayout,
      com.google.android.material.textfield.TextInputEditText challanNoInput,
      com.google.android.material.textfield.TextInputEditText quantityInput,
      com.google.android.material.textfield.TextInputEditText remarkInput,
      com.google.android.material.textfield.TextInputEditText royaltyInput,
      com.google.android.material.textfield.TextInputEditText transportNameInput,
      com.google.android.material.textfield.TextInputEditText vehicleNumberInput,
      TextView materialNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTripButton = addTripButton;
    this.scanButton = scanButton;
    this.coordinatorLayout = coordinatorLayout;
    this.challanNoInput = challanNoInput;
    this.quantityInput = quantityInput;
    this.remarkInput = remarkInput;
    this.royaltyInput = royaltyInput;
    this.transportNameInput = transportNameInput;
    this.vehicleNumberInput = vehicleNumberInput;
    this.materialNameText = materialNameText;
  }
}
