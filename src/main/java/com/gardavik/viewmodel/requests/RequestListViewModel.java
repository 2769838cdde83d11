/*
 * Gives a request list screen access to the EquipmentStateViewModel singleton. loadStates fills
 * the Branch list seen through getStates, and submit uploads a state change with its message and
 * attachments. getMessages exposes the singleton's CodedLabel messages.
 */
package com.gardavik.viewmodel.requests;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.equipment.Branch;
import com.gardavik.model2.pnm.Equipment;
import com.gardavik.equipment.EquipmentStateViewModel;

import java.util.ArrayList;
import java.util.List;

public class RequestListViewModel extends ViewModel {
    private EquipmentStateViewModel repo;

    public RequestListViewModel() {
        // Because this comes from the singleton, every RequestListViewModel reads and changes the
        // same equipment and state data.
        repo = EquipmentStateViewModel.getInstance();
    }

    public MutableLiveData<CodedLabel> getMessages() {
        return repo.getMessages();
    }

    public Equipment getCurrentItem() {
        return repo.getEquipment();
    }

    public MutableLiveData<List<Branch>> getStates() {
        return repo.getStatesLiveData();
    }

    public void loadStates() {
        repo.loadStates();
    }

    public boolean isPlant() {
        return repo.isPlant();
    }

    public void submit(int id, Branch state, String message, ArrayList<Attachment> files) {
        repo.uploadStateFiles(id, state, message, files);
    }
}
