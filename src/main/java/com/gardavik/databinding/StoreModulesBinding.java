/*
 * Holds the home module lists. There are store, HR and pnm sections, each a LinearLayout container
 * with its own RecyclerView, inside a coordinator root. StoreModulesBindingImpl fills the fields
 * through the constructor, and DrawerBinding exposes the result as layoutContentHome.
 */
package com.gardavik.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StoreModulesBinding extends ViewDataBinding {

  public final LinearLayout hrModulesLayout;

  public final LinearLayout pnmModulesLayout;

  public final LinearLayout storeModulesLayout;

  public final RecyclerView hrModulesRecycler;

  public final RecyclerView pnmModulesRecycler;

  public final RecyclerView storeModulesRecycler;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * The LinearLayouts and the RecyclerViews each arrive in HR, pnm, store order, which differs
   * from their slot order in the layout, so the impl's casts must follow this signature.
   */
  protected StoreModulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout hrModulesLayout, LinearLayout pnmModulesLayout,
      LinearLayout storeModulesLayout, RecyclerView hrModulesRecycler,
      RecyclerView pnmModulesRecycler, RecyclerView storeModulesRecycler,
      CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hrModulesLayout = hrModulesLayout;
    this.pnmModulesLayout = pnmModulesLayout;
    this.storeModulesLayout = storeModulesLayout;
    this.hrModulesRecycler = hrModulesRecycler;
    this.pnmModulesRecycler = pnmModulesRecycler;
    this.storeModulesRecycler = storeModulesRecycler;
    this.coordinatorLayout = coordinatorLayout;
  }
}
