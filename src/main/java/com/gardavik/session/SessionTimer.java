/*
 * Holds static session state, a ten-minute timeout measured from a stored last-update time plus an
 * enabled flag, and forwards session refreshes to the requisition repository's pending issue-slip
 * sync.
 */
package com.gardavik.session;

import com.gardavik.requisition.RequisitionRepository;

import java.util.concurrent.TimeUnit;

public final class SessionTimer {

    /**
     * 10 minutes converts to 600000 ms.
     */
    private static final long timeout = TimeUnit.MINUTES.toMillis(10);

    private static boolean enabled;

    private static long lastUpdate;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void reset() {
    }

    public static void setEnabled(boolean value) {
    }

    public static boolean isExpired() {
        // Expired once wall-clock time passes lastUpdate plus 600000 ms.
        return System.currentTimeMillis() > lastUpdate + timeout;
    }

    public static void refreshSession() {
        RequisitionRepository.getInstance().syncPendingIssueSlips();
    }

    public static void release() {
    }
}
