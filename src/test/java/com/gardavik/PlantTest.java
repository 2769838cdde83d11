package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.pnm.services.ServiceDetailsActivity;
import com.gardavik.activities.pnm.services.ServicesActivity;
import com.gardavik.activities.pnm.state.StateDetailsActivity;
import com.gardavik.activities.pnm.state.StatesActivity;
import com.gardavik.service.ServiceListViewModel;
import com.gardavik.sitemanager.R;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Plant and machinery from Home's tiles 14 (plants and machines) and 15 (scheduled services), against the stand-in (site 11: machines 1–12, plants 14–16; Basic auth
 * with the saved e-mail and password).
 */
@RunWith(RobolectricTestRunner.class)
public class PlantTest extends AppTest {

    private ActivityController<StatesActivity> states;

    /** Home's tile 14: the machine and plant lists. */
    private StatesActivity openStates() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        states = Robolectric.buildActivity(StatesActivity.class, StatesActivity.getStartIntent(home)).setup();
        return states.get();
    }

    /** The list of tab 0 (machines) or 1 (plants), once it shows {@code rows} rows. */
    private RecyclerView rows(int tab, int rows) {
        RecyclerView list = page(states.get(), tab).findViewById(R.id.rv_pnm);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.scrollToPosition(0);
        layOut(list);
        return list;
    }

    /** The screen's next Intent for a result with that action or class; Intents started earlier (Home's) are passed over. */
    private static Intent started(Activity from, String actionOrClass) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            next[0] = started == null ? null : started.intent;
            return next[0] != null && (actionOrClass.equals(next[0].getAction())
                    || next[0].getComponent() != null && actionOrClass.equals(next[0].getComponent().getClassName()));
        });
        return next[0];
    }

    @Test
    public void machineAndPlantListsPageAndSearch() {
        StatesActivity screen = openStates();
        assertEquals("Machines", tabLabel(screen, 0));
        assertEquals("Plants", tabLabel(screen, 1));
        RecyclerView machines = rows(0, 10);
        View excavator = rowWith(machines, R.id.tv_name, "Excavator EX-200");
        assertEquals("MH12AB1001 (Tata Hitachi - EX200)", text(excavator, R.id.tv_number_and_brand));
        assertEquals("Idle", text(excavator, R.id.tv_status));
        // Scrolling to the end loads the second page.
        machines.scrollBy(0, 5000);
        rows(0, 12).scrollToPosition(11);
        layOut(machines);
        assertEquals("Crane C-1", text(machines.findViewHolderForAdapterPosition(11).itemView, R.id.tv_name));
        // Crane C-1's state detail opens; the user comes back to the list.
        machines.findViewHolderForAdapterPosition(11).itemView.performClick();
        started(screen, StateDetailsActivity.class.getName());
        states.pause().stop().restart().resume();
        assertEquals("Running", text(rowWith(rows(1, 3), R.id.tv_name, "Crusher Plant CR-1"), R.id.tv_status));

        screen.findViewById(R.id.iv_toolbar_search_icon).performClick();
        ((EditText) screen.findViewById(R.id.et_searchbar_search)).setText("tipper");
        rowWith(rows(0, 3), R.id.tv_name, "Tipper T-03");
        rows(1, 0);
        // A row of the shorter list found opens its detail too.
        rowWith(rows(0, 3), R.id.tv_name, "Tipper T-03").performClick();
        assertEquals("Tipper T-03", text(open(StateDetailsActivity.class, started(screen, StateDetailsActivity.class.getName())), R.id.tv_name));
    }

    @Test
    public void machineStateChangesWithRemarkAndFileAndShowsInTheList() throws IOException {
        openStates();
        rowWith(rows(0, 10), R.id.tv_name, "Tipper T-01").performClick();
        Intent opened = started(states.get(), StateDetailsActivity.class.getName());
        states.pause().stop();
        StateDetailsActivity detail = open(StateDetailsActivity.class, opened);
        assertEquals("Tipper T-01", text(detail, R.id.tv_name));
        assertEquals("Working", text(detail, R.id.tv_state));

        detail.findViewById(R.id.btn_update_state).performClick();
        DialogFragment picker = sheet(detail, StateDetailsActivity.TAG + ".fragment2");
        RecyclerView choices = picker.getView().findViewById(R.id.rv_states);
        waitFor(() -> choices.getAdapter().getItemCount() == 3);
        rowWith(choices, R.id.rb_choice, "Under Repair").performClick();
        picker.getView().findViewById(R.id.btn_update_state).performClick();
        assertEquals("Under Repair", text(detail, R.id.tv_new_state));

        View remark = sheet(detail, StateDetailsActivity.TAG).getView();
        ((EditText) remark.findViewById(R.id.tiet_value)).setText("Gearbox noise, sent to workshop.");
        remark.findViewById(R.id.iv_done).performClick();
        assertEquals("Gearbox noise, sent to workshop.", text(detail, R.id.tv_feedback));

        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.btn_add_files).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_file_manager).performClick();
        Intent pick = started(detail, Intent.ACTION_GET_CONTENT);
        File photo = new File(detail.getCacheDir(), "tipper-gearbox.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("gearbox".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "1 files attached.".equals(text(detail, R.id.btn_view_files)));

        detail.findViewById(R.id.btn_update_state).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message) != null);
        assertEquals("Plant/Equipment state updated successfully.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_info_message));
        confirmDialog();
        waitFor(detail::isFinishing);
        JsonObject change = backend.store().table("pnm_state_changes").get(0);
        assertEquals("Gearbox noise, sent to workshop.", change.get("description").getAsString());
        assertEquals(1, change.getAsJsonArray("file_ids").size());

        states.restart();
        shadowOf(states.get()).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        states.resume();
        waitFor(() -> "Under Repair".equals(text(rowWith(rows(0, 10), R.id.tv_name, "Tipper T-01"), R.id.tv_status)));
        TextView status = rowWith(rows(0, 10), R.id.tv_name, "Tipper T-01").findViewById(R.id.tv_status);
        assertEquals(Color.parseColor("#C62828"), status.getCurrentTextColor());
    }

    /** The saved password no longer fits (changed on the server): the Basic calls are refused. */
    @Test
    public void wrongBasicCredentialsShowAuthenticationFailed() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        backend.store().userByEmail(EMAIL).addProperty("password", "Changed@456");
        states = Robolectric.buildActivity(StatesActivity.class, StatesActivity.getStartIntent(home)).setup();
        waitFor(() -> "Authentication failed!".equals(ShadowToast.getTextOfLatestToast()));
        rows(0, 0);
    }

    // ---- Scheduled services (Home's tile 15; site 11: machines' services 1–3, plants' 4–5) ----

    private ActivityController<ServicesActivity> services;
    private Intent serviceOpened;

    /** Home's tile 15: the machines' (open) and plants' (closed) scheduled services. */
    private ServicesActivity openServices() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        // A fresh process: the lists that ServicesActivity shares until Back are not there yet.
        ServiceListViewModel.clearInstance();
        services = Robolectric.buildActivity(ServicesActivity.class, ServicesActivity.getStartIntent(home)).setup();
        return services.get();
    }

    private RecyclerView serviceRows(int tab, int rows) {
        RecyclerView list = page(services.get(), tab).findViewById(R.id.rv_pnm);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.scrollToPosition(0);
        layOut(list);
        return list;
    }

    private List<String> serviceNames(int tab, int rows) {
        return column(serviceRows(tab, rows), R.id.tv_service_name);
    }

    /** Taps the service's row in the tab; its detail opens once the list has fetched it. */
    private ServiceDetailsActivity serviceDetail(int tab, int rows, String name) {
        rowWith(serviceRows(tab, rows), R.id.tv_service_name, name).performClick();
        serviceOpened = startedForResult(services.get(), ServiceDetailsActivity.class);
        services.pause().stop();
        ServiceDetailsActivity detail = open(ServiceDetailsActivity.class, serviceOpened);
        waitFor(() -> detail.findViewById(R.id.tv_jobcard_no) != null && detail.findViewById(R.id.tv_name) != null);
        return detail;
    }

    @Test
    public void scheduledServicesOfTheSitesMachinesAndPlants() {
        ServicesActivity screen = openServices();
        assertEquals("Machines", tabLabel(screen, 0));
        assertEquals("Plants", tabLabel(screen, 1));
        assertEquals(List.of("250 Hr Engine Service", "Brake Overhaul", "Blade Replacement"), serviceNames(0, 3));
        View brakes = rowWith(serviceRows(0, 3), R.id.tv_service_name, "Brake Overhaul");
        assertEquals("M-003", text(brakes, R.id.tv_name));
        assertEquals("Breakdown", text(brakes, R.id.tv_service_type));
        assertEquals("Service Started", text(brakes, R.id.tv_service_state));
        assertEquals("14/12/2026", text(brakes, R.id.tv_due_date));
        assertEquals(List.of("Burner Calibration", "Jaw Plate Replacement"), serviceNames(1, 2));
    }

    /** Eight more machine services make 11: scrolling to the end adds page 2's one row under page 1's ten. */
    @Test
    public void theNextPageOfServicesIsAddedUnderTheFirst() {
        for (int i = 1; i <= 8; i++) {
            JsonObject more = backend.store().find("pnm_services", "id", 3).deepCopy();
            more.addProperty("id", 100 + i);
            more.addProperty("service_name", "Check " + i);
            backend.store().table("pnm_services").add(more);
        }
        openServices();
        RecyclerView machines = serviceRows(0, 10);
        machines.scrollBy(0, 5000);
        waitFor(() -> {
            machines.scrollToPosition(10);
            layOut(machines);
            RecyclerView.ViewHolder last = machines.findViewHolderForAdapterPosition(10);
            return last != null && last.itemView.findViewById(R.id.tv_service_name) != null
                    && "Check 8".equals(text(last.itemView, R.id.tv_service_name));
        });
        assertEquals("250 Hr Engine Service", text(serviceRows(0, 11).findViewHolderForAdapterPosition(0).itemView, R.id.tv_service_name));
    }

    @Test
    public void serviceDetailShowsTheServiceItsStateChangeAndMachine() {
        openServices();
        ServiceDetailsActivity detail = serviceDetail(0, 3, "250 Hr Engine Service");
        assertEquals("250 Hr Engine Service", text(detail, R.id.tv_service_name));
        assertEquals("Preventive", text(detail, R.id.tv_service_type));
        assertEquals("In For Service", text(detail, R.id.tv_service_state));
        assertEquals("5001", text(detail, R.id.tv_jobcard_no));
        assertEquals("12/12/2026", text(detail, R.id.tv_recovery_date));
        assertEquals("Oil and filters due", text(detail, R.id.tv_last_remark));
        assertEquals("Ravi Sharma", text(detail, R.id.tv_state_changed_by));
        assertEquals("Moved to the workshop for service", text(detail, R.id.tv_state_change_remark));
        assertEquals("Excavator EX-200", text(detail, R.id.tv_name));
        assertEquals("Cancel", text(detail, R.id.btn_negative));
    }

    /** Cancelling the job card: the list and the service read again show it cancelled, with no Cancel any more. */
    @Test
    public void aCancelledJobCardShowsCancelledWhenReadAgain() {
        openServices();
        ServiceDetailsActivity detail = serviceDetail(0, 3, "250 Hr Engine Service");
        detail.findViewById(R.id.btn_negative).performClick();
        assertEquals("You're going to cancel this jobcard!", dialogMessage());
        confirmDialog();
        waitFor(detail::isFinishing);
        services.restart();
        shadowOf(services.get()).receiveResult(serviceOpened, shadowOf(detail).getResultCode(), null);
        services.resume();
        waitFor(() -> "Cancelled".equals(text(rowWith(serviceRows(0, 3), R.id.tv_service_name, "250 Hr Engine Service"), R.id.tv_service_state)));

        ServiceDetailsActivity again = serviceDetail(0, 3, "250 Hr Engine Service");
        assertEquals("Cancelled", text(again, R.id.tv_service_state));
        assertEquals(View.GONE, again.findViewById(R.id.btn_negative).getVisibility());
    }

    /** Meera works on site 11 but holds no JOBCARD_CANCEL there. */
    @Test
    public void aJobCardIsNotCancelledWithoutThePermission() {
        Context home = homeWithToken(MEERA, MEERA_PASSWORD);
        ServiceListViewModel.clearInstance();
        services = Robolectric.buildActivity(ServicesActivity.class, ServicesActivity.getStartIntent(home)).setup();
        ServiceDetailsActivity detail = serviceDetail(0, 3, "Brake Overhaul");
        detail.findViewById(R.id.btn_negative).performClick();
        confirmDialog();
        assertEquals("You may not cancel job cards on this site.", dialogMessage());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theFilterByServiceTypeLeavesThatTypesServices() {
        ServicesActivity screen = openServices();
        View machines = page(services.get(), 0);
        serviceNames(0, 3);
        FilterActivity filter = openFilter(screen, machines);
        choose(filter, R.id.tv_service_type, R.id.rg_service_type, 2);
        // Types of the user's company that are active: Preventive and Breakdown, after "None".
        assertEquals(3, ((RadioGroup) filter.findViewById(R.id.rg_service_type)).getChildCount());
        applyFilter(screen, filter);

        assertEquals(List.of("Brake Overhaul"), serviceNames(0, 1));
        assertEquals("Breakdown", text(machines, R.id.tv_filter_names));
    }

    /** The third row's service opened and come back from, the filter leaves one row: it opens too. */
    @Test
    public void aServiceOfTheFilteredListOpensAfterAnotherWasOpened() {
        ServicesActivity screen = openServices();
        assertEquals("Blade Replacement", text(serviceDetail(0, 3, "Blade Replacement"), R.id.tv_service_name));
        services.restart();
        shadowOf(screen).receiveResult(serviceOpened, Activity.RESULT_CANCELED, null);
        services.resume();
        FilterActivity filter = openFilter(screen, page(screen, 0));
        choose(filter, R.id.tv_service_type, R.id.rg_service_type, 2);
        applyFilter(screen, filter);
        assertEquals("Brake Overhaul", text(serviceDetail(0, 1, "Brake Overhaul"), R.id.tv_service_name));
    }
}
