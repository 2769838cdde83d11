/*
 * Parses a JSON array of diesel requisitions into DieselIssue objects, saves each one locally,
 * then prunes local open requisitions by type group. doInBackground reads the latest tanker id
 * from Room and passes it to parseRequisition for every element. Each non-null issue is returned
 * and saved, and open ones add an id to one of three lists kept in fields. After the loop, three
 * DAO delete calls receive those lists. Any exception turns the result into null, which
 * onPostExecute reports as not loaded. Cancellation reports false with no list. Because the id
 * lists are fields filled during a run, each instance serves one execution, which AsyncTask also
 * enforces.
 */
package com.gardavik.loader.requisition;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.model.DieselIssue;
import com.gardavik.room.Database;
import com.gardavik.room.DatabaseHolder;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequisitionListTask extends AsyncTask<String, Void, List<DieselIssue>> {
    private Database database;
    private RequisitionListener listener;
    /**
     * Equipment ids of open issues whose type2 is neither 1 nor 2, including issues where no type
     * was set.
     */
    private List<Integer> defaultIds;
    /**
     * Person ids of open contractor issues (type2 1).
     */
    private List<Integer> typeOneIds;
    /**
     * Person ids of open employee issues (type2 2).
     */
    private List<Integer> typeTwoIds;


    public RequisitionListTask(Context context, RequisitionListener listener) {
        this.database = DatabaseHolder.getInstance(context).getDatabase();
        this.listener = listener;
        defaultIds = new ArrayList<>();
        typeOneIds = new ArrayList<>();
        typeTwoIds = new ArrayList<>();
    }


    /**
     * Returns null for a tanker-stock row whose non-zero equipment_id equals tankerEqPk, and
     * otherwise returns a populated issue. Example: with tankerEqPk 12, a row with
     * for_tanker_stock 1 and equipment_id 12 is skipped, while the same row with equipment_id 13
     * is kept. An equipment_id of 0 never matches, so such rows are always kept.
     */
    private static DieselIssue parseRequisition(JSONObject object, int tankerEqPk) {
        DieselIssue issue = null;
        int equipmentId = object.optInt("equipment_id");
        boolean forTanker = CommonUtils.isValueOne(object.optInt("for_tanker_stock"));
        if (forTanker && equipmentId != 0 && equipmentId == tankerEqPk) {
            // a tanker-stock requisition for the current tanker itself is skipped
        } else {
            issue = new DieselIssue();
            issue.setCreatedOn(object.optString("created_on"));
            issue.setRegisteredOn(object.optString("registered_on"));
            issue.setSiteId(object.optInt("site_id"));
            issue.setSiteName(object.optString("site_name"));
            issue.setDepartmentId(object.optInt("department_id"));
            issue.setDepartmentName(object.optString("department_name"));
            issue.setHodId(object.optInt("hod_id"));
            issue.setHodName(object.optString("hod_name"));
            issue.setPreparedById(object.optInt("prepared_by_id"));
            issue.setPreparedByName(object.optString("prepared_by_name"));
            issue.setApprovedById(object.optInt("approved_by_id"));
            issue.setApprovedByName(object.optString("approved_by_name"));
            issue.setSupervisorId(object.optInt("supervisor_id"));
            issue.setSupervisorName(object.optString("supervisor_name"));
            issue.setApproved(CommonUtils.isValueOne(object.optInt("is_approved")));
            issue.setStatus(object.optInt("status"));
            // Only status 5 closes an issue; any other value, including a missing status read as
            // 0, leaves it open. Open or closed decides which reading fields are read below.
            issue.setOpen(issue.getStatus() != 5);
            issue.setRegularIssue(CommonUtils.isValueOne(object.optInt("is_daily_requisition")));
            issue.setAssetCode(object.optString("asset_code"));
            issue.setEquipmentId(equipmentId);
            issue.setVehicleNo(object.optString("registration_no"));
            issue.setNature(object.optString("nature"));
            issue.setChassisNo(object.optString("chassis_no"));
            issue.setEngineNo(object.optString("engine_no"));
            issue.setSerialNo(object.optString("serial_no"));
            issue.setVehicleDriverId(object.optInt("driver_id"));
            issue.setVehicleDriverName(object.optString("driver_name"));
            issue.setMinRunning(CommonUtils.nanToZero(object.optDouble("min_running")));
            issue.setMaxRunning(CommonUtils.nanToZero(object.optDouble("max_running")));
            issue.setGpsDeviceId(object.optLong("gps_device_id"));
            issue.setPersonId(object.optInt("issue_to_id"));
            issue.setPersonDeptId(object.optInt("issue_to_dep_id"));
            issue.setPersonName(object.optString("issues_to_name"));
            issue.setPersonType(object.optInt("issue_type"));
            issue.setQuantityRequested(CommonUtils.nanToZero(object.optDouble("quantity")));
            issue.setForTankerStock(forTanker);
            issue.setForContractor(CommonUtils.isValueOne(object.optInt("is_diesel_requisition_for_contractor")));
            issue.setForEmployee(CommonUtils.isValueOne(object.optInt("is_diesel_requisition_for_employee")));
            // Open issues take their last readings from the equipment's current reading and fuel
            // meter, and their current readings start at zero. Closed issues carry the recorded
            // readings, slip, attachments and issued quantity, and are marked synced.
            if (issue.isOpen()) {
                issue.setLastOdoReading(CommonUtils.nanToZero(object.optDouble("equipment_current_reading")));
                issue.setLastFuelReading(CommonUtils.nanToZero(object.optDouble("fuel_meter_reading")));
                issue.setCurrentOdoReading(0.0);
                issue.setCurrentFuelReading(0.0);
            } else {
                issue.setOdometerDamaged(CommonUtils.isValueOne(object.optInt("is_odometer_damage")));
                issue.setDistanceCovered(CommonUtils.nanToZero(object.optDouble("distance_covered")));
                issue.setLastOdoReading(CommonUtils.nanToZero(object.optDouble("last_reading")));
                issue.setLastFuelReading(0.0);
                issue.setCurrentOdoReading(CommonUtils.nanToZero(object.optDouble("current_reading")));
                issue.setCurrentFuelReading(CommonUtils.nanToZero(object.optDouble("fuel_meter_reading")));
                issue.setForceClosed(CommonUtils.isValueOne(object.optInt("is_force_close")));
                issue.setRejected(CommonUtils.isValueOne(object.optInt("is_rejected_by_driver")));
                issue.setReasonId(object.optInt("reason"));
                issue.setReasonStr(object.optString("feedback"));
                issue.setIssueSlipId(object.optInt("issue_slip_id"));
                issue.setIssueSlipNo(object.optInt("issue_slip_no"));
                issue.setFileUploaded(CommonUtils.isValueOne(object.optInt("is_file_uploaded")));
                // Pairs the two comma-separated lists by index and keeps only entries whose real
                // name contains ODO or FUEL. Example: file_name "a.jpg,b.jpg" with file_real_name
                // "ODO_1,slip" yields one entry {name ODO_1, path a.jpg, extra ""}. An empty
                // file_name splits to one blank element, which is skipped, giving "[]". If
                // file_real_name has fewer parts, realNames[j] throws, the catch only logs, and
                // filesArrayStr stays unset.
                JSONArray array = new JSONArray();
                try {
                    String[] fileNames = object.optString("file_name").split(",");
                    String[] realNames = object.optString("file_real_name").split(",");
                    for (int j = 0; j < fileNames.length; j++) {
                        JSONObject jsonObject = new JSONObject();
                        if (!StringUtils.isBlank(fileNames[j])) {
                            jsonObject.put("name", realNames[j]);
                            jsonObject.put("path", fileNames[j]);
                            jsonObject.put("extra", "");
                            if (jsonObject.optString("name").contains("ODO") ||
                                    jsonObject.optString("name").contains("FUEL")) {
                                array.put(jsonObject);
                            }
                        }
                    }
                    issue.setFilesArrayStr(array.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                issue.setIssuedQuantity(CommonUtils.nanToZero(object.optDouble("quantity_issued")));
                issue.setIssuedOnAt(object.optString("date_on"));
                issue.setRunningThresholdEnum(object.optInt("running_threshold_enum"));
                issue.setIssueDistanceToEquipment(CommonUtils.nanToZero(
                        object.optDouble("equipment_tanker_distance")));
                issue.setSynced(true);
            }
            // type: 2 employee, 1 contractor, -1 vehicle, -2 equipment
            if (issue.isForEmployee()) {
                // The checks run in priority order, so an issue flagged both for an employee and
                // for a contractor gets 2. When no flag, vehicle number or asset code is present,
                // type2 is not set here.
                issue.setType2(2);
            } else if (issue.isForContractor()) {
                issue.setType2(1);
            } else if (!StringUtils.isBlank(issue.getVehicleNo())) {
                issue.setType2(-1);
            } else if (!StringUtils.isBlank(issue.getAssetCode())) {
                issue.setType2(-2);
            }
            issue.updateDisplayFields();
        }
        return issue;
    }

    @Override
    protected List<DieselIssue> doInBackground(String... data) {
        List<DieselIssue> issues = new ArrayList<>();
        try {
            // Read once before the loop; every row is compared against this same id.
            int tankerEqPk = database.dieselTankerDao().getLatestTankerId();
            JSONArray array = new JSONArray(data[0]);
            for (int i = 0; i < array.length(); i++) {
                DieselIssue issue = parseRequisition(array.optJSONObject(i), tankerEqPk);
                if (issue != null) {
                    // Types 2 and 1 contribute the person id; every other type, including -1, -2
                    // and unset, contributes the equipment id.
                    // only the open rows the reply still lists keep their local open rows
                    if (!issue.isOpen()) {
                    } else if (issue.getType2() == 2) {
                        typeTwoIds.add(issue.getPersonId());
                    } else if (issue.getType2() == 1) {
                        typeOneIds.add(issue.getPersonId());
                    } else {
                        defaultIds.add(issue.getEquipmentId());
                    }
                    // Closed issues add no id but are still returned and saved.
                    issues.add(issue);

                    DatabaseHolder.saveEntry(issue, true);
                }
            }
            // These deletes run only after every row has been parsed and saved. If a row throws
            // midway, none of them run, but rows saved earlier stay stored.
            database.dieselDao().deleteOpenEquipmentIssuesNotIn(defaultIds);
            database.dieselDao().deleteOpenContractorIssuesNotIn(typeOneIds);
            database.dieselDao().deleteOpenEmployeeIssuesNotIn(typeTwoIds);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from Room or from a non-object element both end here and produce a null
            // result.
            return null;
        }
        return issues;
    }


    @Override
    protected void onPostExecute(List<DieselIssue> list) {
        if (listener != null) {
            // An empty reply gives an empty list, which is reported as loaded.
            listener.onResult(list != null, list);
        }
    }


    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }


    public interface RequisitionListener {
        void onResult(boolean isLoaded, List<DieselIssue> requisitions);
    }

}
