/*
 * Robolectric tests that start MainActivity with its loaded data. They save the first screen as a
 * PNG, check where each notification row routes, and drive the filter sheet. Loads run on real
 * threads and post their results to the main looper. That is why await alternates sleeping with
 * advancing the looper until a condition holds.
 */
package co.belvirex.app

import android.graphics.*
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.CheckBox
import java.io.File
import java.time.Duration.ofMillis
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.fakes.RoboMenuItem

import co.belvirex.app.modules.MainActivity
import co.belvirex.commondomain.models.filter.FilterQuery

/** Runs the main looper until done: the loads post to it. */
fun await(done: () -> Boolean) = repeat(999) {
    // Once done() is true, the remaining rounds do nothing. If it never becomes true, await stops
    // after about 999 rounds of 10 ms without failing, and the later assertions report the
    // problem.
    if (!done()) Thread.sleep(10).also { shadowOf(getMainLooper()).idleFor(ofMillis(10)) }
}

fun launch() = Robolectric.setupActivity(MainActivity::class.java).apply {
    // Waits until the progress indicator is gone, that is, until the notifications load has ended.
    await { findViewById<View>(R.id.progressIndicator)!!.visibility == View.GONE }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val screen = launch().window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 0 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 0, it) }
    }
}

/**
 * The 800dp screen height gives room to lay out every row that the test clicks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class AppTest {

    @Test
    fun notificationsShowAndRoute() {
        val activity = launch()
        val rows = activity.findViewById<ViewGroup>(R.id.recyclerView)!!
        val product = "Screen{source=push_notification_page, product=Product"
        assertEquals(listOf(
            "$product(id=p1, title=Shirt), variantId=null, collectionId=null}",
            "$product(id=p2, title=Jacket), variantId=v2, collectionId=c1}",
            "Screen{collection=BelvirexCollection(id=c1, title=Summer), source=push_notification_page}",
            "Screen",
            "Main{tabIndex=2}",
            "Screen{url=https://example.com/}",
            null
        ), (0 until 7).map {
            // A row that starts no activity gives null, as the seventh row expects.
            rows.getChildAt(it).performClick()
            shadowOf(activity).nextStartedActivity?.run {
                // Turns the Intent into text. drop(9) removes ".modules." from the short class
                // name, and removeSuffix leaves "Screen". For an extras bundle printed as
                // "Bundle[{url=x}]", drop(7) and dropLast(1) leave "{url=x}".
                component!!.shortClassName.drop(9).removeSuffix("Activity") + extras?.toString().orEmpty().drop(7).dropLast(1)
            }
        })
    }

    private fun MainActivity.openFilters(): View {
        // Any item works here, because onOptionsItemSelected never looks at the item it gets.
        onOptionsItemSelected(RoboMenuItem())
        // The sheet is the last fragment added. The wait lasts until the settings load has
        // produced checkboxes.
        return supportFragmentManager.fragments.last().requireView().also { await { it.options().isNotEmpty() } }
    }

    /**
     * touchables collects clickable descendants, so this lists the option checkboxes of all
     * categories in order.
     */
    private fun View.options() = findViewById<View>(R.id.filterOptions)!!.touchables.filterIsInstance<CheckBox>()

    /**
     * Idles the looper so posted updates and rebinds run before the next step.
     */
    private fun View.tap() = performClick().also { shadowOf(getMainLooper()).idle() }

    @Test
    fun filtersAreChosenClearedAndApplied() {
        val activity = launch()
        val sheet = activity.openFilters()
        // Choosing the first option, clearing, then choosing the second must leave only the second
        // choice applied.
        sheet.options()[0].tap()
        sheet.findViewById<View>(R.id.clearButton)!!.tap()
        sheet.options()[1].tap()
        sheet.findViewById<View>(R.id.applyButton)!!.tap()
        assertEquals(FilterQuery(mapOf("size" to setOf("M"))), activity.filterQuery)
        // Reopening shows the applied choice ticked, because MainActivity passes its stored
        // filterQuery to the new sheet.
        assertEquals(true, activity.openFilters().options()[1].isChecked)
        // All this step checks is that recreating the activity with the sheet open runs without
        // throwing.
        activity.recreate().also { shadowOf(getMainLooper()).idle() }
    }
}
