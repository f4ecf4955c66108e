/*
 * Shows a full-height bottom sheet with filter categories and sends the chosen filters back
 * through the applyFilters callback. The callback is given to the view model in init. The view
 * model then publishes the category list, which creates the adapter, and later updates, which
 * refresh it. If the list is null or empty, an error state replaces the controls and the apply
 * button just dismisses the sheet. The owner must call updateFilterCategories after the view
 * exists to pass in data and wire the clear and apply buttons.
 */
package co.belvirex.app.search.modules.filters

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import co.belvirex.app.R
import co.belvirex.app.search.databinding.FilterDialogBottomSheetBinding
import co.belvirex.app.search.utils.adapters.FilterCategoryAdapter
import co.belvirex.app.search.utils.pokos.FilterDialogData
import co.belvirex.commonandroid.setupObserver
import co.belvirex.commonandroid.extensions.view.setSafeOnClickListener
import co.belvirex.commonandroid.extensions.view.setVisible
import co.belvirex.commondomain.models.filter.FilterQuery
import co.belvirex.commondomain.settings.FilterCategory
import co.belvirex.commonui.base.BaseBottomSheetDialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The callback defaults to a no-op, so applying filters does nothing unless the owner supplies
 * one.
 */
class FilterDialogBottomSheet(private val applyFilters: (FilterQuery) -> Unit = {}) :
    BaseBottomSheetDialogFragment<FilterDialogBottomSheetBinding>() {

    private val viewModel: FilterDialogBottomSheetViewModel by lazy { createViewModel() }

    // Stays null until a non-empty category list arrives. Until then, updateCategoriesObserver has
    // nothing to update.
    private var adapter: FilterCategoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FilterDialogBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        registerObservers()
        // init runs after the observers are registered, so values it publishes reach them.
        viewModel.init(applyFilters)
    }

    private fun registerObservers() {
        setupObserver(viewModel.filterCategoriesLiveData to ::filterCategoriesObserver)
        setupObserver(viewModel.updateCategoriesLiveData to ::updateCategoriesObserver)
    }

    internal fun filterCategoriesObserver(categories: List<FilterCategory>?) {
        // Both null and an empty list are treated as failure and show the error state.
        if (categories.isNullOrEmpty()) {
            setupErrorView()
        } else {
            adapter = FilterCategoryAdapter(categories, viewModel::onFilterSelected)
            binding.filterOptions.adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupErrorView() {
        with(binding) {
            title.visibility = View.GONE
            clearButton.visibility = View.GONE
            dividerView.visibility = View.GONE
            errorState.visibility = View.VISIBLE
            // Once the controls are hidden, the apply button is reused as a plain dismiss button.
            applyButton.setText(R.string.checkout_keep_shopping)
            applyButton.setOnClickListener {
                dismiss()
            }
        }
    }

    internal fun updateCategoriesObserver(categories: List<FilterCategory>) {
        adapter?.updateCategories(categories)
    }

    private fun setupView() {
        (view?.parent as? FrameLayout)?.let {
            it.setBackgroundResource(co.belvirex.app.search.R.drawable.top_corners_rounded_bg)
            it.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.closeButton.setSafeOnClickListener { dismiss() }
    }

    // Uses binding, so it must be called between onCreateView and onDestroyView. It sets the apply
    // button's text and click action, replacing any text set by the error view.
    fun updateFilterCategories(filterDialogData: FilterDialogData) {
        viewModel.updateFilterCategories(filterDialogData)

        with(binding) {
            clearButton.paintFlags = clearButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            clearButton.setSafeOnClickListener { viewModel.clearFilters() }

            progressIndicator.setVisible(false)
            applyButton.setText(R.string.common_apply)
            applyButton.setSafeOnClickListener {
                // The button is disabled and the progress indicator shown before applying. Nothing
                // here re-enables the button, so the sheet allows only one apply.
                applyButton.isEnabled = false
                progressIndicator.setVisible(true)
                viewModel.applyFilters()
            }
        }
    }
}
