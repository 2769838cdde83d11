/*
 * A fluent wrapper that edits a SearchFilter through its package-private setters; each of them
 * raises the filter's changed flag when the value differs. Creating an editor clears changed on
 * the filter, so from then on the flag reflects only later edits. It covers the state, request,
 * type, end-state, limit, applied and comment fields; site, department and dates have setters in
 * SearchFilter.FilterBuilder.
 */
package com.gardavik.model2;

public final class FilterEditor {

    private SearchFilter filter;

    public FilterEditor() {
        this(null);
    }

    /**
     * A null filter is replaced by a fresh default one. A filter that is passed in is edited in
     * place, not copied.
     */
    private FilterEditor(SearchFilter filter) {
        if (filter == null) {
            filter = new SearchFilter();
        }
        this.filter = filter;
        this.filter.changed = false;
    }

    public static FilterEditor forFilter(SearchFilter filter) {
        return new FilterEditor(filter);
    }

    public SearchFilter getFilter() {
        return filter;
    }

    public FilterEditor setActive(boolean active) {
        filter.setActive(active);
        if (!active) {
            // Turning the filter off resets the copied fields to the values of a new filter, codes
            // to 0 and strings to null. changed is already raised by setActive.
            copyFrom(new FilterEditor().getFilter());
        }
        return this;
    }

    public FilterEditor setLimit(int limit) {
        filter.setLimit(limit);
        return this;
    }

    public FilterEditor setApplied(boolean applied) {
        filter.setApplied(applied);
        return this;
    }

    public FilterEditor setStateCode(int code) {
        filter.setStateCode(code);
        return this;
    }

    public FilterEditor setRequest(String category) {
        filter.setRequest(category);
        return this;
    }

    public FilterEditor setRequestCode(int code) {
        filter.setRequestCode(code);
        return this;
    }

    public FilterEditor setStartState(String state) {
        filter.setStartState(state);
        return this;
    }

    public FilterEditor setTypeCode(int code) {
        filter.setTypeCode(code);
        return this;
    }

    public FilterEditor setType(String state) {
        filter.setType(state);
        return this;
    }

    public FilterEditor setEndStateCode(int code) {
        filter.setEndStateCode(code);
        return this;
    }

    public FilterEditor setEndState(String state) {
        filter.setEndState(state);
        return this;
    }

    public FilterEditor setComment(String comment) {
        filter.setComment(comment);
        return this;
    }


    /**
     * Copies only the eight state, request, type and end-state values; limit, comment, category
     * and the remaining fields keep their values.
     */
    public FilterEditor copyFrom(SearchFilter source) {
        setStateCode(source.getStateCode());
        setRequest(source.getRequest());
        setTypeCode(source.getTypeCode());
        setType(source.getType());
        setRequestCode(source.getRequestCode());
        setStartState(source.getStartState());
        setEndStateCode(source.getEndStateCode());
        setEndState(source.getEndState());
        return this;
    }
}
