package com.gardavik;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.junit.After;

/**
 * Base for tests that run the app: Robolectric makes a new MyApplication for each test in the same
 * class loader, and MyApplication installs Picasso's process-wide instance, so the next test's
 * application must find the slot empty again.
 */
public abstract class AppTest {

    @After
    public void releaseImageLoader() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
