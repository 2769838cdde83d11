/*
 * Declares reads and writes for stored Tanker records, including a live list, the latest record
 * and a stock update by tanker id.
 */
package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.Tanker;

import java.util.List;

public interface SyncItemDao {

    int getLatestTankerId();

    void updateStock(long tankerId, double stock);

    LiveData<List<Tanker>> observeAll();

    List<Tanker> getAll();

    Tanker getLatest();

    void insert(Tanker usage);

    void clear();
}
