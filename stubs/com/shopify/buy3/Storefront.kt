// Stand-in for the Shopify Storefront models that the app uses.
package com.shopify.buy3

import java.io.Serializable

class Storefront {

    data class Product(val id: String, val title: String) : Serializable

    data class ProductVariant(val product: Product?)
}
