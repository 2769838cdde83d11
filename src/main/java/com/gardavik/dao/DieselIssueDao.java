package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.model.DieselIssue;

import java.util.List;

/**
 * Access to the dieselIssues table: everything RequestDao offers plus the counts and writes below.
 */
public interface DieselIssueDao extends RequestDao {
    LiveData<Integer> countOpenIssuesMatching(String searchStr);

    LiveData<List<DieselIssue>> observeClosedIssuesMatching(String text);

    int countClosedTankerStockIssues();

    int countClosedUnsynced();

    int countOpenIssues();

    int countOpenTankerStockForEquipment(int equipmentId);

    int getMaxAutoGenerateId();

    LiveData<Integer> observeUnsyncedTankerStockCount();

    void deleteOpenContractorIssuesNotIn(List<Integer> personIds);

    void saveOne(DieselIssue request);
}
