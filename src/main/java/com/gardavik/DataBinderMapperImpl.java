/*
 * Maps layout resource ids and view tags to the generated binding classes for six layouts. The
 * static table turns a layout resource id into a local index from 1 to 6. getDataBinder switches
 * on that index, checks the root view's tag against the expected "layout/<name>_0" string and
 * builds the matching binding. getLayoutId does the reverse lookup from tag to resource id.
 * collectDependencies adds the data binding library's base-adapter mapper alongside this one.
 */
package com.gardavik;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.gardavik.databinding.AddTripBindingImpl;
import com.gardavik.databinding.GatepassBindingImpl;
import com.gardavik.databinding.HomeDrawerBindingImpl;
import com.gardavik.databinding.ScanQrBindingImpl;
import com.gardavik.databinding.StoreModulesBindingImpl;
import com.gardavik.databinding.SuppliersBindingImpl;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * means the layout is not one of these six.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.activity_home, 1);
    layoutIds.put(R.layout.activity_mrn_add_qr_trip, 2);
    layoutIds.put(R.layout.activity_mrn_add_supplier_trip, 3);
    layoutIds.put(R.layout.activity_mrn_suppliers, 4);
    layoutIds.put(R.layout.layout_content_home, 5);
    layoutIds.put(R.layout.row_stock_gatepasses, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies(
  ) {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id yields 0, which skips the tag check entirely and returns null instead
    // of throwing.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Example: activity_home maps to index 1, and only a root tagged
          // "layout/activity_home_0" produces HomeDrawerBindingImpl; any other non-null tag throws
          // IllegalArgumentException naming the layout and the received tag.
          if ("layout/activity_home_0".equals(tag)) {
            return new HomeDrawerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_mrn_add_qr_trip_0".equals(tag)) {
            return new ScanQrBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mrn_add_qr_trip is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_mrn_add_supplier_trip_0".equals(tag)) {
            return new AddTripBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mrn_add_supplier_trip is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_mrn_suppliers_0".equals(tag)) {
            return new SuppliersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mrn_suppliers is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/layout_content_home_0".equals(tag)) {
            return new StoreModulesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_content_home is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/row_stock_gatepasses_0".equals(tag)) {
            return new GatepassBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_stock_gatepasses is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that matches none of the six cases.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_home_0": return R.layout.activity_home;
      case "layout/activity_mrn_add_qr_trip_0": return R.layout.activity_mrn_add_qr_trip;
      case "layout/activity_mrn_add_supplier_trip_0": return R.layout.activity_mrn_add_supplier_trip;
      case "layout/activity_mrn_suppliers_0": return R.layout.activity_mrn_suppliers;
      case "layout/layout_content_home_0": return R.layout.layout_content_home;
      case "layout/row_stock_gatepasses_0": return R.layout.row_stock_gatepasses;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts bind no variables, so there are no BR ids to name.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is only read when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed for multiple root views, so a known layout with a tagged first view
      // still returns null; only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
