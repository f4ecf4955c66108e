/*
 * Carries the current FilterQuery into the filter sheet.
 */
package co.belvirex.app.search.utils.pokos

import co.belvirex.commondomain.models.filter.FilterQuery

data class FilterDialogData(val filterQuery: FilterQuery)
