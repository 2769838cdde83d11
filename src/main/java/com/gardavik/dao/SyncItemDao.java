package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.Tanker;

import java.util.List;

/**
 * Read and write access for Tanker records. observeAll returns a LiveData list.
 */
public interface SyncItemDao {

    int count();

    void updateLocation(long autoId, double tankerValue);

    LiveData<List<Tanker>> observeAll();

    List<Tanker> getAll();

    Tanker getLatest();

    void insert(Tanker usage);

    void clear();
}
