/*
 * Declares Requisition storage operations: insert, update, bulk and age-based deletes, and
 * LiveData queries for the row count, all rows, one row by id, StatusRecord summaries and rows
 * matching a search key.
 */
package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.Requisition;
import com.gardavik.model.summary.StatusRecord;

import java.util.List;

public interface AssetDao {
    int insert(Requisition item);

    void deleteAll();

    void deleteOlderThan(long timeInMillis);

    LiveData<Integer> observeCount();

    LiveData<List<Requisition>> observeAll();

    LiveData<Requisition> observeById(final int notificationId);

    LiveData<List<StatusRecord>> observeSummaries(final int pushNumber);

    void update(Requisition asset);

    LiveData<List<Requisition>> observeByKey(final String searchQuery);
}
