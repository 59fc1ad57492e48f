package com.zentetec.controller.service;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.zentetec.Await;
import com.zentetec.util.MoneyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.AppDownloads;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** UpdateService downloads an app from the stand-in and installs it; CountService reports the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private static final String SERVER = "http://cus.sampleads.com";
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void downloadsTheAppInstallsItAndHandsItsTrackingToCountService() throws Exception {
        Robolectric.buildService(UpdateService.class, download("/download/game.apk")
                .putExtra("durl", SERVER + "/cpa/download?pkg=com.example.game")
                .putExtra("iurl", SERVER + "/cpa/install?pkg=com.example.game")).create().startCommand(0, 1);
        Intent install = Await.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertArrayEquals(AppDownloads.file("game.apk"), Files.readAllBytes(Path.of(install.getData().getPath())));
        assertEquals(1, server.getAdServer().requests("/cpa/download").size());
        Intent count = shadowOf(app).getNextStartedService();
        assertEquals(CountService.class.getName(), count.getComponent().getClassName());
        assertEquals(SERVER + "/cpa/install?pkg=com.example.game", count.getStringExtra("iurl"));
    }

    @Test
    public void failedDownloadIsReportedAndCanBeAskedForAgain() throws Exception {
        String link = SERVER + "/missing/game.apk";
        Robolectric.buildService(UpdateService.class, download("/missing/game.apk")).create().startCommand(0, 1);
        Await.until(() -> "\"Game\"下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(MoneyUtil.downloadingUrls.contains(link));
    }

    @Test
    public void countServiceReportsTheInstall() throws Exception {
        Robolectric.buildService(CountService.class, new Intent(app, CountService.class)
                .putExtra("pkg", "com.example.chess")
                .putExtra("iurl", SERVER + "/cpa/install?pkg=com.example.chess")
                .putExtra("package_time", System.currentTimeMillis())).create().startCommand(0, 1);
        PackageInfo chess = new PackageInfo();
        chess.packageName = "com.example.chess";
        shadowOf(app.getPackageManager()).installPackage(chess);
        Await.until(() -> server.getAdServer().requests("/cpa/install?pkg=com.example.chess").size() == 1);
    }

    private Intent download(String path) {
        return new Intent(app, UpdateService.class).putExtra("mogo_link", SERVER + path)
                .putExtra("mogo_title", "Game").putExtra("promptInstall", 2).putExtra("pkg", "com.example.game");
    }
}
