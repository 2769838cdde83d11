/*
 * Adds no members; SitesAdapter extends it to get the query state.
 */
package com.gardavik.adapters;

public abstract class SearchListAdapter extends QueryListAdapter {
}
