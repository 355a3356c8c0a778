/*
 * Exposes the app's custom message permission name as a compile-time string constant.
 */
package com.lorvero.live;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lorvero.live.permission.JPUSH_MESSAGE";
    }
}
