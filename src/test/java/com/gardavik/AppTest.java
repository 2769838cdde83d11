package com.gardavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardavik.activities.FilterActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.SplashActivity;
import com.gardavik.adapters.PagerAdapter;
import com.gardavik.base.AppRepository;
import com.gardavik.base.NotificationRepository;
import com.gardavik.equipment.PlantEquipmentViewModel;
import com.gardavik.network.ApiClient;
import com.gardavik.model2.SearchFilter;
import com.gardavik.permission.PermissionManager;
import com.gardavik.requisition.IssueSlipSync;
import com.gardavik.requisition.RequisitionRepository;
import com.gardavik.room.DatabaseHolder;
import com.gardavik.util.AppHelper;
import com.gardavik.sitemanager.R;
import com.gardavik.stub.BackendStub;
import com.gardavik.util.StringUtils;
import com.android.volley.RequestQueue;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base for tests that run the app from its launcher against the backend stand-in in stubs/, which
 * serves the app's host names on this machine (stubs/hosts, set in the pom's surefire argLine).
 */
public abstract class AppTest {

    public static final String EMAIL = "ravi.sharma@gardavik.example";
    public static final String PASSWORD = "Site@123";
    /** The HR admin, also the mess admin and an assignee of tasks. */
    public static final String MEERA = "meera.iyer@gardavik.example", MEERA_PASSWORD = "Hr@2024";

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        forgetProcessState();
        backend = new BackendStub();
        backend.start(BackendStub.DEFAULT_PORTS);
    }

    @After
    public void stopBackend() throws Exception {
        forgetProcessState();
        // The image loader that this test's MyApplication installed goes with its process.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        backend.stop();
    }

    /**
     * Robolectric makes a new application and data directory for each test but keeps static
     * fields: the app's process-wide token, database and repositories and FileProvider's folders
     * start empty again as in a fresh process.
     * The request queue's answers still on their way are dropped, so none lands in the next test.
     */
    private static void forgetProcessState() throws Exception {
        Field client = ApiClient.class.getDeclaredField("instance"), queue = ApiClient.class.getDeclaredField("requestQueue");
        client.setAccessible(true);
        queue.setAccessible(true);
        if (client.get(null) != null) {
            RequestQueue requests = (RequestQueue) queue.get(client.get(null));
            requests.cancelAll(request -> true);
            requests.stop();
        }
        StringUtils.setAuthToken(null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        PermissionManager.clearInstance();
        PlantEquipmentViewModel.clearInstance();
        Field holder = DatabaseHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        if (holder.get(null) != null) ((DatabaseHolder) holder.get(null)).getDatabase().close();
        for (Field field : new Field[]{holder, AppHelper.class.getDeclaredField("database"),
                client, AppHelper.class.getDeclaredField("apiClient"), AppRepository.class.getDeclaredField("instance"), NotificationRepository.class.getDeclaredField("instance"),
                RequisitionRepository.class.getDeclaredField("instance"), IssueSlipSync.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper (where Volley delivers answers) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The dialog fragment that the screen shows under {@code tag}, once it is shown. */
    public static DialogFragment sheet(Activity screen, String tag) {
        waitFor(() -> ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits until the activity starts another one and returns that Intent. */
    public static Intent nextScreen(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher on a fresh install: the splash screen, then the login screen. */
    public static LoginActivity startAtLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return open(LoginActivity.class, nextScreen(splash));
    }

    /** Types the credentials into the login screen and taps Login. */
    public static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_user_id)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
    /** Home, opened from the Intent that the app built for it. */
    public static HomeActivity home(Intent next) {
        return open(HomeActivity.class, next);
    }

    /** Logs in, picks the user's first site on the site screen and goes Home. */
    public static HomeActivity homeAtFirstSite(String email, String password) {
        LoginActivity login = startAtLogin();
        logIn(login, email, password);
        SitesActivity sites = open(SitesActivity.class, nextScreen(login));
        layOut(sites.findViewById(R.id.recycler_select_site));
        ((RecyclerView) sites.findViewById(R.id.recycler_select_site)).findViewHolderForAdapterPosition(0).itemView.performClick();
        sites.findViewById(R.id.btn_submit).performClick();
        return home(nextScreen(sites));
    }

    /** Home fetches the Bearer token for the REST screens when it opens. */
    public static HomeActivity homeWithToken(String email, String password) {
        HomeActivity home = homeAtFirstSite(email, password);
        waitFor(() -> StringUtils.token != null);
        return home;
    }

    /** The list once it holds {@code rows} rows, laid out. */
    public static RecyclerView loaded(Activity screen, int id, int rows) {
        return loaded(screen.getWindow().getDecorView(), id, rows);
    }

    public static RecyclerView loaded(View parent, int id, int rows) {
        RecyclerView list = parent.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        layOut(list);
        return list;
    }

    /** The text of view {@code id} in each of the list's rows. */
    public static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(text(list.findViewHolderForAdapterPosition(i).itemView, id));
        return texts;
    }

    /** The page of tab {@code index} (the fragment of the ViewPager under {@code parent}), once it has its view. */
    public static View page(View parent, int index) {
        Fragment page = ((PagerAdapter) ((ViewPager) parent.findViewById(R.id.view_pager)).getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    public static View page(Activity screen, int index) {
        return page(screen.getWindow().getDecorView(), index);
    }

    /** The tab's label, which must read on the bar: its colour, selected or not, is not the bar's. */
    public static String tabLabel(Activity screen, int index) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        TabLayout.Tab tab = tabs.getTabAt(index);
        int label = tabs.getTabTextColors().getColorForState(tab.isSelected() ? new int[]{android.R.attr.state_selected} : new int[0], 0);
        int bar = ((MaterialShapeDrawable) tabs.getBackground()).getFillColor().getDefaultColor();
        assertNotEquals(bar & 0xFFFFFF, label & 0xFFFFFF);
        return tab.getText().toString();
    }

    /** Waits until {@code from} starts {@code screen} for a result (screens started earlier are passed over). */
    public static Intent startedForResult(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            next[0] = started == null ? null : started.intent;
            return next[0] != null && screen.getName().equals(next[0].getComponent().getClassName());
        });
        return next[0];
    }

    /** Taps the filter icon of the list's page; the filter screen opens for the list's result. */
    public static FilterActivity openFilter(Activity list, View page) {
        page.findViewById(R.id.iv_filter).performClick();
        return open(FilterActivity.class, parcelled(shadowOf(list).getNextStartedActivityForResult().intent));
    }

    /** Opens the filter's section and chooses option {@code id} of its group, once the group holds it. */
    public static void choose(FilterActivity filter, int section, int group, int id) {
        waitFor(() -> ((RadioGroup) filter.findViewById(group)).findViewById(id) != null);
        filter.findViewById(section).performClick();
        ((RadioGroup) filter.findViewById(group)).findViewById(id).performClick();
    }

    /** Applies the filter; the list gets its result. */
    public static void applyFilter(Activity list, FilterActivity filter) {
        filter.findViewById(R.id.btn_filter_apply).performClick();
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), parcelled(shadowOf(filter).getResultIntent()));
    }

    /** Confirms the detail's result message; the detail closes and the list, started again, gets its result. */
    public static void resultReachesList(ActivityController<?> list, Intent opened, Activity detail, String message) {
        assertEquals(message, dialogMessage());
        confirmDialog();
        waitFor(detail::isFinishing);
        list.restart();
        shadowOf(list.get()).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        list.resume();
    }

    /** A camera app installed, as on the device. */
    public static void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app: writes the picture into the file the capture Intent names and returns OK. */
    public static void takePhoto(Activity screen) throws IOException {
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (FileOutputStream stream = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The row of the list whose view {@code id} reads {@code value}. */
    public static View rowWith(RecyclerView list, int id, String value) {
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (value.equals(text(row, id))) return row;
        }
        throw new AssertionError("no row with " + value);
    }

    /** Taps the positive button of the app's dialog shown last (confirmations and results). */
    public static void confirmDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** The message of the app's information dialog shown last. */
    public static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_message) != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_info_message);
    }

    /** The Intent as another process receives it, parcelled (a filter screen's result, say). */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(SearchFilter.class.getClassLoader());
        return copy;
    }

    public static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
