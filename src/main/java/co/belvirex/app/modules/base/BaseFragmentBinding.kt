/*
 * Base fragment that holds a binding of type T only while its view exists, and creates view models
 * scoped to the fragment.
 */
package co.belvirex.app.modules.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.*

abstract class BaseFragmentBinding<T : Any> : Fragment() {

    protected var _binding: T? = null
    // Reading this throws before _binding is set or after onDestroyView clears it.
    protected val binding get() = _binding!!
    protected val baseActivity get() = activity

    protected inline fun <reified V : ViewModel> createViewModel() = ViewModelProvider(this)[V::class.java]

    override fun onDestroyView() = super.onDestroyView().also { _binding = null }
}
