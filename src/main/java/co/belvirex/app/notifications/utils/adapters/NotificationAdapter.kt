/*
 * Shows notifications as two-line rows, with the title over the message, using a platform layout.
 * A row click passes that row's notification to the listener. setNotificationsData replaces the
 * whole list and redraws every row.
 */
package co.belvirex.app.notifications.utils.adapters

import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.listeners.NotificationClickListener
import co.belvirex.app.notifications.utils.pokos.NotificationsData

class NotificationAdapter(private val listener: NotificationClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until data arrives, so no rows show before the load ends.
     */
    private var notifications = listOf<Notification>()

    fun setNotificationsData(notificationsData: NotificationsData) {
        notifications = notificationsData.notifications
        notifyDataSetChanged()
    }

    /**
     * Inflates with a null parent, so layout params from the row layout's root are not kept.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView
        .ViewHolder(View.inflate(parent.context, android.R.layout.simple_list_item_2, null)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView) {
        val notification = notifications[position]
        findViewById<TextView>(android.R.id.text1)!!.text = notification.title
        findViewById<TextView>(android.R.id.text2)!!.text = notification.message
        // The listener is reset on every bind, so a recycled row always reports the notification
        // it currently shows.
        setOnClickListener { listener.onNotificationClicked(notification) }
    }

    override fun getItemCount() = notifications.size
}
