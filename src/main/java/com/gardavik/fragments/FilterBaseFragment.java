/*
 * Base for screens that show the current search filter as scrolling text next to a filter icon. A
 * tap on the icon calls the subclass's onFilterClick, and other clicks go to BaseFragment's
 * handler. Subclasses that override initViews or bindListeners need to call these versions, or
 * bindFilter and the icon click will meet null views.
 */
package com.gardavik.fragments;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.model2.SearchFilter;
import com.gardavik.sitemanager.R;

public abstract class FilterBaseFragment extends BaseFragment {

    private ImageView filterIcon;
    private TextView filterNamesView;

    @Override
    public void initViews(View parent) {
        filterNamesView = parent.findViewById(R.id.tv_filter_names);
        // Lets a long filter description scroll inside the text view's fixed bounds.
        filterNamesView.setMovementMethod(new ScrollingMovementMethod());

        filterIcon = parent.findViewById(R.id.iv_filter);
    }

    @Override
    public void bindListeners(View parent) {
        filterIcon.setOnClickListener(this);
    }

    public abstract void onFilterClick();

    /**
     * Shows the filter description in the scrollable {@link FilterBaseFragment#filterNamesView} and marks the
     * filter icon when the filter is active.
     */
    public void bindFilter(SearchFilter filter, int dateCode, int siteCode) {

        filterNamesView.setText(filter.describeFilter(dateCode, siteCode));
        filterIcon.setImageResource(filter.isActive() ? R.drawable.filter_with_red_dot : R.drawable.filter);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_filter) {
            onFilterClick();
        } else {
            super.onClick(view);
        }
    }
}
