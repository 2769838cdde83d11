package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.hr.attendance.AttendanceMainActivity;
import com.gardavik.activities.hr.attendance.ConfirmCheckInCheckOutActivity;
import com.gardavik.activities.hr.attendance.MarkAttendanceActivity;
import com.gardavik.activities.hr.attendance.ODRequestDetailsActivity;
import com.gardavik.activities.hr.attendance.ODRequestDetailsForApproverActivity;
import com.gardavik.activities.hr.attendance.ODRequestListActivity;
import com.gardavik.activities.hr.attendance.ODStatusActivity;
import com.gardavik.activities.hr.attendance.SupervisorAttendanceActivity;
import com.gardavik.activities.hr.attendance.SupervisorMarkAttendanceActivity;
import com.gardavik.activities.hr.attendance.ViewAttendanceListActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.widgets.WheelView;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.zxing.client.android.Intents;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** HR attendance and outdoor duty from Home's attendance tiles, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends AppTest {

    /** Northgate Site Office (site 11), 200 m radius in the seed. */
    static final double OFFICE_LAT = 18.5204, OFFICE_LON = 73.8567;

    /** The device: GPS on, the permissions granted, a camera app installed. */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        installCamera();
        // What Play services' map renderer would hand the app: a map and its marker icons.
        BitmapDescriptorFactory.zza(renderer(zze.class));
    }

    @SuppressWarnings("unchecked")
    private static <T> T renderer(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            return r.isInterface() ? renderer(r) : null;
        });
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(8f);
        return location;
    }

    /** The confirm screen once the map and a location fix have arrived. */
    private static ConfirmCheckInCheckOutActivity confirmAt(Intent intent, double latitude, double longitude) {
        ConfirmCheckInCheckOutActivity confirm = open(ConfirmCheckInCheckOutActivity.class, intent);
        // The screen authenticates and receives the offices and their radii; then the fix arrives.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        confirm.onMapReady(new GoogleMap(renderer(IGoogleMapDelegate.class)));
        confirm.onLocationChanged(fix(latitude, longitude));
        return confirm;
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The success dialog's OK closes the confirm screen. */
    private static void confirmSucceeds(Activity confirm) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    @Test
    public void supervisorChoosesOwnOrSupervisorAttendance() {
        Context home = homeAtFirstSite(EMAIL, PASSWORD);
        AttendanceMainActivity main = open(AttendanceMainActivity.class, AttendanceMainActivity.Companion.getStartIntent(home, true));
        assertTrue(shown(main, R.id.card_supervisor));
        main.findViewById(R.id.card_user).performClick();
        assertEquals(MarkAttendanceActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        main.findViewById(R.id.card_supervisor).performClick();
        assertEquals(SupervisorAttendanceActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void checkInThenCheckOutAtTheOffice() throws IOException {
        Context home = homeAtFirstSite(EMAIL, PASSWORD);
        ActivityController<MarkAttendanceActivity> controller =
                Robolectric.buildActivity(MarkAttendanceActivity.class, MarkAttendanceActivity.getStartIntent(home)).setup();
        MarkAttendanceActivity mark = controller.get();
        waitFor(() -> shown(mark, R.id.ll_check_in));

        mark.findViewById(R.id.ll_check_in).performClick();
        takePhoto(mark);
        ConfirmCheckInCheckOutActivity checkIn = confirmAt(nextScreen(mark), OFFICE_LAT + 0.0005, OFFICE_LON);
        assertEquals("Office", text(checkIn, R.id.tv_working_type));
        checkIn.findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        confirmSucceeds(checkIn);

        controller.pause().stop().restart().start().resume();
        waitFor(() -> shown(mark, R.id.ll_check_out) && !shown(mark, R.id.ll_check_in));
        mark.findViewById(R.id.ll_check_out).performClick();
        takePhoto(mark);
        ConfirmCheckInCheckOutActivity checkOut = confirmAt(nextScreen(mark), OFFICE_LAT, OFFICE_LON + 0.0005);
        assertTrue(text(checkOut, R.id.tv_check_in_time).matches("\\d\\d:\\d\\d"));
        checkOut.findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        confirmSucceeds(checkOut);

        controller.pause().stop().restart().start().resume();
        waitFor(() -> shown(mark, R.id.ll_check_in) && !shown(mark, R.id.ll_check_out));

        // The month's attendance shows today's first check-in and last check-out.
        ViewAttendanceListActivity month = open(ViewAttendanceListActivity.class, ViewAttendanceListActivity.getStartIntent(home));
        RecyclerView days = month.findViewById(R.id.rv_attendance_list);
        waitFor(() -> days.getAdapter().getItemCount() > 0);
        layOut(days);
        SimpleDateFormat day = new SimpleDateFormat("dd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        String today = day.format(new Date());
        View row = null;
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            if (today.equals(text(row(days, i), R.id.tv_date))) row = row(days, i);
        }
        assertTrue(text(row, R.id.tv_in_time).matches("\\d\\d:\\d\\d") && text(row, R.id.tv_out_time).matches("\\d\\d:\\d\\d"));
    }
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pickMenu(Activity screen, int item) {
        screen.findViewById(R.id.iv_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void supervisorMarksAnEmployeeFoundByTypedOrScannedCode() throws IOException {
        Context home = homeWithToken(EMAIL, PASSWORD);
        SupervisorAttendanceActivity supervisor = open(SupervisorAttendanceActivity.class, SupervisorAttendanceActivity.launcher.createIntent(home));
        supervisor.findViewById(R.id.btn_enter_manually).performClick();
        supervisor.findViewById(R.id.btn_get_details).performClick();
        assertEquals("Please enter emp code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(supervisor).getNextStartedActivity());

        ((EditText) supervisor.findViewById(R.id.et_emp_code)).setText(" GV0105 ");
        supervisor.findViewById(R.id.btn_get_details).performClick();
        SupervisorMarkAttendanceActivity arjun = open(SupervisorMarkAttendanceActivity.class, nextScreen(supervisor));
        waitFor(() -> shown(arjun, R.id.ll_check_in));
        assertEquals("Arjun Patil", text(arjun, R.id.tv_name));
        arjun.onLocationChanged(fix(OFFICE_LAT, OFFICE_LON));
        arjun.findViewById(R.id.ll_check_in).performClick();
        takePhoto(arjun);
        confirmSucceeds(arjun);

        // The scanner hands back the code on the employee's QR card.
        supervisor.findViewById(R.id.btn_scan_qr).performClick();
        Intent scan = shadowOf(supervisor).getNextStartedActivityForResult().intent;
        shadowOf(supervisor).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "GV0105"));
        SupervisorMarkAttendanceActivity again = open(SupervisorMarkAttendanceActivity.class, nextScreen(supervisor));
        waitFor(() -> shown(again, R.id.ll_check_out));
        assertEquals("Arjun Patil", text(again, R.id.tv_name));
        assertTrue(!shown(again, R.id.ll_check_in));
    }

    @Test
    public void monthlyAttendanceShowsTheStandInsDays() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        ViewAttendanceListActivity month = open(ViewAttendanceListActivity.class, ViewAttendanceListActivity.getStartIntent(home));
        RecyclerView days = month.findViewById(R.id.rv_attendance_list);
        waitFor(() -> days.getAdapter().getItemCount() > 0);
        assertTrue(text(month, R.id.tv_leave_details).matches("[1-9]\\d*P / [1-9]\\d*A"));
    }

    @Test
    public void myOdRequestsListByStatusAndOpenReadOnly() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        ODStatusActivity status = open(ODStatusActivity.class, ODStatusActivity.createIntent(home));
        // Pending by default: one day header and Ravi's review meeting.
        RecyclerView list = loaded(status, R.id.rv_od_status, 2);
        assertEquals("Pending", text(row(list, 1), R.id.tv_status));
        row(list, 1).performClick();
        ODRequestDetailsActivity details = open(ODRequestDetailsActivity.class, nextScreen(status));
        assertEquals("Ravi Kumar Sharma", text(details, R.id.tv_name));
        assertEquals("NHAI regional office, Shivajinagar", text(details, R.id.tv_check_in_location));
        assertTrue(!shown(details, R.id.tv_approve_title) && !shown(details, R.id.tv_reject_title));

        pickMenu(status, R.id.item_rejected);
        loaded(status, R.id.rv_od_status, 0);
    }

    @Test
    public void approverApprovesInlineAndTheRequestMovesToApproved() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        ODRequestListActivity requests = open(ODRequestListActivity.class, ODRequestListActivity.newIntent(home));
        RecyclerView list = loaded(requests, R.id.rv_od_request_list, 2);
        assertEquals("Arjun Patil (Pending)", text(row(list, 1), R.id.tv_name));
        row(list, 1).findViewById(R.id.tv_approve).performClick();
        confirmDialog();
        confirmDialog();
        loaded(requests, R.id.rv_od_request_list, 0);

        pickMenu(requests, R.id.item_approved);
        RecyclerView approved = loaded(requests, R.id.rv_od_request_list, 4);
        assertEquals("Arjun Patil (Approved)", text(row(approved, 1), R.id.tv_name));
    }

    @Test
    public void approverPartiallyApprovesAndTheEmployeeSeesIt() {
        Context home = homeWithToken("meera.iyer@gardavik.example", "Hr@2024");
        ODRequestListActivity requests = open(ODRequestListActivity.class, ODRequestListActivity.newIntent(home));
        RecyclerView list = loaded(requests, R.id.rv_od_request_list, 2);
        row(list, 1).performClick();
        ODRequestDetailsForApproverActivity details = open(ODRequestDetailsForApproverActivity.class, nextScreen(requests));
        assertEquals("Working Hours(5 hrs 30 mins)", text(details, R.id.tv_working_hour_title));
        details.findViewById(R.id.iv_edit_working_hours).performClick();
        Dialog hoursDialog = ShadowDialog.getLatestDialog();
        ((WheelView) hoursDialog.findViewById(R.id.hour_wheel)).setSeletion(4);
        assertTrue(shown(details, R.id.tv_partially_approve) && !shown(details, R.id.tv_approve));
        hoursDialog.dismiss();
        details.findViewById(R.id.tv_partially_approve).performClick();
        confirmDialog();
        confirmDialog();
        assertTrue(details.isFinishing());

        AppHelper.logout(true);
        ODStatusActivity status = open(ODStatusActivity.class, ODStatusActivity.createIntent(homeWithToken(EMAIL, PASSWORD)));
        loaded(status, R.id.rv_od_status, 0);
        pickMenu(status, R.id.item_partially_approved);
        RecyclerView partial = loaded(status, R.id.rv_od_status, 2);
        assertEquals("Partially App.", text(row(partial, 1), R.id.tv_status));
    }

    @Test
    public void officeCheckInOutsideEveryOfficeIsRefusedAndOutdoorDutyNeedsAReason() throws IOException {
        Context home = homeWithToken(EMAIL, PASSWORD);
        MarkAttendanceActivity mark = open(MarkAttendanceActivity.class, MarkAttendanceActivity.getStartIntent(home));
        waitFor(() -> shown(mark, R.id.ll_check_in));
        mark.findViewById(R.id.ll_check_in).performClick();
        takePhoto(mark);
        Intent office = nextScreen(mark);
        // 0.01 degree of latitude is about 1.1 km: outside the 200 m and 300 m site radii.
        ConfirmCheckInCheckOutActivity far = confirmAt(office, OFFICE_LAT + 0.01, OFFICE_LON);
        far.findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_title) != null);
        assertEquals("Check-in not available", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_title)).getText().toString());

        mark.findViewById(R.id.tv_outdoor).performClick();
        mark.findViewById(R.id.ll_check_in).performClick();
        takePhoto(mark);
        ConfirmCheckInCheckOutActivity outdoor = confirmAt(nextScreen(mark), OFFICE_LAT + 0.01, OFFICE_LON);
        assertEquals("Outdoor Duty", text(outdoor, R.id.tv_working_type));
        outdoor.findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        assertEquals("Please enter reason!", ShadowToast.getTextOfLatestToast());

        // With a reason it is marked, and the OD's detail shows the check-in selfie.
        ((EditText) outdoor.findViewById(R.id.et_reason)).setText("Bridge pier inspection");
        outdoor.findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        confirmSucceeds(outdoor);
        waitFor(() -> backend.store().table("attendance_files").size() == 1);
        ODStatusActivity status = open(ODStatusActivity.class, ODStatusActivity.createIntent(home));
        RecyclerView list = loaded(status, R.id.rv_od_status, 4);
        row(list, 1).performClick();
        ODRequestDetailsActivity details = open(ODRequestDetailsActivity.class, nextScreen(status));
        assertEquals("Bridge pier inspection", text(details, R.id.tv_check_in_reason));
        ImageView selfie = details.findViewById(R.id.iv_checkin_image);
        waitFor(() -> selfie.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) selfie.getDrawable()).getBitmap().getWidth() == 8);
    }
}
