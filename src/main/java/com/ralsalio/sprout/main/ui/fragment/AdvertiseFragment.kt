/*
 * Once the view exists, fills the spPlace spinner with the entries of the ad_types string array.
 */
package com.ralsalio.sprout.main.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.databinding.FragmentAdvertiseBinding

/**
 * 投放页面：列出可投放的广告类型
 */
class AdvertiseFragment : BaseFragment<FragmentAdvertiseBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row and the dropdown use the platform's simple_spinner_dropdown_item layout.
        binding.spPlace.adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.ad_types, android.R.layout.simple_spinner_dropdown_item
        )
    }
}
