/*
 * Refreshes the shared user info on an IO coroutine. It fetches the user's own info through
 * accountService, stores dto.data when the code is "0", clears the stored info on "A000100", and
 * ignores any other code.
 */
package com.ralsalio.sprout.main.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.util.CoroutineUtil

class MainViewModel : ViewModel() {
    fun updateUserInfo() {
        CoroutineUtil.launchIO {
            val dto = Retrofit.accountService.getSelfInfo()
            when (dto.code) {
                "0" -> {
                    UserInfo.updateUserInfo(dto.data)
                }
                "A000100" -> {
                    UserInfo.clearUserInfo()
                }
            }

        }
    }
}
