/*
 * Where a notification leads: an app page, a type, a url and enum-keyed query parameters, any of
 * which may be null.
 */
package co.belvirex.commondomain.models

import co.belvirex.commondomain.models.customnotifications.DestinationPage
import co.belvirex.commondomain.models.customnotifications.QueryParameter

data class Destination(
    val page: DestinationPage?,
    val type: Type?,
    val url: String?,
    val queryParameters: Map<QueryParameter, String>?
) {
    /**
     * Null when the map is absent or lacks the key.
     */
    fun getQueryParameter(parameter: QueryParameter) = queryParameters?.get(parameter)
}

enum class Type { WEB }
