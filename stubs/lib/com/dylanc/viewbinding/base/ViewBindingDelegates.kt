// Stand-in for the ViewBinding base-class delegates (com.dylanc.viewbinding.base), which no
// registry serves: the delegates inflate the VB named by the host class's type argument.
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

interface ActivityBinding<VB : ViewBinding> {
    val binding: VB
    fun ComponentActivity.setContentViewWithBinding(): View
}

interface FragmentBinding<VB : ViewBinding> {
    val binding: VB
    fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View
}

class ActivityBindingDelegate<VB : ViewBinding> : ActivityBinding<VB> {
    private var _binding: VB? = null
    override val binding: VB
        get() = checkNotNull(_binding) { "binding is used before setContentViewWithBinding" }

    override fun ComponentActivity.setContentViewWithBinding(): View {
        @Suppress("UNCHECKED_CAST")
        _binding = bindingClassOf(javaClass).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        return binding.root
    }
}

class FragmentBindingDelegate<VB : ViewBinding> : FragmentBinding<VB> {
    private var _binding: VB? = null
    override val binding: VB
        get() = checkNotNull(_binding) { "binding is used outside the fragment's view" }

    /**
     * The library sets the binding back to null when the fragment's view is destroyed. This stub
     * keeps it until the next inflate.
     */
    override fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        @Suppress("UNCHECKED_CAST")
        _binding = bindingClassOf(javaClass).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        return binding.root
    }
}

/** The first ViewBinding type argument found walking up from [cls] through its superclasses. */
private fun bindingClassOf(cls: Class<*>): Class<*> {
    var c: Class<*>? = cls
    while (c != null) {
        (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach { arg ->
            if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) return arg
        }
        c = c.superclass
    }
    throw IllegalStateException("${cls.name} names no ViewBinding type argument")
}
