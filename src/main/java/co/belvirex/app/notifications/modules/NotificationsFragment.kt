/*
 * Shows the user's notifications in a list and sends each tapped notification to the screen it
 * points to. The view model feeds three LiveData streams: notification data, which goes to the
 * adapter and also toggles the empty-state view; a loading flag for the progress indicator; and a
 * one-shot error event that opens an error dialog. The adapter calls back into this fragment when
 * a row is tapped. That handler checks the notification's fields in a fixed order and opens the
 * first matching destination: product details, collection list, cart or a custom page.
 */
package co.belvirex.app.notifications.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.notifications.databinding.FragmentNotificationsBinding
import co.belvirex.app.notifications.model.Notification
import co.belvirex.app.notifications.utils.adapters.NotificationAdapter
import co.belvirex.app.notifications.utils.listeners.NotificationClickListener
import co.belvirex.app.notifications.utils.pokos.NotificationsData
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.MainNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.navigation.ProductsListNavigator
import co.belvirex.app.utils.navigation.WebViewNavigator
import co.belvirex.commonandroid.extensions.view.gone
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commonandroid.setupObserver
import co.belvirex.commonandroid.setupSingleEventObserver
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.models.Destination
import co.belvirex.commondomain.models.Type
import co.belvirex.commondomain.models.customnotifications.DestinationPage
import co.belvirex.commondomain.models.customnotifications.QueryParameter
import co.belvirex.utilities.extensions.kotlin.isNotNull

import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CollectionViewSource
import com.belvirex.tracker.events.ProductViewSource

class NotificationsFragment : BaseFragmentBinding<FragmentNotificationsBinding>(),
    NotificationClickListener {

    /**
     * Created on first access, which happens in setupObservers during onViewCreated.
     */
    private val viewModel: NotificationsViewModel by lazy { createViewModel() }

    /**
     * The adapter is built once with the fragment as its click listener. It lives as long as the
     * fragment, not the view, so it is reused each time the view is recreated.
     */
    private val adapter = NotificationAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupView()
    }

    override fun onDestroyView() {
        // Clearing the adapter stops the fragment-owned adapter from keeping a reference to the
        // destroyed RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {

        // Hide empty state view by default it will be shown if notifications list is empty
        binding.emptyStateView.gone()
        binding.recyclerView.adapter = adapter

    }

    private fun showProductDetailsScreen(product: Storefront.Product) {

        ProductDetailsNavigator.openProductDetails(
            context = requireContext(),
            product = product,
            source = ProductViewSource.push_notification_page
        )
    }

    /**
     * Used when a notification targets a specific variant. The collection id can be null when the
     * notification has no collection.
     */
    private fun showProductDetailsScreen(
        variantId: String,
        product: Storefront.Product,
        collectionId: String?
    ) {

        ProductDetailsNavigator.openProductDetails(
            requireContext(),
            product,
            ProductViewSource.push_notification_page,
            null,
            variantId,
            collectionId
        )
    }

    private fun showCollectionScreen(collection: BelvirexCollection?) {

        ProductsListNavigator().openProductsListActivity(
            context = requireContext(),
            collectionViewSource = CollectionViewSource.push_notification_page,
            belvirexCollection = collection
        )
    }

    private fun showCart() {

        CartNavigator.openCart(requireContext())
    }

    /**
     * Only two cases do anything. A dashboard page opens the main screen with a tabIndex extra
     * taken from the destination's query parameters. A web destination with a non-null url opens a
     * web view. A null destination, or any other page or type, is ignored.
     */
    private fun showCustom(destination: Destination?) {
        when {
            // If this check passes, destination cannot be null, so the unguarded call on the next
            // lines compiles.
            destination?.page == DestinationPage.DASHBOARD -> {
                MainNavigator.openMainActivity(
                    context = requireContext(),
                    extras = hashMapOf(
                        "tabIndex" to destination.getQueryParameter(QueryParameter.TAB_INDEX)
                    )
                )
            }
            destination?.type == Type.WEB && destination.url != null -> {
                WebViewNavigator.openWebViewActivity(
                    context = requireContext(),
                    url = destination.url
                )
            }
        }
    }

    private fun setupObservers() {
        setupObserver(viewModel.notificationsDataLiveData to ::notificationsObserver)
        setupObserver(viewModel.progressLiveData to ::progressObserver)
        setupSingleEventObserver(
            viewModel.notificationsErrorLiveData to { notificationsErrorObserver() }
        )
    }

    internal fun notificationsObserver(notificationsData: NotificationsData) {
        adapter.setNotificationsData(notificationsData)

        // An empty notifications list shows the empty-state view, and a non-empty list hides it
        // again.
        binding.emptyStateView.setVisible(notificationsData.notifications.isEmpty())
    }

    internal fun progressObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    internal fun notificationsErrorObserver() {
        // baseActivity may be null, for example when the fragment is detached. In that case the
        // error is dropped and no dialog is shown.
        baseActivity?.let {
            DialogHelper.showErrorDialog(it, R.string.notifications_error)
        }
    }

    /**
     * Branches are checked top to bottom and only the first match runs. A notification that has
     * both a product and a collection opens product details. If variant is set but variantId or
     * the variant's product is null, nothing opens, and the later collection or cart branches are
     * not tried.
     */
    override fun onNotificationClicked(notification: Notification) {
        when {
            notification.product.isNotNull() -> {
                notification.product?.let { product ->
                    showProductDetailsScreen(product)
                }
            }

            notification.variant.isNotNull() -> {
                notification.variantId?.let { variantId ->
                    notification.variant?.product?.let { product ->
                        showProductDetailsScreen(
                            variantId,
                            product,
                            notification.collection?.collection?.id
                        )
                    }
                }
            }
            notification.collection.isNotNull() -> {
                notification.collection?.let { collection ->
                    showCollectionScreen(collection.collection)
                }
            }
            notification.showCartOnClick -> {
                showCart()
            }
            // The notification model's own Type is fully qualified because the imported Type
            // belongs to the domain Destination model.
            notification.type == co.belvirex.app.notifications.model.Type.CUSTOM -> {
                showCustom(notification.destination)
            }
        }
    }
}
