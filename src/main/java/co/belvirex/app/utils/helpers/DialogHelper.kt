/*
 * Shows error alerts, and provides load. load fetches JSON from the configured API url plus a path
 * on a new thread, then hands back the parsed object or null.
 */
package co.belvirex.app.utils.helpers

import android.app.*
import android.content.Context
import android.os.*
import androidx.lifecycle.AndroidViewModel
import java.net.URL
import kotlin.concurrent.thread

import co.belvirex.app.R

import com.google.gson.Gson

object DialogHelper {
    fun showErrorDialog(context: Context, message: Int) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show()
    }
}

fun <T> AndroidViewModel.load(path: String, type: Class<T>, done: (T?) -> Unit) = thread {
    val url = URL(getApplication<Application>().getString(R.string.api_url) + path)
    // Any network or parse failure becomes null rather than an exception.
    val data = runCatching { Gson().fromJson(url.readText(), type) }.getOrNull()
    // Posted to the main looper because callers set LiveData values, which must happen on the main
    // thread.
    Handler(Looper.getMainLooper()).post { done(data) }
}
