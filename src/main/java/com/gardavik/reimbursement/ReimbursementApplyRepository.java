/*
 * Runs the multi-step flow that files one reimbursement claim and also loads the list of
 * reimbursement types. A caller starts `uploadBillFiles` at bill 0. It walks the bills in order
 * and uploads each bill's photos one at a time, each upload starting from the previous upload's
 * completion callback. After the last bill it builds and posts the claim. Results come back only
 * through the two `MutableLiveData` holders. `types` receives the parsed type list, and `status`
 * receives "Failed" when any upload or the final request fails and "Success" when the claim is
 * accepted.
 */
package com.gardavik.reimbursement;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model2.Attachment;
import com.gardavik.model.billing.BillModel;
import com.gardavik.model.billing.BillTypeModel;
import com.gardavik.network.ApiClient;
import com.gardavik.download.FileUploadTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReimbursementApplyRepository {

    /**
     * Used as the context for every JSON request and file upload started here.
     */
    private final Context context;

    /**
     * Observers get the parsed type list here, or an empty list when the request fails or the
     * response status is not 200.
     */
    private MutableLiveData<ArrayList<BillTypeModel>> types;

    /**
     * Holds the outcome of the upload-and-submit chain, either "Failed" or "Success"; it stays
     * unset while uploads are still running.
     */
    private MutableLiveData<String> status;

    public final MutableLiveData<ArrayList<BillTypeModel>> getTypes() {
        return this.types;
    }

    /**
     * Sends the company, site and user ids as query parameters with an empty JSON body and
     * converts the `data` array of the reply into `BillTypeModel` objects.
     */
    public final void fetchTypes() {
        JSONObject obj = new JSONObject();
        AppHelper.getApiClient().sendJsonRequest(context, "https://services.example:81/api/payroll/getReimbursementType" + "?companyId=" + AppHelper.getCompanyId() + "&siteId=" + AppHelper.getSiteId() + "&userId=" + AppHelper.getUserId(), StringUtils.authToken, obj, new ApiClient.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                System.out.print(error);
                // An empty list, not null, is posted so observers can always iterate the value
                // they receive.
                ReimbursementApplyRepository.this.getTypes().setValue(new ArrayList());
            }

            @Override
            public void onResponse(JSONObject response) {
                System.out.print(String.valueOf(response));
                if (response == null || response.optInt("status") != 200) {
                    ReimbursementApplyRepository.this.getTypes().setValue(new ArrayList());
                    return;
                }
                JSONArray data = response.optJSONArray("data");
                // A 200 reply without a `data` array posts nothing, so `types` keeps its previous
                // value.
                if (data == null) {
                    return;
                }
                ArrayList typeList = new ArrayList();
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jobj = data.optJSONObject(i);
                    // Array entries that are not JSON objects are skipped rather than added as
                    // blank types.
                    if (jobj != null) {
                        BillTypeModel billType = new BillTypeModel(null, null, null, 7, null);
                        billType.setId(jobj.optString("id"));
                        billType.setName(jobj.optString("name"));
                        // `optDouble` yields NaN when `maxAmount` is absent or not numeric, so a
                        // type without a limit carries NaN rather than 0.
                        billType.setMaxAmount(jobj.optDouble("maxAmount"));
                        typeList.add(billType);
                    }
                }
                ReimbursementApplyRepository.this.getTypes().setValue(typeList);
            }
        }, false);
    }

    public final MutableLiveData<String> getStatus() {
        return this.status;
    }

    /**
     * Both `LiveData` holders are created empty here, so `getTypes` and `getStatus` never return
     * null.
     */
    public ReimbursementApplyRepository(Context context) {
        this.context = context;
        this.types = new MutableLiveData<>();
        this.status = new MutableLiveData<>();
    }

    // Uploads the files of one bill one after another, then continues with the next bill
    private final void uploadFile(final ArrayList<BillModel> totalBillList, final int billPosition, final ArrayList<Attachment> fileList, final int filePosition, final String appliedOn) {
        // End of this bill's files: for example, with 2 photos, position 2 hands control back to
        // `uploadBillFiles` for the next bill.
        if (fileList.size() <= filePosition) {
            uploadBillFiles(totalBillList, billPosition + 1, appliedOn);
            return;
        }
        final Attachment attachment = fileList.get(filePosition);
        // These form fields go with the multipart upload next to the file itself; the file name
        // comes from the attachment.
        Hashtable<String, String> stringHashtable = new Hashtable<>();
        stringHashtable.put("companyId", String.valueOf(AppHelper.getCompanyId()));
        stringHashtable.put("createdBy", String.valueOf(AppHelper.getUserId()));
        stringHashtable.put("name", attachment.getFileName());
        stringHashtable.put("siteId", String.valueOf(AppHelper.getSiteId()));
        // Uploads the attachment's file under the form part name "file". The callback continues
        // the chain, so the next upload cannot start before this one finishes.
        FileUploadTask uploadTask = new FileUploadTask(this.context, "https://services.example:81/api/hrm_master/files", attachment.getFile(), stringHashtable, "file", StringUtils.authToken, false, new FileUploadTask.UploadCallback() {
            @Override
            public void onComplete(String result) {
                System.out.println(result);
                if (result != null) {
                    try {
                        JSONObject resJson = new JSONObject(result);
                        // The returned id is written onto the attachment at the same index in the
                        // bill's photo list, which is where `submitReimbursement` later reads it
                        // as `fileId`.
                        ArrayList<Attachment> billPhotos = totalBillList.get(billPosition).getBillPhotos();
                        Attachment uploadedFile = null;
                        if (billPhotos != null) {
                            uploadedFile = billPhotos.get(filePosition);
                        }
                        if (uploadedFile != null) {
                            // The server's `data` field is taken as the stored file's id; if it is
                            // missing, `optString` gives an empty string.
                            uploadedFile.setFileId(resJson.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unparsable reply ends the chain here, so the later files and the
                        // final submit never run.
                        ReimbursementApplyRepository.this.getStatus().setValue("Failed");
                        return;
                    }
                } else {
                    ReimbursementApplyRepository.this.getStatus().setValue("Failed");
                    return;
                }
                // Recurses through the callback to the next file of the same bill; the position
                // only grows, so the chain ends at the size check.
                ReimbursementApplyRepository.this.uploadFile(totalBillList, billPosition, fileList, filePosition + 1, appliedOn);
            }
        });
        // Starts the upload asynchronously; this method returns before `onComplete` runs.
        uploadTask.execute(new Void[0]);
    }

    /**
     * Public entry to the submit flow, normally called with position 0. Each call handles one
     * bill, and past the last bill it submits the whole claim.
     */
    public final void uploadBillFiles(ArrayList<BillModel> totalBillList, int billPosition, String appliedOn) {
        if (totalBillList.size() <= billPosition) {
            submitReimbursement(totalBillList, appliedOn);
            return;
        }
        ArrayList<Attachment> fileList = totalBillList.get(billPosition).getBillPhotos();
        // A bill whose photo list is null has nothing to upload, so the walk skips straight to the
        // next bill.
        if (fileList != null) {
            uploadFile(totalBillList, billPosition, fileList, 0, appliedOn);
        } else {
            uploadBillFiles(totalBillList, billPosition + 1, appliedOn);
        }
    }

    /**
     * Builds the claim body from the bills after all uploads have filled in file ids, then posts
     * it and reports the result through `status`.
     */
    private final void submitReimbursement(ArrayList<BillModel> totalBillList, String appliedOn) {
        try {
            // The applied amount is the sum of every bill amount; for example, bills of 120.0 and
            // 30.5 give 150.5 with `noOfBills` 2.
            double totalAmt = 0.0;
            Iterator<BillModel> it = totalBillList.iterator();
            while (it.hasNext()) {
                BillModel billModel = it.next();
                Double billAmount = billModel.getBillAmount();
                // A bill without an amount throws a NullPointerException here. It reaches the
                // outer catch and is rethrown to whoever called, and no status is posted.
                if (billAmount == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                totalAmt += billAmount.doubleValue();
            }
            JSONObject body = new JSONObject();
            body.put("appliedAmount", totalAmt);
            body.put("appliedBy", AppHelper.getUserId());
            body.put("appliedOn", appliedOn);
            body.put("companyId", AppHelper.getCompanyId());
            body.put("noOfBills", totalBillList.size());
            body.put("siteId", AppHelper.getSiteId());
            body.put("userId", AppHelper.getUserId());
            JSONArray itemJsonArray = new JSONArray();
            int size = totalBillList.size();
            for (int i = 0; i < size; i++) {
                BillModel item = totalBillList.get(i);
                JSONObject itemJson = new JSONObject();
                itemJson.put("typeId", item.getBillTypeId());
                itemJson.put("billId", item.getBillNum());
                itemJson.put("typeName", item.getBillTypeName());
                // Each item copies the bill's own type, number, amount and description next to its
                // list of uploaded files.
                itemJson.put("amount", item.getBillAmount());
                itemJson.put("description", item.getDescription());
                JSONArray filesJsonArray = new JSONArray();
                ArrayList<Attachment> billPhotos = item.getBillPhotos();
                // A null photo list counts as 0 files, so that bill gets an empty `fileDto` array.
                Integer photoCount = billPhotos == null ? Integer.valueOf(0) : Integer.valueOf(billPhotos.size());
                if (photoCount == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int fileCount = photoCount.intValue();
                for (int j = 0; j < fileCount; j++) {
                    ArrayList<Attachment> photos = item.getBillPhotos();
                    Attachment attachment = null;
                    if (photos != null) {
                        attachment = photos.get(j);
                    }
                    JSONObject fileJson = new JSONObject();
                    // `fileId` is whatever the upload callback stored; an attachment that was
                    // never assigned one sends a null id.
                    fileJson.put("fileId", attachment == null ? null : attachment.getFileId());
                    fileJson.put("fileName", attachment != null ? attachment.getFileName() : null);
                    filesJsonArray.put(fileJson);
                }
                itemJson.put("fileDto", filesJsonArray);
                itemJsonArray.put(itemJson);
            }
            body.put("itemDto", itemJsonArray);
            AppHelper.getApiClient().sendJsonRequest(this.context, "https://services.example:81/api/payroll/applyReimbursement", StringUtils.authToken, body, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    System.out.print(error);
                    // A transport error and a non-200 reply both end in "Failed"; only status 200
                    // gives "Success".
                    ReimbursementApplyRepository.this.getStatus().setValue("Failed");
                }

                @Override
                public void onResponse(JSONObject response) {
                    System.out.print(String.valueOf(response));
                    if (response == null || response.optInt("status") != 200) {
                        ReimbursementApplyRepository.this.getStatus().setValue("Failed");
                    } else {
                        ReimbursementApplyRepository.this.getStatus().setValue("Success");
                    }
                }
            }, false);
        } catch (Throwable thrown) {
            // Errors from building the JSON, including the checked JSONException, are rethrown
            // unchanged without being declared.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked at runtime, so the original throwable
        // propagates as is while the compiler sees a RuntimeException.
        throw (T) thrown;
    }
}
