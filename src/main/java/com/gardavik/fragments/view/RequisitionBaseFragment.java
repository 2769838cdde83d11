/*
 * Abstract subtype of BaseFragment that adds no fields or methods of its own.
 */
package com.gardavik.fragments.view;

import com.gardavik.fragments.BaseFragment;

public abstract class RequisitionBaseFragment extends BaseFragment {
}
