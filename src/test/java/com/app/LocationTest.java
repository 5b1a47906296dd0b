/*
 * These tests check how the application object turns a location fix into its static mapLocation,
 * mCity and mLocalCode fields, and when such a fix is taken. The place is set through the
 * amap.latitude, amap.longitude and amap.city system properties. The first test shows that a fix
 * is taken when the application starts and again on startLocation. The second test feeds a failed
 * fix straight to onLocationChanged and expects the last good place to stay.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocationTest extends AppTestCase {

    /**
     * The properties are JVM-wide, so they are cleared after each test. Without this, a place set
     * by one test would leak into the next, and the second test expects the place it gets when it
     * sets none.
     */
    @After
    public void clearLocationSetting() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        System.clearProperty("amap.city");
    }

    @Test
    public void theApplicationTakesOneFixFromTheLocationSettingForEachStart() {
        System.setProperty("amap.latitude", "22.5431");
        System.setProperty("amap.longitude", "114.0579");
        System.setProperty("amap.city", "深圳市");
        ThisAppApplication app = ThisAppApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        shadowOf(Looper.getMainLooper()).idle(); // the fix that onCreate asked for
        assertEquals(22.5431, ThisAppApplication.mapLocation.latitude, 1e-9);
        assertEquals(114.0579, ThisAppApplication.mapLocation.longitude, 1e-9);
        // The city comes back without its trailing 市, so 深圳市 becomes 深圳.
        assertEquals("深圳", ThisAppApplication.mCity);
        // mLocalCode is latitude and longitude joined by a comma, written as they were given.
        assertEquals("22.5431,114.0579", ThisAppApplication.mLocalCode);

        // The device moves: nothing changes until a screen starts locating again, then its
        // callback sees the new fields.
        System.setProperty("amap.latitude", "23.1291");
        System.setProperty("amap.longitude", "113.2644");
        System.setProperty("amap.city", "广州市");
        // Ten seconds of main-looper time pass with no new fix taken, so the old city stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("深圳", ThisAppApplication.mCity);
        List<String> seen = new ArrayList<>();
        // The callback reads the static fields rather than its argument. This proves they are
        // already updated when it runs.
        app.setLocationCallBack(location -> seen.add(ThisAppApplication.mCity + " " + ThisAppApplication.mLocalCode));
        app.startLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry means the callback ran once, for the new fix.
        assertEquals(List.of("广州 23.1291,113.2644"), seen);
    }

    @Test
    public void aFailedFixKeepsTheLastGoodOneAndLocatingGoesOn() {
        ThisAppApplication app = ThisAppApplication.getInstance();
        shadowOf(Looper.getMainLooper()).idle(); // the fix that onCreate asked for
        List<String> seen = new ArrayList<>();
        app.setLocationCallBack(location -> seen.add(ThisAppApplication.mCity + " " + ThisAppApplication.mLocalCode));
        app.startLocation();
        // The failed fix is handed straight to the listener method, without waiting for a real
        // fix.
        app.onLocationChanged(new AMapLocation(0, 0, null, 12)); // 12: no location permission
        // The error fix leaves the place from the start-up fix in place.
        assertEquals("上海", ThisAppApplication.mCity);
        assertEquals("31.2304,121.4737", ThisAppApplication.mLocalCode);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback still runs once after the failure, and it sees the kept place.
        assertEquals(List.of("上海 31.2304,121.4737"), seen);
    }
}
