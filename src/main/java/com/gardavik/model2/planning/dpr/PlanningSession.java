package com.gardavik.model2.planning.dpr;

import java.util.ArrayList;

/**
 * In-memory state shared by the DPR screens for the life of the process.
 * <ul>
 * <li>The project (site) list and the selected project index. getProjects, getSites and
 * getDprItems return the same list; getSelectedProjectIndex, getSiteIndex and
 * getSelectedPosition the same index.</li>
 * <li>Filing a new DPR (DprAddActivity): the BOQ summary set by setBoqSummary and read by
 * getEditBoqResources, and the resources chosen for it (setEditResourcesUsed /
 * getSelectedResources). reset clears this part.</li>
 * <li>Editing a filed DPR (DprHistoryDetailsActivity): the BOQ summary set by
 * setHistoryBoqResources and read by getSelectedBoq and getBoqResources, the selected DPR id, and
 * the resources added to it (setResourcesUsed / getAddedResources). clear clears this part.</li>
 * </ul>
 * clearProjectData clears both DPR parts but keeps the project list and index.
 */
public class PlanningSession {
    private static PlanningSession instance;

    private ArrayList<DprItem> projects = new ArrayList<>();
    private int selectedProjectIndex = -1;

    private BoqResourceSummary boqSummary;
    private final ArrayList<DprResource> selectedResources = new ArrayList<>();

    private BoqResourceSummary historyBoqResources;
    private int selectedDprId = -1;
    private final ArrayList<DprResource> addedResources = new ArrayList<>();

    private PlanningSession() {
    }

    public static synchronized PlanningSession getInstance() {
        if (instance == null)
            instance = new PlanningSession();
        return instance;
    }

    public ArrayList<DprItem> getProjects() {
        return projects;
    }

    public ArrayList<DprItem> getSites() {
        return projects;
    }

    public ArrayList<DprItem> getDprItems() {
        return projects;
    }

    public void setDprs(ArrayList<DprItem> dprs) {
        this.projects = dprs;
    }

    public int getSelectedProjectIndex() {
        return selectedProjectIndex;
    }

    public int getSiteIndex() {
        return selectedProjectIndex;
    }

    public int getSelectedPosition() {
        return selectedProjectIndex;
    }

    public void setSelectedProjectIndex(int index) {
        this.selectedProjectIndex = index;
    }

    public void setSelectedIndex(int index) {
        this.selectedProjectIndex = index;
    }

    public BoqResourceSummary getEditBoqResources() {
        return boqSummary;
    }

    public void setBoqSummary(BoqResourceSummary boqSummary) {
        this.boqSummary = boqSummary;
    }

    public ArrayList<DprResource> getSelectedResources() {
        return selectedResources;
    }

    public void setEditResourcesUsed(ArrayList<DprResource> resources) {
        selectedResources.clear();
        selectedResources.addAll(resources);
    }

    public void clearEditResourcesUsed() {
        selectedResources.clear();
    }

    public BoqResourceSummary getSelectedBoq() {
        return historyBoqResources;
    }

    public BoqResourceSummary getBoqResources() {
        return historyBoqResources;
    }

    public void setHistoryBoqResources(BoqResourceSummary historyBoqResources) {
        this.historyBoqResources = historyBoqResources;
    }

    public int getSelectedDprId() {
        return selectedDprId;
    }

    public void setSelectedDprDetails(int dprId) {
        this.selectedDprId = dprId;
    }

    public ArrayList<DprResource> getAddedResources() {
        return addedResources;
    }

    public void setResourcesUsed(ArrayList<DprResource> resources) {
        addedResources.clear();
        addedResources.addAll(resources);
    }

    public void clearResourcesUsed() {
        addedResources.clear();
    }

    /**
     * Clears the state of a new DPR after it has been saved.
     */
    public void reset() {
        boqSummary = null;
        selectedResources.clear();
    }

    /**
     * Clears the state of the filed DPR being viewed or edited.
     */
    public void clear() {
        historyBoqResources = null;
        selectedDprId = -1;
        addedResources.clear();
    }

    /**
     * Clears everything tied to the selected project, keeping the project list and index.
     */
    public void clearProjectData() {
        reset();
        clear();
    }
}
