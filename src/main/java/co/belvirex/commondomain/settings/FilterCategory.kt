/*
 * One filter category. The filter view model edits its selected set in place.
 */
package co.belvirex.commondomain.settings

data class FilterCategory(
    val name: String = "",
    val key: String = "",
    val options: List<String> = listOf(),
    val selected: MutableSet<String> = mutableSetOf()
)
