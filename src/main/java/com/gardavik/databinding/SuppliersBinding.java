/*
 * Holds typed handles for the suppliers screen. There is a swipe-refresh container, a supplier
 * search input, and three selection rows for suppliers, pos and chainages, each a TextView paired
 * with a dropdown ImageView. Recyclers for suppliers, pos and materials and a material label
 * complete the set. SuppliersBindingImpl casts the views from the inflated layout into the
 * constructor, which stores each in a final field.
 */
package com.gardavik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SuppliersBinding extends ViewDataBinding {

  public final ImageView chainagesDropdown;

  public final ImageView posDropdown;

  public final ImageView suppliersDropdown;

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView materialsRecycler;

  public final RecyclerView posRecycler;

  public final RecyclerView suppliersRecycler;

  public final SwipeRefreshLayout suppliersRefresh;

  public final com.google.android.material.textfield.TextInputEditText supplierSearchInput;

  public final TextView chainagesSelectionText;

  public final TextView materialText;

  public final TextView posSelectionText;

  public final TextView suppliersSelectionText;

  /**
   * Parameters come grouped by type, while their slots in the layout follow screen order; with
   * four TextViews and three RecyclerViews sharing types, a swapped argument compiles but, for
   * example, shows the pos selection in the chainages label.
   */
  protected SuppliersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chainagesDropdown, ImageView posDropdown, ImageView suppliersDropdown,
      CoordinatorLayout coordinatorLayout, RecyclerView materialsRecycler,
      RecyclerView posRecycler, RecyclerView suppliersRecycler,
      SwipeRefreshLayout suppliersRefresh,
      com.google.android.material.textfield.TextInputEditText supplierSearchInput,
      TextView chainagesSelectionText, TextView materialText, TextView posSelectionText,
      TextView suppliersSelectionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chainagesDropdown = chainagesDropdown;
    this.posDropdown = posDropdown;
    this.suppliersDropdown = suppliersDropdown;
    this.coordinatorLayout = coordinatorLayout;
    this.materialsRecycler = materialsRecycler;
    this.posRecycler = posRecycler;
    this.suppliersRecycler = suppliersRecycler;
    this.suppliersRefresh = suppliersRefresh;
    this.supplierSearchInput = supplierSearchInput;
    this.chainagesSelectionText = chainagesSelectionText;
    this.materialText = materialText;
    this.posSelectionText = posSelectionText;
    this.suppliersSelectionText = suppliersSelectionText;
  }
}
