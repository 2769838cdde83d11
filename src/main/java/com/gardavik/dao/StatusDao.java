package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.DieselFile;

import java.util.List;

public interface StatusDao {
    long insertFile(DieselFile file);

    List<DieselFile> getPendingFiles();

    DieselFile findEmployeeFile(int personId, String issuedOnAt);

    List<DieselFile> getAllFiles();

    DieselFile findContractorFile(int personId, String issuedOnAt);

    void setFileUploaded(int issueSlipId, boolean fileUploaded);

    /**
     * The three update methods share the order (long slipId, int equipmentId or personId, String issuedOnAt); ids here are long,
     * as insertFile returns, while lookups take int.
     */
    void setEquipmentSlip(long slipId, int equipmentId, String issuedOnAt);

    void setContractorSlip(long slipId, int personId, String issuedOnAt);

    void setEmployeeSlip(long slipId, int personId, String issuedOnAt);

    DieselFile findEquipmentFile(int equipmentId, String issuedOnAt);

    void deleteFilesBySlip(int issueSlipId);

    void deletePendingFiles();

    int countFilesBySlip(int issueSlipId);

    LiveData<Integer> observePendingFileCount();
}
