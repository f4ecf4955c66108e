/*
 * Filter choices mapped from category key to chosen options. An empty map means no filter.
 */
package co.belvirex.commondomain.models.filter

data class FilterQuery(val filters: Map<String, Set<String>> = mapOf())
