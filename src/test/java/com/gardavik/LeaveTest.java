package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.hr.PaySlipActivity;
import com.gardavik.activities.hr.attendance.ODRequestListActivity;
import com.gardavik.activities.hr.attendance.ODStatusActivity;
import com.gardavik.activities.hr.leave.ApplyForLeaveActivity;
import com.gardavik.activities.hr.leave.ApproveLeaveActivity;
import com.gardavik.activities.hr.leave.HRLeaveRequestActivity;
import com.gardavik.activities.hr.leave.HRNotificationActivity;
import com.gardavik.activities.hr.leave.HRRequestMainActivity;
import com.gardavik.activities.hr.leave.HolidayActivity;
import com.gardavik.activities.hr.leave.LeaveStatusActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** HR leave, pay slip, holidays and HR notifications from Home's HR tiles, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends AppTest {

    /** Picks a day of the current month in the date picker that the field opens. */
    private static void pickDay(Activity screen, int field, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String balance(RecyclerView balances, String type) {
        View row = rowWith(balances, R.id.tv_leave_type, type + ":");
        return text(row, R.id.tv_applied_leave) + text(row, R.id.tv_balance_leave);
    }

    /** The trail dialog's rows, as "status by name" lines. */
    private static String trail(Activity screen) {
        waitFor(() -> ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("Leave Trail") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("Leave Trail");
        RecyclerView rows = dialog.getDialog().findViewById(R.id.leave_trail_recycler_view);
        layOut(rows);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            lines.append(text(row, R.id.tv_status)).append(" by ").append(text(row, R.id.tv_name)).append('\n');
        }
        dialog.dismiss();
        return lines.toString();
    }

    @Test
    public void requestAndStatusHubsOpenTheirCards() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        HRRequestMainActivity request = open(HRRequestMainActivity.class, HRRequestMainActivity.getStartIntent(home, 0));
        assertTrue(request.findViewById(R.id.ll_request).getVisibility() == View.VISIBLE
                && request.findViewById(R.id.ll_status).getVisibility() == View.GONE);
        request.findViewById(R.id.card_leave_request).performClick();
        assertEquals(HRLeaveRequestActivity.class.getName(), nextScreen(request).getComponent().getClassName());
        request.findViewById(R.id.card_od_request).performClick();
        assertEquals(ODRequestListActivity.class.getName(), nextScreen(request).getComponent().getClassName());

        HRRequestMainActivity status = open(HRRequestMainActivity.class, HRRequestMainActivity.getStartIntent(home, 1));
        assertEquals(View.VISIBLE, status.findViewById(R.id.ll_status).getVisibility());
        status.findViewById(R.id.card_od_status).performClick();
        assertEquals(ODStatusActivity.class.getName(), nextScreen(status).getComponent().getClassName());
        status.findViewById(R.id.card_leave_status).performClick();
        assertEquals(LeaveStatusActivity.class.getName(), nextScreen(status).getComponent().getClassName());
    }

    @Test
    public void appliedLeaveLowersTheBalanceAndCancellingRestoresIt() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        ActivityController<LeaveStatusActivity> controller =
                Robolectric.buildActivity(LeaveStatusActivity.class, LeaveStatusActivity.createIntent(home)).setup();
        LeaveStatusActivity status = controller.get();
        RecyclerView balances = loaded(status, R.id.balance_leave_recyclerview, 3);
        assertEquals("4/8", balance(balances, "Casual Leave"));
        loaded(status, R.id.rv_leaves_list, 3);

        status.findViewById(R.id.btn_apply_for_leave).performClick();
        ApplyForLeaveActivity apply = open(ApplyForLeaveActivity.class, nextScreen(status));
        Spinner types = apply.findViewById(R.id.spinner_leave_type);
        waitFor(() -> types.getAdapter().getCount() == 4);
        pickDay(apply, R.id.tv_from_date, 27);
        pickDay(apply, R.id.tv_to_date, 28);
        types.getOnItemSelectedListener().onItemSelected(types, null, 0, 0);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Village festival");
        apply.findViewById(R.id.btn_apply_for_leave).performClick();
        confirmDialog();
        assertTrue(apply.isFinishing());

        controller.pause().stop().restart().start().resume();
        RecyclerView leaves = loaded(status, R.id.rv_leaves_list, 4);
        waitFor(() -> "6/6".equals(balance(balances, "Casual Leave")));
        View applied = rowWith(leaves, R.id.tv_reason, "Village festival");
        assertEquals("Pending", text(applied, R.id.tv_status));

        applied.findViewById(R.id.iv_cancel_request).performClick();
        confirmDialog();
        confirmDialog();
        waitFor(() -> "4/8".equals(balance(balances, "Casual Leave")));
        layOut(leaves);
        View cancelled = rowWith(leaves, R.id.tv_reason, "Village festival");
        assertEquals("Cancelled", text(cancelled, R.id.tv_status));
        cancelled.findViewById(R.id.iv_info_icon).performClick();
        assertEquals("Applied by Ravi Kumar Sharma\nCancelled by Ravi Kumar Sharma\n", trail(status));
    }

    @Test
    public void applyMarksAMissingDateOrReason() {
        ApplyForLeaveActivity apply = open(ApplyForLeaveActivity.class,
                ApplyForLeaveActivity.createIntent(homeWithToken(EMAIL, PASSWORD), "1", null));
        // The spinner selects the first leave type once the types have loaded.
        Spinner types = apply.findViewById(R.id.spinner_leave_type);
        waitFor(() -> types.getAdapter().getCount() == 4);
        apply.findViewById(R.id.btn_apply_for_leave).performClick();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_from_date_error).getVisibility());

        pickDay(apply, R.id.tv_from_date, 27);
        pickDay(apply, R.id.tv_to_date, 27);
        apply.findViewById(R.id.btn_apply_for_leave).performClick();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_reason_error).getVisibility());
        assertTrue(!apply.isFinishing());
    }

    @Test
    public void approverPartiallyApprovesAndTheEmployeeSeesItAndItsTrail() {
        Context home = homeWithToken(MEERA, MEERA_PASSWORD);
        HRLeaveRequestActivity team = open(HRLeaveRequestActivity.class, HRLeaveRequestActivity.createIntent(home));
        RecyclerView requests = loaded(team, R.id.rv_hr_request_list, 3);
        View pending = rowWith(requests, R.id.tv_status, "Pending");
        assertEquals("Ravi Kumar Sharma (GV0101)", text(pending, R.id.tv_name));
        pending.findViewById(R.id.iv_info_icon).performClick();
        assertEquals("Applied by Ravi Kumar Sharma\n", trail(team));

        pending.findViewById(R.id.tv_approve).performClick();
        ApproveLeaveActivity approve = open(ApproveLeaveActivity.class, nextScreen(team));
        assertEquals("2 Days", text(approve, R.id.tv_number_of_day));
        pickDay(approve, R.id.tv_to_date, 24);
        assertEquals("Partial Approve", ((TextView) approve.findViewById(R.id.btn_apply_for_leave)).getText().toString());
        approve.findViewById(R.id.btn_apply_for_leave).performClick();
        confirmDialog();
        assertTrue(approve.isFinishing());

        AppHelper.logout(true);
        LeaveStatusActivity status = open(LeaveStatusActivity.class, LeaveStatusActivity.createIntent(homeWithToken(EMAIL, PASSWORD)));
        RecyclerView leaves = loaded(status, R.id.rv_leaves_list, 3);
        View partial = rowWith(leaves, R.id.tv_reason, "Family function");
        assertEquals("Partially App.", text(partial, R.id.tv_status));
        partial.findViewById(R.id.iv_info_icon).performClick();
        assertEquals("Applied by Ravi Kumar Sharma\nPartially Approved by Meera Iyer\n", trail(status));
    }

    @Test
    public void rejectionNeedsARemark() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        HRLeaveRequestActivity team = open(HRLeaveRequestActivity.class, HRLeaveRequestActivity.createIntent(home));
        RecyclerView requests = loaded(team, R.id.rv_hr_request_list, 2);
        rowWith(requests, R.id.tv_status, "Pending").findViewById(R.id.tv_reject).performClick();
        ApproveLeaveActivity reject = open(ApproveLeaveActivity.class, nextScreen(team));
        reject.findViewById(R.id.btn_apply_for_leave).performClick();
        assertEquals(View.VISIBLE, reject.findViewById(R.id.tv_remark_error).getVisibility());

        ((EditText) reject.findViewById(R.id.et_remark)).setText("Site audit that week");
        reject.findViewById(R.id.btn_apply_for_leave).performClick();
        confirmDialog();
        assertTrue(reject.isFinishing());
        HRLeaveRequestActivity again = open(HRLeaveRequestActivity.class, HRLeaveRequestActivity.createIntent(home));
        RecyclerView after = loaded(again, R.id.rv_hr_request_list, 2);
        assertEquals("Rejected", text(rowWith(after, R.id.tv_name, "Arjun Patil (GV0105)"), R.id.tv_status));
    }

    @Test
    public void paySlipShowsTheMonthDownloadsThePdfAndMailsIt() throws Exception {
        Context home = homeWithToken(EMAIL, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PaySlipActivity slip = open(PaySlipActivity.class, PaySlipActivity.getStartIntent(home));
        // The screen opens on last month, which had two days of leave without pay.
        waitFor(() -> !text(slip, R.id.tv_emp_code).isEmpty());
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        int days = last.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals("GV0101", text(slip, R.id.tv_emp_code));
        assertEquals((days - 2) + "/" + days, text(slip, R.id.tv_pay_and_working));
        assertEquals("2", text(slip, R.id.tv_lwp));

        slip.findViewById(R.id.rl_download_pdf_slip).performClick();
        waitFor(() -> "Download Success!".equals(ShadowToast.getTextOfLatestToast()));
        File pdf = new File(Environment.getExternalStorageDirectory(),
                (last.get(Calendar.MONTH) + 1) + "-" + last.get(Calendar.YEAR) + "Payslip.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        slip.findViewById(R.id.rl_send_email).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("Email has sent!", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anEmployeeWithoutASalaryStructureHasNoSlip() {
        LoginActivity login = startAtLogin();
        logIn(login, "anita.desai@gardavik.example", "Store@456");
        Context home = home(nextScreen(login));
        waitFor(() -> StringUtils.token != null);
        open(PaySlipActivity.class, PaySlipActivity.getStartIntent(home));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message)).getText().toString()
                .startsWith("Pay slip not found for"));

        // With a token the server did not issue, the slip's refusal reaches the screen.
        StringUtils.setAuthToken("left-from-an-earlier-session");
        open(PaySlipActivity.class, PaySlipActivity.getStartIntent(home));
        waitFor(() -> "Unauthorized".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message)).getText().toString()));
    }

    @Test
    public void holidaysAndHrNotificationsOpen() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        HolidayActivity holidays = open(HolidayActivity.class, HolidayActivity.getStartIntent(home));
        assertEquals(12, ((RecyclerView) holidays.findViewById(R.id.rv_holiday_list)).getAdapter().getItemCount());
        HRNotificationActivity notifications = open(HRNotificationActivity.class, HRNotificationActivity.getStartIntent(home));
        assertEquals(10, ((RecyclerView) notifications.findViewById(R.id.rv_hr_notification_list)).getAdapter().getItemCount());
    }
}
