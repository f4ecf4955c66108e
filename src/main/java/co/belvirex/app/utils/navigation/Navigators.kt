/*
 * Starts screens by packing named Serializable extras into an Intent. Every navigator except
 * MainNavigator opens ScreenActivity, so those destinations differ only by their extras.
 */
package co.belvirex.app.utils.navigation

import android.content.*
import java.io.Serializable

import co.belvirex.app.modules.*
import co.belvirex.commondomain.commerce.BelvirexCollection

import com.belvirex.tracker.events.*
import com.shopify.buy3.Storefront

/**
 * A null value is still put under its key, so the started screen sees the key with a null value.
 */
private fun Context.open(vararg extras: Pair<String, Serializable?>, screen: Class<*> = ScreenActivity::class.java) =
    startActivity(Intent(this, screen).apply { extras.forEach { putExtra(it.first, it.second) } })

object ProductDetailsNavigator {
    fun openProductDetails(
        context: Context,
        product: Storefront.Product,
        source: ProductViewSource,
        variant: Storefront.ProductVariant? = null,
        variantId: String? = null,
        collectionId: String? = null
    ) = context.open("product" to product, "source" to source, "variantId" to variantId, "collectionId" to collectionId)
}

class ProductsListNavigator {
    fun openProductsListActivity(
        context: Context,
        collectionViewSource: CollectionViewSource,
        belvirexCollection: BelvirexCollection?
    ) = context.open("collection" to belvirexCollection, "source" to collectionViewSource)
}

object CartNavigator {
    /**
     * Opens ScreenActivity with no extras at all.
     */
    fun openCart(context: Context) = context.open()
}

object MainNavigator {
    /**
     * The map's entries are spread into the vararg, so each one becomes an extra on MainActivity.
     * For example, {tabIndex=2} gives one extra.
     */
    fun openMainActivity(context: Context, extras: Map<String, Serializable?>) =
        context.open(*extras.toList().toTypedArray(), screen = MainActivity::class.java)
}

object WebViewNavigator {
    fun openWebViewActivity(context: Context, url: String) = context.open("url" to url)
}
