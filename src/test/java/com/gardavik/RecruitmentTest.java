package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.recruitment.CandidateDetailsActivity;
import com.gardavik.activities.recruitment.CandidateTrackerActivity;
import com.gardavik.sitemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recruitment from Home's tile 512, against the stand-in; Meera is the HR admin. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentTest extends AppTest {

    private static CandidateTrackerActivity tracker() {
        return open(CandidateTrackerActivity.class, CandidateTrackerActivity.getStartIntent(homeWithToken(MEERA, MEERA_PASSWORD)));
    }

    /** Selects the spinner's entry that reads {@code label}, once the entries have loaded. */
    private static void choose(Spinner spinner, String label) {
        waitFor(() -> spinner.getCount() > 0);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(label, spinner.getSelectedItem().toString());
    }

    /** Opens Rohit Deshmukh's detail from the tracker. */
    private static CandidateDetailsActivity rohit(CandidateTrackerActivity tracker) {
        RecyclerView rows = loaded(tracker, R.id.candidate_recyclerview, 4);
        rowWith(rows, R.id.tv_name, "Rohit Deshmukh (1)").performClick();
        return open(CandidateDetailsActivity.class, nextScreen(tracker));
    }

    private static void clickDialogButton(int which) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trackerSearchesAndAnEmptySearchListsAllAgain() {
        CandidateTrackerActivity tracker = tracker();
        RecyclerView rows = loaded(tracker, R.id.candidate_recyclerview, 4);
        SearchView search = tracker.findViewById(R.id.search_view);
        search.setQuery("sneha", true);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Shortlisted", text(rowWith(rows, R.id.tv_name, "Sneha Kulkarni (2)"), R.id.tv_status));
        search.findViewById(R.id.search_close_btn).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aSavedStatusShowsInTheTrackerAfterwards() {
        CandidateDetailsActivity detail = rohit(tracker());
        RecyclerView rounds = loaded(detail, R.id.trail_recycler_view, 2);
        rounds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_update_status).performClick();
        View dialog = sheet(detail, "Update Status").getView();
        choose(dialog.findViewById(R.id.spinner_status_type), "Interview In Progress");
        ((CheckBox) dialog.findViewById(R.id.cb_is_cleared)).setChecked(true);
        dialog.findViewById(R.id.tv_update).performClick();
        confirmDialog();

        // Back on Home, the tile opens the tracker again.
        CandidateTrackerActivity again = open(CandidateTrackerActivity.class, CandidateTrackerActivity.getStartIntent(detail.getApplication()));
        RecyclerView later = loaded(again, R.id.candidate_recyclerview, 4);
        assertEquals("Interview In Progress", text(rowWith(later, R.id.tv_name, "Rohit Deshmukh (1)"), R.id.tv_status));
    }

    @Test
    public void aScheduledInterviewShowsInTheCandidatesTrack() {
        CandidateDetailsActivity detail = rohit(tracker());
        RecyclerView rounds = loaded(detail, R.id.trail_recycler_view, 2);
        rounds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_update_status).performClick();
        View status = sheet(detail, "Update Status").getView();
        choose(status.findViewById(R.id.spinner_status_type), "Interview Scheduled");
        ((CheckBox) status.findViewById(R.id.cb_is_cleared)).setChecked(true);
        status.findViewById(R.id.tv_update).performClick();
        confirmDialog();

        waitFor(() -> detail.findViewById(R.id.tv_schedule_interview).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_schedule_interview).performClick();
        View form = sheet(detail, "Schedule Interview").getView();
        form.findViewById(R.id.tv_update).performClick();
        assertEquals("Please select interviewer name", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_interviewer_name).performClick();
        RecyclerView names = sheet(detail, "Search Interviewer Name").getView().findViewById(R.id.listView);
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getItemCount() > 0);
        rowWith(names, R.id.tv_name, "Meera Iyer").performClick();
        choose(form.findViewById(R.id.spinner_interview_type), "Managerial");
        form.findViewById(R.id.tv_select_date).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        form.findViewById(R.id.tv_select_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(23, 30);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) form.findViewById(R.id.et_remark)).setText("Final round with the project manager");
        form.findViewById(R.id.tv_update).performClick();
        confirmDialog();

        waitFor(() -> rounds.getAdapter().getItemCount() == 3);
    }
}
