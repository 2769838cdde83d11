package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.DieselFile;

import java.util.List;

public interface StatusDao {
    long insertStatus(DieselFile file);

    List<DieselFile> getStatusList();

    DieselFile getStatusByCode(int personId, String issuedOnAt);

    List<DieselFile> getAllStatuses();

    DieselFile getStatusByName(int personId, String issuedOnAt);

    void setStatusEnabled(int issueSlipId, boolean fileUploaded);

    /**
     * The three update methods share the order (long slipId, int equipmentId or personId, String issuedOnAt); ids here are long,
     * as insertStatus returns, while lookups take int.
     */
    void updateStatus(long slipId, int equipmentId, String issuedOnAt);

    void updateStatusLabel(long slipId, int personId, String issuedOnAt);

    void updateStatusColor(long slipId, int personId, String issuedOnAt);

    DieselFile findStatusByLabel(int equipmentId, String issuedOnAt);

    void deleteStatus(int issueSlipId);

    void clearStatuses();

    int countStatusByType(int issueSlipId);

    LiveData<Integer> observeStatusCount();
}
