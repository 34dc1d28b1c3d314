/*
 * Shows the signed-in user's name, avatar and details, or a sign-in prompt, by observing UserInfo
 * for as long as the fragment's view lives. Each change rebuilds the header from the new value, so
 * the view keeps no copy of the user. Two rows open AccountOperationActivity and differ only in
 * which boolean extra they set.
 */
package com.ralsalio.sprout.main.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import coil.Coil
import coil.request.ImageRequest
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.FragmentMeBinding
import com.ralsalio.sprout.main.ui.viewmodel.MainViewModel
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.util.ToastUtil
import com.ralsalio.sprout.util.ViewUtil

class MeFragment : BaseFragment<FragmentMeBinding>() {

    private lateinit var viewModel: MainViewModel


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the same MainViewModel instance that the activity's
        // other fragments get.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        UserInfo.observe(viewLifecycleOwner) { user ->
            if (user == null) {
                binding.tvUsername.text = "请登录"
                binding.ivAvatar.setImageDrawable(null)
                ViewUtil.gone(binding.infobox)
                // A null user with a stored token means the session was lost rather than never
                // started, so only then is the expiry toast shown. With an empty token the prompt
                // appears without a toast.
                if(UserInfo.token.isNotEmpty()){
                    ToastUtil.showToast("登录过期，请重新登录")
                }
            } else {
                binding.tvUsername.text = user.username
                val imageLoader = Coil.imageLoader(binding.ivAvatar.context)
                val request = ImageRequest.Builder(binding.ivAvatar.context)
                    .data(user.avatar)
                    .target(binding.ivAvatar)
                    .build()
                imageLoader.enqueue(request)
                binding.gender.text = user.gender
                binding.college.text = user.faculty
                binding.studentId.text = user.studentId
                ViewUtil.visible(binding.infobox)
            }
        }

        binding.layoutChangepwd.setOnClickListener {
            val intent = Intent(requireContext(), AccountOperationActivity::class.java)
            intent.putExtra("changePasswordManual", true)
            startActivity(intent)
        }
        binding.layoutSetting.setOnClickListener {
            val intent = Intent(requireContext(), AccountOperationActivity::class.java)
            intent.putExtra("setting", true)
            startActivity(intent)
        }
    }
}
