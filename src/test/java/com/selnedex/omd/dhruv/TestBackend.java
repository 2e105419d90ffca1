package com.selnedex.omd.dhruv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.Supplier;

import trackingservice.TrackingService;

/** Starts the backend replacement once, points the app at it, and waits for what the screens' tasks do. */
public final class TestBackend {
    private static TrackingService service;

    private TestBackend() {
    }

    public static synchronized void start() {
        if (service == null) {
            service = TrackingService.start(0);
        }
        System.setProperty("dhruv.backend", "http://127.0.0.1:" + service.port());
    }

    /** Reports every network as disconnected, as a device without a connection does. */
    public static void disconnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** Runs the main looper until the supplier gives a non-null, non-false value, for up to ten seconds. */
    public static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
