/*
 * Serves reimbursement list, detail, history and trail screens from an injected
 * ReimbursementRepository. Each load or fetch call is null-checked and forwarded, and its result
 * then arrives through the matching MutableLiveData getter. Screens therefore observe the getter
 * and call the loader. The static loadWithDefaults and the two-argument load both end in the
 * three-argument load, with ended defaulting to false.
 */
package com.gardavik.viewmodel.reimbursement;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.model.billing.ReimbursementModel;
import com.gardavik.model2.task.TaskTrail;
import com.gardavik.reimbursement.ReimbursementRepository;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReimbursementViewModel extends ViewModel {
    private final ReimbursementRepository repo;

    public ReimbursementViewModel(final ReimbursementRepository reimbursementRepo) {
        super();
        Intrinsics.checkParameterIsNotNull(reimbursementRepo, "reimbursementRepo");
        this.repo = reimbursementRepo;
    }

    // Default-argument bridge: when mask bit 4 is set, "ended" was left out and defaults to false
    public static void loadWithDefaults(ReimbursementViewModel viewModel, String fromDate, String callerType, boolean ended, int mask, Object marker) {
        // Only bit 4 of mask matters. Mask 4 or 5 forces ended to false whatever was passed, while
        // mask 0 or 1 keeps the passed value.
        viewModel.load(fromDate, callerType, (mask & 4) != 0 ? false : ended);
    }

    public final MutableLiveData<ArrayList<ReimbursementModel>> getReimbursements() {
        // List data comes from repo.getApprovals here, whereas getHistory reads
        // repo.getReimbursements; the two are separate streams.
        return this.repo.getApprovals();
    }

    /**
     * The load that the Kotlin callers make without "ended", which defaults to false.
     */
    public final void load(final String fromDate, final String callerType) {
        load(fromDate, callerType, false);
    }

    public final void load(final String fromDate, final String callerType, final boolean ended) {
        Intrinsics.checkParameterIsNotNull(fromDate, "fromDate");
        Intrinsics.checkParameterIsNotNull(callerType, "callerType");
        // fromDate and callerType are checked before the fetch, so a null throws and the
        // repository is never called.
        this.repo.fetchReimbursements(fromDate, callerType, ended);
    }

    public final void loadReimbursement(final String reimbursementId, final String callerType) {
        Intrinsics.checkParameterIsNotNull(reimbursementId, "reimbursementId");
        Intrinsics.checkParameterIsNotNull(callerType, "callerType");
        // The result is delivered through getDetail, not returned.
        this.repo.fetchReimbursement(reimbursementId, callerType);
    }

    public final MutableLiveData<ReimbursementModel> getDetail() {
        return this.repo.getReimbursement();
    }

    public final MutableLiveData<ArrayList<ReimbursementModel>> getHistory() {
        return this.repo.getReimbursements();
    }

    /**
     * This only forwards to fetchTrail. getTrails exposes the trail list.
     */
    public final void loadTrail(final String reimbursementId, final String callerType) {
        Intrinsics.checkParameterIsNotNull(reimbursementId, "reimbursementId");
        Intrinsics.checkParameterIsNotNull(callerType, "callerType");
        this.repo.fetchTrail(reimbursementId, callerType);
    }

    public final MutableLiveData<ArrayList<TaskTrail>> getTrails() {
        return this.repo.getTrails();
    }

    public static final class Factory implements ViewModelProvider.Factory {
        private final ReimbursementRepository repo;

        public Factory(final ReimbursementRepository reimbursementRepo) {
            Intrinsics.checkParameterIsNotNull(reimbursementRepo, "reimbursementRepo");
            this.repo = reimbursementRepo;
        }

        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
            // Every model created by this Factory shares the one repository. modelClass is only
            // null-checked and is not used to choose the type.
            return (T) new ReimbursementViewModel(this.repo);
        }
    }
}
