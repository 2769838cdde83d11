package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.store.po.PoDetailsActivity;
import com.gardavik.activities.store.po.PoEditActivity;
import com.gardavik.activities.store.po.PosActivity;
import com.gardavik.sitemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Store purchase orders from Home's tile 3, against the stand-in (site 11: local purchase PO-3002, PO-3001; actual
 * PO-3005, PO-3003, PO-3004; amended PO-3006 and PO-3210 … PO-3201): the lists, a PO's detail, its approval along
 * Prepared → Checked → Approved, rejection, and the edit of its items with the new total.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AppTest {

    /** PoDetailsActivity shows its sheets under its canonical name. */
    private static final String DETAIL_TAG = PoDetailsActivity.class.getCanonicalName();

    private ActivityController<PosActivity> list;
    private Intent opened;

    /** Home's tile 3: the PO lists. */
    private PosActivity openList() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        list = Robolectric.buildActivity(PosActivity.class, PosActivity.getStartIntent(home)).setup();
        return list.get();
    }

    private RecyclerView rows(int tab, int rows) {
        return loaded(page(list.get(), tab), R.id.rv_pos, rows);
    }

    /** The PO numbers of the tab's rows, once it shows {@code rows} rows. */
    private List<String> numbers(int tab, int rows) {
        return column(rows(tab, rows), R.id.tv_po_no);
    }

    /** Waits until the PO's row in the tab of {@code rows} rows reads {@code status}. */
    private void showsStatus(int tab, int rows, String number, String status) {
        waitFor(() -> status.equals(text(rowWith(rows(tab, rows), R.id.tv_po_no, number), R.id.tv_status_info)));
    }

    /** Taps the PO's row; the detail opens once the list has fetched it. */
    private PoDetailsActivity detail(int tab, int rows, String number) {
        rowWith(rows(tab, rows), R.id.tv_po_no, number).performClick();
        opened = startedForResult(list.get(), PoDetailsActivity.class);
        list.pause().stop();
        return open(PoDetailsActivity.class, opened);
    }

    private void done(PoDetailsActivity detail, String message) {
        resultReachesList(list, opened, detail, message);
    }

    /** Opens the actions sheet and taps {@code button}, which reads {@code label}. */
    private static void action(PoDetailsActivity detail, int button, String label) {
        detail.findViewById(R.id.btn_show_actions).performClick();
        View actions = sheet(detail, BaseActivity.TAG).getView();
        assertEquals(label, text(actions, button));
        actions.findViewById(button).performClick();
    }

    /** Enters {@code value} in the edit screen's value sheet. */
    private static void enter(PoEditActivity edit, String value) {
        View sheet = sheet(edit, PoEditActivity.TAG).getView();
        ((EditText) sheet.findViewById(R.id.tiet_value)).setText(value);
        sheet.findViewById(R.id.iv_done).performClick();
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag(PoEditActivity.TAG) == null);
    }

    @Test
    public void theTabsListTheSitesPosNewestFirst() {
        openList();
        assertEquals(List.of("PO-3002", "PO-3001"), numbers(0, 2));
        assertEquals(List.of("PO-3005", "PO-3003", "PO-3004"), numbers(1, 3));
        assertEquals("PO-3006", text(rows(2, 10).findViewHolderForAdapterPosition(0).itemView, R.id.tv_po_no));
        assertEquals("Local Purchase (2/2)", tabLabel(list.get(), 0));
        assertEquals("Actual (3/3)", tabLabel(list.get(), 1));
        assertEquals("Amended (10/11)", tabLabel(list.get(), 2));
        View row = rowWith(rows(1, 3), R.id.tv_po_no, "PO-3003");
        assertEquals("Deccan Cement Traders", text(row, R.id.tv_supplier_name));
        assertEquals("Prepared", text(row, R.id.tv_status_info));
    }

    @Test
    public void scrollingTheAmendedTabLoadsTheNextPage() {
        openList();
        RecyclerView amended = rows(2, 10);
        amended.scrollBy(0, 5000);
        // The list shows a loading row until the next page arrives.
        waitFor(() -> tabLabel(list.get(), 2).equals("Amended (11/11)"));
        RecyclerView more = rows(2, 11);
        more.scrollToPosition(10);
        layOut(more);
        assertEquals("PO-3201", text(more.findViewHolderForAdapterPosition(10).itemView, R.id.tv_po_no));
    }

    @Test
    public void searchByNumberFindsItInItsTabOnly() {
        PosActivity screen = openList();
        numbers(1, 3);
        screen.findViewById(R.id.iv_toolbar_search_icon).performClick();
        ((EditText) screen.findViewById(R.id.et_searchbar_search)).setText("3003");
        assertEquals(List.of("PO-3003"), numbers(1, 1));
        assertEquals(List.of(), numbers(0, 0));
        assertEquals(List.of(), numbers(2, 0));
    }

    @Test
    public void theFilterByDepartmentLeavesThatDepartmentsPos() {
        PosActivity screen = openList();
        View actual = page(list.get(), 1);
        numbers(1, 3);
        FilterActivity filter = openFilter(screen, actual);
        choose(filter, R.id.tv_department, R.id.rg_department, 2);
        applyFilter(screen, filter);

        assertEquals(List.of("PO-3005"), numbers(1, 1));
        assertEquals("Actual (1/1)", tabLabel(list.get(), 1));
        assertEquals(List.of("PO-3002", "PO-3001"), numbers(0, 2));
    }

    @Test
    public void detailShowsThePoAndItsTermsAndApprovalFollowsTheStateOrder() {
        openList();
        PoDetailsActivity detail = detail(1, 3, "PO-3003");
        assertEquals("PO-3003", text(detail, R.id.tv_po_number));
        assertEquals("Civil - Northgate Highway Package 3", text(detail, R.id.tv_dept_site));
        assertEquals("Deccan Cement Traders", text(detail, R.id.tv_supplier));
        assertEquals("Arjun Patil", text(detail, R.id.tv_prepared_by));
        assertEquals("Value", text(detail, R.id.tv_freight_type));
        assertEquals("2000.00", text(detail, R.id.tv_freight));
        assertEquals("100.00", text(detail, R.id.tv_tcs_amount));
        assertEquals("160730.00", text(detail, R.id.tv_amount));
        assertEquals("N/A", text(detail, R.id.tv_status_info));
        detail.findViewById(R.id.btn_tc).performClick();
        View terms = sheet(detail, DETAIL_TAG).getView();
        assertEquals("Delivery within 7 days of the PO.\n\nPayment 30 days after receipt.", text(terms, R.id.tv_content).trim());
        terms.findViewById(R.id.iv_close).performClick();

        action(detail, R.id.btn_action_2, "Checked");
        done(detail, "Po moved to Checked.");
        showsStatus(1, 3, "PO-3003", "Checked");

        PoDetailsActivity checked = detail(1, 3, "PO-3003");
        assertEquals("Checked", text(checked, R.id.tv_status_info));
        action(checked, R.id.btn_action_2, "Approved");
        done(checked, "Po moved to Approved.");
        showsStatus(1, 3, "PO-3003", "Approved");

        PoDetailsActivity approved = detail(1, 3, "PO-3003");
        assertEquals("Approved", text(approved, R.id.tv_status_info));
        // At Approved the only action is "Add Trip" (goods receipt): no next state, no reject.
        approved.findViewById(R.id.btn_show_actions).performClick();
        View actions = sheet(approved, BaseActivity.TAG).getView();
        assertEquals("Add Trip", text(actions, R.id.btn_action_1));
        assertEquals(View.GONE, actions.findViewById(R.id.btn_action_2).getVisibility());
        assertEquals(View.GONE, actions.findViewById(R.id.btn_action_negative).getVisibility());
    }

    @Test
    public void aPoMovedOnMeanwhileIsRefusedItsOldNextState() {
        openList();
        PoDetailsActivity detail = detail(0, 2, "PO-3001");
        // Another approver checks it while this detail is open.
        backend.store().find("purchase_orders", "po_id", 1).addProperty("state_id", 2);
        action(detail, R.id.btn_action_2, "Checked");
        assertEquals("Po can only move to its next state: Approved (4).", dialogMessage());
    }

    @Test
    public void rejectionNeedsAReasonAndClosesThePo() {
        openList();
        PoDetailsActivity detail = detail(0, 2, "PO-3001");
        detail.findViewById(R.id.btn_show_actions).performClick();
        sheet(detail, BaseActivity.TAG).getView().findViewById(R.id.btn_action_negative).performClick();
        assertEquals("Do you want to reject this po?", dialogMessage());
        confirmDialog();
        View reason = sheet(detail, DETAIL_TAG).getView();
        ((EditText) reason.findViewById(R.id.tiet_value)).setText("  ");
        reason.findViewById(R.id.iv_done).performClick();
        assertEquals("Please add a reason to continue.", dialogMessage());
        confirmDialog();
        ((EditText) reason.findViewById(R.id.tiet_value)).setText("Rate too high");
        reason.findViewById(R.id.iv_done).performClick();
        done(detail, "Po rejected.");
        showsStatus(0, 2, "PO-3001", "Rejected");

        PoDetailsActivity rejected = detail(0, 2, "PO-3001");
        assertEquals("Rejected", text(rejected, R.id.tv_status_info));
        // A rejected PO (state 3) offers no actions: the button is disabled.
        assertFalse(rejected.findViewById(R.id.btn_show_actions).isEnabled());
    }

    @Test
    public void aPoOfADepartmentWithoutTheViewRoleDoesNotOpen() {
        openList();
        rowWith(rows(0, 2), R.id.tv_po_no, "PO-3002").performClick();
        assertEquals("You don't have permission to view this po.", dialogMessage());
    }

    @Test
    public void editingQuantityAndPriceShowsTheNewTotalInTheDetail() {
        openList();
        PoDetailsActivity detail = detail(1, 3, "PO-3003");
        action(detail, R.id.btn_action_1, "Edit Po");
        Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        PoEditActivity edit = open(PoEditActivity.class, editIntent);
        RecyclerView items = loaded(edit, R.id.rv_po_edit_items, 2);
        assertEquals("160730.00", text(edit, R.id.tv_total_amount));
        View tax = rowWith(loaded(edit, R.id.rv_custom_taxes, 1), R.id.tv_tax_name, "Loading charges");
        assertEquals("+ Rs. 500.0 /-", text(tax, R.id.tv_tax_value));
        View cement = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("200.0 Bag", text(cement, R.id.tv_quantity));
        cement.findViewById(R.id.tv_quantity).performClick();
        enter(edit, "150");
        assertEquals("136250.00", text(edit, R.id.tv_total_amount));
        View sand = items.findViewHolderForAdapterPosition(0).itemView;
        sand.findViewById(R.id.ll_price).performClick();
        enter(edit, "1100");
        assertEquals("131262.50", text(edit, R.id.tv_total_amount));

        edit.findViewById(R.id.btn_update_po).performClick();
        assertEquals("Po details updated.", dialogMessage());
        confirmDialog();
        waitFor(edit::isFinishing);
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        waitFor(detail::isFinishing);
        list.restart();
        shadowOf(list.get()).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        list.resume();

        PoDetailsActivity again = detail(1, 3, "PO-3003");
        assertEquals("131262.50", text(again, R.id.tv_amount));
    }

    @Test
    public void changingOnlyAnExtraTaxEnablesTheUpdate() {
        openList();
        PoDetailsActivity detail = detail(1, 3, "PO-3003");
        action(detail, R.id.btn_action_1, "Edit Po");
        PoEditActivity edit = open(PoEditActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        View update = edit.findViewById(R.id.btn_update_po);
        View tax = rowWith(loaded(edit, R.id.rv_custom_taxes, 1), R.id.tv_tax_name, "Loading charges");
        assertFalse(update.isEnabled());
        tax.findViewById(R.id.tv_tax_value).performClick();
        enter(edit, "800");
        assertEquals("161030.00", text(edit, R.id.tv_total_amount));
        waitFor(update::isEnabled);
    }
}
