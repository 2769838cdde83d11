package com.gardavik.workflow;

import com.gardavik.transfer.TransferViewModel;
import com.gardavik.base.BaseViewModel;

// The instance is never assigned here and every operation throws a NullPointerException.
public class GatepassApprovalManager extends BaseViewModel {

    private static GatepassApprovalManager instance;

    public void setDetails(TransferViewModel details) {
        throw null;
    }

    public TransferViewModel getDetails() {
        throw null;
    }

    /**
     * Always returns null, because the private field is assigned nowhere in this class. Callers
     * must check the result before use.
     */
    public static GatepassApprovalManager getInstance() {
        return instance;
    }

    public void submitApproval(boolean approved, String comment) {
        throw null;
    }

    public void reportError(String comment) {
        throw null;
    }
}
