package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.AddressBookActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.PasswordActivity;
import com.gardavik.activities.UserProfileActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user's own account from Home: change password, view the profile, the address book. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    static final String ANITA = "anita.desai@gardavik.example";
    static final String ANITA_PASSWORD = "Store@456";

    /** Anita has no sites, so her login goes straight to Home. */
    private Context homeOfAnita() {
        LoginActivity login = startAtLogin();
        logIn(login, ANITA, ANITA_PASSWORD);
        return home(nextScreen(login));
    }

    /** Ravi picks his first site, Northgate (site 11, 13 employees), and goes Home. */
    private Context homeOfRavi() {
        return homeAtFirstSite(EMAIL, PASSWORD);
    }

    private static void type(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static PasswordActivity submitPasswords(Context home, String old, String neu, String confirm) {
        PasswordActivity screen = open(PasswordActivity.class, PasswordActivity.getStartIntent(home));
        type(screen, R.id.et_old_password, old);
        type(screen, R.id.et_new_password, neu);
        type(screen, R.id.et_confirm_password, confirm);
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    /** The message of the alert shown last (the progress dialog before it is not one). */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void changedPasswordIsTheOneForTheNextLogin() {
        PasswordActivity screen = submitPasswords(homeOfAnita(), ANITA_PASSWORD, "Fresh@789", "Fresh@789");
        waitFor(screen::isFinishing);
        // The app's own sign-in in the background (as the leave screens do) takes the new password.
        String[] signedIn = new String[1];
        AppHelper.login(new AppHelper.LoginCallback() {
            @Override
            public void onSuccess(String token) {
                signedIn[0] = "signed in";
            }

            @Override
            public void onFailure(String message) {
                signedIn[0] = message;
            }
        });
        waitFor(() -> signedIn[0] != null);
        assertEquals("signed in", signedIn[0]);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, ANITA, "Fresh@789");
        assertEquals(HomeActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordOrMismatchIsRefusedOnScreen() {
        Context home = homeOfAnita();
        PasswordActivity mismatch = submitPasswords(home, ANITA_PASSWORD, "Fresh@789", "Fresh@780");
        assertEquals("Password don't match", ((EditText) mismatch.findViewById(R.id.et_confirm_password)).getError().toString());

        PasswordActivity wrong = submitPasswords(home, "Wrong@000", "Fresh@789", "Fresh@789");
        waitFor(() -> alertMessage() != null);
        assertEquals("Old password is incorrect.", alertMessage());
        assertTrue(!wrong.isFinishing() && !mismatch.isFinishing());
        assertEquals(ANITA_PASSWORD, backend.store().user(102).get("password").getAsString());
    }

    @Test
    public void profileShowsTheSignedInEmployee() {
        Context home = homeOfAnita();
        // Home fetches the Bearer token for the REST screens when it opens.
        waitFor(() -> StringUtils.accessToken != null);

        UserProfileActivity profile = open(UserProfileActivity.class, UserProfileActivity.createIntent(home));
        waitFor(() -> !text(profile, R.id.tv_emp_code).isEmpty());
        assertEquals("Anita Desai", text(profile, R.id.tv_name).trim());
        assertEquals("GV0102", text(profile, R.id.tv_emp_code));
        assertEquals("16 July, 2018", text(profile, R.id.tv_date_of_joining));
        assertEquals("2025550102", text(profile, R.id.tv_phone_number));
        assertEquals(ANITA, text(profile, R.id.tv_email));
        assertEquals("B-7 Station Colony Nashik Maharashtra 422001", text(profile, R.id.tv_address));
        assertEquals("Store Keeper", text(profile, R.id.tv_designation));
        assertEquals("Hardware, Electrical & Admin", text(profile, R.id.tv_department));
    }

    @Test
    public void profileWithATokenTheServerDidNotIssueShowsUnauthorized() {
        Context home = homeOfAnita();
        StringUtils.setAuthToken("left-from-an-earlier-session");
        open(UserProfileActivity.class, UserProfileActivity.createIntent(home));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Unauthorized", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message)).getText().toString());
    }

    @Test
    public void addressBookPagesOnScroll() {
        AddressBookActivity book = open(AddressBookActivity.class, AddressBookActivity.getStartIntent(homeOfRavi()));
        RecyclerView list = book.findViewById(R.id.rv_diesel_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        layOut(list);
        list.scrollBy(0, 10_000);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void addressBookSearchesByNameAndRefreshesToTheFirstPage() {
        // A ten-digit number beyond an int's range is shown whole.
        backend.store().employee(109).addProperty("phone_no", "9876543210");
        AddressBookActivity book = open(AddressBookActivity.class, AddressBookActivity.getStartIntent(homeOfRavi()));
        RecyclerView list = book.findViewById(R.id.rv_diesel_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        EditText search = book.findViewById(R.id.et_searchbar_search);
        search.setText("kh");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        assertEquals("Farhan Shaikh", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_emp_name));
        assertEquals("9876543210", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_phone));

        book.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("", search.getText().toString());
        assertEquals(10, list.getAdapter().getItemCount());

        // The bar's clear button empties it and brings back the first page too.
        search.setText("kh");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        book.findViewById(R.id.iv_searchbar_cancel).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("", search.getText().toString());
    }
}
