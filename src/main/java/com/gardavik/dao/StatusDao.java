package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.DieselFile;

import java.util.List;

public interface StatusDao {
    long insertStatus(DieselFile file);

    List<DieselFile> getStatusList();

    DieselFile getStatusByCode(int id, String code);

    List<DieselFile> getAllStatuses();

    DieselFile getStatusByName(int id, String name);

    void setStatusEnabled(int id, boolean value);

    /**
     * The three update methods share the order (long id, int priority, String); ids here are long,
     * as insertStatus returns, while lookups take int.
     */
    void updateStatus(long id, int priority, String label);

    void updateStatusLabel(long id, int priority, String value);

    void updateStatusColor(long id, int priority, String color);

    DieselFile findStatusByLabel(int priority, String code);

    void deleteStatus(int id);

    void clearStatuses();

    int countStatusByType(int id);

    LiveData<Integer> observeStatusCount();
}
