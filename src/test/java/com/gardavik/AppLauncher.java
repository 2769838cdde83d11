package com.gardavik;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.HomeActivity;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test of its own (Surefire runs it only when named): starts the
 * backend stand-in, launches the app from its launcher as a user would, logs in with a seed user,
 * chooses the first site, prints Home's tiles and opens the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Launcher: SplashActivity; logging in as " + EMAIL + " and choosing the first site");
        HomeActivity home = homeAtFirstSite(EMAIL, PASSWORD);
        waitFor(() -> StringUtils.token != null);
        System.out.println("Reached: HomeActivity");
        for (int id : new int[]{R.id.recycler_store_modules, R.id.recycler_hr_modules}) {
            RecyclerView tiles = home.findViewById(id);
            layOut(tiles);
            for (String title : column(tiles, R.id.tv_title)) System.out.println("Launcher: tile " + title);
        }
        RecyclerView store = home.findViewById(R.id.recycler_store_modules);
        store.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextScreen(home);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Reached: " + screen.getClass().getSimpleName());
    }
}
