package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.WebViewActivity;
import com.gardavik.activities.reimbrusement.AddNewBillDetailsActivity;
import com.gardavik.activities.reimbrusement.AddReimbursementActivity;
import com.gardavik.activities.reimbrusement.ApproverReimbursementActivity;
import com.gardavik.activities.reimbrusement.ReimbursementDetailsActivity;
import com.gardavik.activities.reimbrusement.UserReimbursementActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.viewmodel.reimbursement.AddReimbursementViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reimbursement from Home's tile 515, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementTest extends AppTest {

    /** My claims, as Home's tile 515 opens them. */
    private static ActivityController<UserReimbursementActivity> myClaims(Context home) {
        return Robolectric.buildActivity(UserReimbursementActivity.class, UserReimbursementActivity.launcher.getStartIntent(home)).setup();
    }

    /** The gallery app hands back the picture it was asked for. */
    private static void pickPicture(Activity screen) throws IOException {
        File picture = new File(screen.getCacheDir(), "taxi-receipt.jpg");
        try (FileOutputStream stream = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Waits until the claim screen holds the bill types, which it hands to each bill screen. */
    private static void billTypesLoaded(AddReimbursementActivity claim) {
        waitFor(() -> new ViewModelProvider(claim).get(AddReimbursementViewModel.class).getBillTypes().getValue() != null);
    }

    /** Fills the bill screen and returns the bill to the claim. */
    private static void addBill(AddReimbursementActivity claim, int type, String number, String amount, boolean withPicture) throws IOException {
        billTypesLoaded(claim);
        claim.findViewById(R.id.tv_add_new_bill).performClick();
        Intent billScreen = shadowOf(claim).getNextStartedActivityForResult().intent;
        ActivityController<AddNewBillDetailsActivity> screen = Robolectric.buildActivity(AddNewBillDetailsActivity.class, billScreen).setup();
        AddNewBillDetailsActivity bill = screen.get();
        Spinner types = bill.findViewById(R.id.spinner_type);
        types.getOnItemSelectedListener().onItemSelected(types, null, type, type);
        ((EditText) bill.findViewById(R.id.et_bill_number)).setText(number);
        ((EditText) bill.findViewById(R.id.et_bill_amount)).setText(amount);
        ((EditText) bill.findViewById(R.id.et_description)).setText("Site visit " + number);
        if (withPicture) {
            bill.findViewById(R.id.iv_add_photo).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.view_gallery).performClick();
            pickPicture(bill);
        }
        bill.findViewById(R.id.btn_add_details).performClick();
        assertTrue(bill.isFinishing());
        screen.pause().stop().destroy();
        shadowOf(claim).receiveResult(billScreen, Activity.RESULT_OK, shadowOf(bill).getResultIntent());
    }

    @Test
    public void myClaimsOfTheMonthWithTheirState() {
        UserReimbursementActivity claims = myClaims(homeWithToken(EMAIL, PASSWORD)).get();
        RecyclerView list = loaded(claims, R.id.rv_reimbursement_list, 3);
        assertEquals("Approved", text(rowWith(list, R.id.tv_code, "RMB-0002").findViewById(R.id.ll_user_info), R.id.tv_status));
        assertEquals("3000.0", text(rowWith(list, R.id.tv_code, "RMB-0002"), R.id.tv_approve_amount));
        assertEquals("Rejected", text(rowWith(list, R.id.tv_code, "RMB-0003").findViewById(R.id.ll_user_info), R.id.tv_status));
        assertEquals("Pending", text(rowWith(list, R.id.tv_code, "RMB-0004").findViewById(R.id.ll_user_info), R.id.tv_status));
    }

    @Test
    public void claimWithTwoBillsUploadsTheFileAndShowsItsTotal() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

        ActivityController<UserReimbursementActivity> controller = myClaims(homeWithToken(EMAIL, PASSWORD));
        UserReimbursementActivity claims = controller.get();
        loaded(claims, R.id.rv_reimbursement_list, 3);
        claims.findViewById(R.id.fab_add).performClick();
        AddReimbursementActivity claim = open(AddReimbursementActivity.class, nextScreen(claims));
        claim.findViewById(R.id.tv_select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        addBill(claim, 1, "TX-77", "1200", true);
        addBill(claim, 2, "FD-12", "300", false);
        assertEquals(2, ((RecyclerView) claim.findViewById(R.id.rv_reimbursement_bills)).getAdapter().getItemCount());
        claim.findViewById(R.id.btn_submit).performClick();
        waitFor(claim::isFinishing);

        controller.pause().stop().restart().start().resume();
        RecyclerView list = loaded(claims, R.id.rv_reimbursement_list, 4);
        View applied = rowWith(list, R.id.tv_code, "RMB-0005");
        assertEquals("1500.0", text(applied, R.id.tv_bill_amount));
        assertEquals("2", text(applied, R.id.tv_no_of_bill));
    }

    @Test
    public void billWithAnEmptyFieldIsRefusedByTheBillScreen() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        AddReimbursementActivity claim = open(AddReimbursementActivity.class, AddReimbursementActivity.IntentFactory.createIntent(home));
        billTypesLoaded(claim);
        claim.findViewById(R.id.tv_add_new_bill).performClick();
        AddNewBillDetailsActivity bill = open(AddNewBillDetailsActivity.class, shadowOf(claim).peekNextStartedActivityForResult().intent);
        bill.findViewById(R.id.btn_add_details).performClick();
        assertEquals("Please select type", ShadowToast.getTextOfLatestToast());
        Spinner types = bill.findViewById(R.id.spinner_type);
        types.getOnItemSelectedListener().onItemSelected(types, null, 1, 1);
        ((EditText) bill.findViewById(R.id.et_bill_number)).setText("TX-78");
        bill.findViewById(R.id.btn_add_details).performClick();
        assertEquals("Please enter bill amount", ShadowToast.getTextOfLatestToast());
        ((EditText) bill.findViewById(R.id.et_bill_amount)).setText(".");
        ((EditText) bill.findViewById(R.id.et_description)).setText("Taxi to the site");
        bill.findViewById(R.id.btn_add_details).performClick();
        assertEquals("Please enter a valid bill amount", ShadowToast.getTextOfLatestToast());
        assertTrue(!bill.isFinishing());
    }

    @Test
    public void claimDetailShowsItsBillsOpensTheFileAndTheTrail() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        ReimbursementDetailsActivity detail = open(ReimbursementDetailsActivity.class,
                ReimbursementDetailsActivity.Companion.createIntent(home, "2", "USER"));
        RecyclerView bills = loaded(detail, R.id.rv_reimbursement_bills, 2);
        assertEquals("RMB-0002", text(detail, R.id.tv_code));
        assertEquals("3000.0", text(detail, R.id.tv_approve_amount));
        assertTrue(!detail.findViewById(R.id.btn_approve).isShown());
        rowWith(bills, R.id.tv_bill_number, "FUEL-2231").findViewById(R.id.bill_photo).performClick();
        Intent file = nextScreen(detail);
        assertEquals(WebViewActivity.class.getName(), file.getComponent().getClassName());
        assertTrue(file.getStringExtra("FILE_PATH").endsWith("/fuel-2231.pdf"));

        UserReimbursementActivity claims = myClaims(home).get();
        RecyclerView list = loaded(claims, R.id.rv_reimbursement_list, 3);
        rowWith(list, R.id.tv_code, "RMB-0002").findViewById(R.id.ll_trail).performClick();
        RecyclerView trail = sheet(claims, "Trail").getDialog().findViewById(R.id.trail_recycler_view);
        layOut(trail);
        assertEquals(2, trail.getAdapter().getItemCount());
        assertEquals("Approved", text(trail.findViewHolderForAdapterPosition(1).itemView, R.id.tv_status));
    }

    @Test
    public void approverApprovesAnAmountAndTheClaimantSeesIt() {
        Context home = homeWithToken(MEERA, MEERA_PASSWORD);
        UserReimbursementActivity meeras = myClaims(home).get();
        meeras.findViewById(R.id.tv_approver).performClick();
        ApproverReimbursementActivity queue = open(ApproverReimbursementActivity.class, nextScreen(meeras));
        RecyclerView pending = loaded(queue, R.id.rv_pending_reimbursement_list, 1);
        rowWith(pending, R.id.tv_code_approver, "RMB-0004").performClick();
        ReimbursementDetailsActivity detail = open(ReimbursementDetailsActivity.class, nextScreen(queue));
        waitFor(() -> detail.findViewById(R.id.btn_approve).isShown());
        detail.findViewById(R.id.btn_approve).performClick();
        DialogFragment approve = sheet(detail, "Approve");
        ((EditText) approve.getView().findViewById(R.id.et_approved_amount)).setText(".");
        approve.getView().findViewById(R.id.tv_approve).performClick();
        assertEquals("Please enter approved amount!", ShadowToast.getTextOfLatestToast());
        ((EditText) approve.getView().findViewById(R.id.et_approved_amount)).setText("2000");
        approve.getView().findViewById(R.id.tv_approve).performClick();
        assertEquals("Please enter remark!", ShadowToast.getTextOfLatestToast());
        ((EditText) approve.getView().findViewById(R.id.et_remark)).setText("Second class fare");
        approve.getView().findViewById(R.id.tv_approve).performClick();
        waitFor(() -> "Approved".equals(text(detail, R.id.tv_status)));
        assertEquals("2000.0", text(detail, R.id.tv_approve_amount));

        AppHelper.logout(true);
        UserReimbursementActivity claims = myClaims(homeWithToken(EMAIL, PASSWORD)).get();
        RecyclerView list = loaded(claims, R.id.rv_reimbursement_list, 3);
        assertEquals("2000.0", text(rowWith(list, R.id.tv_code, "RMB-0004"), R.id.tv_approve_amount));
    }

    @Test
    public void rejectedClaimShowsRejectedInALaterRead() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        ReimbursementDetailsActivity detail = open(ReimbursementDetailsActivity.class,
                ReimbursementDetailsActivity.Companion.createIntent(home, "1", "APPROVER"));
        waitFor(() -> detail.findViewById(R.id.btn_approve).isShown());
        detail.findViewById(R.id.btn_reject).performClick();
        DialogFragment reject = sheet(detail, "Reject");
        ((EditText) reject.getView().findViewById(R.id.et_remark)).setText("Bus pass covers this route");
        reject.getView().findViewById(R.id.tv_reject).performClick();
        waitFor(() -> "Rejected".equals(text(detail, R.id.tv_status)));

        ReimbursementDetailsActivity again = open(ReimbursementDetailsActivity.class,
                ReimbursementDetailsActivity.Companion.createIntent(home, "1", "APPROVER"));
        waitFor(() -> "Rejected".equals(text(again, R.id.tv_status)));
        assertTrue(!again.findViewById(R.id.btn_approve).isShown());
    }

    @Test
    public void approveAndRejectDialogsCloseWhenTheScreenIsRecreated() {
        Context home = homeWithToken(EMAIL, PASSWORD);
        ActivityController<ReimbursementDetailsActivity> screen = Robolectric.buildActivity(ReimbursementDetailsActivity.class,
                ReimbursementDetailsActivity.Companion.createIntent(home, "1", "APPROVER")).setup();
        for (String tag : new String[]{"Approve", "Reject"}) {
            ReimbursementDetailsActivity detail = screen.get();
            waitFor(() -> detail.findViewById(R.id.btn_approve).isShown());
            detail.findViewById(tag.equals("Approve") ? R.id.btn_approve : R.id.btn_reject).performClick();
            sheet(detail, tag);
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(tag));
        }
        // The recreated screen's button opens a dialog that rejects.
        ReimbursementDetailsActivity detail = screen.get();
        waitFor(() -> detail.findViewById(R.id.btn_reject).isShown());
        detail.findViewById(R.id.btn_reject).performClick();
        DialogFragment reject = sheet(detail, "Reject");
        ((EditText) reject.getView().findViewById(R.id.et_remark)).setText("Bus pass covers this route");
        reject.getView().findViewById(R.id.tv_reject).performClick();
        waitFor(() -> "Rejected".equals(text(detail, R.id.tv_status)));
    }
}
