/*
 * Collection id and title, Serializable so it can travel as an Intent extra.
 */
package co.belvirex.commondomain.commerce

import java.io.Serializable

data class BelvirexCollection(val id: String, val title: String) : Serializable
