package com.pingplusplus.android;

/**
 * Stand-in for the payment SDK's log switch (the SDK is a billing service and not served). The app
 * turns it on before paying; the stand-in has nothing of its own to log.
 */
public class PingppLog {
    public static boolean DEBUG = false;
}
