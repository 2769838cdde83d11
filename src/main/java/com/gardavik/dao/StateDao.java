package com.gardavik.dao;

/**
 * Access to the state table. refresh() empties it.
 */
public interface StateDao extends Refreshable {
}
