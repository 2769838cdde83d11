/*
 * Forwards approval, detail and close calls for one transfer to the TransferManager singleton
 * fetched in the constructor, keeping no state of its own.
 */
package com.gardavik.viewmodel.fleet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model2.CodedLabel;
import com.gardavik.transfer.TransferItemModel2;
import com.gardavik.workflow.TransferManager;

public class TankerViewModel extends ViewModel {

    private TransferManager repository;

    public TankerViewModel() {

        repository = TransferManager.getInstance();
    }

    public MutableLiveData<CodedLabel> getStatus() {

        return repository.getMessages();
    }

    public void submitApproval(boolean approved, String comment) {

        repository.sendApproval(approved, comment);
    }

    /**
     * Returns the manager's current value directly, not as LiveData, so it is read once per call.
     */
    public TransferItemModel2 getDetails() {

        return repository.getDetails();
    }

    public void forceClose(String closeReason) {

        repository.forceClose(closeReason);
    }
}
