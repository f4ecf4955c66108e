/*
 * Loads the notification list once, when the view model is created. It exposes the result, a
 * progress flag and a one-shot error event as LiveData.
 */
package co.belvirex.app.notifications.modules

import android.app.Application
import androidx.lifecycle.*

import co.belvirex.app.notifications.utils.pokos.NotificationsData
import co.belvirex.app.utils.helpers.load
import co.belvirex.commonandroid.Event

class NotificationsViewModel(application: Application) : AndroidViewModel(application) {

    val notificationsDataLiveData = MutableLiveData<NotificationsData>()
    /**
     * Starts true and is cleared after the load ends, whether it succeeded or failed.
     */
    val progressLiveData = MutableLiveData(true)
    val notificationsErrorLiveData = MutableLiveData<Event<Unit>>()

    init {
        load("notifications.json", NotificationsData::class.java) {
            // load yields null on a fetch or parse failure. The error is wrapped in Event so an
            // observer shows it only once.
            if (it == null) notificationsErrorLiveData.value = Event(Unit) else notificationsDataLiveData.value = it
            progressLiveData.value = false
        }
    }
}
