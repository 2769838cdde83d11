package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseActivity;
import com.gardavik.activities.CommentsActivity;
import com.gardavik.activities.store.transfer.GatePassDetailsActivity;
import com.gardavik.activities.store.transfer.GatePassesActivity;
import com.gardavik.activities.store.transfer.TransferDetailsActivity;
import com.gardavik.activities.store.transfer.TransfersActivity;
import com.gardavik.sitemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Stock transfers and gate passes from Home's tile 13 ("Stocks"), against the stand-in (site 11: open transfers RT-501
 * Gatepass Generated, RT-502 Initiate Transfer, RT-503 Recommended; closed RT-504, RT-505; gate passes GP-701 to
 * approve, GP-702 approved).
 */
@RunWith(RobolectricTestRunner.class)
public class StockTest extends AppTest {

    private ActivityController<? extends BaseActivity> list;
    private Intent opened;

    private static Context home(String email, String password) {
        Context home = homeWithToken(email, password);
        return home;
    }

    /** Tile 13's "Stock Transfers" choice. */
    private void transfers(String email, String password) {
        list = Robolectric.buildActivity(TransfersActivity.class, TransfersActivity.getStartIntent(home(email, password))).setup();
    }

    /** The list is opened again from Home; the closed tab reloads only for its own rows' results. */
    private void transfersAgain() {
        list = Robolectric.buildActivity(TransfersActivity.class, TransfersActivity.getStartIntent(list.get())).setup();
    }

    /** Tile 13's "Transfers Gatepass" choice. */
    private void gatePasses() {
        list = Robolectric.buildActivity(GatePassesActivity.class, GatePassesActivity.getStartIntent(home(EMAIL, PASSWORD))).setup();
    }

    /** The rows of tab 0 (open) or 1 (closed), once there are {@code rows}. */
    private RecyclerView rows(int tab, int id, int rows) {
        return loaded(page(list.get(), tab), id, rows);
    }

    private List<String> transfers(int tab, int rows) {
        return column(rows(tab, R.id.rv_transfers, rows), R.id.tv_requisition_no);
    }

    /** Waits until the transfer's row in the tab of {@code rows} rows reads {@code status}. */
    private void showsStatus(int tab, int rows, String number, String status) {
        waitFor(() -> status.equals(text(rowWith(rows(tab, R.id.rv_transfers, rows), R.id.tv_requisition_no, number), R.id.tv_status_info)));
    }

    /** Taps the row; the detail opens once the list has fetched the row's details. */
    private <T extends Activity> T detail(Class<T> screen, RecyclerView rows, int id, String number) {
        rowWith(rows, id, number).performClick();
        opened = startedForResult(list.get(), screen);
        list.pause().stop();
        return open(screen, opened);
    }

    private TransferDetailsActivity transfer(int tab, int rows, String number) {
        return detail(TransferDetailsActivity.class, rows(tab, R.id.rv_transfers, rows), R.id.tv_requisition_no, number);
    }

    /** Taps the action sheet's button (1 approves, the negative one rejects). */
    private static void action(Activity detail, int button, String label) {
        detail.findViewById(R.id.btn_show_actions).performClick();
        View actions = sheet(detail, BaseActivity.TAG).getView();
        assertEquals(label, text(actions, button));
        actions.findViewById(button).performClick();
    }

    private void done(Activity detail, String message) {
        resultReachesList(list, opened, detail, message);
    }

    @Test
    public void transferTabsListTheSitesOpenAndClosedTransfersNewestFirst() {
        transfers(EMAIL, PASSWORD);
        assertEquals("Open", tabLabel(list.get(), 0));
        assertEquals(List.of("RT-501", "RT-502", "RT-503"), transfers(0, 3));
        assertEquals(List.of("RT-504", "RT-505"), transfers(1, 2));
        View row = rowWith(rows(0, R.id.rv_transfers, 3), R.id.tv_requisition_no, "RT-501");
        assertEquals("Cement OPC 53", text(row, R.id.tv_items));
        assertEquals("Gatepass Generated", text(row, R.id.tv_status_info));
        assertEquals("Arjun Patil", text(row, R.id.tv_created_by));
    }

    @Test
    public void aTransferRowOpensItsDetailWhichApprovesItToTheNextState() {
        transfers(EMAIL, PASSWORD);
        TransferDetailsActivity detail = transfer(0, 3, "RT-501");
        action(detail, R.id.btn_action_1, "Approve");
        done(detail, "Transfer moved to In Transit.");
        showsStatus(0, 3, "RT-501", "In Transit");
    }

    @Test
    public void approvalKeepsTheStateOrder() {
        transfers(EMAIL, PASSWORD);
        TransferDetailsActivity detail = transfer(0, 3, "RT-502");
        action(detail, R.id.btn_action_1, "Approve");
        assertEquals("A transfer in Initiate Transfer can't move to In Transit.", dialogMessage());
        confirmDialog();
        transfersAgain();
        showsStatus(0, 3, "RT-502", "Initiate Transfer");
    }

    @Test
    public void rejectionMovesTheTransferToTheClosedTab() {
        transfers(EMAIL, PASSWORD);
        TransferDetailsActivity detail = transfer(0, 3, "RT-503");
        action(detail, R.id.btn_action_negative, "Reject");
        done(detail, "Transfer rejected.");
        assertEquals(List.of("RT-501", "RT-502"), transfers(0, 2));
        transfersAgain();
        showsStatus(1, 3, "RT-503", "Rejected");
    }

    @Test
    public void forceCloseWithAReasonMovesTheTransferToTheClosedTab() {
        transfers(EMAIL, PASSWORD);
        TransferDetailsActivity detail = transfer(0, 3, "RT-501");
        detail.findViewById(R.id.btn_force_close).performClick();
        assertEquals("Do you want to force close this requisition?", dialogMessage());
        confirmDialog();
        View reason = sheet(detail, TransferDetailsActivity.CANONICAL_NAME).getView();
        ((EditText) reason.findViewById(R.id.tiet_value)).setText("Sent from the wrong store");
        reason.findViewById(R.id.iv_done).performClick();
        done(detail, "Transfer force closed.");
        assertEquals(List.of("RT-502", "RT-503"), transfers(0, 2));
        transfersAgain();
        assertEquals(List.of("RT-501", "RT-504", "RT-505"), transfers(1, 3));
        // Force closed (a status TransferStatus has no label for), no longer "Gatepass Generated".
        showsStatus(1, 3, "RT-501", "-");
    }

    @Test
    public void theTransfersCommentsAreKeptUnderItsId() {
        transfers(EMAIL, PASSWORD);
        TransferDetailsActivity detail = transfer(0, 3, "RT-501");
        detail.findViewById(R.id.btn_comments).performClick();
        Intent comments = nextScreen(detail);
        assertEquals(501, comments.getIntExtra(CommentsActivity.EXTRA_ID, 0));
        CommentsActivity screen = open(CommentsActivity.class, comments);
        assertEquals("Arjun Patil", text(rowWith(loaded(screen, R.id.recycler_comments, 1), R.id.tv_comments, "40 bags loaded on MH12AB1234."), R.id.tv_emp_name));
        ((EditText) screen.findViewById(R.id.et_comment)).setText("Truck leaves at 6 pm.");
        screen.findViewById(R.id.btn_send).performClick();
        RecyclerView rows = loaded(screen, R.id.recycler_comments, 2);
        waitFor(() -> rowWith(rows, R.id.tv_comments, "Truck leaves at 6 pm.").findViewById(R.id.ll_comment_status).getVisibility() == View.GONE);

        CommentsActivity again = open(CommentsActivity.class, comments);
        assertEquals("Ravi Kumar Sharma", text(rowWith(loaded(again, R.id.recycler_comments, 2), R.id.tv_comments, "Truck leaves at 6 pm."), R.id.tv_emp_name));
    }

    @Test
    public void withoutReportPermissionATransferDoesNotOpen() {
        // Meera holds only the working-hours report (103) of Civil: she sees its transfers but may not open them.
        transfers(MEERA, MEERA_PASSWORD);
        assertEquals(List.of("RT-501", "RT-503"), transfers(0, 2));
        rowWith(rows(0, R.id.rv_transfers, 2), R.id.tv_requisition_no, "RT-501").performClick();
        assertEquals("You don't have permission to view this transfer.", dialogMessage());
        confirmDialog();
        // Screens started earlier (Home) are passed over.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(list.get()).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(TransferDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        }
    }

    @Test
    public void aGatePassRowOpensItsDetailWhoseApprovalClosesIt() {
        gatePasses();
        assertEquals("Open", tabLabel(list.get(), 0));
        assertEquals(List.of("GP-702"), column(rows(1, R.id.rv_gatepasses, 1), R.id.tv_gatepass_no));
        RecyclerView open = rows(0, R.id.rv_gatepasses, 1);
        View row = rowWith(open, R.id.tv_gatepass_no, "GP-701");
        assertEquals("Civil", text(row, R.id.tv_department));
        assertEquals("Cement OPC 53", text(row, R.id.tv_items));
        assertEquals("Pending", text(row, R.id.tv_status_info));
        GatePassDetailsActivity detail = detail(GatePassDetailsActivity.class, open, R.id.tv_gatepass_no, "GP-701");
        action(detail, R.id.btn_action_1, "Approve");
        done(detail, "Gate pass approved.");
        rows(0, R.id.rv_gatepasses, 0);
        list = Robolectric.buildActivity(GatePassesActivity.class, GatePassesActivity.getStartIntent(list.get())).setup();
        RecyclerView closed = rows(1, R.id.rv_gatepasses, 2);
        assertEquals(List.of("GP-701", "GP-702"), column(closed, R.id.tv_gatepass_no));
        assertEquals(List.of("Approved", "Approved"), column(closed, R.id.tv_status_info));
    }
}
