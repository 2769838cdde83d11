package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.gardavik.activities.BaseActivity2;
import com.gardavik.activities.store.mrn.SuppliersActivity;
import com.gardavik.activities.store.trip.AddQRTripActivity;
import com.gardavik.activities.store.trip.AddSupplierTripActivity;
import com.gardavik.scanner.BarcodeScannerActivity;
import com.gardavik.scanner.QRScannerActivity;
import com.gardavik.sitemanager.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

/**
 * Trips from Home's tile 5 against the stand-in (site 11): "Add Trip" picks a supplier with open POs, a PO and its
 * material's chainage and records a trip with its royalty and challan photo; "Scan Trip QR" sends a scanned trip slip.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplierTripTest extends AppTest {

    static final String SUPPLIER = "Sahyadri Aggregates", PO = "PO-3004", MATERIAL = "OPC Cement 53 Grade", CHAINAGE = "Km 12+000 - Km 12+500";
    static final String SLIP = "[{\"po_id\": 4, \"item_id\": 6, \"truck_no\": \"MH-12-QR-4410\", \"challan_no\": \"CH-9001\", \"quantity\": 9}]";

    /** The device: the camera granted and a camera app installed. */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        installCamera();
    }

    /** Home after login; tile 5's chooser starts the screen through its own factory. */
    private static Context home() {
        return homeWithToken(EMAIL, PASSWORD);
    }

    /** The text of the plain alert the app shows for a refusal. */
    private static String alertMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** "Add Trip": the suppliers with open POs on the site. */
    private static SuppliersActivity suppliers() {
        return open(SuppliersActivity.class, SuppliersActivity.getStartIntent(home()));
    }

    /** The supplier, its PO and the material's chainage picked, then Proceed opens the trip form. */
    private static AddSupplierTripActivity tripForm(String chainage, String material) {
        SuppliersActivity suppliers = suppliers();
        rowWith(loaded(suppliers, R.id.rv_suppliers, 1), R.id.tv_title, SUPPLIER).performClick();
        assertEquals(SUPPLIER, text(suppliers, R.id.tv_suppliers_selection));
        rowWith(loaded(suppliers, R.id.rv_pos, 1), R.id.tv_title, PO).performClick();
        rowWith(loaded(suppliers, R.id.rv_materials, 2), R.id.tv_title, chainage).performClick();
        assertEquals(material, text(suppliers, R.id.tv_material));
        suppliers.findViewById(R.id.btn_show_actions).performClick();
        sheet(suppliers, BaseActivity2.TAG).getView().findViewById(R.id.btn_action_1).performClick();
        return open(AddSupplierTripActivity.class, nextScreen(suppliers));
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private List<JsonObject> trips() {
        return backend.store().table("mrn_trips");
    }

    @Test
    public void supplierTripWithScannedRoyaltyAndChallanPhotoIsAdded() throws IOException {
        AddSupplierTripActivity trip = tripForm(CHAINAGE, MATERIAL);
        assertEquals(MATERIAL, text(trip, R.id.tv_materialName));
        type(trip, R.id.tiet_transportName, "Deccan Roadways");
        type(trip, R.id.tiet_vehicleNumber, "MH-12-AB-7781");
        type(trip, R.id.tiet_quantity, "18.5");
        type(trip, R.id.tiet_challan_no, "CH-5521");
        type(trip, R.id.tiet_remark, "First load");

        trip.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(trip).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("Scan Royalty", scan.getStringExtra(BarcodeScannerActivity.EXTRA_TITLE));
        shadowOf(trip).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(BarcodeScannerActivity.EXTRA_RESULT, "RY-2026-0042"));
        assertEquals("RY-2026-0042", text(trip, R.id.tiet_royalty));

        trip.findViewById(R.id.btn_add_files).performClick();
        takePhoto(trip);
        waitFor(() -> "1 files attached.".equals(text(trip, R.id.btn_view_files)));

        trip.findViewById(R.id.btn_add_trip).performClick();
        assertEquals("Trip added successfully!", dialogMessage());
        confirmDialog();
        waitFor(trip::isFinishing);

        JsonObject added = trips().get(trips().size() - 1);
        assertEquals("MH-12-AB-7781", added.get("truck_no").getAsString());
        assertEquals("RY-2026-0042", added.get("government_trip_no").getAsString());
        assertEquals(18.5, added.get("quantity").getAsDouble(), 0);
        JsonObject file = backend.store().where("mrn_files", "mrn_trip_id", added.get("mrn_trip_id").getAsInt()).get(0);
        assertTrue(file.get("original_name").getAsString().endsWith(".jpg"));
    }

    @Test
    public void royaltyIsAskedForWhereTheMaterialNeedsIt() {
        // Boulder 150 mm of PO-3004 has no chainage on its indent and verifies the government (royalty) number.
        AddSupplierTripActivity trip = tripForm(" - ", "Boulder 150 mm");
        type(trip, R.id.tiet_transportName, "Deccan Roadways");
        type(trip, R.id.tiet_vehicleNumber, "MH-12-AB-7781");
        type(trip, R.id.tiet_quantity, "6");
        int count = trips().size();
        trip.findViewById(R.id.btn_add_trip).performClick();
        assertEquals("Please add royalty.", dialogMessage());
        assertEquals(count, trips().size());
    }

    @Test
    public void supplierSearchFiltersTheSuppliers() {
        SuppliersActivity screen = suppliers();
        loaded(screen, R.id.rv_suppliers, 1);
        type(screen, R.id.tiet_search_supplier, "deccan");
        loaded(screen, R.id.rv_suppliers, 0);
        assertEquals("No supplier selected", text(screen, R.id.tv_suppliers_selection));
        type(screen, R.id.tiet_search_supplier, "SAHY");
        assertEquals(SUPPLIER, text(rowWith(loaded(screen, R.id.rv_suppliers, 1), R.id.tv_title, SUPPLIER), R.id.tv_title));
    }

    /** Scans a trip slip on a new "Scan Trip QR" screen. */
    private AddQRTripActivity scan(String slip) {
        AddQRTripActivity screen = open(AddQRTripActivity.class, AddQRTripActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        screen.findViewById(R.id.btn_scan_qr).performClick();
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(QRScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("Scan Trip QR", scanner.getStringExtra(QRScannerActivity.EXTRA_TITLE));
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(QRScannerActivity.EXTRA_RESULT, slip));
        return screen;
    }

    @Test
    public void scannedTripSlipIsShownAndAdded() {
        home();
        AddQRTripActivity screen = scan(SLIP);
        assertTrue(text(screen, R.id.tv_trip_details).contains("\nTruck No : MH-12-QR-4410"));
        assertEquals("Trip added successfully!", dialogMessage());
        confirmDialog();
        waitFor(screen::isFinishing);
        JsonObject added = trips().get(trips().size() - 1);
        assertEquals("CH-9001", added.get("challan_no").getAsString());
        assertEquals(11, added.get("site_id").getAsInt());
    }

    @Test
    public void theSameTripSlipScannedAgainShowsTheStandInsRefusal() {
        home();
        scan(SLIP);
        confirmDialog();
        int count = trips().size();
        scan(SLIP);
        assertEquals("Trip with challan CH-9001 has already been added.", alertMessage());
        assertEquals(count, trips().size());
    }

    @Test
    public void aJsonQrWithoutAPoIsRefusedByTheStandIn() {
        home();
        AddQRTripActivity screen = scan("[{\"vendor\": \"Sahyadri Aggregates\"}]");
        assertEquals("Trip details\nVendor : Sahyadri Aggregates", text(screen, R.id.tv_trip_details));
        assertEquals("This QR code is not a trip slip.", alertMessage());
    }

    @Test
    public void aQrThatIsNotATripSlipIsShownNorSent() {
        home();
        int count = trips().size(), dialogs = ShadowDialog.getShownDialogs().size();
        for (String qr : new String[]{"MH12 AB 4410", "{\"po_id\": 1}", "[]"}) {
            AddQRTripActivity screen = scan(qr);
            assertEquals("Trip details", text(screen, R.id.tv_trip_details));
        }
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(count, trips().size());
    }
}
