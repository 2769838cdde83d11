/*
 * Lets a screen drive one gatepass approval by forwarding each call to the GatepassApprovalManager
 * singleton taken in the constructor; it holds no state, so every instance shares the manager's
 * messages and details.
 */
package com.gardavik.viewmodel.fleet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model2.CodedLabel;
import com.gardavik.transfer.TransferViewModel;
import com.gardavik.workflow.GatepassApprovalManager;

public class DieselViewModel extends ViewModel {

    private GatepassApprovalManager repository;

    public DieselViewModel() {

        repository = GatepassApprovalManager.getInstance();
    }

    public MutableLiveData<CodedLabel> getStatus() {

        return repository.getMessages();
    }

    public void submitApproval(boolean approved, String comment) {

        repository.submitApproval(approved, comment);
    }

    public TransferViewModel getDetails() {

        return repository.getDetails();
    }

    /**
     * The close reason goes to reportError.
     */
    public void forceClose(String closeReason) {

        repository.reportError(closeReason);
    }
}
