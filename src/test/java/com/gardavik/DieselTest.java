package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.store.diesel.DieselIssueActivity;
import com.gardavik.activities.store.diesel.DieselRejectActivity;
import com.gardavik.activities.store.diesel.DieselsActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.sitemanager.R;
import com.gardavik.util.PrefsStore;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * Store diesel from Home's tile 9, against the stand-in (site 11 today: open TP-07, EX-01, employee 106 Bhavna and
 * the tanker stock on EX-02; closed: contractor Sai Earthmovers; tanker TK-01 with 1500 l).
 */
@RunWith(RobolectricTestRunner.class)
public class DieselTest extends AppTest {

    private ActivityController<DieselsActivity> list;
    private HomeActivity home;
    private Intent opened;

    /** The device: the permissions granted, a camera app installed. */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        installCamera();
    }

    /** Home's tile 9: the diesel lists. */
    private DieselsActivity openList() {
        home = homeWithToken(EMAIL, PASSWORD);
        // The fix the app saved last (LocationUpdateService keeps it in the preferences).
        PrefsStore.saveLastLocation(home, "18.5204", "73.8567");
        list = Robolectric.buildActivity(DieselsActivity.class, DieselsActivity.getStartIntent(home)).setup();
        return list.get();
    }

    /** Page 0 (daily) or 1 (tanker) of the bottom navigation. */
    private View host(int type) {
        Fragment host = ((PagerAdapter) ((ViewPager) list.get().findViewById(R.id.view_pager)).getAdapter()).getItem(type);
        waitFor(() -> host.getView() != null);
        return host.getView();
    }

    /** The label of the page's tab 0 (open) or 1 (closed), with its count. */
    private String label(int type, int tab) {
        return text(((TabLayout) host(type).findViewById(R.id.tab_layout)).getTabAt(tab).getCustomView(), R.id.tv_diesel_custom_tab_title);
    }

    /** That page's tab 0 (open) or 1 (closed). */
    private View page(int type, int tab) {
        return page(host(type), tab);
    }

    private RecyclerView rows(int type, int tab, int rows) {
        return loaded(page(type, tab), R.id.rv_diesel_list, rows);
    }

    /** The names of the rows of that page, once it shows {@code rows} rows. */
    private List<String> names(int type, int tab, int rows) {
        return column(rows(type, tab, rows), R.id.tv_type_name);
    }

    /** Taps the open daily row; the issue screen opens for it. */
    private DieselIssueActivity issue(int openRows, String name) {
        rowWith(rows(0, 0, openRows), R.id.tv_type_name, name).performClick();
        opened = startedForResult(list.get(), DieselIssueActivity.class);
        DieselIssueActivity screen = Robolectric.buildActivity(DieselIssueActivity.class, opened).setup().get();
        waitFor(() -> !text(screen, R.id.tiet_quantityRequested).isEmpty() && text(screen, R.id.tiet_quantityAvailable).contains("1"));
        return screen;
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Taps the picture button; the camera app takes the picture. */
    private static void takePhoto(Activity screen, int button) throws IOException {
        screen.findViewById(button).performClick();
        takePhoto(screen);
    }

    /** Readings of TP-07 (last 80500 km, 120 l asked) with both pictures, then Issue and OK. */
    private void issueTp07(DieselIssueActivity screen, String odometer) throws IOException {
        type(screen, R.id.tiet_quantityIssued, "100");
        type(screen, R.id.tiet_readingCurrentOdo, odometer);
        type(screen, R.id.tiet_readingCurrentFuel, "55");
        takePhoto(screen, R.id.iv_addOdoFiles);
        takePhoto(screen, R.id.iv_addFuelFiles);
        screen.findViewById(R.id.btn_positive).performClick();
    }

    /** Issues TP-07 at odometer 80700, confirms, and hands the list the issue screen's result. */
    private void issuedAt80700(DieselIssueActivity screen) throws IOException {
        issueTp07(screen, "80700");
        confirmDialog();
        assertEquals("Requisition issued successfully.", dialogMessage());
        confirmDialog();
        shadowOf(list.get()).receiveResult(opened, Activity.RESULT_OK, null);
    }

    private JsonObject slipOf(int requisitionId) {
        for (JsonObject s : backend.store().table("diesel_issue_slips")) {
            if (s.get("requisition_id").getAsInt() == requisitionId) return s;
        }
        return null;
    }

    private int filesOf(JsonObject slip) {
        return backend.store().where("diesel_slip_files", "issue_slip_id", slip.get("issue_slip_id").getAsInt()).size();
    }

    private static void network(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void listsShowTheDaysRequisitionsAndTheTankersStock() {
        DieselsActivity screen = openList();
        assertEquals(List.of("Bhavna Joshi", "EX-01", "KA-01-TP-0707"), names(0, 0, 3));
        assertEquals(List.of("Sai Earthmovers"), names(0, 1, 1));
        assertEquals(List.of("EX-02"), names(1, 0, 1));
        waitFor(() -> label(0, 0).equals("Open(3)") && label(0, 1).equals("Closed(1)") && label(1, 0).equals("Open(1)"));
        waitFor(() -> text(screen, R.id.tv_stock).equals("1500 Ltrs"));
        assertEquals("KA-01-TK-0901", text(screen, R.id.tv_stock_label));
    }

    @Test
    public void searchNarrowsTheList() {
        DieselsActivity screen = openList();
        names(0, 0, 3);
        screen.findViewById(R.id.iv_toolbar_search_icon).performClick();
        type(screen, R.id.et_searchbar_search, "EX-0");
        assertEquals(List.of("EX-01"), names(0, 0, 1));
    }

    @Test
    public void issueClosesTheRequisitionAndLowersTheStock() throws IOException {
        openList();
        DieselIssueActivity screen = issue(3, "KA-01-TP-0707");
        assertEquals("120", text(screen, R.id.tiet_quantityRequested));
        assertEquals("80500", text(screen, R.id.tiet_readingLastOdo));
        issuedAt80700(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The stand-in holds the slip with its two pictures; the tanker lost the 100 l.
        waitFor(() -> slipOf(1) != null && filesOf(slipOf(1)) == 2);
        JsonObject slip = slipOf(1);
        assertEquals(100, slip.get("quantity_issued").getAsDouble(), 0);
        assertEquals(80700, slip.get("current_reading").getAsDouble(), 0);
        assertEquals(3, slip.get("running_threshold_enum").getAsInt());
        assertEquals(1400, backend.store().find("diesel_tankers", "tanker_id", 901).get("diesel_stock").getAsDouble(), 0);
        waitFor(() -> text(list.get(), R.id.tv_stock).equals("1400 Ltrs"));
        assertEquals(List.of("Bhavna Joshi", "EX-01"), names(0, 0, 2));
        waitFor(() -> label(0, 0).equals("Open(2)") && label(0, 1).equals("Closed(2)"));
        waitFor(() -> names(0, 1, 2).contains("KA-01-TP-0707"));

        // A later read (Home's tile again) shows the stock and the closed slip from the stand-in.
        list = Robolectric.buildActivity(DieselsActivity.class, DieselsActivity.getStartIntent(list.get())).setup();
        waitFor(() -> text(list.get(), R.id.tv_stock).equals("1400 Ltrs"));
        assertTrue(names(0, 1, 2).contains("KA-01-TP-0707"));
    }

    @Test
    public void aClosedSlipWithADefectiveOdometerShowsTheDistance() throws IOException {
        openList();
        DieselIssueActivity screen = issue(3, "KA-01-TP-0707");
        screen.findViewById(R.id.cb_odoDefective).performClick();
        type(screen, R.id.tiet_distanceCovered, "45");
        // The run is still reckoned from the odometer field (a reading within TP-07's 50 to 400 leaves no warning).
        issuedAt80700(screen);

        waitFor(() -> names(0, 1, 2).contains("KA-01-TP-0707"));
        rowWith(rows(0, 1, 2), R.id.tv_type_name, "KA-01-TP-0707").performClick();
        DieselIssueActivity closed = open(DieselIssueActivity.class, startedForResult(list.get(), DieselIssueActivity.class));
        waitFor(() -> "45".equals(text(closed, R.id.tiet_distanceCovered)));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.ll_layoutDistance).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.ll_layoutOdometer).getVisibility());
    }

    /** A run of 500 km, above TP-07's 400, is warned of; OK on the warning goes on to the confirmation and the issue. */
    @Test
    public void aRunAboveTheMaximumIsIssuedAfterTheWarning() throws IOException {
        openList();
        DieselIssueActivity screen = issue(3, "KA-01-TP-0707");
        issueTp07(screen, "81000");
        assertEquals("Running for the equipment is higher than expected maximum value. Do you still want to continue?", dialogMessage());
        confirmDialog();
        assertEquals("Diesel will be issued to the equipment. Continue?", dialogMessage());
        confirmDialog();
        assertEquals("Requisition issued successfully.", dialogMessage());
        waitFor(() -> slipOf(1) != null);
        assertEquals(2, slipOf(1).get("running_threshold_enum").getAsInt());
    }

    @Test
    public void aReadingBelowTheLastOneIsRefused() throws IOException {
        openList();
        DieselIssueActivity screen = issue(3, "KA-01-TP-0707");
        issueTp07(screen, "80400");
        assertEquals("Current odometer reading cannot be less than last odometer reading!", dialogMessage());
        type(screen, R.id.tiet_quantityIssued, "130");
        screen.findViewById(R.id.btn_positive).performClick();
        assertEquals("Issue quantity cannot exceed requested quantity!", dialogMessage());
        assertEquals(null, slipOf(1));
    }

    /** EX-01 carries a GPS unit (uniqueId 860001): its open slip shows the fuel the unit's last position reports. */
    @Test
    public void anAssetsGpsUnitGivesTheFuelQuantity() {
        openList();
        DieselIssueActivity screen = issue(3, "EX-01");
        waitFor(() -> "64.5".equals(text(screen, R.id.tiet_quantityGps)));
    }

    @Test
    public void rejectClosesTheRequisition() {
        openList();
        DieselIssueActivity screen = issue(3, "EX-01");
        screen.findViewById(R.id.btn_negative).performClick();
        Intent reject = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DieselRejectActivity.class.getName(), reject.getComponent().getClassName());
        DieselRejectActivity rejecting = Robolectric.buildActivity(DieselRejectActivity.class, reject).setup().get();
        RecyclerView reasons = rejecting.findViewById(R.id.recycler_diesel_reject);
        layOut(reasons);
        assertTrue(!rejecting.findViewById(R.id.btn_submit).isEnabled());
        rowWith(reasons, R.id.tv_reason, "Driver Unavailable").performClick();
        waitFor(() -> rejecting.findViewById(R.id.btn_submit).isEnabled());
        rejecting.findViewById(R.id.btn_submit).performClick();
        assertEquals("Requisition is rejected successfully.", dialogMessage());
        confirmDialog();
        shadowOf(screen).receiveResult(reject, shadowOf(rejecting).getResultCode(), null);
        assertTrue(screen.isFinishing());

        waitFor(() -> slipOf(2) != null);
        assertEquals(3, slipOf(2).get("reason").getAsInt());
        assertEquals("Driver Unavailable", slipOf(2).get("feedback").getAsString());
        shadowOf(list.get()).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(List.of("Bhavna Joshi", "KA-01-TP-0707"), names(0, 0, 2));
    }

    @Test
    public void anIssueOfflineIsKeptAndUploadedOnceWhenBackOnline() throws IOException {
        openList();
        names(0, 0, 3);
        network(false);
        DieselIssueActivity screen = issue(3, "KA-01-TP-0707");
        issuedAt80700(screen);
        // Kept on the phone: the closed tab shows it pending, the stand-in has nothing yet.
        waitFor(() -> names(0, 1, 2).contains("KA-01-TP-0707"));
        View pending = rowWith(rows(0, 1, 2), R.id.tv_type_name, "KA-01-TP-0707");
        assertEquals("Pending", text(pending, R.id.tv_pending));
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.iv_toolbar_add_icon).getVisibility());
        assertEquals(null, slipOf(1));
        waitFor(() -> String.valueOf(home.getSupportActionBar().getSubtitle()).endsWith("Failed: 1"));

        // Back online, the list uploads the slip, then its pictures; the row reads Issued.
        network(true);
        waitFor(() -> slipOf(1) != null && filesOf(slipOf(1)) == 2);
        waitFor(() -> {
            View row = rowWith(rows(0, 1, 2), R.id.tv_type_name, "KA-01-TP-0707");
            return row.findViewById(R.id.tv_issued).getVisibility() == View.VISIBLE;
        });
        waitFor(() -> list.get().findViewById(R.id.iv_toolbar_add_icon).getVisibility() != View.VISIBLE);
        waitFor(() -> String.valueOf(home.getSupportActionBar().getSubtitle()).endsWith("Failed: 0"));
        // Going offline and online again, and the sync icon, send nothing twice.
        network(false);
        network(true);
        list.get().findViewById(R.id.iv_toolbar_add_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, backend.store().table("diesel_issue_slips").size());
        assertEquals(2, filesOf(slipOf(1)));
        assertEquals(1400, backend.store().find("diesel_tankers", "tanker_id", 901).get("diesel_stock").getAsDouble(), 0);
    }
}
