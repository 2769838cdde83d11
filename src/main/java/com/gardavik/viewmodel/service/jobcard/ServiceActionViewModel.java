/*
 * Derives a job card's button labels and status text from the status code of the current service's
 * equipment, read through the CancelJobCardViewModel instance. Each label method reads the service
 * again and returns null when its button has no action for that status. cancelAction starts the
 * cancel, and its outcome arrives on getState.
 */
package com.gardavik.viewmodel.service.jobcard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model2.CodedLabel;
import com.gardavik.request.model.RequestStatus;
import com.gardavik.service.CancelJobCardViewModel;
import com.gardavik.service.task.ServiceItem;

public class ServiceActionViewModel extends ViewModel {
    private CancelJobCardViewModel repository;

    /**
     * Uses CancelJobCardViewModel.getInstance() instead of a factory argument.
     */
    public ServiceActionViewModel(){
        super();
        repository = CancelJobCardViewModel.getInstance();
    }

    public void cancelAction() {
        repository.cancelJobCard();
    }

    public MutableLiveData<CodedLabel> getState() {
        return repository.getMessages();
    }

    /**
     * For example, status Canceled gives null and Service_Started gives Cancel.
     */
    public String getCancelLabel() {
        ServiceItem service = getService();
        String code = service.getEquipment().getStatusCode();
        String cancel = "Canceled";
        if(code.equals(cancel)) {
            return null;
        }
        return "Cancel";
    }

    /**
     * Maps the status to its next step. InForService or either External request gives Approve.
     * Internal_Service, Service_Approved or Service_Paused gives Start. Service_Started or
     * OutForService gives Ready. Approved, Ready and any unlisted code give null. A null code
     * throws NullPointerException in the string switch.
     */
    public String getActionLabel() {
        ServiceItem service = getService();
        String code = service.getEquipment().getStatusCode();
        String action = "";
        switch (code) {
            case "InForService":
            case "External_Service_Request":
            case "External_Engineer_Request":
                action = "Approve";
                break;
            case "Internal_Service":
            case "Service_Approved":
            case "Service_Paused":
                action = "Start";
                break;
            case "Service_Started":
            case "OutForService":
                action = "Ready";
                break;
            case "Approved":
            case "Ready":
            default:
                action = null;
                break;
        }
        return action;
    }

    public ServiceItem getService() {
        return repository.getServiceDetails();
    }

    /**
     * Maps the raw status code to its display label through RequestStatus.
     */
    public String getStatusText() {
        ServiceItem service = getService();
        String label = service.getEquipment().getStatusCode();
        return RequestStatus.getLabelByCode(label);
    }

    /**
     * Service_Started gives Pause, Service_Paused gives Ready, and any other code gives null.
     */
    public String getPauseLabel() {
        ServiceItem service = getService();
        String code = service.getEquipment().getStatusCode();
        String cancel = "Service_Started";
        String pause = "Service_Paused";
        if(code.equals(cancel)) {
            return "Pause";
        }
        if(code.equals(pause)) {
            return "Ready";
        }
        return null;
    }

    public boolean isPlant() {
        return repository.isPlant();
    }
}
