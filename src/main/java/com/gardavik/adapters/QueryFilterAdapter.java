/*
 * Holds a text query for subclasses: setQuery stores it and marks filtering active when it is not
 * blank, matchesQuery tests a string case-insensitively against it, and getQuery returns "" when
 * blank.
 */
package com.gardavik.adapters;

import com.gardavik.util.StringUtils;

public abstract class QueryFilterAdapter extends BaseListAdapter {

    private String query;
    private boolean filterActive;

    public boolean matchesQuery(String string) {
        return string.toLowerCase().contains(query.toLowerCase());
    }

    public String getQuery() {
        return StringUtils.isBlankText(query) ? "" : query;
    }

    public boolean isFiltering() {
        return filterActive;
    }

    public void setQuery(String query) {
        this.query = query;
        this.filterActive = !StringUtils.isBlankText(query);
    }
}
