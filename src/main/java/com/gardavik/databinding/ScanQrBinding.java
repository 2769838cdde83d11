/*
 * Holds typed handles for the QR scan screen: scan button, scan image, trip details text and
 * coordinator root, stored once by the constructor from views that ScanQrBindingImpl takes out of
 * the inflated layout.
 */
package com.gardavik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ScanQrBinding extends ViewDataBinding {

  public final MaterialButton scanQrButton;

  public final ImageView scanQrImage;

  public final CoordinatorLayout coordinatorLayout;

  public final TextView tripDetailsText;

  /**
   * Arguments must arrive in this order, matching the casts in ScanQrBindingImpl.
   */
  protected ScanQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton scanQrButton, ImageView scanQrImage, CoordinatorLayout coordinatorLayout,
      TextView tripDetailsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanQrButton = scanQrButton;
    this.scanQrImage = scanQrImage;
    this.coordinatorLayout = coordinatorLayout;
    this.tripDetailsText = tripDetailsText;
  }
}
