/*
 * Adds no members; passes the QueryFilterAdapter query state down unchanged.
 */
package com.gardavik.adapters;

public abstract class QueryListAdapter extends QueryFilterAdapter {
}
