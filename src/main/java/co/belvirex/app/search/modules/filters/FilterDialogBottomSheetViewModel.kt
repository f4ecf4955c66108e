/*
 * Holds the filter categories loaded from settings.json, with the user's pending choices kept in
 * each category's mutable selected set. Every change goes through update, which republishes the
 * same list so the sheet can redraw. init must be called first, because applyFilters uses the
 * callback that init stores.
 */
package co.belvirex.app.search.modules.filters

import android.app.Application
import androidx.lifecycle.*

import co.belvirex.app.search.utils.pokos.FilterDialogData
import co.belvirex.app.utils.helpers.load
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.FilterCategory

class FilterDialogBottomSheetViewModel(application: Application) : AndroidViewModel(application) {

    val filterCategoriesLiveData = MutableLiveData<List<FilterCategory>?>()
    val updateCategoriesLiveData = MutableLiveData<List<FilterCategory>>()

    /**
     * Empty before the load finishes or when it fails, so changes made then touch nothing.
     */
    private val categories get() = filterCategoriesLiveData.value.orEmpty()
    private var filterQuery = FilterQuery()
    private lateinit var onApply: (FilterQuery) -> Unit

    fun init(applyFilters: (FilterQuery) -> Unit) {
        onApply = applyFilters
        load("settings.json", Array<FilterCategory>::class.java) {
            filterCategoriesLiveData.value = it?.toList()
            // Re-applies any query handed in before the load ended, so an early
            // updateFilterCategories call is not lost.
            updateFilterCategories(FilterDialogData(filterQuery))
        }
    }

    fun onFilterSelected(category: FilterCategory, option: String) = update {
        // Toggles the option. remove returns false when the option was not selected, and the
        // option is then added.
        if (!category.selected.remove(option)) category.selected += option
    }

    fun clearFilters() = update { categories.forEach { it.selected.clear() } }

    fun updateFilterCategories(filterDialogData: FilterDialogData) = update {
        filterQuery = filterDialogData.filterQuery
        // Adds to the existing choices rather than replacing them. For example, selected {S} plus
        // a query with {M} for that key gives {S, M}.
        categories.forEach { it.selected += filterQuery.filters[it.key].orEmpty() }
    }

    private fun update(change: () -> Unit) {
        change()
        updateCategoriesLiveData.value = categories
    }

    /**
     * Categories with nothing chosen are skipped, and toSet copies each set so later toggles don't
     * change the applied query. For example, size {M} and colour {} give {size=[M]}.
     */
    fun applyFilters() = onApply(FilterQuery(
        categories.filter { it.selected.isNotEmpty() }.associate { it.key to it.selected.toSet() }
    ))
}
