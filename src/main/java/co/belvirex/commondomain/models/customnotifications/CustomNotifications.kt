/*
 * Enums for a destination's page and its query-parameter keys.
 */
package co.belvirex.commondomain.models.customnotifications

enum class DestinationPage { DASHBOARD }

enum class QueryParameter { TAB_INDEX }
