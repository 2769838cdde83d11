/*
 * Answers permission and state questions for the indent currently held in the IndentDetailManager
 * singleton, and forwards its edit, close, approval and send actions there. Every check reads the
 * indent and approval flow afresh from the manager, so results follow whatever indent was last
 * loaded into it. isLocked feeds both canSubmit and canEdit, so changing its rule alters both.
 */
package com.gardavik.viewmodel.inventory.indent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model.step.indent.IndentFlagModel;
import com.gardavik.model.step.indent.IndentViewModel;
import com.gardavik.permission.PermissionManager;
import com.gardavik.indent.IndentDetailManager;

import java.util.ArrayList;
import java.util.List;

public class AttendanceViewModel extends ViewModel {
    private IndentDetailManager repo;

    public AttendanceViewModel() {
        this.repo = IndentDetailManager.getInstance();
    }

    public boolean isFeatureEnabled() {
        // This checks department access code 6, while canSubmit asks for code 24 on the same
        // department.
        return PermissionManager.hasDepartmentAccess(getRequest().getDepartmentId(), 6);
    }

    /**
     * Needs department access code 24, a status other than 3 or 17, a status no higher than 4, and
     * isLocked() returning false.
     */
    public boolean canSubmit() {
        return PermissionManager.hasDepartmentAccess(getRequest().getDepartmentId(), 24) && repo.getIndent().getStatus() != 3 && repo.getIndent().getStatus() != 17 && repo.getIndent().getStatus() <= 4 && !isLocked();
    }

    public boolean canSendToLp() {
        return getRequest().isCanSendToLp();
    }

    public boolean updateItemQuantity(int position, double quantity) {
        return repo.updateItemQuantity(position, quantity);
    }

    public void forceCloseIndent(String remarks) {
        repo.forceCloseIndent(remarks);
    }

    public void forceCloseIndentItem(int position) {
        repo.forceCloseIndentItem(position);
    }

    public MutableLiveData<CodedLabel> getStateLive() {
        return repo.getMessages();
    }

    public ArrayList<Attachment> getAttachments() {
        return repo.getIndentRemarks();
    }

    public List<QuantifiedItem> getItemQuantities() {
        return repo.getItemQuantities();
    }

    public ArrayList<IndentFlagModel> getApprovalFlows() {
        return repo.getApprovalFlows();
    }

    public String getNextLabel() {
        return repo.getApprovalFlow().getNextLabel();
    }

    public IndentFlagModel getApprovalFlow() {
        return repo.getApprovalFlow();
    }

    public String getStatusText() {
        return repo.getIndent().getStatusSummary();
    }

    public IndentViewModel getRequest() {
        return repo.getIndent();
    }

    public boolean canCancel() {
        return repo.getIndent().isLocalPurchase() && repo.getApprovalFlow().isFlag();
    }

    public boolean isActive() {
        return repo.getApprovalFlow().hasNext();
    }


    public boolean canEdit() {
        // All three conditions must hold. isActive adds the requirement that the approval flow has
        // a next step, which canSubmit does not require.
        return !isLocked() && isFeatureEnabled() && isActive();
    }


    public boolean isLocked() {
        // Worked cases: status 2 is unlocked, status 3 or 17 is locked, and any status of 5 or
        // more, such as 6, is locked.
        return repo.getIndent().getStatus() > 4 || repo.getIndent().getStatus() == 3 || repo.getIndent().getStatus() == 17;
    }

    public boolean isReadOnly() {
        return repo.isReadOnly();
    }

    public void submitWithLevel(int levelCode) {
        // Approval passes true with the chosen level and no reason. submitWithReason rejects by
        // passing false, level 0 and the reason.
        repo.approveOrReject(true, levelCode, null);
    }

    public void sendToLp() {
        repo.sendToLp();
    }

    public void submitWithReason(String reason) {
        repo.approveOrReject(false, 0, reason);
    }
}
