/*
 * Hosts the notifications list and a Filters menu action that opens the filter bottom sheet. The
 * sheet's callback stores the chosen query in filterQuery and dismisses the sheet. After the sheet
 * is shown, the activity hands it the query currently held.
 */
package co.belvirex.app.modules

import android.os.Bundle
import android.view.*
import androidx.appcompat.app.AppCompatActivity

import co.belvirex.app.notifications.modules.NotificationsFragment
import co.belvirex.app.search.modules.filters.FilterDialogBottomSheet
import co.belvirex.app.search.utils.pokos.FilterDialogData
import co.belvirex.commondomain.models.filter.FilterQuery

class MainActivity : AppCompatActivity() {

    var filterQuery = FilterQuery()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is added only on a fresh start. After recreation the fragment manager restores
        // the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NotificationsFragment()).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu) = true.also {
        menu.add("Filters").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // lateinit lets the callback refer to the sheet it is passed to. The lambda only runs
        // after sheet has been assigned.
        lateinit var sheet: FilterDialogBottomSheet
        sheet = FilterDialogBottomSheet {
            filterQuery = it
            sheet.dismiss()
        }
        // showNow adds the sheet synchronously, before the current query is handed to it on the
        // next line.
        sheet.showNow(supportFragmentManager, null)
        sheet.updateFilterCategories(FilterDialogData(filterQuery))
        return true
    }
}

/** A plain stand-in for the larger program's screens. */
class ScreenActivity : AppCompatActivity()
