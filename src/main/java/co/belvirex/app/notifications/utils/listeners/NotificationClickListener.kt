/*
 * Callback the adapter calls with the notification whose row was tapped.
 */
package co.belvirex.app.notifications.utils.listeners

import co.belvirex.app.notifications.model.Notification

interface NotificationClickListener {
    fun onNotificationClicked(notification: Notification)
}
