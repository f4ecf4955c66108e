/*
 * The shape Gson fills from notifications.json: an object whose notifications field holds the
 * list.
 */
package co.belvirex.app.notifications.utils.pokos

import co.belvirex.app.notifications.model.Notification

data class NotificationsData(val notifications: List<Notification>)
