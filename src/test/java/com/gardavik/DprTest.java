package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.planning.dpr.DprAddActivity;
import com.gardavik.activities.planning.dpr.DprAddResourceActivity;
import com.gardavik.activities.planning.dpr.DprHistoryActivity;
import com.gardavik.activities.planning.dpr.DprHistoryDetailsActivity;
import com.gardavik.activities.planning.dpr.DprsActivity;
import com.gardavik.sitemanager.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Planning DPRs from Home's tile 495, against the stand-in (sites NH48-II with DPRs 2, 1 and RR-I with DPR 3; chainage
 * 0+000 - 2+500 has Earthwork in embankment: 500 total, 200 done, 120 approved): the sites, a site's history, and
 * filing a DPR with its resources, and editing a filed DPR (its quantities, description and resources).
 */
@RunWith(RobolectricTestRunner.class)
public class DprTest extends AppTest {

    /** Home's tile 495: the planning sites. */
    private DprsActivity openSites() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        return Robolectric.buildActivity(DprsActivity.class, DprsActivity.getStartIntent(home)).setup().get();
    }

    /** Taps the site's row (by code) and opens its history. */
    private DprHistoryActivity history(DprsActivity sites, String code) {
        rowWith(loaded(sites, R.id.recycler_drp_list, 2), R.id.tv_project_code, code).performClick();
        return open(DprHistoryActivity.class, nextScreen(sites));
    }

    /** The Intent the screen started for a result. */
    private static Intent nextForResult(Activity from) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Plain starts (request code -1) are listed here too; they are passed over.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null && next[0].requestCode >= 0);
        return next[0].intent;
    }

    /** Picks the spinner's item that reads {@code label}, once the spinner lists it. */
    private static void pick(Activity screen, int spinnerId, String label) {
        Spinner spinner = screen.findViewById(spinnerId);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> position(spinner, label) >= 0);
        spinner.setSelection(position(spinner, label));
        View root = screen.getWindow().getDecorView();
        root.measure(0, 0);
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) if (label.equals(spinner.getAdapter().getItem(i))) return i;
        return -1;
    }

    private Intent addIntent;

    /** From the site's history: Add DPR, chainage 0+000 - 2+500, BOQ Earthwork in embankment, once its figures show. */
    private DprAddActivity addDpr(DprHistoryActivity history) {
        history.findViewById(R.id.fab_add_dpr).performClick();
        addIntent = nextForResult(history);
        DprAddActivity add = Robolectric.buildActivity(DprAddActivity.class, addIntent).setup().get();
        pick(add, R.id.spinner_select_chainage, "0+000 - 2+500");
        pick(add, R.id.spinner_select_boq, "Earthwork in embankment");
        waitFor(() -> text(add, R.id.tv_work_total).startsWith("500"));
        return add;
    }

    @Test
    public void sitesListed() {
        RecyclerView sites = loaded(openSites(), R.id.recycler_drp_list, 2);
        View row = rowWith(sites, R.id.tv_project_code, "NH48-II");
        assertEquals("NH-48 WIDENING PACKAGE II", text(row, R.id.tv_project_name));
        assertEquals("National Highways Authority", text(row, R.id.tv_org_name));
        assertEquals("12/03/2024", text(row, R.id.tv_bid_date));
        assertEquals("RING ROAD PHASE I", text(rowWith(sites, R.id.tv_project_code, "RR-I"), R.id.tv_project_name));
    }

    @Test
    public void historyOfSite() {
        DprsActivity sites = openSites();
        DprHistoryActivity history = history(sites, "NH48-II");
        assertEquals("NH48-II", text(history, R.id.tv_project_code));
        assertEquals("(National Highways Authority)", text(history, R.id.tv_org_name));
        RecyclerView rows = loaded(history, R.id.recycler_dpr_history, 2);
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("0+000 - 2+500", text(newest, R.id.tv_chainage_name));
        assertEquals("Earthwork in embankment", text(newest, R.id.tv_boq_name));
        assertEquals("Not Approved", text(newest, R.id.tv_status));
        assertEquals("12/12/2026", text(newest, R.id.tv_date_time));
        assertEquals("Approved", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_status));

        // Another site lists only its own DPRs.
        RecyclerView other = loaded(history(sites, "RR-I"), R.id.recycler_dpr_history, 1);
        assertEquals("Dense bituminous macadam", text(other.findViewHolderForAdapterPosition(0).itemView, R.id.tv_boq_name));
    }

    @Test
    public void fileDprWithResources() {
        DprHistoryActivity history = history(openSites(), "NH48-II");
        loaded(history, R.id.recycler_dpr_history, 2);
        DprAddActivity add = addDpr(history);
        assertEquals("(Cum)", text(add, R.id.tv_boq_unit));
        assertEquals("200.000 (40%)", text(add, R.id.tv_work_done));
        assertEquals("120.000 (24%)", text(add, R.id.tv_work_approved));
        assertEquals("300.000 (60%)", text(add, R.id.tv_work_remaining));

        ((EditText) add.findViewById(R.id.et_quantity)).setText("50");
        add.findViewById(R.id.fab_add_resource_used).performClick();
        Intent resourcesIntent = nextForResult(add);
        DprAddResourceActivity resources = Robolectric.buildActivity(DprAddResourceActivity.class, resourcesIntent).setup().get();
        pick(resources, R.id.spinner_resource_type, "Labour");
        pick(resources, R.id.spinner_resource_name, "Mason");
        assertEquals("Day", text(resources, R.id.tv_unit));
        ((EditText) resources.findViewById(R.id.et_quantity)).setText("10");
        resources.findViewById(R.id.fab_add_resource_used).performClick();
        pick(resources, R.id.spinner_resource_type, "Mixed Design");
        pick(resources, R.id.spinner_resource_name, "M20 concrete");
        ((EditText) resources.findViewById(R.id.et_quantity)).setText("2");
        resources.findViewById(R.id.fab_add_resource_used).performClick();
        RecyclerView used = loaded(resources, R.id.recycler_add_resource, 2);
        assertEquals(List.of("Labour", "Mixed Design"), column(used, R.id.tv_resource_type));
        assertEquals(List.of("Mason", "M20 concrete"), column(used, R.id.tv_resource_name));
        resources.findViewById(R.id.fab_save_resource_used).performClick();
        assertTrue(resources.isFinishing());
        shadowOf(add).receiveResult(resourcesIntent, Activity.RESULT_OK, null);

        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_desc_cont).getVisibility());
        assertEquals(List.of("Mason", "M20 concrete"), column(loaded(add, R.id.recycler_add_resource, 2), R.id.tv_resource_name));
        // The description is checked before saving.
        add.findViewById(R.id.fab_save_resource_used).performClick();
        assertEquals("Please enter description!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_description)).setText("Embankment third layer");
        add.findViewById(R.id.fab_save_resource_used).performClick();
        waitFor(add::isFinishing);
        assertEquals("DPR saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The history reloads with the new DPR first; the stand-in keeps its resources by type.
        shadowOf(history).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView rows = loaded(history, R.id.recycler_dpr_history, 3);
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Earthwork in embankment", text(newest, R.id.tv_boq_name));
        assertEquals("Not Approved", text(newest, R.id.tv_status));
        List<String> stored = new ArrayList<>();
        for (JsonObject r : backend.store().where("planning_dpr_resources", "dprId", 4)) {
            stored.add(r.get("resourceType").getAsInt() + ":" + r.get("resourceId").getAsInt() + ":" + r.get("quantity").getAsDouble());
        }
        assertEquals(List.of("0:201:10.0", "4:601:2.0"), stored);
        // It is filed for the user who is logged in (emp_id 101).
        assertEquals(101, backend.store().find("planning_dprs", "id", 4).get("userLoginId").getAsInt());

        // Filing it adds to the chainage's work done.
        DprAddActivity again = addDpr(history);
        assertEquals("250.000 (50%)", text(again, R.id.tv_work_done));
        assertEquals("250.000 (50%)", text(again, R.id.tv_work_remaining));
    }

    @Test
    public void resourcesAddedAgainReplaceTheFirstBatch() {
        DprAddActivity add = addDpr(history(openSites(), "NH48-II"));
        ((EditText) add.findViewById(R.id.et_quantity)).setText("50");
        // Each visit of the resource screen hands back its batch, which is what the DPR is saved with.
        for (String[] batch : new String[][]{{"Labour", "Mason"}, {"Pol", "High speed diesel"}}) {
            add.findViewById(R.id.fab_add_resource_used).performClick();
            Intent resourcesIntent = nextForResult(add);
            DprAddResourceActivity resources = Robolectric.buildActivity(DprAddResourceActivity.class, resourcesIntent).setup().get();
            pick(resources, R.id.spinner_resource_type, batch[0]);
            pick(resources, R.id.spinner_resource_name, batch[1]);
            ((EditText) resources.findViewById(R.id.et_quantity)).setText("3");
            resources.findViewById(R.id.fab_add_resource_used).performClick();
            resources.findViewById(R.id.fab_save_resource_used).performClick();
            shadowOf(add).receiveResult(resourcesIntent, Activity.RESULT_OK, null);
            assertEquals(List.of(batch[1]), column(loaded(add, R.id.recycler_add_resource, 1), R.id.tv_resource_name));
        }
    }

    @Test
    public void sameResourceAddedTwiceKeepsEachQuantity() {
        DprAddActivity add = addDpr(history(openSites(), "NH48-II"));
        ((EditText) add.findViewById(R.id.et_quantity)).setText("50");
        add.findViewById(R.id.fab_add_resource_used).performClick();
        Intent resourcesIntent = nextForResult(add);
        DprAddResourceActivity resources = Robolectric.buildActivity(DprAddResourceActivity.class, resourcesIntent).setup().get();
        for (String quantity : new String[]{"10", "4"}) {
            pick(resources, R.id.spinner_resource_type, "Labour");
            pick(resources, R.id.spinner_resource_name, "Mason");
            ((EditText) resources.findViewById(R.id.et_quantity)).setText(quantity);
            resources.findViewById(R.id.fab_add_resource_used).performClick();
        }
        resources.findViewById(R.id.fab_save_resource_used).performClick();
        shadowOf(add).receiveResult(resourcesIntent, Activity.RESULT_OK, null);
        assertEquals(List.of("10.0", "4.0"), column(loaded(add, R.id.recycler_add_resource, 2), R.id.et_res_quantity));
    }

    @Test
    public void workDoneChecked() {
        DprHistoryActivity history = history(openSites(), "NH48-II");
        DprAddActivity add = addDpr(history);
        add.findViewById(R.id.fab_add_resource_used).performClick();
        assertEquals("Please enter work done before adding resource!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_quantity)).setText("301");
        add.findViewById(R.id.fab_add_resource_used).performClick();
        assertEquals("Work done for this chainage exceeds remaining limit!", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertTrue(started == null || started.requestCode < 0);

        ((EditText) add.findViewById(R.id.et_quantity)).setText("300");
        add.findViewById(R.id.fab_add_resource_used).performClick();
        DprAddResourceActivity resources = Robolectric.buildActivity(DprAddResourceActivity.class, nextForResult(add)).setup().get();
        resources.findViewById(R.id.fab_add_resource_used).performClick();
        assertEquals("Please select resource name!", ShadowToast.getTextOfLatestToast());
        pick(resources, R.id.spinner_resource_type, "Pol");
        pick(resources, R.id.spinner_resource_name, "High speed diesel");
        resources.findViewById(R.id.fab_add_resource_used).performClick();
        assertEquals("Please enter quantity!", ShadowToast.getTextOfLatestToast());
        resources.findViewById(R.id.fab_save_resource_used).performClick();
        assertEquals("Please add resources!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensRestoredWithoutTheirStateCloseBackToTheProjects() throws Exception {
        // A process started anew holds none of what createIntent left for each screen.
        Object[][] screens = {{DprHistoryActivity.class, "selectedProject"}, {DprAddActivity.class, "currentSite"},
                {DprAddResourceActivity.class, "resourceCatalog"}, {DprHistoryDetailsActivity.class, "siteDetails"}};
        for (Object[] screen : screens) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            Field state = type.getDeclaredField((String) screen[1]);
            state.setAccessible(true);
            state.set(null, null);
            assertTrue(type.getSimpleName(), Robolectric.buildActivity(type).setup().get().isFinishing());
        }
    }

    /** Taps the history row at {@code index} (0 = newest); the detail opens once the BOQ's resources are fetched. */
    private static DprHistoryDetailsActivity details(DprHistoryActivity history, int rows, int index) {
        loaded(history, R.id.recycler_dpr_history, rows).findViewHolderForAdapterPosition(index).itemView.performClick();
        // Screens started earlier (the add-resource screen) are passed over.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(history).getNextStartedActivity()) != null
                && DprHistoryDetailsActivity.class.getName().equals(next[0].getComponent().getClassName()));
        return open(DprHistoryDetailsActivity.class, next[0]);
    }

    @Test
    public void editFiledDpr() {
        DprHistoryActivity history = history(openSites(), "NH48-II");
        DprHistoryDetailsActivity detail = details(history, 2, 0);
        assertEquals("0+000 - 2+500", text(detail, R.id.tv_chainage_name));
        assertEquals("80.000 (16%)", text(detail, R.id.tv_work_done));
        assertEquals("Embankment second layer", text(detail, R.id.et_description));
        RecyclerView saved = loaded(detail, R.id.recycler_already_added_resources, 2);
        assertEquals(List.of("Cement OPC 53", "High speed diesel"), column(saved, R.id.tv_resource_name));
        // Rows change only in edit mode (the pencil).
        rowWith(saved, R.id.tv_resource_name, "Cement OPC 53").performClick();
        assertEquals("View Mode Only! Click on pencil icon to edit.", ShadowToast.getTextOfLatestToast());

        // Leaving edit mode redraws the rows.
        detail.findViewById(R.id.iv_toolbar_add_icon).performClick();
        detail.findViewById(R.id.iv_toolbar_add_icon).performClick();
        assertEquals(List.of("Cement OPC 53", "High speed diesel"), column(loaded(detail, R.id.recycler_already_added_resources, 2), R.id.tv_resource_name));
        detail.findViewById(R.id.iv_toolbar_add_icon).performClick();
        rowWith(saved, R.id.tv_resource_name, "Cement OPC 53").performClick();
        EditText quantity = rowWith(saved, R.id.tv_resource_name, "Cement OPC 53").findViewById(R.id.et_res_quantity);
        // Its keyboard offers a decimal point.
        assertTrue((quantity.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);
        // A delete cancelled on the other row redraws that row; the quantity still goes to the row it was typed in.
        rowWith(saved, R.id.tv_resource_name, "High speed diesel").findViewById(R.id.iv_resource_delete).performClick();
        assertEquals("You're going to delete this.", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        layOut(saved);
        quantity.setText("25");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) detail.findViewById(R.id.et_quantity)).setText("90");
        detail.findViewById(R.id.fab_save_resource_used).performClick();
        waitFor(detail::isFinishing);
        assertEquals("DPR saved successfully.", ShadowToast.getTextOfLatestToast());

        // A later read shows the change.
        DprHistoryDetailsActivity again = details(history, 2, 0);
        assertEquals("90.000 (18%)", text(again, R.id.tv_work_done));
        assertEquals(List.of("25.0", "45.0"), column(loaded(again, R.id.recycler_already_added_resources, 2), R.id.et_res_quantity));
    }

    @Test
    public void deletedResourceUndone() {
        DprHistoryActivity history = history(openSites(), "NH48-II");
        DprHistoryDetailsActivity detail = details(history, 2, 0);
        detail.findViewById(R.id.iv_toolbar_add_icon).performClick();
        detail.findViewById(R.id.fab_add_resource_used).performClick();
        Intent resourcesIntent = nextForResult(detail);
        DprAddResourceActivity resources = Robolectric.buildActivity(DprAddResourceActivity.class, resourcesIntent).setup().get();
        pick(resources, R.id.spinner_resource_type, "Equipment");
        pick(resources, R.id.spinner_resource_name, "Excavator JCB 3DX");
        ((EditText) resources.findViewById(R.id.et_quantity)).setText("4");
        resources.findViewById(R.id.fab_add_resource_used).performClick();
        resources.findViewById(R.id.fab_save_resource_used).performClick();
        shadowOf(detail).receiveResult(resourcesIntent, Activity.RESULT_OK, null);

        RecyclerView added = loaded(detail, R.id.recycler_newly_added_resources, 1);
        rowWith(added, R.id.tv_resource_name, "Excavator JCB 3DX").findViewById(R.id.iv_resource_delete).performClick();
        assertEquals(0, added.getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_newly_added_resources).getVisibility());
        // The snackbar's UNDO puts the resource back.
        waitFor(() -> detail.findViewById(R.id.snackbar_action) != null);
        TextView undo = detail.findViewById(R.id.snackbar_action);
        assertEquals("UNDO", undo.getText().toString());
        undo.performClick();
        assertEquals(List.of("Excavator JCB 3DX"), column(loaded(detail, R.id.recycler_newly_added_resources, 1), R.id.tv_resource_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_newly_added_resources).getVisibility());
        detail.findViewById(R.id.fab_save_resource_used).performClick();
        waitFor(detail::isFinishing);

        // A later read lists it with the DPR's resources.
        DprHistoryDetailsActivity again = details(history, 2, 0);
        assertEquals(List.of("Cement OPC 53", "High speed diesel", "Excavator JCB 3DX"),
                column(loaded(again, R.id.recycler_already_added_resources, 3), R.id.tv_resource_name));
    }

    @Test
    public void savedResourceDeletedAndEditChecked() {
        DprHistoryActivity history = history(openSites(), "NH48-II");
        DprHistoryDetailsActivity detail = details(history, 2, 0);
        RecyclerView saved = loaded(detail, R.id.recycler_already_added_resources, 2);
        detail.findViewById(R.id.iv_toolbar_add_icon).performClick();
        rowWith(saved, R.id.tv_resource_name, "High speed diesel").findViewById(R.id.iv_resource_delete).performClick();
        confirmDialog();
        assertEquals(List.of("Cement OPC 53"), column(loaded(detail, R.id.recycler_already_added_resources, 1), R.id.tv_resource_name));
        // Leaving edit mode redraws the rows without it.
        detail.findViewById(R.id.iv_toolbar_add_icon).performClick();
        assertEquals(List.of("Cement OPC 53"), column(loaded(detail, R.id.recycler_already_added_resources, 1), R.id.tv_resource_name));
        detail.findViewById(R.id.iv_toolbar_add_icon).performClick();

        // The stand-in refuses more work done than the chainage has left (500 - 200 + this DPR's 80).
        ((EditText) detail.findViewById(R.id.et_quantity)).setText("400");
        detail.findViewById(R.id.fab_save_resource_used).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message) != null);
        assertEquals("Work done exceeds the remaining work.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_info_message));
        confirmDialog();

        // Saving without a description asks for one, and its Add needs text.
        ((EditText) detail.findViewById(R.id.et_quantity)).setText("85");
        ((EditText) detail.findViewById(R.id.et_description)).setText("");
        detail.findViewById(R.id.fab_save_resource_used).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_added).performClick();
        assertEquals("Please add a description!", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_description)).setText("Embankment second layer, east side");
        ask.findViewById(R.id.btn_added).performClick();
        waitFor(detail::isFinishing);

        DprHistoryDetailsActivity again = details(history, 2, 0);
        assertEquals("Embankment second layer, east side", text(again, R.id.et_description));
        assertEquals("85.000 (17%)", text(again, R.id.tv_work_done));
        assertEquals(List.of("Cement OPC 53"), column(loaded(again, R.id.recycler_already_added_resources, 1), R.id.tv_resource_name));
    }
}
