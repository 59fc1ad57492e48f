package com.welrofen.activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.assertFalse;

/** The start on a fresh install: the splash preloads users and news, then the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Before
    public void setUp() throws IOException {
        reset();
    }

    @Test
    public void freshInstallPreloadsTheTablesThenOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, LoginActivity.class);
        waitUntil(() -> !MyApplication.getDaoSession().getNewsDao().loadAll().isEmpty()
                && !MyApplication.getDaoSession().getUserDao().loadAll().isEmpty());
        assertFalse(MyApplication.getDaoSession().getUserDao().loadAll().get(0).getUser_id().isEmpty());
    }
}
