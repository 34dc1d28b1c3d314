/*
 * Chooses the single fragment shown in R.id.container from the login state and intent extras.
 * Signed-out users get LoginFragment. Signed-in users get the password-change screen or settings,
 * depending on boolean extras. Activity results are relayed to the attached fragments.
 */
package com.ralsalio.sprout.user.ui.activity

import android.content.Intent
import android.os.Bundle

import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseActivity
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.ActivityLoginBinding
import com.ralsalio.sprout.user.ui.fragment.ChangePasswordFragment
import com.ralsalio.sprout.user.ui.fragment.LoginFragment
import com.ralsalio.sprout.user.ui.fragment.SettingFragment

/**
 * 账号操作页面：登录、修改密码、设置
 */
class AccountOperationActivity : BaseActivity<ActivityLoginBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When signed in with neither extra set, no fragment is placed. changePasswordManual is
        // checked before setting, so it wins when both are true.
        if (UserInfo.isLogin()) {
            if (intent.getBooleanExtra("changePasswordManual", false)) {
                // Passing true puts ChangePasswordFragment in manual mode, where the old password
                // is typed and a back button exits.
                val fragment = ChangePasswordFragment(true)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
            } else if (intent.getBooleanExtra("setting", false)) {
                supportFragmentManager.beginTransaction().replace(R.id.container, SettingFragment())
                    .commit()
            }
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.container, LoginFragment())
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Fragments here receive results of requests the activity started only through this relay,
        // which hands each one the same request code and data.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}
