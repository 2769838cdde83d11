/*
 * Declares a single refresh() operation that implementers must provide.
 */
package com.gardavik.dao;

public interface Refreshable {
    void refresh();
}
