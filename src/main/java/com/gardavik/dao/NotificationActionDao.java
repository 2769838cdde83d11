/*
 * Declares one no-argument operation for clearing stored notification actions.
 */
package com.gardavik.dao;

public interface NotificationActionDao {
    void clearNotificationActions();
}
