/*
 * LiveData observers tied to the fragment's view lifecycle, plus Event, which lets a value be
 * consumed once.
 */
package co.belvirex.commonandroid

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

class Event<T>(val content: T, var handled: Boolean = false)

fun <T> Fragment.setupObserver(observer: Pair<LiveData<T>, (T) -> Unit>) =
    observer.first.observe(viewLifecycleOwner, observer.second)

fun <T> Fragment.setupSingleEventObserver(observer: Pair<LiveData<Event<T>>, (T) -> Unit>) =
    observer.first.observe(viewLifecycleOwner) {
        /**
         * The event is marked handled after its first delivery, so re-observing it, for example
         * after the view is recreated, does not repeat it.
         */
        if (!it.handled) observer.second(it.content)
        it.handled = true
    }
