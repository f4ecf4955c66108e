/*
 * Bottom-sheet base like BaseFragmentBinding: a binding of type T kept only while the view exists,
 * and view models scoped to the sheet.
 */
package co.belvirex.commonui.base

import androidx.lifecycle.*

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment<T : Any> : BottomSheetDialogFragment() {

    protected var _binding: T? = null
    /**
     * Throws when read outside the view's lifetime.
     */
    protected val binding get() = _binding!!

    protected inline fun <reified V : ViewModel> createViewModel() = ViewModelProvider(this)[V::class.java]

    override fun onDestroyView() = super.onDestroyView().also { _binding = null }
}
