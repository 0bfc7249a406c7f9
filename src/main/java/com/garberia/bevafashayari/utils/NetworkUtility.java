package com.garberia.bevafashayari.utils;

import java.io.IOException;

/**
 * Tells network errors (no connection, time-out, reset) apart from other failures.
 */
public class NetworkUtility {

    public static boolean isKnownException(Throwable t) {
        // Any IOException counts; runtime exceptions and errors do not.
        return t instanceof IOException;
    }
}
