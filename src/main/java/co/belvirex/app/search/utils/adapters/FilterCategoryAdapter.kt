/*
 * Renders each filter category as a vertical block: its name, then one checkbox per option, ticked
 * when the option is in the selected set. A tap only reports the category and option to the
 * callback. Rows show new state only after updateCategories rebinds them.
 */
package co.belvirex.app.search.utils.adapters

import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.commondomain.settings.FilterCategory

class FilterCategoryAdapter(
    private var categories: List<FilterCategory>,
    private val onFilterSelected: (FilterCategory, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun updateCategories(categories: List<FilterCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView as LinearLayout) {
        val category = categories[position]
        // Rows are recycled, so the old children are cleared before the current category's views
        // are added.
        removeAllViews()
        addView(TextView(context).apply { text = category.name })
        for (option in category.options) addView(CheckBox(context).apply {
            text = option
            isChecked = option in category.selected
            // The category object itself is passed, so the callback can edit its selected set
            // directly.
            setOnClickListener { onFilterSelected(category, option) }
        })
    }

    override fun getItemCount() = categories.size
}
