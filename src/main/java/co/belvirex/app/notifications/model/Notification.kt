/*
 * Notification records as Gson reads them from JSON: the shown title and message, plus optional
 * product, variant, collection and destination fields.
 */
package co.belvirex.app.notifications.model

import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.models.Destination

import com.shopify.buy3.Storefront

data class Notification(
    val title: String,
    val message: String,
    val type: Type?,
    val product: Storefront.Product?,
    val variant: Storefront.ProductVariant?,
    val variantId: String?,
    val collection: NotificationCollection?,
    val showCartOnClick: Boolean,
    val destination: Destination?
)

data class NotificationCollection(val collection: BelvirexCollection?)

/**
 * This is a separate enum from the Type in commondomain.models, which Destination uses.
 */
enum class Type { CUSTOM }
