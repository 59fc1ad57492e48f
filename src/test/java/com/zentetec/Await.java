package com.zentetec;

import android.os.Looper;

import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** Waiting for the SDK's background threads: runs the main looper until a probe gives a value. */
public final class Await {
    private Await() {
    }

    /** The first value of probe that is neither null nor false, within ten seconds. */
    public static <T> T until(Supplier<T> probe) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
