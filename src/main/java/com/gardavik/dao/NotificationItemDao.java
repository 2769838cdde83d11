/*
 * Declares one no-argument operation for clearing stored notification items.
 */
package com.gardavik.dao;

public interface NotificationItemDao {
    void clearNotificationItems();
}
