/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served on Maven Central; a service that is not
 * rebuilt): only the members this app calls.
 */
package com.igexin.sdk;

import android.content.Context;

/**
 * The push client. With no push server behind it, it keeps the alias the app binds (so the device
 * would be reachable under it) and writes each call to the debug logger, if one is set.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private IUserLoggerInterface logger;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
        log("initialize");
    }

    public synchronized void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    /** Binds the device to the alias; false before initialize or for an empty alias. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (!initialized || alias == null || alias.isEmpty()) {
            log("bindAlias refused: " + alias);
            return false;
        }
        this.alias = alias;
        log("bindAlias: " + alias);
        return true;
    }

    /** Unbinds the alias if it is the bound one; false otherwise. */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (!initialized || alias == null || !alias.equals(this.alias)) {
            log("unBindAlias refused: " + alias);
            return false;
        }
        this.alias = null;
        log("unBindAlias: " + alias);
        return true;
    }

    /** Stand-in only: the alias now bound, or null. */
    public synchronized String getAlias() {
        return alias;
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
