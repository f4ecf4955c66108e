/*
 * Visibility shortcuts, plus a click listener that ignores taps within one second of the previous
 * tap.
 */
package co.belvirex.commonandroid.extensions.view

import android.view.View

fun View.gone() = setVisible(false)

fun View.setVisible(visible: Boolean) = setVisibility(if (visible) View.VISIBLE else View.GONE)

fun View.setSafeOnClickListener(onClick: (View) -> Unit) {
    var next = 0L
    setOnClickListener {
        if (System.nanoTime() >= next) onClick(it)
        // The window restarts on every tap, even an ignored one, so steady rapid tapping keeps
        // being ignored.
        next = System.nanoTime() + 1_000_000_000
    }
}
