package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.store.mrn.AddMrnActivity;
import com.gardavik.activities.store.mrn.MrnItemsActivity;
import com.gardavik.activities.store.po.PoDetailsActivity;
import com.gardavik.activities.store.po.PosActivity;
import com.gardavik.activities.store.trip.AddMrnTripActivity;
import com.gardavik.scanner.BarcodeScannerActivity;
import com.gardavik.sitemanager.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Goods receipt against a purchase order, from the PO detail: the items awaiting receipt, an MRN with its files and
 * a trip with the scanned government id and its files; the files go to https://backend.example/Services/V1.
 * Stand-in: PO-3004 of site 11 (civil, approved, Sahyadri Aggregates): Boulder 150 mm 80 Cum (30 received; the
 * government id is verified) and OPC Cement 53 Grade 40 Bag (none received).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest extends AppTest {

    private static final String CEMENT = "OPC Cement 53 Grade", BOULDER = "Boulder 150 mm";

    /** Home's tile 3, the actual POs' tab and PO-3004's row: the PO detail as the list opens it. */
    private static PoDetailsActivity poDetail() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        ActivityController<PosActivity> list = Robolectric.buildActivity(PosActivity.class, PosActivity.getStartIntent(home)).setup();
        rowWith(loaded(page(list.get(), 1), R.id.rv_pos, 3), R.id.tv_po_no, "PO-3004").performClick();
        Intent opened = startedForResult(list.get(), PoDetailsActivity.class);
        list.pause().stop();
        PoDetailsActivity detail = open(PoDetailsActivity.class, opened);
        waitFor(() -> "PO-3004".equals(text(detail, R.id.tv_po_number)));
        return detail;
    }

    /** The items awaiting receipt: the approved PO's only action, "Add Trip". */
    private static MrnItemsActivity items() {
        PoDetailsActivity detail = poDetail();
        detail.findViewById(R.id.btn_show_actions).performClick();
        View actions = sheet(detail, BaseActivity.TAG).getView();
        assertEquals("Add Trip", text(actions, R.id.btn_action_1));
        actions.findViewById(R.id.btn_action_1).performClick();
        return open(MrnItemsActivity.class, nextScreen(detail));
    }

    private static View item(MrnItemsActivity screen, String name) {
        return rowWith(loaded(screen, R.id.recycler_po_items, 2), R.id.tv_item_name, name);
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Picks the day in the date dialog the button opens. */
    private static String pickDate(Activity screen, int button, int day) {
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text(screen, button);
    }

    /** Adds a file through the file manager, as the picker hands it back. */
    private static void attach(Activity screen, String name) throws IOException {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btn_add_files).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_file_manager).performClick();
        Intent picker = nextScreen(screen);
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 challan".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> "1 files attached.".equals(text(screen, R.id.btn_view_files)));
    }

    /** Add Mrn for the row, with the header filled. */
    private static AddMrnActivity mrnForm(MrnItemsActivity items, View row) throws IOException {
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_add_mrn).getVisibility());
        row.findViewById(R.id.btn_add_mrn).performClick();
        AddMrnActivity form = open(AddMrnActivity.class, nextScreen(items));
        assertEquals("PO-3004", text(form, R.id.et_mrn_po_no));
        assertEquals("Sahyadri Aggregates", text(form, R.id.et_mrn_supp_name));
        type(form, R.id.et_mrn_bill_no, "INV-2291");
        pickDate(form, R.id.btn_mrn_bill_date, 14);
        type(form, R.id.et_mrn_truck_no, "KA01AB1234");
        type(form, R.id.et_mrn_transporter_name, "Kaveri Roadways");
        type(form, R.id.et_mrn_inward_no, "IN-77");
        assertEquals("2026-12-15", pickDate(form, R.id.btn_mrn_inward_date, 15));
        type(form, R.id.et_mrn_freight, "1000");
        type(form, R.id.et_mrn_freight_gst, "18");
        assertEquals("1180.00", text(form, R.id.tv_mrn_freight_after_gst));
        attach(form, "invoice.pdf");
        return form;
    }

    /** Enters the received quantity in the item dialog and saves it; returns the accepted field. */
    private static EditText receive(AddMrnActivity form, String quantity) {
        form.findViewById(R.id.btn_edit_changes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_mrn_item_receivedQ)).setText(quantity);
        EditText accepted = dialog.findViewById(R.id.et_mrn_item_acceptedQ);
        assertEquals(quantity, accepted.getText().toString());
        dialog.findViewById(R.id.btn_save_changes).performClick();
        return accepted;
    }

    private static String submit(AddMrnActivity form) {
        form.findViewById(R.id.btn_submit_mrn).performClick();
        return dialogMessage();
    }

    @Test
    public void anMrnWithItsFileLowersWhatAwaitsReceipt() throws IOException {
        MrnItemsActivity items = items();
        assertEquals("40.0 Bag", text(item(items, CEMENT), R.id.tv_item_quantity));
        AddMrnActivity form = mrnForm(items, item(items, CEMENT));
        receive(form, "25");
        assertEquals("Mrn created successfully", submit(form));
        confirmDialog();
        waitFor(form::isFinishing);
        // A trip opened next starts on its own form, not on the MRN's result.
        item(items, BOULDER).findViewById(R.id.btn_add_mrn_trip).performClick();
        AddMrnTripActivity trip = open(AddMrnTripActivity.class, nextScreen(items));
        assertFalse(trip.isFinishing() || ShadowDialog.getLatestDialog().isShowing());

        JsonObject mrn = backend.store().table("mrns").get(0);
        assertEquals("INV-2291", mrn.get("bill_no").getAsString());
        assertEquals("2026-12-15", mrn.get("inward_date").getAsString());
        assertEquals(803, mrn.get("supplier_id").getAsInt());
        assertEquals(25, backend.store().table("mrn_items").get(0).get("received_quantity").getAsInt());
        assertEquals("invoice.pdf", backend.store().where("mrn_files", "mrn_id", mrn.get("mrn_id").getAsInt()).get(0).get("original_name").getAsString());

        // 15 Bag await receipt now: 20 more are refused.
        AddMrnActivity again = mrnForm(items, item(items, CEMENT));
        receive(again, "20");
        assertEquals("Received quantity of OPC Cement 53 Grade (20) is more than the 15 awaiting receipt.", submit(again));
    }

    @Test
    public void aTripCarriesTheScannedGovernmentIdAndItsFile() throws IOException {
        MrnItemsActivity items = items();
        assertEquals("80.0 Cum", text(item(items, BOULDER), R.id.tv_item_quantity));
        item(items, BOULDER).findViewById(R.id.btn_add_mrn_trip).performClick();
        AddMrnTripActivity trip = open(AddMrnTripActivity.class, nextScreen(items));
        assertEquals(BOULDER, text(trip, R.id.tv_materialName));
        type(trip, R.id.tiet_vehicleNumber, "KA05CD4321");
        type(trip, R.id.tiet_transportName, "Kaveri Roadways");
        type(trip, R.id.tiet_remark, "First load");

        trip.findViewById(R.id.btn_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(trip).getNextStartedActivityForResult();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("Scan Government Id", scan.intent.getStringExtra(BarcodeScannerActivity.EXTRA_TITLE));
        shadowOf(trip).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(BarcodeScannerActivity.EXTRA_RESULT, "GOV-55821"));
        assertEquals("GOV-55821", text(trip, R.id.tiet_government));

        attach(trip, "challan.pdf");
        trip.findViewById(R.id.btn_add_trip).performClick();
        assertEquals("Trip added successfully!", dialogMessage());
        confirmDialog();
        waitFor(trip::isFinishing);

        JsonObject saved = backend.store().table("mrn_trips").get(0);
        assertEquals("GOV-55821", saved.get("government_trip_no").getAsString());
        assertEquals("KA05CD4321", saved.get("truck_no").getAsString());
        assertEquals(203, saved.get("material_id").getAsInt());
        assertEquals("challan.pdf", backend.store().where("mrn_files", "mrn_trip_id", saved.get("mrn_trip_id").getAsInt()).get(0).get("original_name").getAsString());

        // An MRN form opened after the trip opens and files its MRN.
        AddMrnActivity form = mrnForm(items, item(items, CEMENT));
        receive(form, "25");
        assertEquals("Mrn created successfully", submit(form));
    }

    @Test
    public void anMrnAboveWhatAwaitsIsOnlyFlaggedOnScreenAndTheStandInRefusesIt() throws IOException {
        MrnItemsActivity items = items();
        AddMrnActivity form = mrnForm(items, item(items, CEMENT));
        EditText accepted = receive(form, "50");
        assertEquals("Accepted quantity cannot be greater than received quantity!", accepted.getError().toString());
        assertEquals("Received quantity of OPC Cement 53 Grade (50) is more than the 40 awaiting receipt.", submit(form));
        confirmDialog();
        assertTrue(backend.store().table("mrns").isEmpty());
        assertEquals(0, backend.store().find("purchase_order_items", "id", 6).get("received_quantity").getAsInt());
    }
}
