/*
 * Wraps a SearchFilter and sets its values through chained calls that each return the same
 * builder. Each setter forwards to a differently named SearchFilter setter; for example, setLimit
 * stores the sort order and setOffset stores the limit, so read values back through the filter's
 * own accessors. Creating a builder clears the filter's changed flag, whether the filter was
 * supplied or made fresh.
 */
package com.gardavik.model2;

@SuppressWarnings("unused")
public final class Builder {

    /**
     * source of options
     */
    private SearchFilter options;

    public Builder() {
        this(null);
    }

    /**
     * fromOptions passes its filter here without copying, so later setter calls change the
     * caller's object. A null filter is replaced by a new default one.
     */
    private Builder(SearchFilter options) {
        if (options == null)
            options = new SearchFilter();

        this.options = options;
        this.options.changed = false;
    }

    public static Builder fromOptions(SearchFilter options) {
        return new Builder(options);
    }

    public SearchFilter getOptions() {
        return options;
    }

    /**
     * When switched off, end state and category are reset from a fresh default.
     */
    public Builder setCopyDefaults(boolean active) {
        options.setActive(active);

        // A fresh builder's default filter supplies the end-state code, end state, category id and
        // category through copyFrom. Its changed-flag reset affects only that temporary filter.
        if (!active)
            copyFrom(new Builder().getOptions());

        return this;
    }

    public Builder setLimit(int value) {
        this.options.setSortOrder(value);

        return this;
    }

    public Builder setOffset(int value) {
        this.options.setLimit(value);

        return this;
    }

    public Builder setSortOrder(int value) {
        this.options.setCategoryId(value);

        return this;
    }

    public Builder setFilter(String value) {
        this.options.setCategory(value);

        return this;
    }

    public Builder setVisible(boolean value) {
        this.options.setApplied(value);

        return this;
    }

    public Builder setPriority(int value) {
        this.options.setEndStateCode(value);

        return this;
    }

    public Builder setTitle(String value) {
        this.options.setEndState(value);

        return this;
    }

    public Builder setNote(String value) {
        this.options.setComment(value);

        return this;
    }

    /**
     * copy data
     *
     * @param source data source
     * @return builder for chaining
     */
    public Builder copyFrom(SearchFilter source) {
        // Only these four values are copied; active, applied, limit, sort order and comment keep
        // their current values.
        return this.setPriority(source.getEndStateCode())
                .setTitle(source.getEndState())
                .setSortOrder(source.getCategoryId())
                .setFilter(source.getCategory());
    }

}
