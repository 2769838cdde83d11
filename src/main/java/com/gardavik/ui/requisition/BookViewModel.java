/*
 * Gives a requisition detail screen its permissions and actions, reading the requisition from the
 * RequisitionDetailManager returned by getInstance(). canPrint and canShare combine
 * PermissionManager role checks with the requisition's department, status and requisitionForId.
 * canApprove is built from isPending, isApproved, canPrint and needsApproval. Edits go through
 * updateQuantity, deleteItem, approve and forceClose, which forward to the manager. Every check
 * re-reads getRequisition(), so each result reflects the requisition held at that moment.
 */
package com.gardavik.ui.requisition;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.requisition2.RequisitionDetailManager;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.RequisitionViewModel;
import com.gardavik.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

public class BookViewModel extends ViewModel {

    private RequisitionDetailManager repository;

    public BookViewModel() {
        this.repository = RequisitionDetailManager.getInstance();
    }

    /**
     * Needs role 5 on the requisition's department and a requisitionForId of 0. For example, a
     * requisition with requisitionForId 12 cannot print, whatever the role.
     */
    public boolean canPrint() {
        return PermissionManager.hasRoleAccess(getRequisition().getDepartmentId(), 5) && repository.getRequisition()
                .getRequisitionForId() == 0;
    }

    /**
     * The three status tests accept exactly the statuses that isPending() rejects, so this reduces
     * to role 81 and not pending. For example, status 2 with role 81 gives true, while 3 or 5
     * gives false.
     */
    public boolean canShare() {
        return PermissionManager.hasRoleAccess(getRequisition().getDepartmentId(), 81) && repository
                .getRequisition()
                .getStatus() != 3 && repository.getRequisition().getStatus() != 27 && repository.getRequisition().getStatus() <= 4 && !isPending();

    }

    public boolean updateQuantity(int index, double quantity) {
        return repository.updateQuantity(index, quantity);
    }

    public void forceClose(String reason) {
        repository.forceClose(reason);
    }

    public MutableLiveData<CodedLabel> getStateLiveData() {
        return repository.getMessages();
    }

    public ArrayList<Attachment> getAttachments() {
        return repository.getAttachments();
    }

    public List<QuantifiedItem> getItems() {
        return repository.getItemList();
    }

    public String getApproveText() {
        return repository.getDetail().getNextLabel();
    }

    public RequisitionViewModel getRequisition() {
        return repository.getRequisition();
    }

    /**
     * getApproveText reads the label of the same next step that this reports.
     */
    public boolean needsApproval() {
        return repository.getDetail().hasNext();
    }

    public boolean isApproved() {
        return repository.getRequisition().isMaterialApprovedByAdmin();
    }

    /**
     * All four must hold. For example, status 2, admin-approved material, role 5 with
     * requisitionForId 0 and a next step gives true. Status 5 gives false at once, because
     * isPending() is tested first and && stops there.
     */
    public boolean canApprove() {
        return !isPending() && isApproved() && canPrint() && needsApproval();
    }

    /**
     * Pending means a status above 4, or exactly 3 or 27. For example, 5 and 3 qualify, while 4
     * and 1 do not.
     */
    public boolean isPending() {
        return repository.getRequisition().getStatus() > 4 || repository.getRequisition().getStatus() == 3 || repository
                .getRequisition()
                .getStatus() == 27;
    }

    public boolean isDiesel() {
        return repository.getRequisition().getDepartmentId() == 4;
    }

    public boolean isEditable() {
        return repository.isEditable();
    }

    /**
     * Takes a list index, as updateQuantity does.
     */
    public boolean deleteItem(int index) {
        return repository.deleteItem(index);
    }

    public void approve(boolean approved, String remarks) {
        repository.approve(approved, remarks);
    }
}
