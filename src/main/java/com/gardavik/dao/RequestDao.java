/*
 * Declares the storage operations on DieselIssue records for three issue kinds: contractor and
 * employee, keyed by personId, and equipment, keyed by equipmentId, plus tanker-stock variants.
 * Methods that return plain values or void hand back their result when called. Methods that return
 * LiveData deliver results to observers, so screens can watch open, closed and unsynced lists and
 * counts. Each kind has parallel find, count, update and delete methods with matching parameter
 * orders, so changing one kind's signature usually means changing its siblings the same way.
 */
package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.DieselIssue;

import java.util.List;

public interface RequestDao {
    List<DieselIssue> getAllRequests();

    List<DieselIssue> loadClosedUnsyncedIssues();

    /**
     * Its parameter is named id, while findOpenEmployeeIssue and findOpenEquipmentIssue take
     * personId and equipmentId; all three return one DieselIssue rather than a list.
     */
    DieselIssue findOpenContractorIssue(int id);

    /**
     * insertOne and updateOne take a whole DieselIssue, while the update methods below take each
     * column value as a separate argument.
     */
    void insertOne(DieselIssue entity);

    void updateOne(DieselIssue entity);

    /**
     * Five doubles follow in a row and a swap still compiles, so callers must keep this order;
     * updateOpenEmployeeRequest and updateOpenEquipmentRequest take the same list.
     */
    void updateOpenContractorRequest(int personId, String createdOn, long createdOnMillis, String registeredOn, String faceImagePath, double appAvailableRam, double deviceTotalRam, double quantityRequested, double lastOdoReading, double lastFuelReading);

    /**
     * All arguments are positional: each id precedes its name and minRunning precedes maxRunning.
     * Unlike updateOpenContractorIssue, this takes the equipment and vehicle fields and the three kind flags.
     */
    void updateOpenEquipmentIssue(
            String createdOn,
            long createdOnMillis,
            String registeredOn,
            int siteId,
            String siteName,
            int departmentId,
            String departmentName,
            int hodId,
            String hodName,
            int preparedById,
            String preparedByName,
            int approvedById,
            String approvedByName,
            int supervisorId,
            String supervisorName,
            boolean approved,
            int status,
            boolean open,
            boolean regularIssue,
            int equipmentId,
            String nature,
            String chassisNo,
            String engineNo,
            String serialNo,
            double minRunning,
            double maxRunning,
            long gpsDeviceId,
            String assetCode,
            int personDeptId,
            int personId,
            String personName,
            int personType,
            String vehicleNo,
            int vehicleDriverId,
            String vehicleDriverName,
            double quantityRequested,
            double lastOdoReading,
            double lastFuelReading,
            boolean forTankerStock,
            boolean forContractor,
            boolean forEmployee
    );

    /**
     * Has the same ten-argument order as updateOpenContractorRequest and is also keyed by
     * personId, so calling the contractor form instead of the employee form still compiles.
     */
    void updateOpenEmployeeRequest(int personId, String createdOn, long createdOnMillis, String registeredOn, String faceImagePath, double appAvailableRam, double deviceTotalRam, double quantityRequested, double lastOdoReading, double lastFuelReading);

    /**
     * Equipment form of the same request update, keyed by equipmentId instead of personId.
     */
    void updateOpenEquipmentRequest(int equipmentId, String createdOn, long createdOnMillis, String registeredOn, String faceImagePath, double appAvailableRam, double deviceTotalRam, double quantityRequested, double lastOdoReading, double lastFuelReading);

    /**
     * updateOpenContractorIssue and updateOpenEmployeeIssue take the same parameters in the same order.
     */
    void updateOpenContractorIssue(
            String createdOn,
            long createdOnMillis,
            String registeredOn,
            int siteId,
            String siteName,
            int departmentId,
            String departmentName,
            int hodId,
            String hodName,
            int preparedById,
            String preparedByName,
            int approvedById,
            String approvedByName,
            int supervisorId,
            String supervisorName,
            boolean approved,
            int status,
            boolean open,
            boolean regularIssue,
            int personDeptId,
            int personId,
            String personName,
            int personType,
            double quantityRequested,
            double lastOdoReading,
            double lastFuelReading
    );

    /**
     * Unlike the Request updates, the Issue updates take no faceImagePath or RAM values; those
     * come through the Request updates or the update*FaceImage methods.
     */
    void updateOpenEmployeeIssue(
            String createdOn,
            long createdOnMillis,
            String registeredOn,
            int siteId,
            String siteName,
            int departmentId,
            String departmentName,
            int hodId,
            String hodName,
            int preparedById,
            String preparedByName,
            int approvedById,
            String approvedByName,
            int supervisorId,
            String supervisorName,
            boolean approved,
            int status,
            boolean open,
            boolean regularIssue,
            int personDeptId,
            int personId,
            String personName,
            int personType,
            double quantityRequested,
            double lastOdoReading,
            double lastFuelReading
    );

    void deleteSyncedClosedIssues();

    void deleteOpenIssues();


    /**
     * Each of the three kinds has its own id-list delete: this one for equipment,
     * deleteOpenEmployeeIssuesNotIn for employees and deleteOpenContractorIssuesExcept for
     * contractors. The contractor method's name differs, though it takes the same List<Integer>
     * argument.
     */
    void deleteOpenEquipmentIssuesNotIn(List<Integer> ids);

    /**
     * The closed-issue counts take the issue time as a long issuedOnAtMillis, while
     * deleteClosedContractorIssue takes a String issuedOnAt. A caller acting on one issue must
     * pass the same moment in both forms.
     */
    int countClosedContractorIssue(int personId, long issuedOnAtMillis);

    int countClosedEmployeeIssue(int personId, long issuedOnAtMillis);

    int countClosedEquipmentIssue(int equipmentId, long issuedOnAtMillis);

    LiveData<List<DieselIssue>> observeOpenTankerStockIssuesMatching(String searchText);

    int countOpenContractor(int personId);

    int countOpenEmployee(int personId);

    /**
     * Gives a one-off int, while observeUnsyncedIssueCount delivers a count through LiveData.
     */
    int countUnsynced();

    /**
     * Takes the same (id, String issuedOnAt) order as deleteClosedContractorIssue and
     * deleteClosedEmployeeIssue.
     */
    void deleteClosedEquipmentIssue(int equipmentId, String issuedOnAt);

    int countClosedIssues();

    int countClosedTankerStock();

    /**
     * Keyed by issueSlipId, the same int key that updateReadingsBySlip takes.
     */
    int countBySlip(int issueSlipId);

    /**
     * countOpenNonTankerStock and countOpenTankerStock take an equipmentId, while their
     * no-argument forms take no filter.
     */
    int countOpenNonTankerStock(int equipmentId);

    int countOpenTankerStockIssues();

    /**
     * LiveData.getValue can still be null before the first emission, so callers read these results
     * by observing them rather than reading them at once.
     */
    LiveData<List<DieselIssue>> observeOpenIssues();

    void deleteOpenEmployeeIssuesNotIn(List<Integer> ids);

    LiveData<DieselIssue> observeRequestById(int id);

 
    LiveData<List<DieselIssue>> observeOpenTankerStockIssues();

    int countOpenNonTankerStockIssues();

    LiveData<List<DieselIssue>> observeOpenIssuesMatching(String searchText);

    /**
     * The first parameter is the int personId and the second the String issuedOnAt; keep that order.
     */
    void deleteClosedContractorIssue(int personId, String issuedOnAt);
    void deleteClosedEmployeeIssue(int personId, String issuedOnAt);
    /**
     * Returns LiveData like the observe* methods, though its name lacks that prefix.
     */
    LiveData<List<DieselIssue>> searchClosedIssues(String searchText);

    LiveData<Integer> observeOpenTankerStockCountMatching(String searchText);

    LiveData<Integer> observeClosedIssueCountMatching(String searchText);

    LiveData<Integer> observeUnsyncedIssueCount();

    LiveData<Integer> observeTotalCount();

    LiveData<Integer> observeClosedTankerStockCountMatching(String searchText);

    LiveData<Integer> observeClosedUnsyncedTankerStockCount();

    LiveData<Integer> observeClosedUnsyncedCount();

    LiveData<Integer> observeOpenIssueCountMatching(String searchText);

    LiveData<List<DieselIssue>> observeClosedTankerStockIssuesMatching(String searchText);

    DieselIssue findOpenEmployeeIssue(int personId);

    DieselIssue findOpenEquipmentIssue(int equipmentId);

    int getLastAutoGenerateId();

    LiveData<List<DieselIssue>> observeClosedTankerStockIssues();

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

    LiveData<List<DieselIssue>> observeClosedIssues();

    void deleteOpenContractorIssuesExcept(List<Integer> ids);
}
