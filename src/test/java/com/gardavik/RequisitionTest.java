package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.CommentsActivity;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.store.requisition.RequisitionAddActivity;
import com.gardavik.activities.store.requisition.RequisitionDetailsActivity;
import com.gardavik.activities.store.requisition.RequisitionItemAddActivity;
import com.gardavik.activities.store.requisition.RequisitionsActivity;
import com.gardavik.format.Department;
import com.gardavik.fragments.requisition.BaseRequisitionFragment;
import com.gardavik.fragments.requisition.CivilRequisitionFragment;
import com.gardavik.sitemanager.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Store requisitions from Home's tile 1, against the stand-in (site 11: open 1001–1003, closed 1004, 1005): the
 * lists, a requisition's detail and comments, and raising one for each department.
 */
@RunWith(RobolectricTestRunner.class)
public class RequisitionTest extends AppTest {

    private ActivityController<RequisitionsActivity> list;
    private ActivityController<RequisitionAddActivity> add;
    private Intent opened, addIntent, itemIntent;

    /** Home's tile 1: the requisition lists. */
    private RequisitionsActivity openList() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        list = Robolectric.buildActivity(RequisitionsActivity.class, RequisitionsActivity.getStartIntent(home)).setup();
        return list.get();
    }

    /** The closed tab reloads only for its own rows' results, so the user opens Home's tile again. */
    private void openListAgain() {
        list = Robolectric.buildActivity(RequisitionsActivity.class, RequisitionsActivity.getStartIntent(list.get())).setup();
    }

    /** The rows of tab 0 (open) or 1 (closed), once there are {@code rows}. */
    private RecyclerView rows(int tab, int rows) {
        return loaded(page(list.get(), tab), R.id.rv_requisitions, rows);
    }

    /** The requisition numbers of the tab's rows, once it shows {@code rows} rows. */
    private List<String> numbers(int tab, int rows) {
        return column(rows(tab, rows), R.id.tv_requisition_no);
    }

    /** Waits until the requisition's row in the tab of {@code rows} rows reads {@code status}. */
    private void showsStatus(int tab, int rows, String number, String status) {
        waitFor(() -> {
            RecyclerView requisitions = rows(tab, rows);
            for (int i = 0; i < rows; i++) {
                View row = requisitions.findViewHolderForAdapterPosition(i).itemView;
                if (number.equals(text(row, R.id.tv_requisition_no))) return status.equals(text(row, R.id.tv_status_info));
            }
            return false;
        });
    }

    /** Taps the requisition's row; the detail opens once the list has fetched it. */
    private RequisitionDetailsActivity detail(int tab, int rows, String number) {
        rowWith(rows(tab, rows), R.id.tv_requisition_no, number).performClick();
        opened = startedForResult(list.get(), RequisitionDetailsActivity.class);
        list.pause().stop();
        return open(RequisitionDetailsActivity.class, opened);
    }

    private void done(RequisitionDetailsActivity detail, String message) {
        resultReachesList(list, opened, detail, message);
    }

    private static View item(RequisitionDetailsActivity detail, int items, String name) {
        return rowWith(loaded(detail, R.id.rv_items, items), R.id.tv_item_name, name);
    }

    /** Enters the quantity in the item's quantity sheet. */
    private static void changeQuantity(RequisitionDetailsActivity detail, View item, String quantity) {
        item.findViewById(R.id.btn_item_quantity).performClick();
        View sheet = sheet(detail, RequisitionDetailsActivity.TAG).getView();
        assertFalse(sheet.findViewById(R.id.iv_done).isEnabled());
        ((EditText) sheet.findViewById(R.id.tiet_value)).setText(quantity);
        sheet.findViewById(R.id.iv_done).performClick();
    }

    /** Taps the action (button 1 approves to the next state, the last one rejects). */
    private static void action(RequisitionDetailsActivity detail, int button, String label) {
        detail.findViewById(R.id.btn_show_actions).performClick();
        View actions = sheet(detail, BaseActivity.TAG).getView();
        assertEquals(label, text(actions, button));
        actions.findViewById(button).performClick();
    }

    private static void send(CommentsActivity screen, String comment) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(comment);
        screen.findViewById(R.id.btn_send).performClick();
    }

    /** Waits until the row of the comment no longer shows a send status. */
    private static void sent(RecyclerView list, String comment) {
        waitFor(() -> rowWith(list, R.id.tv_comments, comment).findViewById(R.id.ll_comment_status).getVisibility() == View.GONE);
    }

    /** The open list's add button and the department: the add screen opens and opens the item screen itself. */
    private Fragment formFromList(int department) {
        page(list.get(), 0).findViewById(R.id.fab_add_requisition).performClick();
        Dialog departments = ShadowDialog.getLatestDialog();
        departments.findViewById(department).performClick();
        departments.findViewById(R.id.btn_done).performClick();
        addIntent = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        return itemForm(addIntent);
    }

    /**
     * The add screen with the Intent that the open list's department pick builds (Ravi's roles offer only
     * departments 1 and 2 there); it opens the item screen itself.
     */
    private Fragment itemForm(int department) {
        Intent intent = new Intent(homeWithToken(EMAIL, PASSWORD), RequisitionAddActivity.class)
                .putExtra(RequisitionAddActivity.EXTRA_DEPARTMENT_MODEL, Department.toDepartmentItem(department));
        return itemForm(intent);
    }

    private Fragment itemForm(Intent intent) {
        add = Robolectric.buildActivity(RequisitionAddActivity.class, intent).setup();
        itemIntent = nextScreen(add.get());
        RequisitionItemAddActivity items = open(RequisitionItemAddActivity.class, itemIntent);
        waitFor(() -> items.getSupportFragmentManager().findFragmentById(R.id.ll_container) != null);
        return items.getSupportFragmentManager().findFragmentById(R.id.ll_container);
    }

    /** Taps the form's search button and picks the result titled {@code title}. */
    private static void pick(Fragment form, int button, String title) {
        choose(sheet(form, button, BaseRequisitionFragment.TAG), title);
    }

    /** Taps the form's button and returns the sheet it opens (tagged {@code tag}) once its view is there. */
    private static DialogFragment sheet(Fragment form, int button, String tag) {
        form.getView().findViewById(button).performClick();
        waitFor(() -> form.getChildFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment sheet = (DialogFragment) form.getChildFragmentManager().findFragmentByTag(tag);
        waitFor(() -> sheet.getView() != null);
        return sheet;
    }

    /** Picks the search sheet's row titled {@code title} and taps done. */
    private static void choose(DialogFragment sheet, String title) {
        waitFor(() -> sheet.getView() != null);
        RecyclerView rows = sheet.getView().findViewById(R.id.rv_search);
        View[] row = new View[1];
        waitFor(() -> {
            try {
                row[0] = rowWith(rows, R.id.tv_title, title);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        row[0].performClick();
        sheet.getView().findViewById(R.id.iv_done).performClick();
        waitFor(() -> !sheet.isAdded());
    }

    /** Issuer (the user himself when the department has none), both chainages, quantity and purpose. */
    private static void fillCommon(Fragment form, String issuer, String quantity) {
        if (issuer != null) pick(form, R.id.btn_find_issue, issuer);
        pick(form, R.id.btn_from_chainage, "Km 12+000");
        pick(form, R.id.btn_to_chainage, "Km 12+500");
        ((EditText) form.getView().findViewById(R.id.et_quantity)).setText(quantity);
        ((EditText) form.getView().findViewById(R.id.et_purpose)).setText("Culvert");
    }

    /** Adds the item; the item screen closes and the add screen lists it. */
    private RecyclerView addItem(Fragment form) {
        Activity items = form.getActivity();
        items.findViewById(R.id.btn_add_item).performClick();
        waitFor(items::isFinishing);
        shadowOf(add.get()).receiveResult(itemIntent, Activity.RESULT_CANCELED, null);
        add.pause().stop().restart().resume();
        return loaded(add.get(), R.id.rv_items, 1);
    }

    /** Category, equipment and part, then the common fields; Add closes the item screen. */
    private RecyclerView addPart(Fragment form) {
        pick(form, R.id.btn_find_category, "Excavator");
        pick(form, R.id.btn_find_equipment, "EX-01");
        assertEquals("Tata Hitachi EX200", text(form.getView(), R.id.tv_specifications));
        pick(form, R.id.btn_find_part, "Hydraulic Oil Filter");
        assertEquals("Excavator return filter", text(form.getView(), R.id.tv_descriptions));
        fillCommon(form, "Workshop Team", "3");
        return addItem(form);
    }

    private void pickHod() {
        RequisitionAddActivity screen = add.get();
        screen.findViewById(R.id.btn_find_hod).performClick();
        choose(sheet(screen, RequisitionAddActivity.TAG), "Ravi Kumar Sharma");
        assertEquals("Ravi Kumar Sharma", text(screen, R.id.tv_hod_name));
    }

    /** Picks the HOD, creates without files and returns the new requisition's items in the stand-in. */
    private List<JsonObject> create() {
        pickHod();
        RequisitionAddActivity screen = add.get();
        screen.findViewById(R.id.btn_create).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        confirmDialog();
        waitFor(screen::isFinishing);
        return backend.store().where("requisition_items", "requisition_id", 7);
    }

    @Test
    public void openAndClosedTabsListTheSitesRequisitionsNewestFirst() {
        openList();
        assertEquals(List.of("1003", "1002", "1001"), numbers(0, 3));
        assertEquals(List.of("1005", "1004"), numbers(1, 2));
        assertEquals("Open (3/3)", tabLabel(list.get(), 0));
        assertEquals("Closed (2/2)", tabLabel(list.get(), 1));
    }

    @Test
    public void theFilterByDepartmentLeavesThatDepartmentsRequisitions() {
        RequisitionsActivity screen = openList();
        View open = page(list.get(), 0);
        numbers(0, 3);
        FilterActivity filter = openFilter(screen, open);
        choose(filter, R.id.tv_department, R.id.rg_department, 2);
        applyFilter(screen, filter);

        assertEquals(List.of("1002"), numbers(0, 1));
        assertEquals("Parts (Mech.)", text(open, R.id.tv_filter_names));
        assertEquals("Open (1/1)", tabLabel(list.get(), 0));
    }

    @Test
    public void searchByNumberFindsItInTheOpenTabOnly() {
        RequisitionsActivity screen = openList();
        numbers(0, 3);
        numbers(1, 2);
        screen.findViewById(R.id.iv_toolbar_search_icon).performClick();
        ((EditText) screen.findViewById(R.id.et_searchbar_search)).setText("1002");
        assertEquals(List.of("1002"), numbers(0, 1));
        assertEquals(List.of(), numbers(1, 0));
    }

    @Test
    public void detailShowsItemsAndFileAndApprovesAnEditedQuantityToTheNextState() {
        openList();
        RequisitionDetailsActivity detail = detail(0, 3, "1001");
        assertEquals("Requisition - OPC Cement 53 Grade, River Sand", text(detail, R.id.tv_toolbar_title));
        assertEquals("Civil - Northgate Highway Package 3", text(detail, R.id.tv_dept_site));
        assertEquals("Raised by ", text(detail, R.id.tv_status_info));
        assertEquals("Arjun Patil", text(detail, R.id.tv_prepared_by));
        assertEquals("Ravi Kumar Sharma", text(detail, R.id.tv_hod));
        assertEquals("1 files attached.", text(detail, R.id.btn_view_files));
        assertEquals("12.5 Cum", text(item(detail, 2, "River Sand"), R.id.btn_item_quantity));
        assertEquals("50 Bag", text(item(detail, 2, "OPC Cement 53 Grade"), R.id.btn_item_quantity));

        item(detail, 2, "River Sand").performClick();
        View sheet = sheet(detail, RequisitionDetailsActivity.TAG).getView();
        assertEquals("River Sand", text(sheet, R.id.tv_title));
        assertEquals("CIV-202", text(sheet, R.id.tv_product_code));
        assertEquals("Zone II", text(sheet, R.id.tv_specifications));
        assertEquals("Site work", text(sheet, R.id.tv_purpose));
        sheet.findViewById(R.id.ibtn_close).performClick();

        detail.findViewById(R.id.btn_comments).performClick();
        Intent comments = nextScreen(detail);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra(CommentsActivity.EXTRA_ID, 0));

        changeQuantity(detail, item(detail, 2, "OPC Cement 53 Grade"), "40");
        assertEquals("40 Bag", text(item(detail, 2, "OPC Cement 53 Grade"), R.id.btn_item_quantity));
        action(detail, R.id.btn_action_1, "HOD Approved");
        done(detail, "Requisition moved to HOD Approved.");
        showsStatus(0, 3, "1001", "HOD Approved");

        RequisitionDetailsActivity again = detail(0, 3, "1001");
        assertEquals("HOD Approved by Ravi Kumar Sharma", text(again, R.id.tv_status_info));
        assertEquals("40 Bag", text(item(again, 2, "OPC Cement 53 Grade"), R.id.btn_item_quantity));
        assertEquals("12.5 Cum", text(item(again, 2, "River Sand"), R.id.btn_item_quantity));
    }

    @Test
    public void approvalMovesOnlyToTheNextStateAndAZeroQuantityIsRefused() {
        openList();
        RequisitionDetailsActivity detail = detail(0, 3, "1003");
        assertEquals("HOD Approved by ", text(detail, R.id.tv_status_info));
        changeQuantity(detail, item(detail, 1, "OPC Cement 53 Grade"), "0");
        action(detail, R.id.btn_action_1, "Store Approved");
        assertEquals("Quantity must be more than 0.", dialogMessage());
        confirmDialog();

        changeQuantity(detail, item(detail, 1, "OPC Cement 53 Grade"), "18");
        action(detail, R.id.btn_action_1, "Store Approved");
        done(detail, "Requisition moved to Store Approved.");
        rows(0, 2);
        openListAgain();
        showsStatus(1, 3, "1003", "Store Approved");

        RequisitionDetailsActivity closed = detail(1, 3, "1003");
        assertEquals("Store Approved by Ravi Kumar Sharma", text(closed, R.id.tv_status_info));
        assertEquals("18 Bag", text(item(closed, 1, "OPC Cement 53 Grade"), R.id.btn_item_quantity));
        assertEquals(View.GONE, closed.findViewById(R.id.btn_show_actions).getVisibility());
    }

    @Test
    public void forceCloseNeedsAReasonAndMovesItToTheClosedList() {
        openList();
        RequisitionDetailsActivity detail = detail(0, 3, "1001");
        loaded(detail, R.id.rv_items, 2);
        detail.findViewById(R.id.btn_force_close).performClick();
        assertEquals("Do you want to force close this requisition?", dialogMessage());
        confirmDialog();
        View reason = sheet(detail, RequisitionDetailsActivity.TAG).getView();
        ((EditText) reason.findViewById(R.id.tiet_value)).setText("  ");
        reason.findViewById(R.id.iv_done).performClick();
        assertEquals("Please add a reason to continue.", dialogMessage());
        confirmDialog();
        ((EditText) reason.findViewById(R.id.tiet_value)).setText("Cement bought locally");
        reason.findViewById(R.id.iv_done).performClick();
        done(detail, "Requisition force closed.");

        rows(0, 2);
        openListAgain();
        showsStatus(1, 3, "1001", "Force Closed");
        RequisitionDetailsActivity closed = detail(1, 3, "1001");
        assertEquals("Force Closed by Ravi Kumar Sharma", text(closed, R.id.tv_status_info));
        assertEquals(View.GONE, closed.findViewById(R.id.btn_show_actions).getVisibility());
    }

    @Test
    public void rejectionClosesTheRequisition() {
        openList();
        RequisitionDetailsActivity detail = detail(0, 3, "1003");
        loaded(detail, R.id.rv_items, 1);
        action(detail, R.id.btn_action_negative, "Reject");
        done(detail, "Requisition rejected.");
        rows(0, 2);
        openListAgain();
        showsStatus(1, 3, "1003", "Rejected");
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void readsAndWritesCommentsOfRequisition1001() throws IOException {
        openList();
        RequisitionDetailsActivity detail = detail(0, 3, "1001");
        waitFor(() -> detail.findViewById(R.id.btn_comments).isEnabled());
        detail.findViewById(R.id.btn_comments).performClick();
        Intent comments = nextScreen(detail);
        CommentsActivity screen = open(CommentsActivity.class, comments);
        RecyclerView rows = loaded(screen, R.id.recycler_comments, 2);
        assertEquals("Arjun Patil", text(rowWith(rows, R.id.tv_comments, "Needed for the culvert at Km 12."), R.id.tv_emp_name));
        assertEquals("cement-quote.pdf", text(rowWith(rows, R.id.tv_comments, "Quote attached."), R.id.btn_file));

        send(screen, " ");
        assertEquals("Please write a comment.", dialogMessage());
        confirmDialog();

        send(screen, "Cement reaches the site on Monday.");
        sent(rows, "Cement reaches the site on Monday.");

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btn_add_files).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_file_manager).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File challan = new File(screen.getCacheDir(), "challan.pdf");
        try (FileOutputStream stream = new FileOutputStream(challan)) {
            stream.write("%PDF-1.4 challan 5521".getBytes());
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(challan)));
        waitFor(() -> "1 files attached.".equals(text(screen, R.id.btn_view_files)));
        send(screen, "Challan of the first truck.");
        sent(rows, "Challan of the first truck.");

        CommentsActivity again = open(CommentsActivity.class, comments);
        RecyclerView reread = loaded(again, R.id.recycler_comments, 4);
        assertEquals(View.GONE, rowWith(reread, R.id.tv_comments, "Cement reaches the site on Monday.").findViewById(R.id.btn_file).getVisibility());
        assertEquals("challan.pdf", text(rowWith(reread, R.id.tv_comments, "Challan of the first truck."), R.id.btn_file));
    }

    @Test
    public void partsRequisitionWithAFileIsRaisedAndListedAsOpen() throws IOException {
        openList();
        assertEquals(List.of("1003", "1002", "1001"), numbers(0, 3));
        RecyclerView items = addPart(formFromList(2));
        assertEquals("Excavator", text(rowWith(items, R.id.tv_item_name, "Hydraulic Oil Filter"), R.id.tv_item_category));
        pickHod();

        RequisitionAddActivity screen = add.get();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btn_add_files).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_file_manager).performClick();
        Intent picker = nextScreen(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File quote = new File(screen.getCacheDir(), "filter-quote.pdf");
        try (FileOutputStream out = new FileOutputStream(quote)) {
            out.write("%PDF-1.4 quote".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(quote)));
        waitFor(() -> "1 files attached.".equals(text(screen, R.id.btn_view_files)));

        screen.findViewById(R.id.btn_create).performClick();
        assertEquals("Requisition created successfully!", dialogMessage());
        confirmDialog();
        waitFor(screen::isFinishing);
        shadowOf(list.get()).receiveResult(addIntent, Activity.RESULT_OK, null);

        assertEquals(List.of("1007", "1003", "1002", "1001"), numbers(0, 4));
        JsonObject item = backend.store().where("requisition_items", "requisition_id", 7).get(0);
        assertEquals(301, item.get("part_id").getAsInt());
        assertEquals("EX-01", item.get("asset_code").getAsString());
        assertEquals("Workshop Team", item.get("issuer_name").getAsString());
        assertTrue(backend.store().where("requisition_files", "requisition_id", 7).get(0).get("original_name").getAsString().endsWith("filter-quote.pdf"));
    }

    @Test
    public void creatingWithNoItemsIsRefused() {
        openList();
        numbers(0, 3);
        RecyclerView items = addPart(formFromList(2));
        rowWith(items, R.id.tv_item_name, "Hydraulic Oil Filter").findViewById(R.id.iv_item_delete).performClick();
        confirmDialog();
        // With the list empty again the add screen opens the item screen anew.
        nextScreen(add.get());
        pickHod();
        add.get().findViewById(R.id.btn_create).performClick();
        assertEquals("Please add at-least one item to create requisition.", dialogMessage());
        assertEquals(List.of("1003", "1002", "1001"), numbers(0, 3));
    }

    @Test
    public void civilMaterialWithBrandAndChainagesIsRaised() {
        openList();
        Fragment form = formFromList(1);
        pick(form, R.id.btn_find_material, "OPC Cement 53 Grade");
        assertEquals("CIV-201", text(form.getView(), R.id.tv_product_code));
        pick(form, R.id.btn_find_brand, "UltraTech");
        fillCommon(form, "Civil Gang A", "25");
        RecyclerView items = addItem(form);
        assertEquals("25 Bag", text(rowWith(items, R.id.tv_item_name, "OPC Cement 53 Grade"), R.id.btn_item_quantity));

        JsonObject item = create().get(0);
        assertEquals(201, item.get("material_id").getAsInt());
        assertEquals("UltraTech", item.get("brand").getAsString());
        assertEquals(25, item.get("quantity").getAsDouble(), 0);
        assertEquals("Civil Gang A", item.get("issuer_name").getAsString());
        assertEquals("Km 12+000", item.get("from_chainage_name").getAsString());
        assertEquals("Km 12+500", item.get("to_chainage_name").getAsString());
        assertEquals("Culvert", item.get("purpose").getAsString());
    }

    @Test
    public void aMaterialTypedInIsRaisedByName() {
        Fragment form = itemForm(1);
        DialogFragment sheet = sheet(form, R.id.btn_add_material, CivilRequisitionFragment.TAG2);
        ((EditText) sheet.getView().findViewById(R.id.tiet_value)).setText("Fly Ash Bricks");
        sheet.getView().findViewById(R.id.iv_done).performClick();
        waitFor(() -> "Fly Ash Bricks".equals(text(form.getView(), R.id.tv_material_name)));
        fillCommon(form, "Civil Gang A", "500");
        rowWith(addItem(form), R.id.tv_item_name, "Fly Ash Bricks");

        JsonObject item = create().get(0);
        assertEquals("Fly Ash Bricks", item.get("material_name").getAsString());
        assertEquals(false, item.has("material_id"));
    }

    @Test
    public void heaMaterialIsListed() {
        Fragment form = itemForm(3);
        pick(form, R.id.btn_find_material, "LED Flood Light 200W");
        assertEquals("Philips", text(form.getView(), R.id.tv_maker));
        assertEquals("Nos", text(form.getView(), R.id.tv_unit));
        fillCommon(form, null, "4");
        RecyclerView items = addItem(form);
        assertEquals("4 Nos", text(rowWith(items, R.id.tv_item_name, "LED Flood Light 200W"), R.id.btn_item_quantity));
    }

    @Test
    public void dieselIsListedInLitres() {
        // The form's equipment search is the app's searchNoop, so no equipment can be picked.
        Fragment form = itemForm(4);
        fillCommon(form, "Fuel Bowser 2", "120");
        RecyclerView items = addItem(form);
        assertEquals("120 Ltrs", text(items.findViewHolderForAdapterPosition(0).itemView, R.id.btn_item_quantity));
    }

    @Test
    public void equipmentOfACategoryIsListed() {
        Fragment form = itemForm(5);
        pick(form, R.id.btn_find_category, "Excavator");
        fillCommon(form, null, "2");
        RecyclerView items = addItem(form);
        assertEquals("2 No(s)", text(rowWith(items, R.id.tv_item_name, "Excavator"), R.id.btn_item_quantity));
    }

    @Test
    public void lubricantForAnEquipmentsPartIsRaised() {
        Fragment form = itemForm(6);
        pick(form, R.id.btn_find_category, "Excavator");
        pick(form, R.id.btn_find_equipment, "EX-02");
        pick(form, R.id.btn_find_part, "Hydraulic Oil Filter");
        pick(form, R.id.btn_find_lubricant, "Engine Oil 15W40");
        fillCommon(form, null, "5");
        rowWith(addItem(form), R.id.tv_item_name, "Engine Oil 15W40");

        JsonObject item = create().get(0);
        assertEquals(231, item.get("material_id").getAsInt());
        assertEquals("EX-02", item.get("asset_code").getAsString());
        assertEquals("HF-6177", item.get("part_no").getAsString());
    }

    /** A row tapped, then a search that leaves one row: that row is picked. */
    @Test
    public void aChainageFoundBySearchIsPickedAfterAnotherRowWasTapped() {
        Fragment form = itemForm(1);
        DialogFragment sheet = sheet(form, R.id.btn_from_chainage, BaseRequisitionFragment.TAG);
        rowWith(loaded(sheet.getView(), R.id.rv_search, 3), R.id.tv_title, "Km 14+200 Bridge").performClick();
        ((EditText) sheet.getView().findViewById(R.id.et_search)).setText("12+000");
        loaded(sheet.getView(), R.id.rv_search, 1);
        choose(sheet, "Km 12+000");
        assertEquals("Km 12+000", text(form.getView(), R.id.tv_from_chainage));
    }

    @Test
    public void anItemNeedsBothChainages() {
        Fragment form = itemForm(5);
        pick(form, R.id.btn_find_category, "Tipper");
        ((EditText) form.getView().findViewById(R.id.et_quantity)).setText("1");
        pick(form, R.id.btn_from_chainage, "Km 12+000");
        form.getActivity().findViewById(R.id.btn_add_item).performClick();
        assertEquals("Please select To chainage", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, form.getActivity().isFinishing());
    }
}
