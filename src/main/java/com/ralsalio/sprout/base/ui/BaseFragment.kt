/*
 * Base for fragments whose view is inflated through a ViewBinding of type VB by the delegated
 * FragmentBinding.
 */
package com.ralsalio.sprout.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.dylanc.viewbinding.base.FragmentBinding
import com.dylanc.viewbinding.base.FragmentBindingDelegate

import java.io.Serializable

abstract class BaseFragment<VB : ViewBinding> : Fragment(),
    FragmentBinding<VB> by FragmentBindingDelegate(), Serializable {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation is handed to the delegate, so subclasses get binding without overriding
        // onCreateView themselves.
        return createViewWithBinding(inflater, container)
    }
}
