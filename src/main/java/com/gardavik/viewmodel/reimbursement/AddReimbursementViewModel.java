/*
 * Feeds an add-reimbursement screen from an injected ReimbursementApplyRepository. loadBillTypes
 * asks the repository for bill types, which then appear through getBillTypes. submit hands the
 * whole bill list and the date to the repository's upload. getMessage exposes the repository's
 * status string, and the Factory carries the repository into each instance it creates.
 */
package com.gardavik.viewmodel.reimbursement;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model.billing.BillModel;
import com.gardavik.model.billing.BillTypeModel;
import com.gardavik.reimbursement.ReimbursementApplyRepository;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AddReimbursementViewModel extends ViewModel {
    private final ReimbursementApplyRepository repo;

    public AddReimbursementViewModel(final ReimbursementApplyRepository addReimbursementRepo) {
        super();
        // Intrinsics.checkParameterIsNotNull throws at once on a null argument, so a missing
        // repository fails here rather than at the first call.
        Intrinsics.checkParameterIsNotNull(addReimbursementRepo, "addReimbursementRepo");
        this.repo = addReimbursementRepo;
    }

    public final MutableLiveData<String> getMessage() {
        return this.repo.getStatus();
    }

    /**
     * This only triggers fetchTypes.
     */
    public final void loadBillTypes() {
        this.repo.fetchTypes();
    }

    public final MutableLiveData<ArrayList<BillTypeModel>> getBillTypes() {
        return this.repo.getTypes();
    }

    public final void submit(final ArrayList<BillModel> totalBillList, final String appliedOn) {
        Intrinsics.checkParameterIsNotNull(totalBillList, "totalBillList");
        Intrinsics.checkParameterIsNotNull(appliedOn, "appliedOn");
        // Both arguments are null-checked first, so a null list or date throws before any upload
        // begins.
        this.repo.uploadBillFiles(totalBillList, 0, appliedOn);
    }

    public static final class Factory implements ViewModelProvider.Factory {
        private final ReimbursementApplyRepository repo;

        public Factory(final ReimbursementApplyRepository addReimbursementRepo) {
            Intrinsics.checkParameterIsNotNull(addReimbursementRepo, "addReimbursementRepo");
            this.repo = addReimbursementRepo;
        }

        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
            return (T) new AddReimbursementViewModel(this.repo);
        }
    }
}
