/*
 * Holds the drawer screen's DrawerLayout root and the StoreModulesBinding of the home content
 * included inside it; HomeDrawerBindingImpl sets both once through the constructor.
 */
package com.gardavik.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerBinding extends ViewDataBinding {

  public final DrawerLayout drawerLayout;

  public final StoreModulesBinding layoutContentHome;

  protected DrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, StoreModulesBinding layoutContentHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.layoutContentHome = layoutContentHome;
  }
}
