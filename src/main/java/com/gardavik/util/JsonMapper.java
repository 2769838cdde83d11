/*
 * Turns JSON from server responses into the app's model objects with org.json's opt accessors, so
 * a missing key gives a default (empty string, 0, false, or NaN for doubles) rather than an
 * exception. Public entry points take a JSONObject or JSONArray and return a list or a single
 * model, and private helpers each parse one nested object. The site BOQ path runs parseSiteBoq,
 * then parseSiteBoqResources, where a type code from 0 to 5 picks the labour, material, equipment,
 * subcontractor, mixed design or POL helper, then parseSiteChainageBoqs, then parseSiteBoqDprs,
 * which reuses parseSiteBoqResources for each DPR's resources. parseRows alone writes shared
 * state: it appends into the OptionRegistry singleton and then notifies a listener. Some parsers
 * return an empty list for a null array; the rest need the arrays and nested objects they read to
 * be present.
 */
package com.gardavik.util;

import com.gardavik.callback.CheckListener;
import com.gardavik.model2.CodeItem;
import com.gardavik.model2.Option;
import com.gardavik.model2.OptionRegistry;
import com.gardavik.model2.TitledRecord;
import com.gardavik.model2.task.DescriptionModel;
import com.gardavik.model2.task.ItemDependency;
import com.gardavik.model2.mess.MealEntry;
import com.gardavik.model2.mess.Mess;
import com.gardavik.model2.planning.dpr.BoqResourceSummary;
import com.gardavik.model.site.dpr.Boq;
import com.gardavik.model.site.dpr.Chainage;
import com.gardavik.model.site.dpr.ChainageBoq;
import com.gardavik.model.site.dpr.CompositeMaterial;
import com.gardavik.model.site.dpr.DprHistoryItem;
import com.gardavik.model2.planning.dpr.DprItem;
import com.gardavik.model2.planning.dpr.DprResource;
import com.gardavik.model.site.dpr.EquipmentItem;
import com.gardavik.model.site.dpr.LabourItem;
import com.gardavik.model.site.dpr.MaterialItem;
import com.gardavik.model2.planning.dpr.MixedDesign;
import com.gardavik.model.site.dpr.PollItem;
import com.gardavik.model.site.dpr.SiteBoqDpr;
import com.gardavik.model.site.dpr.SubContractorItem;
import com.gardavik.model.task.BaseTaskModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and the class has no fields, so its methods can be called in any order;
 * only parseRows touches state outside its own return value.
 */
public final class JsonMapper {

    /**
     * Builds one DescriptionModel per state, with stateId as code, stateName as name and companyId
     * in the quantity field. It then narrows the result to the current company's entries when any
     * exist. A null array gives an empty list.
     */
    public static ArrayList<DescriptionModel> parseStates(JSONArray states) {
        ArrayList<DescriptionModel> mList = new ArrayList<>();
        ArrayList<DescriptionModel> filterList = new ArrayList<>();
        if (states == null) {
            return mList;
        }
        for (int x = 0; x < states.length(); x++) {
            // optJSONObject returns null for an element that is not an object, and the next field
            // read would then throw, so each element must be an object.
            JSONObject state = states.optJSONObject(x);
            DescriptionModel lStateInfo = new DescriptionModel();
            lStateInfo.setCode(state.optString("stateId"));
            lStateInfo.setName(state.optString("stateName"));
            lStateInfo.setQuantity(state.optInt("companyId"));
            mList.add(lStateInfo);
            // Checks each entry against AppHelper.getCompanyId(). For example, with company 4 and
            // entries whose companyId values are 4, 9 and 4, the two entries with 4 go into
            // filterList, while all three stay in mList.
            if (lStateInfo.getQuantity() == AppHelper.getCompanyId())
                filterList.add(lStateInfo);
        }
        // If at least one entry's companyId equals the current company id, only those entries are
        // returned; otherwise the full list is. An entry without companyId reads as 0 through
        // optInt.
        if (filterList.size() > 0)
            return filterList;
        return mList;
    }

    /**
     * Maps each address_list entry to a TitledRecord: employee name as title, email as subtitle,
     * phone as count, department as link and name as note. The id and site_name go to the
     * ignoreCount and ignoreTitle setters.
     */
    public static ArrayList<TitledRecord> parseAddresses(JSONObject response) {
        ArrayList<TitledRecord> mList = new ArrayList<>();
        // address_list must be present: optJSONArray gives null when the key is missing or is not
        // an array, and the loop's length() call would then throw.
        JSONArray address = response.optJSONArray("address_list");
        for (int x = 0; x < address.length(); x++) {
            JSONObject jsAddress = address.optJSONObject(x);
            TitledRecord lAddress = new TitledRecord();
            lAddress.ignoreCount(jsAddress.optInt("id"));
            lAddress.setTitle(jsAddress.optString("employee_name"));
            lAddress.setSubtitle(jsAddress.optString("email_id"));
            // phone_no is read through optLong, so a value that is not a number reads as 0.
            lAddress.setCount(jsAddress.optLong("phone_no"));
            lAddress.setLink(jsAddress.optString("department_name"));
            lAddress.setNote(jsAddress.optString("name"));
            lAddress.ignoreTitle(jsAddress.optString("site_name"));
            mList.add(lAddress);
        }
        return mList;
    }

    /**
     * A plate may carry a nested entity object that supplies the name and the start and end times;
     * totalPlates is always read from the plate itself.
     */
    public static ArrayList<MealEntry> parseEntityPlates(JSONArray plates) {
        ArrayList<MealEntry> orderPlates = new ArrayList<>();
        if (plates == null)
            return orderPlates;
        for (int i = 0; i < plates.length(); i++) {
            JSONObject orderPlate = plates.optJSONObject(i);
            MealEntry orderPlateItem = new MealEntry();
            JSONObject mess = orderPlate.optJSONObject("entity");
            // Without an entity object, the name and times keep whatever MealEntry starts with,
            // and the entry is still added to the list.
            if (mess != null) {
                orderPlateItem.setName(mess.optString("name"));
                orderPlateItem.setStartTime(mess.optString("startTime"));
                orderPlateItem.setEndTime(mess.optString("endTime"));
            }
            orderPlateItem.setTotalPlates(orderPlate.optString("totalPlates"));
            orderPlates.add(orderPlateItem);
        }
        return orderPlates;
    }

    /**
     * Copies one row into an Option: file_name becomes the value and file_real_name the key, while
     * count, id and name go to the ignoreKey, ignoreValue and ignoreLabel setters. All values are
     * read as strings, so a numeric id arrives in its text form.
     */
    private static Option parseFile(JSONObject response) {
        Option file = new Option();
        file.ignoreKey(response.optString("count"));
        file.ignoreValue(response.optString("id"));
        file.ignoreLabel(response.optString("name"));
        file.setValue(response.optString("file_name"));
        file.setKey(response.optString("file_real_name"));
        return file;
    }

    /**
     * Parses each entry of rows into the OptionRegistry singleton, stores total on the registry,
     * and then calls listener.onParsed with TRUE. Nothing here clears the registry, so a second
     * call appends to the options it already holds. The listener runs synchronously, after all
     * rows have been added.
     */
    public static void parseRows(JSONObject response, CheckListener listener) {
        OptionRegistry lFileInfo = OptionRegistry.getInstance();
        JSONArray files = response.optJSONArray("rows");
        // rows must be present and each element must be an object; otherwise a throw happens
        // before onParsed is reached, and the registry keeps any rows already added.
        for (int x = 0; x < files.length(); x++) {
            Option file = parseFile(files.optJSONObject(x));
            lFileInfo.addOption(file);
        }
        lFileInfo.ignoreName(response.optString("total"));
        listener.onParsed(Boolean.TRUE);
    }

    /**
     * Fills a CodeItem from whichever status keys the response uses. response_code is preferred
     * over responseCode, and the message comes from the first of response_msg,
     * response_description and responseDescription that exists. If none of these keys is present,
     * the item is returned as constructed.
     */
    public static CodeItem parseResponse(JSONObject response) {
        CodeItem lStatus = new CodeItem();
        try {
            // has() checks only that the key is present, so a present but non-numeric
            // response_code still wins over responseCode and reads as 0 through optInt.
            if (response.has("response_code"))
                lStatus.setCode(response.optInt("response_code"));
            else if (response.has("responseCode"))
                lStatus.setCode(response.optInt("responseCode"));
            if (response.has("response_msg"))
                lStatus.setLabel(response.optString("response_msg"));
            else if (response.has("response_description"))
                lStatus.setLabel(response.optString("response_description"));
            else if (response.has("responseDescription"))
                lStatus.setLabel(response.optString("responseDescription"));
        } catch (Exception e) {
            // The whole read sits inside the try, so any exception, including one from a null
            // response, is printed, and the partly filled item is returned instead of the
            // exception reaching the caller.
            e.printStackTrace();
        }
        return lStatus;
    }

    /**
     * Reads the data object into a BoqResourceSummary with its totals, sorts its site resources
     * into buckets by type, and attaches its chainage BOQs. With avoidDprs true, each chainage's
     * DPR list is not parsed.
     */
    public static BoqResourceSummary parseSiteBoq(JSONObject response, boolean avoidDprs) {
        // data must be an object; otherwise object is null and the first field read throws.
        JSONObject object = response.optJSONObject("data");
        BoqResourceSummary mBoq = new BoqResourceSummary();
        mBoq.setId(object.optInt("id"));
        mBoq.setName(object.optString("name"));
        mBoq.setShortCode(object.optString("shortCode"));
        mBoq.setUnit1(object.optString("unit_1"));
        // optDouble gives NaN, not 0, for a missing or non-numeric value, so absent quantities and
        // totals reach the summary as NaN.
        mBoq.setQuantity(object.optDouble("quantity"));
        mBoq.setSalePrice(object.optDouble("salePrice"));
        mBoq.setTotalQuantity(object.optDouble("totalQuantity"));
        mBoq.setTotalWorkDone(object.optDouble("totalWorkDone"));
        mBoq.setTotalWorkApproved(object.optDouble("totalWorkApproved"));
        // The true flag makes each resource take its type code from its resourceId key.
        ArrayList<DprResource> resources = parseSiteBoqResources(object.optJSONArray("siteBoqResources"), true);
        for (int i = 0; i < resources.size(); i++) {
            // Resources are split into buckets by the same 0–5 code map used in
            // parseSiteBoqResources. A resource whose type is outside 0–5 is silently left out of
            // the summary.
            switch (resources.get(i).getResourceType()) {
                case 0:
                    mBoq.addLabour(resources.get(i));
                    break;
                case 1:
                    mBoq.addMaterial(resources.get(i));
                    break;
                case 2:
                    mBoq.addEquipment(resources.get(i));
                    break;
                case 3:
                    mBoq.addSubContractor(resources.get(i));
                    break;
                case 4:
                    mBoq.addMixedDesign(resources.get(i));
                    break;
                case 5:
                    mBoq.addPolMaster(resources.get(i));
                    break;
            }
        }
        // The flag is inverted: needDpr is the opposite of avoidDprs, so passing false to this
        // method also parses each chainage's siteBoqDprs. siteChainageBoqs must be present.
        mBoq.setChainageBoqs(parseSiteChainageBoqs(object.optJSONArray("siteChainageBoqs"),
                !avoidDprs));
        return mBoq;
    }

    /**
     * Each element of data becomes a Boq whose chainages come from parseChainages, a lighter
     * reader than parseSiteChainageBoqs that reads neither boqName nor DPRs.
     */
    public static ArrayList<Boq> parseBoqList(JSONObject response) {
        ArrayList<Boq> boqList = new ArrayList<>();
        JSONArray boqs = response.optJSONArray("data");
        for (int i = 0; i < boqs.length(); i++) {
            JSONObject jsBoq = boqs.optJSONObject(i);
            Boq lBoq = new Boq();
            lBoq.setId(jsBoq.optInt("id"));
            lBoq.setName(jsBoq.optString("name"));
            lBoq.setShortCode(jsBoq.optString("shortCode"));
            lBoq.setUnit1(jsBoq.optString("unit_1"));
            lBoq.setQuantity(jsBoq.optDouble("quantity"));
            lBoq.setStatus(jsBoq.optString("status"));
            // Each BOQ must carry a siteChainageBoqs array, because parseChainages reads its
            // length without a null check.
            lBoq.setChainageBoqs(parseChainages(jsBoq.optJSONArray("siteChainageBoqs")));
            boqList.add(lBoq);
        }
        return boqList;
    }

    /**
     * Reads each chainage of a BOQ from its own keys; chainages must not be null. Each field
     * fetches optJSONObject(i) again, and every one of these lookups returns the same element.
     */
    public static ArrayList<ChainageBoq> parseChainages(JSONArray chainages) {
        ArrayList<ChainageBoq> mList = new ArrayList<>();
        for (int i = 0; i < chainages.length(); i++) {
            ChainageBoq mChainage = new ChainageBoq();
            mChainage.setId(chainages.optJSONObject(i).optInt("id"));
            mChainage.setSiteId(chainages.optJSONObject(i).optInt("siteId"));
            mChainage.setBoqId(chainages.optJSONObject(i).optInt("boqId"));
            mChainage.setSiteChainageId(chainages.optJSONObject(i).optInt("siteChainageId"));
            mChainage.setChainageName(chainages.optJSONObject(i).optString("chainageName"));
            mChainage.setChainageLength(chainages.optJSONObject(i).optDouble("chainageLength"));
            mChainage.setChainageLengthPercent(chainages.optJSONObject(i).optDouble("chainageLengthPercent"));
            // Timestamps are read with optLong, so a missing one reads as 0; updatedAt and
            // created_at use different key styles.
            mChainage.setUpdatedAt(chainages.optJSONObject(i).optLong("updatedAt"));
            mChainage.setCreatedAt(chainages.optJSONObject(i).optLong("created_at"));
            mChainage.setStatus(chainages.optJSONObject(i).optInt("status"));
            // Work totals are read as doubles, as in parseSiteChainageBoqs.
            mChainage.setTotalWorkDone(chainages.optJSONObject(i).optDouble("totalWorkDone"));
            mChainage.setTotalWorkApproved(chainages.optJSONObject(i).optDouble("totalWorkApproved"));
            mChainage.setApproved(chainages.optJSONObject(i).optBoolean("isApproved"));
            mList.add(mChainage);
        }
        return mList;
    }

    /**
     * Creates one ItemDependency per entry from id, name, description and companyId, in that
     * constructor order, with companyId passed through the local named type. A null array gives an
     * empty list.
     */
    public static ArrayList<ItemDependency> parseNamedItems(JSONArray items) {
        ArrayList<ItemDependency> mList = new ArrayList<>();
        if (items == null)
            return mList;
        for (int x = 0; x < items.length(); x++) {
            JSONObject item = items.optJSONObject(x);
            int id = item.optInt("id");
            String name = item.optString("name");
            String desc = item.optString("description");
            int type = item.optInt("companyId");
            ItemDependency itemDepend = new ItemDependency(id, name, desc, type);
            mList.add(itemDepend);
        }
        return mList;
    }

    /**
     * Unlike parseSiteBoqDprs, every field except id is kept as a string, so numbers, flags and
     * timestamps arrive in text form and a missing key becomes an empty string. dprs must not be
     * null.
     */
    public static ArrayList<DprHistoryItem> parseDprs(JSONArray dprs) {
        ArrayList<DprHistoryItem> mList = new ArrayList<>();
        for (int i = 0; i < dprs.length(); i++) {
            DprHistoryItem mDpr = new DprHistoryItem();
            mDpr.setId(dprs.optJSONObject(i).optInt("id"));
            mDpr.setSiteId(dprs.optJSONObject(i).optString("siteId"));
            mDpr.setBoqId(dprs.optJSONObject(i).optString("boqId"));
            mDpr.setBoqName(dprs.optJSONObject(i).optString("boqName"));
            mDpr.setUnit1(dprs.optJSONObject(i).optString("unit_1"));
            mDpr.setChainageId(dprs.optJSONObject(i).optString("chainageId"));
            mDpr.setChainageName(dprs.optJSONObject(i).optString("chainageName"));
            mDpr.setSiteChainageBoqId(dprs.optJSONObject(i).optString("siteChainageBoqId"));
            mDpr.setQuantity(dprs.optJSONObject(i).optString("quantity"));
            mDpr.setTotalWorkDone(dprs.optJSONObject(i).optString("totalWorkDone"));
            mDpr.setTotalWorkApproved(dprs.optJSONObject(i).optString("totalWorkApproved"));
            // isApproved is read with optString, so a JSON true is stored as the text "true".
            mDpr.setApproved(dprs.optJSONObject(i).optString("isApproved"));
            mDpr.setCreatedAt(dprs.optJSONObject(i).optString("created_at"));
            mDpr.setUpdatedAt(dprs.optJSONObject(i).optString("updatedAt"));
            mDpr.setDprFilingDate(dprs.optJSONObject(i).optString("dprFilingDate"));
            mDpr.setDescription(dprs.optJSONObject(i).optString("description"));
            mDpr.setStatus(dprs.optJSONObject(i).optString("status"));
            mDpr.setUserLoginId(dprs.optJSONObject(i).optString("userLoginId"));
            mList.add(mDpr);
        }
        return mList;
    }

    /**
     * Maps each project to a DprItem with id as an int and every other field, including dates and
     * chainage bounds, as a string. projects must not be null.
     */
    public static ArrayList<DprItem> parseProjects(JSONArray projects) {
        ArrayList<DprItem> mList = new ArrayList<>();
        for (int i = 0; i < projects.length(); i++) {
            DprItem mProject = new DprItem();
            mProject.setId(projects.optJSONObject(i).optInt("id"));
            mProject.setName(projects.optJSONObject(i).optString("name"));
            mProject.setCode(projects.optJSONObject(i).optString("code"));
            mProject.setOrgName(projects.optJSONObject(i).optString("orgName"));
            mProject.setBidNo(projects.optJSONObject(i).optString("bidNo"));
            mProject.setStartChainage(projects.optJSONObject(i).optString("startChainage"));
            mProject.setEndChainage(projects.optJSONObject(i).optString("endChainage"));
            mProject.setContractNo(projects.optJSONObject(i).optString("contractNo"));
            mProject.setBidDate(projects.optJSONObject(i).optString("bidDate"));
            mProject.setCreatedAt(projects.optJSONObject(i).optString("created_at"));
            mProject.setUpdatedAt(projects.optJSONObject(i).optString("updatedAt"));
            mProject.setProjectLength(projects.optJSONObject(i).optString("projectLength"));
            mList.add(mProject);
        }
        return mList;
    }

    /**
     * Reads one equipment master for resource type 2. Capacity, rental charge, operator wages,
     * rate and quantity are doubles (NaN when absent), while fuelConsumptionPerHr and status stay
     * strings. A null response throws, so the caller must supply the equipmentsMaster object.
     */
    private static EquipmentItem parseEquipment(JSONObject response) {
        EquipmentItem mEquipment = new EquipmentItem();
        mEquipment.setId(response.optInt("id"));
        mEquipment.setSiteEquipmentId(response.optInt("siteEquipmentId"));
        mEquipment.setSiteEquipmentQuantity(response.optInt("siteEquipmentQuantity"));
        mEquipment.setUnit(response.optString("unit"));
        mEquipment.setName(response.optString("name"));
        mEquipment.setShortCode(response.optString("shortCode"));
        mEquipment.setCapacity(response.optDouble("capacity"));
        mEquipment.setUnit1(response.optString("unit_1"));
        mEquipment.setFuelConsumptionPerHr(response.optString("fuelConsumptionPerHr"));
        mEquipment.setRentalCharge(response.optDouble("rentalCharge"));
        mEquipment.setOperatorWages(response.optDouble("operatorWages"));
        mEquipment.setModeOfDeployment(response.optInt("modeOfDeployment"));
        mEquipment.setCreatedAt(response.optLong("created_at"));
        mEquipment.setUpdatedAt(response.optLong("updatedAt"));
        mEquipment.setRate(response.optDouble("rate"));
        mEquipment.setStatus(response.optString("status"));
        mEquipment.setQuantity(response.optDouble("quantity"));
        return mEquipment;
    }

    /**
     * Builds task owners from employee entries: empId, empName and phoneNumber fill the owner id,
     * owner name and contact phone. A null array gives an empty list.
     */
    public static ArrayList<BaseTaskModel> parseEmployees(JSONArray employees) {
        ArrayList<BaseTaskModel> employeeList = new ArrayList<>();
        if (employees == null)
            return employeeList;
        for (int i = 0; i < employees.length(); i++) {
            JSONObject lEmployee = employees.optJSONObject(i);
            BaseTaskModel mEmployee = new BaseTaskModel();
            mEmployee.setOwnerId(lEmployee.optString("empId"));
            mEmployee.setOwnerName(lEmployee.optString("empName"));
            mEmployee.setContactPhone(lEmployee.optString("phoneNumber"));
            employeeList.add(mEmployee);
        }
        return employeeList;
    }

    /**
     * Reads one labour master for resource type 0. Quantity and rate are doubles, but
     * siteLabourQuantity is read with optInt, so a fractional value such as 2.5 is stored as 2.
     */
    private static LabourItem parseLabour(JSONObject response) {
        LabourItem mLabour = new LabourItem();
        mLabour.setId(response.optInt("id"));
        mLabour.setSiteLabourId(response.optInt("siteLabourId"));
        mLabour.setSiteLabourQuantity(response.optInt("siteLabourQuantity"));
        mLabour.setName(response.optString("name"));
        mLabour.setShortCode(response.optString("shortCode"));
        mLabour.setUnit1(response.optString("unit_1"));
        mLabour.setType(response.optString("type"));
        mLabour.setCreatedAt(response.optLong("created_at"));
        mLabour.setUpdatedAt(response.optLong("updatedAt"));
        mLabour.setRate(response.optDouble("rate"));
        mLabour.setStatus(response.optString("status"));
        mLabour.setQuantity(response.optDouble("quantity"));
        return mLabour;
    }

    /**
     * Reads one material. parseSiteBoqResources passes the materialMaster object, but
     * parseMixedComposites passes the composite element itself, so in that case name, rate and the
     * other material fields come from the composite's own keys.
     */
    private static MaterialItem parseMaterial(JSONObject response) {
        MaterialItem material = new MaterialItem();
        material.setId(response.optInt("id"));
        material.setSiteMaterialId(response.optInt("siteMaterialId"));
        material.setSiteMaterialQuantity(response.optInt("siteMaterialQuantity"));
        material.setName(response.optString("name"));
        material.setShortCode(response.optString("shortCode"));
        material.setUnit1(response.optString("unit_1"));
        material.setUnit(response.optString("unit"));
        material.setWastage(response.optString("wastage"));
        material.setMaterialType(response.optString("materialType"));
        material.setDepartmentName(response.optString("departmentName"));
        material.setDepartment(response.optString("department"));
        material.setGroup(response.optString("group"));
        material.setGroupName(response.optString("groupName"));
        material.setCreatedAt(response.optLong("created_at"));
        material.setUpdatedAt(response.optLong("updatedAt"));
        material.setRate(response.optDouble("rate"));
        material.setStatus(response.optString("status"));
        material.setQuantity(response.optDouble("quantity"));
        // materialDisplayUnitDTO is read with optString, so a nested object under this key is
        // stored as its JSON text.
        material.setMaterialDisplayUnit(response.optString("materialDisplayUnitDTO"));
        return material;
    }

    /**
     * Works like parseEntityPlates, but reads name and totalPlates directly from each plate, with
     * no nested entity. A null array gives an empty list.
     */
    public static ArrayList<MealEntry> parseTotalPlates(JSONArray plates) {
        ArrayList<MealEntry> orderPlates = new ArrayList<>();
        if (plates == null)
            return orderPlates;
        for (int i = 0; i < plates.length(); i++) {
            JSONObject orderPlate = plates.optJSONObject(i);
            MealEntry orderPlateItem = new MealEntry();
            orderPlateItem.setName(orderPlate.optString("name"));
            orderPlateItem.setTotalPlates(orderPlate.optString("totalPlates"));
            orderPlates.add(orderPlateItem);
        }
        return orderPlates;
    }

    /**
     * Keeps only the id and messName of each mess, with the id stored as a string. jsMesses must
     * not be null.
     */
    public static ArrayList<Mess> parseMesses(JSONArray jsMesses) {
        ArrayList<Mess> fetchedMesses = new ArrayList<>();
        for (int x = 0; x < jsMesses.length(); x++) {
            JSONObject jsMess = jsMesses.optJSONObject(x);
            Mess lMess = new Mess();
            lMess.setId(jsMess.optString("id"));
            lMess.setMessName(jsMess.optString("messName"));
            fetchedMesses.add(lMess);
        }
        return fetchedMesses;
    }

    /**
     * For each composite, reads both the composite fields and a full MaterialItem from the same
     * JSON object. The array must not be null, so every mixed design needs a mixedDesignComposites
     * array.
     */
    private static ArrayList<CompositeMaterial> parseMixedComposites(JSONArray composites) {
        ArrayList<CompositeMaterial> mList = new ArrayList<>();
        for (int x = 0; x < composites.length(); x++) {
            JSONObject material = composites.optJSONObject(x);
            CompositeMaterial lMaterial = new CompositeMaterial();
            lMaterial.setId(material.optInt("id"));
            lMaterial.setQuantity(material.optDouble("quantity"));
            lMaterial.setCreatedAt(material.optLong("created_at"));
            lMaterial.setUpdatedAt(material.optLong("updatedAt"));
            lMaterial.setUnit1(material.optString("unit_1"));
            lMaterial.setResources(material.optString("resources"));
            lMaterial.setMaterialId(material.optString("materialId"));
            lMaterial.setMaterial(parseMaterial(material));
            lMaterial.setSiteMixedDesignsCompositesId(material.optString("siteMixedDesignsCompositesId"));
            lMaterial.setFakedMaterial(material.optString("isFakedMaterial"));
            lMaterial.setType(material.optString("type"));
            mList.add(lMaterial);
        }
        return mList;
    }

    /**
     * Reads the mixed design's own fields for resource type 4, then adds its composites one at a
     * time through addComposite, in array order.
     */
    private static MixedDesign parseMixedDesign(JSONObject response) {
        MixedDesign mixedDesign = new MixedDesign();
        mixedDesign.setId(response.optInt("id"));
        mixedDesign.setQuantity(response.optDouble("quantity"));
        mixedDesign.setName(response.optString("name"));
        mixedDesign.setShortCode(response.optString("shortCode"));
        mixedDesign.setUnit1(response.optString("unit_1"));
        mixedDesign.setCreatedAt(response.optLong("created_at"));
        mixedDesign.setUpdatedAt(response.optLong("updatedAt"));
        mixedDesign.setStatus(response.optString("status"));
        final ArrayList<CompositeMaterial> composites = parseMixedComposites(response.optJSONArray("mixedDesignComposites"));
        for (CompositeMaterial composite : composites) {
            mixedDesign.addComposite(composite);
        }
        return mixedDesign;
    }

    /**
     * Reads one POL master for resource type 5. It carries material-like fields such as group,
     * wastage and materialType plus sitePolId, with quantity and rate as doubles and status as a
     * string.
     */
    private static PollItem parsePolMaster(JSONObject response) {
        PollItem polItem = new PollItem();
        polItem.setId(response.optInt("id"));
        polItem.setSitePolId(response.optInt("sitePolId"));
        polItem.setQuantity(response.optDouble("quantity"));
        polItem.setGroup(response.optString("group"));
        polItem.setDepartmentMaster(response.optString("departmentMaster"));
        polItem.setUnit(response.optString("unit"));
        polItem.setName(response.optString("name"));
        polItem.setShortCode(response.optString("shortCode"));
        polItem.setUnit1(response.optString("unit_1"));
        polItem.setWastage(response.optString("wastage"));
        polItem.setMaterialType(response.optString("materialType"));
        polItem.setDepartmentName(response.optString("departmentName"));
        polItem.setGroupName(response.optString("groupName"));
        polItem.setCreatedAt(response.optLong("created_at"));
        polItem.setRate(response.optDouble("rate"));
        polItem.setUpdatedAt(response.optLong("updatedAt"));
        polItem.setStatus(response.optString("status"));
        return polItem;
    }

    /**
     * Stores id as the code and name as the name, and puts the description text into the unit
     * field of each DescriptionModel. items must not be null.
     */
    public static ArrayList<DescriptionModel> parseBoqItems(JSONArray items) {
        ArrayList<DescriptionModel> mList = new ArrayList<>();
        for (int x = 0; x < items.length(); x++) {
            JSONObject jsItem = items.optJSONObject(x);
            DescriptionModel item = new DescriptionModel();
            item.setCode(jsItem.optString("id"));
            item.setName(jsItem.optString("name"));
            item.setUnit(jsItem.optString("description"));
            mList.add(item);
        }
        return mList;
    }

    /**
     * Parses the DPRs of one chainage BOQ with typed values: ids and status as ints, quantities as
     * doubles, isApproved as a boolean, and timestamps, including dprFilingDate, as longs. Each
     * DPR's resources go through parseSiteBoqResources in DPR mode, so their type comes from
     * resourceType.
     */
    private static ArrayList<SiteBoqDpr> parseSiteBoqDprs(JSONArray dprs) {
        ArrayList<SiteBoqDpr> mDprs = new ArrayList<>();
        for (int i = 0; i < dprs.length(); i++) {
            JSONObject dpr = dprs.optJSONObject(i);
            SiteBoqDpr mDpr = new SiteBoqDpr();
            mDpr.setId(dpr.optInt("id"));
            mDpr.setSiteId(dpr.optInt("siteId"));
            mDpr.setBoqId(dpr.optInt("boqId"));
            mDpr.setUnit1(dpr.optString("unit_1"));
            mDpr.setChainageId(dpr.optInt("chainageId"));
            mDpr.setChainageName(dpr.optString("chainageName"));
            mDpr.setSiteChainageBoqId(dpr.optInt("siteChainageBoqId"));
            mDpr.setQuantity(dpr.optDouble("quantity"));
            mDpr.setTotalWorkDone(dpr.optDouble("totalWorkDone"));
            mDpr.setTotalWorkApproved(dpr.optDouble("totalWorkApproved"));
            mDpr.setApproved(dpr.optBoolean("isApproved"));
            mDpr.setDprFilingDate(dpr.optLong("dprFilingDate"));
            mDpr.setDescription(dpr.optString("description"));
            mDpr.setCreatedAt(dpr.optLong("created_at"));
            mDpr.setUpdatedAt(dpr.optLong("updatedAt"));
            mDpr.setStatus(dpr.optInt("status"));
            // Each DPR must have a siteBoqDprResources array; a missing one throws in the resource
            // loop.
            mDpr.setResources(parseSiteBoqResources(dpr.optJSONArray("siteBoqDprResources"), false));
            mDpr.setUserLoginId(dpr.optInt("userLoginId"));
            mDprs.add(mDpr);
        }
        return mDprs;
    }

    /**
     * Builds DprResource entries in two modes. With isSiteBoq true, it reads siteId, boqId and
     * resources and takes the type code from resourceId. With false, it takes the type from
     * resourceType and reads approval and timestamps. In both modes resourceId is stored, and the
     * 0–5 code picks which master object is parsed.
     */
    private static ArrayList<DprResource> parseSiteBoqResources(JSONArray resources, boolean isSiteBoq) {
        ArrayList<DprResource> mResources = new ArrayList<>();
        for (int i = 0; i < resources.length(); i++) {
            JSONObject resource = resources.optJSONObject(i);
            DprResource mResource = new DprResource();
            mResource.setId(resource.optInt("id"));
            mResource.setQuantity(resource.optDouble("quantity"));
            mResource.setStatus(resource.optString("status"));
            // Site BOQ resources are typed by "resourceId", DPR resources by "resourceType"
            String resourceTypeIndex = "resourceId";
            // resourceId is stored in both modes, so for a site BOQ resource the same number
            // serves as both id and type code. For example, resourceId 2 gives id 2 and type 2,
            // and the equipmentsMaster object is parsed.
            mResource.setResourceId(resource.optInt("resourceId"));
            if (isSiteBoq) {
                mResource.setSiteId(resource.optInt("siteId"));
                mResource.setBoqId(resource.optInt("boqId"));
                mResource.setResources(resource.optString("resources"));
                mResource.setResourceType(resource.optInt("resourceId"));
            } else {
                resourceTypeIndex = "resourceType";
                mResource.setResourceType(resource.optInt("resourceType"));
                // Approval arrives as an int flag here, not as a JSON boolean as in
                // parseSiteBoqDprs.
                mResource.setApproved(CommonUtils.isValueOne(resource.optInt("isApproved")));
                mResource.setCreatedAt(resource.optLong("created_at"));
                mResource.setUpdatedAt(resource.optLong("updatedAt"));
            }
            // Switches on the same key that set the resource type, so the nested object always
            // matches getResourceType(). The matching master object must be present, because each
            // helper reads from it without a null check. A code outside 0–5 leaves every nested
            // detail unset.
            switch (resource.optInt(resourceTypeIndex)) {
                case 0:
                    mResource.setLabour(parseLabour(resource.optJSONObject("labourMaster")));
                    break;
                case 1:
                    mResource.setMaterial(parseMaterial(resource.optJSONObject("materialMaster")));
                    break;
                case 2:
                    mResource.setEquipment(parseEquipment(resource.optJSONObject("equipmentsMaster")));
                    break;
                case 3:
                    mResource.setSubContractor(parseSubcontractor(resource.optJSONObject("subContractors")));
                    break;
                case 4:
                    mResource.setMixedDesign(parseMixedDesign(resource.optJSONObject("mixedDesign")));
                    break;
                case 5:
                    mResource.setPolMaster(parsePolMaster(resource.optJSONObject("polMaster")));
                    break;
            }
            // Each resource starts unselected, unlocked and not editable; these three flags are
            // not read from the JSON.
            mResource.setSelected(false);
            mResource.setLocked(false);
            mResource.setEditable(false);
            mResources.add(mResource);
        }
        return mResources;
    }

    /**
     * Reads each chainage BOQ with typed fields and, only when needDpr is true, its siteBoqDprs;
     * otherwise the DPR list keeps whatever ChainageBoq starts with. The array must not be null.
     */
    public static ArrayList<ChainageBoq> parseSiteChainageBoqs(JSONArray siteChainageBoqs,
                                                               boolean needDpr) {
        ArrayList<ChainageBoq> mChainages = new ArrayList<>();
        for (int i = 0; i < siteChainageBoqs.length(); i++) {
            JSONObject siteChainageBoq = siteChainageBoqs.optJSONObject(i);
            ChainageBoq mChainageBoq = new ChainageBoq();
            mChainageBoq.setId(siteChainageBoq.optInt("id"));
            mChainageBoq.setSiteId(siteChainageBoq.optInt("siteId"));
            mChainageBoq.setBoqId(siteChainageBoq.optInt("boqId"));
            mChainageBoq.setBoqName(siteChainageBoq.optString("boqName"));
            mChainageBoq.setSiteChainageId(siteChainageBoq.optInt("siteChainageId"));
            mChainageBoq.setChainageName(siteChainageBoq.optString("chainageName"));
            mChainageBoq.setChainageLength(siteChainageBoq.optDouble("chainageLength"));
            mChainageBoq.setChainageLengthPercent(siteChainageBoq.optDouble("chainageLengthPercent"));
            mChainageBoq.setUpdatedAt(siteChainageBoq.optLong("updatedAt"));
            mChainageBoq.setCreatedAt(siteChainageBoq.optLong("created_at"));
            mChainageBoq.setStatus(siteChainageBoq.optInt("status"));
            mChainageBoq.setTotalWorkDone(siteChainageBoq.optDouble("totalWorkDone"));
            mChainageBoq.setTotalWorkApproved(siteChainageBoq.optDouble("totalWorkApproved"));
            mChainageBoq.setApproved(siteChainageBoq.optBoolean("isApproved"));
            // With needDpr true, each chainage must have a siteBoqDprs array, because
            // parseSiteBoqDprs reads its length directly.
            if (needDpr)
                mChainageBoq.setDprs(parseSiteBoqDprs(siteChainageBoq.optJSONArray("siteBoqDprs")));
            mChainages.add(mChainageBoq);
        }
        return mChainages;
    }

    /**
     * Reads data.siteChainages. Both the data object and the array must exist, or the chained call
     * or the loop throws.
     */
    public static ArrayList<Chainage> parseSiteChainages(JSONObject response) {
        ArrayList<Chainage> mChainages = new ArrayList<>();
        JSONArray chainages = response.optJSONObject("data").optJSONArray("siteChainages");
        for (int i = 0; i < chainages.length(); i++) {
            Chainage mChainage = new Chainage();
            mChainage.setId(chainages.optJSONObject(i).optInt("id"));
            mChainage.setChainageName(chainages.optJSONObject(i).optString("chainageName"));
            // chainageLength and status are strings here, whereas parseChainages reads
            // chainageLength as a double and status as an int.
            mChainage.setChainageLength(chainages.optJSONObject(i).optString("chainageLength"));
            mChainage.setUpdatedAt(chainages.optJSONObject(i).optLong("updatedAt"));
            mChainage.setCreatedAt(chainages.optJSONObject(i).optLong("created_at"));
            mChainage.setStatus(chainages.optJSONObject(i).optString("status"));
            mChainages.add(mChainage);
        }
        return mChainages;
    }

    /**
     * Reads one subcontractor for resource type 3. Quantity and subcontractRate are doubles (NaN
     * when absent), and status is kept as a string.
     */
    private static SubContractorItem parseSubcontractor(JSONObject response) {
        SubContractorItem mSubcontractor = new SubContractorItem();
        mSubcontractor.setId(response.optInt("id"));
        mSubcontractor.setSiteSubcontractorId(response.optInt("siteSubcontractorId"));
        mSubcontractor.setQuantity(response.optDouble("quantity"));
        mSubcontractor.setUnit(response.optString("unit"));
        mSubcontractor.setUnit1(response.optString("unit_1"));
        mSubcontractor.setName(response.optString("name"));
        mSubcontractor.setSubcontractRate(response.optDouble("subcontractRate"));
        mSubcontractor.setCreatedAt(response.optLong("created_at"));
        mSubcontractor.setUpdatedAt(response.optLong("updatedAt"));
        mSubcontractor.setStatus(response.optString("status"));
        return mSubcontractor;
    }
}
