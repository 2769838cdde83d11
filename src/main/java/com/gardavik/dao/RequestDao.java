package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.DieselIssue;

import java.util.List;

public interface RequestDao {
    List<DieselIssue> getAllRequests();

    List<DieselIssue> loadAllRequests();

    DieselIssue findOpenContractorIssue(int id);

    void insertOne(DieselIssue entity);

    void updateOne(DieselIssue entity);

    /**
     * Five doubles follow in a row and a swap still compiles, so callers must keep this order;
     * updateOpenEmployeeRequest and updateOpenEquipmentRequest take the same list.
     */
    void updateOpenContractorRequest(int personId, String createdOn, long createdOnMillis, String registeredOn, String faceImagePath, double appAvailableRam, double deviceTotalRam, double quantityRequested, double lastOdoReading, double lastFuelReading);

    /**
     * All arguments are positional: each id precedes its name and latitude precedes longitude.
     * Unlike updateOpenContractorIssue, this takes outQuants and location fields but no typeId or quantity.
     */
    void updateOpenEquipmentIssue(
            String status,
            long createdOnMillis,
            String createdBy,
            int approvedById,
            String approvedByName,
            int chequeNo,
            String mode,
            int projectId,
            String projectName,
            int projectTeamId,
            String projectTeamName,
            int bankId,
            String bankName,
            int coaId,
            String coaName,
            boolean fullyDepreciated,
            int groupIdentity,
            boolean approved,
            boolean synced,
            int priorityId,
            String inQuants,
            String outQuants,
            String registeredOn,
            String issuerGps,
            double latitude,
            double longitude,
            long effectiveFromMillis,
            String remarks,
            int lastOdoReading,
            int vehicleId,
            String vehicleName,
            int driverId,
            String driverName,
            int issuerId,
            String issuerName,
            double amount,
            double tax,
            double finalPayment,
            boolean financeSyncFlag,
            boolean hasCoordinates,
            boolean offline
    );

    void updateOpenEmployeeRequest(int personId, String createdOn, long createdOnMillis, String registeredOn, String faceImagePath, double appAvailableRam, double deviceTotalRam, double quantityRequested, double lastOdoReading, double lastFuelReading);

    void updateOpenEquipmentRequest(int equipmentId, String createdOn, long createdOnMillis, String registeredOn, String faceImagePath, double appAvailableRam, double deviceTotalRam, double quantityRequested, double lastOdoReading, double lastFuelReading);

    /**
     * updateOpenContractorIssue and updateOpenEmployeeIssue take the same parameters in the same order.
     */
    void updateOpenContractorIssue(
            String status,
            long createdOnMillis,
            String createdBy,
            int approvedById,
            String approvedByName,
            int chequeNo,
            String mode,
            int projectId,
            String projectName,
            int projectTeamId,
            String projectTeamName,
            int bankId,
            String bankName,
            int coaId,
            String coaName,
            boolean fullyDepreciated,
            int groupIdentity,
            boolean approved,
            boolean synced,
            int priorityId,
            int typeId,
            String inQuants,
            int quantity,
            double amount,
            double tax,
            double finalPayment
    );

    void updateOpenEmployeeIssue(
            String status,
            long createdOnMillis,
            String createdBy,
            int approvedById,
            String approvedByName,
            int chequeNo,
            String mode,
            int projectId,
            String projectName,
            int projectTeamId,
            String projectTeamName,
            int bankId,
            String bankName,
            int coaId,
            String coaName,
            boolean fullyDepreciated,
            int groupIdentity,
            boolean approved,
            boolean synced,
            int priorityId,
            int typeId,
            String inQuants,
            int quantity,
            double amount,
            double tax,
            double finalPayment
    );

    void clearCache();

    void deleteAll();


    void deleteRequests(List<Integer> ids);

    int countByIdAndTime(int personId, long issuedOnAtMillis);

    int countByIdSince(int personId, long issuedOnAtMillis);

    int countSince(int equipmentId, long issuedOnAtMillis);

    LiveData<List<DieselIssue>> observeRequestsByStatus(String searchText);

    int countOpenContractor(int personId);

    int countOpenEmployee(int personId);

    int countUnsynced();

    void deleteClosedEquipmentIssue(int equipmentId, String issuedOnAt);

    int countAll();

    int countTotal();

    int countBySlip(int issueSlipId);

    int countOpenNonTankerStock(int equipmentId);

    int countPending();

    LiveData<List<DieselIssue>> observeRequestList();

    void markIdsSynced(List<Integer> ids);

    LiveData<DieselIssue> observeRequestById(int id);

 
    LiveData<List<DieselIssue>> observeRequests();

    int countActive();

    LiveData<List<DieselIssue>> observeRequestsByGroup(String searchText);

    /**
     * The first parameter is the int personId and the second the String issuedOnAt; keep that order.
     */
    void deleteClosedContractorIssue(int personId, String issuedOnAt);
    void deleteClosedEmployeeIssue(int personId, String issuedOnAt);
    LiveData<List<DieselIssue>> observeRequestsSince(String searchText);

    LiveData<Integer> observeCountByStatus(String searchText);

    LiveData<Integer> observeCountByUserId(String searchText);

    LiveData<Integer> observeCount();

    LiveData<Integer> observeUnreadCount();

    LiveData<Integer> observeCountByUser(String searchText);

    LiveData<Integer> observeActiveCount();

    LiveData<Integer> observeTotal();

    LiveData<Integer> observeCountByName(String searchText);

    LiveData<List<DieselIssue>> observeRequestsByName(String name);

    DieselIssue findOpenEmployeeIssue(int personId);

    DieselIssue findOpenEquipmentIssue(int equipmentId);

    int countDeleted();

    LiveData<List<DieselIssue>> observeAllCounts();

    int countOpenTankerStock(int equipmentId);

    /**
     * The four readings are all doubles, so a misplaced argument is not caught at
     * compile time.
     */
    void updateReadingsBySlip(int issueSlipId, double currentOdoReading, double currentFuelReading, double lastOdoReading, double lastFuelReading, String filesArrayStr, boolean fileUploaded);

    /**
     * updateContractorFaceImage, updateEmployeeFaceImage and updateEquipmentFaceImage share one signature: id, faceImagePath,
     * then appAvailableRam before deviceTotalRam.
     */
    void updateContractorFaceImage(int personId, String faceImagePath, double appAvailableRam, double deviceTotalRam);

    void updateEmployeeFaceImage(int personId, String faceImagePath, double appAvailableRam, double deviceTotalRam);

    void updateEquipmentFaceImage(int equipmentId, String faceImagePath, double appAvailableRam, double deviceTotalRam);

    LiveData<List<DieselIssue>> observeAllRequests();

    void updateByIds(List<Integer> ids);
}
