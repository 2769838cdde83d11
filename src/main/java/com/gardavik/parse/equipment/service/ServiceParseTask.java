/*
 * Builds one ServiceItem from a JSON service record on a worker thread and reports it to a
 * ServiceCallback. The equipment part is filled by EquipmentParseTask.fillEquipment from a nested
 * equipment or plant object, and the static helpers then add service fields, state change details,
 * parts, engineers and files. The engineer mapping depends on the external request flag that
 * fillServiceFields sets, so that call must come first. Any exception during parsing discards the
 * item and reports failure.
 */
package com.gardavik.parse.equipment.service;

import android.os.AsyncTask;

import com.gardavik.service.task.ServiceEngineer;
import com.gardavik.service.task.ServiceEquipment;
import com.gardavik.service.task.ServiceFile;
import com.gardavik.service.task.ServiceItem;
import com.gardavik.service.task.ServiceTaskModel;
import com.gardavik.parse.equipment.EquipmentParseTask;
import com.gardavik.util.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceParseTask extends AsyncTask<String, Void, ServiceItem> {
    private ServiceCallback callback;
    /**
     * Passed to the ServiceItem constructor; fillServiceFields later writes the due and recovery
     * dates onto the equipment the item returns.
     */
    private ServiceEquipment equipment;

    public ServiceParseTask(ServiceEquipment equipment, ServiceCallback callback) {
        this.equipment = equipment;
        this.callback = callback;
    }

    /**
     * Sets an empty list when array is null. External and internal engineers are read with
     * different key sets, and the list is stored on the matching ServiceItem field.
     */
    private static void parseEngineers(JSONArray array, boolean isExternal, ServiceItem item) {
        ArrayList<ServiceEngineer> list = new ArrayList<>();
        if (array != null) {
            for (int n = 0; n < array.length(); n++) {
                JSONObject itemObject = array.optJSONObject(n);
                ServiceEngineer engineer = new ServiceEngineer();
                engineer.setId(itemObject.optInt("id"));
                if (isExternal) {
                    engineer.setName(itemObject.optString("name"));
                    engineer.setContact(itemObject.optString("contactDetails"));
                    engineer.setCompanyName(itemObject.optString("companyName"));
                    engineer.setCompanyAddress(itemObject.optString("companyAddress"));
                    engineer.setEngineerLocalAddress(itemObject.optString("enggLocalAddress"));
                    // rate becomes NaN and siteId 0 when their keys are missing.
                    engineer.setRate(itemObject.optDouble("rate"));
                    engineer.setUnit(itemObject.optString("unit"));
                    engineer.setSiteId(itemObject.optInt("siteId"));
                } else {
                    engineer.setName(itemObject.optString("employeeName"));
                    engineer.setContact(itemObject.optString("contactDetails"));
                    engineer.setDepartmentId(itemObject.optInt("departmentId"));
                    engineer.setDepartmentName(itemObject.optString("departmentName"));
                    engineer.setEmployeeCode(itemObject.optString("employeeCode"));
                    engineer.setEmailId(itemObject.optString("emailId"));
                    // This second setContact replaces the contactDetails value, so internal
                    // engineers end up with phoneNo as their contact.
                    engineer.setContact(itemObject.optString("phoneNo"));
                    engineer.setDoj(itemObject.optString("doj"));
                    engineer.setDob(itemObject.optString("dob"));
                }
                list.add(engineer);
            }
        }
        if (isExternal) {
            item.setExternalEngineers(list);
        } else {
            item.setInternalEngineers(list);
        }
    }

    /**
     * Each file's createdOn long is formatted for display through DateUtils; a missing key passes
     * 0.
     */
    private static void parseFiles(JSONArray array, ServiceItem item) {
        ArrayList<ServiceFile> list = new ArrayList<>();
        if (array != null) {
            for (int n = 0; n < array.length(); n++) {
                JSONObject itemObject = array.optJSONObject(n);
                ServiceFile file = new ServiceFile(
                        itemObject.optString("fileName"),
                        itemObject.optString("path"),
                        DateUtils.formatDisplayDateTime(itemObject.optLong("createdOn")));
                list.add(file);
            }
        }
        item.setFiles(list);
    }

    public static void fillServiceFields(JSONObject rootObject, ServiceItem item) {
        item.setServiceId(rootObject.optInt("id"));
        item.setExternalEngineerRequest(rootObject.optBoolean("isExternalServiceEngineerRequest"));
        item.setHasSubJobcard(rootObject.optBoolean("hasSubJobcard"));
        item.setComment(rootObject.optString("comment"));
        item.setModifiedDate(rootObject.optLong("modifiedDate"));
        // These two dates go onto the equipment from getEquipment(), not onto the item itself.
        item.getEquipment().setRecoveryDate(rootObject.optLong("recoveryDate"));
        item.getEquipment().setDueDate(rootObject.optLong("dueDate"));
    }

    /**
     * changeObject must not be null. Each field is set only when its key is present, so absent
     * keys keep the values already on the item.
     */
    public static void fillStateChange(JSONObject changeObject, ServiceItem item) {
        // Both the key and a non-null object are needed before employeeName is read.
        if (changeObject.has("changedBy") && changeObject.optJSONObject("changedBy") != null) {
            item.setChangedByName(changeObject.optJSONObject("changedBy").optString("employeeName"));
        }
        if (changeObject.has("description")) {
            item.setDescription(changeObject.optString("description"));
        }
    }

    /**
     * Maps each due task onto a ServiceTaskModel. Values come from three levels: the task itself,
     * its nested item, and that item's own nested item, whose type object supplies the deadline
     * text.
     */
    private static void parseParts(JSONArray array, ServiceItem item) {
        ArrayList<ServiceTaskModel> list = new ArrayList<>();
        if (array != null) {
            for (int n = 0; n < array.length(); n++) {
                JSONObject itemObject = array.optJSONObject(n);

                ServiceTaskModel serviceTaskModel = new ServiceTaskModel();
                serviceTaskModel.setId(itemObject.optInt("id"));
                serviceTaskModel.setTaskName(itemObject.optString("name"));
                serviceTaskModel.setTaskActionMsg(itemObject.optString("actionMsg"));
                // jobcardNo is stored as the task level.
                serviceTaskModel.setTaskLevel(itemObject.optInt("jobcardNo"));

                JSONObject taskObject = itemObject.optJSONObject("item");
                if (taskObject != null) {
                    // From the nested item: itemId becomes the priority, name the form URL, code
                    // the remark and type the step count.
                    serviceTaskModel.setTaskPriority(taskObject.optInt("itemId"));
                    serviceTaskModel.setTaskFormUrl(taskObject.optString("name"));
                    serviceTaskModel.setTaskRemark(taskObject.optString("code"));
                    serviceTaskModel.setTaskStepCount(taskObject.optInt("type"));

                    JSONObject doneObject = taskObject.optJSONObject("item");
                    if (doneObject != null) {
                        serviceTaskModel.setTaskDoneCount(doneObject.optInt("id"));
                        serviceTaskModel.setTaskOwner(doneObject.optString("name"));
                        serviceTaskModel.setTaskDeadline(doneObject.optJSONObject("type").optString("name"));
                        serviceTaskModel.setTaskDesc((doneObject.optString("description")));
                    }
                    serviceTaskModel.setTaskUrgent(taskObject.optBoolean("useInMechanical"));
                }
                // partQuantity and issuedQuantity are stored through setTaskLat and setTaskLng; a
                // missing key gives NaN.
                serviceTaskModel.setTaskLat(itemObject.optDouble("partQuantity"));
                serviceTaskModel.setTaskLng(itemObject.optDouble("issuedQuantity"));
                serviceTaskModel.setTaskIcon(itemObject.optString("taskType"));
                // The task's name is stored twice, as task name and as task colour.
                serviceTaskModel.setTaskColor(itemObject.optString("name"));
                list.add(serviceTaskModel);
            }
        }
        item.setParts(list);
    }

    @Override
    protected ServiceItem doInBackground(String... strings) {
        ServiceItem serviceItem = null;
        // Records without this key are read from plant instead.
        String rootKey = "equipment";
        try {
            JSONObject itemObject = new JSONObject(strings[0]);
            // Created only after the JSON parses, so malformed input returns null without building
            // an item.
            serviceItem = new ServiceItem(equipment);
            // The service item is itself an equipment record
            EquipmentParseTask.fillEquipment(itemObject.optJSONObject(!itemObject.has(rootKey)?"plant":rootKey), serviceItem);
            fillServiceFields(itemObject, serviceItem);
            fillStateChange(itemObject.optJSONObject("equipmentStateChangeDataDTO"), serviceItem);
            // Each list is parsed only when its key exists: without the key the item's list is
            // left unset, while a key holding no array gives an empty list.
            if (itemObject.has("equipmentServiceDueTasks"))
                parseParts(itemObject.optJSONArray("equipmentServiceDueTasks"), serviceItem);
            if (itemObject.has("serviceEngineerMappingDTOs"))
                parseEngineers(itemObject.optJSONArray("serviceEngineerMappingDTOs"), serviceItem.isExternalEngineerRequest(), serviceItem);
            if (itemObject.has("serviceFileDTOs"))
                parseFiles(itemObject.optJSONArray("serviceFileDTOs"), serviceItem);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure at any step drops the partly filled item.
            return null;
        }
        return serviceItem;
    }

    @Override
    protected void onPostExecute(ServiceItem serviceItem) {
        if (callback != null) {
            // status is true exactly when doInBackground returned an item.
            callback.onResult(serviceItem != null, serviceItem);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            // Cancellation reports failure with no item.
            callback.onResult(false, null);
        }
    }

    public interface ServiceCallback {
        public void onResult(boolean status, ServiceItem serviceItem);
    }


}
