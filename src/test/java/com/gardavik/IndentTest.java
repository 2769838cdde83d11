package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.CommentsActivity;
import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.store.indent.IndentDetailsActivity;
import com.gardavik.activities.store.indent.IndentsActivity;
import com.gardavik.sitemanager.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Store indents from Home's tile 2, against the stand-in (site 11: open 2001 Raised, 2002 Verified, 2003 Approved;
 * closed 2004 force closed): the lists, an indent's detail, its state changes and its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class IndentTest extends AppTest {

    private static final String DETAIL_TAG = IndentDetailsActivity.class.getCanonicalName();
    private ActivityController<IndentsActivity> list;
    private Intent opened;

    /** Home's tile 2: the indent lists. */
    private IndentsActivity openList() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        list = Robolectric.buildActivity(IndentsActivity.class, IndentsActivity.getStartIntent(home)).setup();
        return list.get();
    }

    /** The closed tab reloads only for its own results, so the user opens Home's tile again. */
    private void openListAgain() {
        list = Robolectric.buildActivity(IndentsActivity.class, IndentsActivity.getStartIntent(list.get())).setup();
    }

    private RecyclerView rows(int tab, int rows) {
        return loaded(page(list.get(), tab), R.id.rv_indents, rows);
    }

    /** The indent numbers of the tab's rows, once it shows {@code rows} rows. */
    private List<String> numbers(int tab, int rows) {
        return column(rows(tab, rows), R.id.tv_indent_no);
    }

    /** Waits until the indent's row in the tab of {@code rows} rows reads {@code status}. */
    private void showsStatus(int tab, int rows, String number, String status) {
        waitFor(() -> status.equals(text(rowWith(rows(tab, rows), R.id.tv_indent_no, number), R.id.tv_status_info)));
    }

    /** Taps the indent's row; the detail opens once the list has fetched it. */
    private IndentDetailsActivity detail(int tab, int rows, String number) {
        rowWith(rows(tab, rows), R.id.tv_indent_no, number).performClick();
        opened = startedForResult(list.get(), IndentDetailsActivity.class);
        list.pause().stop();
        return open(IndentDetailsActivity.class, opened);
    }

    private void done(IndentDetailsActivity detail, String message) {
        resultReachesList(list, opened, detail, message);
    }

    private static View item(IndentDetailsActivity detail, int items, String name) {
        return rowWith(loaded(detail, R.id.rv_items, items), R.id.tv_item_name, name);
    }

    /** Taps the action (button 1 moves on, the last one rejects). */
    private static void action(IndentDetailsActivity detail, int button, String label) {
        detail.findViewById(R.id.btn_show_actions).performClick();
        View actions = sheet(detail, BaseActivity.TAG).getView();
        assertEquals(label, text(actions, button));
        actions.findViewById(button).performClick();
    }

    /** Types the reason into the detail's reason sheet and taps done. */
    private static void reason(IndentDetailsActivity detail, String reason) {
        View sheet = sheet(detail, DETAIL_TAG).getView();
        ((EditText) sheet.findViewById(R.id.tiet_value)).setText(reason);
        sheet.findViewById(R.id.iv_done).performClick();
    }

    private static void pickDate(FilterActivity filter, int button, int day) {
        filter.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openAndClosedTabsListTheSitesIndentsNewestFirst() {
        openList();
        assertEquals(List.of("2003", "2002", "2001"), numbers(0, 3));
        assertEquals(List.of("2004"), numbers(1, 1));
        assertEquals("Open (3/3)", tabLabel(list.get(), 0));
        assertEquals("Closed (1/1)", tabLabel(list.get(), 1));
        View row = rowWith(rows(0, 3), R.id.tv_indent_no, "2001");
        assertEquals("1001", text(row, R.id.tv_requisition_no));
        assertEquals("OPC Cement 53 Grade, River Sand", text(row, R.id.tv_items));
        assertEquals("Raised", text(row, R.id.tv_status_info));
    }

    @Test
    public void searchByNumberFindsItInTheOpenTabOnly() {
        IndentsActivity screen = openList();
        numbers(0, 3);
        numbers(1, 1);
        screen.findViewById(R.id.iv_toolbar_search_icon).performClick();
        ((EditText) screen.findViewById(R.id.et_searchbar_search)).setText("2002");
        assertEquals(List.of("2002"), numbers(0, 1));
        assertEquals(List.of(), numbers(1, 0));
    }

    /** The screen recreated (a rotation, say): the search still reaches the tab's list. */
    @Test
    public void searchByNumberFindsItAfterTheScreenIsRecreated() {
        openList();
        numbers(0, 3);
        IndentsActivity screen = list.recreate().get();
        screen.findViewById(R.id.iv_toolbar_search_icon).performClick();
        ((EditText) screen.findViewById(R.id.et_searchbar_search)).setText("2002");
        assertEquals(List.of("2002"), numbers(0, 1));
    }

    @Test
    public void theFilterByDepartmentAndDateRangeLeavesThoseIndents() {
        IndentsActivity screen = openList();
        View open = page(list.get(), 0);
        numbers(0, 3);
        FilterActivity filter = openFilter(screen, open);
        choose(filter, R.id.tv_department, R.id.rg_department, 1);
        pickDate(filter, R.id.btn_from_date, 1);
        pickDate(filter, R.id.btn_to_date, 8);
        assertEquals("2026-12-01", text(filter, R.id.tv_from_date));
        applyFilter(screen, filter);

        assertEquals(List.of("2001"), numbers(0, 1));
        assertEquals("Open (1/1)", tabLabel(list.get(), 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        for (int n = 0; n < 10; n++) {
            JsonObject indent = backend.store().find("indents", "indent_id", 1).deepCopy();
            indent.addProperty("indent_id", 10 + n);
            indent.addProperty("indent_no", 2100 + n);
            indent.addProperty("created_on", "2026-11-" + (10 + n) + " 08:00:00");
            backend.store().table("indents").add(indent);
        }
        openList();
        RecyclerView indents = rows(0, 10);
        assertEquals("Open (10/13)", tabLabel(list.get(), 0));
        indents.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        indents.layout(0, 0, 1080, 400);
        indents.scrollBy(0, 10_000);
        rows(0, 13);
        assertEquals("Open (13/13)", tabLabel(list.get(), 0));
        indents.scrollToPosition(12);
        layOut(indents);
        assertEquals("2100", text(indents.findViewHolderForAdapterPosition(12).itemView, R.id.tv_indent_no));
    }

    @Test
    public void detailShowsTheIndentAndItsItemsAndApprovesToTheNextState() {
        openList();
        IndentDetailsActivity detail = detail(0, 3, "2001");
        assertEquals("Indent - Civil - Northgate Highway Package 3", text(detail, R.id.tv_toolbar_title));
        assertEquals("Northgate Highway Package 3", text(detail, R.id.tv_dept_site));
        assertEquals("Raised by ", text(detail, R.id.tv_status_info));
        assertEquals("Arjun Patil", text(detail, R.id.tv_prepared_by));
        assertEquals("50 Bag", text(item(detail, 2, "OPC Cement 53 Grade"), R.id.btn_item_quantity));
        assertEquals("12.5 Cum", text(item(detail, 2, "River Sand"), R.id.btn_item_quantity));

        action(detail, R.id.btn_action_1, "Verified");
        done(detail, "Indent moved to Verified.");
        showsStatus(0, 3, "2001", "Verified");

        IndentDetailsActivity again = detail(0, 3, "2001");
        assertEquals("Verified by Ravi Kumar Sharma", text(again, R.id.tv_status_info));
        assertEquals("Ravi Kumar Sharma", text(again, R.id.tv_verified_by));
        action(again, R.id.btn_action_1, "Approved");
        done(again, "Indent moved to Approved.");
        showsStatus(0, 3, "2001", "Approved");
    }

    @Test
    public void approvalMovesOnlyToTheNextState() {
        openList();
        IndentDetailsActivity detail = detail(0, 3, "2001");
        loaded(detail, R.id.rv_items, 2);
        // Another approver verifies indent 2001 while this screen still offers "Verified".
        backend.store().find("indents", "indent_id", 1).addProperty("status", 2);
        action(detail, R.id.btn_action_1, "Verified");
        assertEquals("Indent can only move to its next state: Approved (4).", dialogMessage());
    }

    @Test
    public void rejectionWithAReasonClosesTheIndent() {
        openList();
        IndentDetailsActivity detail = detail(0, 3, "2002");
        loaded(detail, R.id.rv_items, 1);
        action(detail, R.id.btn_action_negative, "Reject");
        assertEquals("Do you want to reject this indent?", dialogMessage());
        confirmDialog();
        reason(detail, "Filter already in stock");
        done(detail, "Indent rejected.");
        assertEquals(List.of("2003", "2001"), numbers(0, 2));
        openListAgain();
        showsStatus(1, 2, "2002", "Rejected");
    }

    @Test
    public void anApprovedIndentGoesToLocalPurchase() {
        openList();
        IndentDetailsActivity detail = detail(0, 3, "2003");
        loaded(detail, R.id.rv_items, 1);
        action(detail, R.id.btn_action_1, "Send To Local Purchase");
        done(detail, "Indent sent to local purchase.");
        showsStatus(0, 3, "2003", "Local Purchase");
        IndentDetailsActivity again = detail(0, 3, "2003");
        assertEquals("Local Purchase by Ravi Kumar Sharma", text(again, R.id.tv_status_info));
        assertFalse(again.findViewById(R.id.btn_show_actions).isEnabled());
    }

    @Test
    public void aForceClosedIndentLeavesTheOpenList() {
        openList();
        IndentDetailsActivity detail = detail(0, 3, "2002");
        loaded(detail, R.id.rv_items, 1);
        detail.findViewById(R.id.btn_force_close).performClick();
        assertEquals("Do you want to force close this indent?", dialogMessage());
        confirmDialog();
        reason(detail, "  ");
        assertEquals("Please add a reason to continue.", dialogMessage());
        confirmDialog();
        reason(detail, "Bought locally");
        done(detail, "Indent force closed.");

        assertEquals(List.of("2003", "2001"), numbers(0, 2));
        openListAgain();
        assertEquals(List.of("2002", "2004"), numbers(1, 2));
        showsStatus(1, 2, "2002", "Force Closed");
        IndentDetailsActivity closed = detail(1, 2, "2002");
        assertEquals("Force Closed by Ravi Kumar Sharma", text(closed, R.id.tv_status_info));
        assertEquals(View.GONE, closed.findViewById(R.id.btn_force_close).getVisibility());
    }

    @Test
    public void forceClosingAnItemLeavesTheOtherAndTheLastOneIsKept() {
        openList();
        IndentDetailsActivity detail = detail(0, 3, "2001");
        item(detail, 2, "River Sand").findViewById(R.id.iv_item_delete).performClick();
        confirmDialog();
        done(detail, "Item force closed.");
        waitFor(() -> "OPC Cement 53 Grade".equals(text(rowWith(rows(0, 3), R.id.tv_indent_no, "2001"), R.id.tv_items)));

        IndentDetailsActivity again = detail(0, 3, "2001");
        assertEquals(View.VISIBLE, item(again, 2, "River Sand").findViewById(R.id.tv_force_close).getVisibility());
        item(again, 2, "OPC Cement 53 Grade").findViewById(R.id.iv_item_delete).performClick();
        confirmDialog();
        assertEquals("An indent needs at least one item; force-close it instead.", dialogMessage());
    }

    @Test
    public void readsAndWritesTheIndentsOwnComments() {
        openList();
        IndentDetailsActivity detail = detail(0, 3, "2001");
        detail.findViewById(R.id.btn_comments).performClick();
        Intent comments = nextScreen(detail);
        assertEquals(2, comments.getIntExtra(CommentsActivity.EXTRA_MODULE, 0));
        CommentsActivity screen = open(CommentsActivity.class, comments);
        RecyclerView rows = loaded(screen, R.id.recycler_comments, 1);
        assertEquals("Arjun Patil", text(rowWith(rows, R.id.tv_comments, "Please raise the PO this week."), R.id.tv_emp_name));

        ((EditText) screen.findViewById(R.id.et_comment)).setText("PO goes out on Friday.");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(() -> rowWith(rows, R.id.tv_comments, "PO goes out on Friday.").findViewById(R.id.ll_comment_status).getVisibility() == View.GONE);

        CommentsActivity again = open(CommentsActivity.class, comments);
        RecyclerView reread = loaded(again, R.id.recycler_comments, 2);
        assertEquals("Ravi Kumar Sharma", text(rowWith(reread, R.id.tv_comments, "PO goes out on Friday."), R.id.tv_emp_name));
        // Requisition 1001 keeps its own two comments.
        assertEquals(2, backend.store().where("requisition_comments", "requisition_id", 1).size());
    }
}
