/*
 * Keeps the signed-in user's profile in a LiveData, which makes login state observable, and keeps
 * the token in KVUtil under the key "token". Updating the profile also sets the push alias, and
 * clearing it deletes the alias.
 */
package com.ralsalio.sprout.common.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.jpush.android.api.JPushInterface
import com.ralsalio.sprout.MyApplication
import com.ralsalio.sprout.network.dto.UserQueryRespDTO
import com.ralsalio.sprout.util.KVUtil

object UserInfo {
    private val userInfoLiveData: MutableLiveData<UserQueryRespDTO?> = MutableLiveData(null)

    fun getUserInfo(): UserQueryRespDTO? {
        return userInfoLiveData.value
    }

    fun isLogin(): Boolean {
        return userInfoLiveData.value != null
    }

    var token: String
        get() = KVUtil.get("token", "")
        set(token) {
            KVUtil.put("token", token)
        }

    fun updateUserInfo(userInfo: UserQueryRespDTO?) {
        // postValue applies the value later on the main thread, so getUserInfo and isLogin can
        // still return the old profile right after this call.
        userInfoLiveData.postValue(userInfo)
        JPushInterface.setAlias(MyApplication.instance, System.currentTimeMillis().toInt(), userInfo?.id.toString())
    }

    fun clearUserInfo() {
        userInfoLiveData.postValue(null)
        // This writes the getter's own default, so a cleared token reads the same as one never
        // set.
        KVUtil.put("token", "")
        JPushInterface.deleteAlias(MyApplication.instance, System.currentTimeMillis().toInt())
    }

    fun observe(lifecycleOwner: LifecycleOwner, action: (UserQueryRespDTO?) -> Unit) {
        userInfoLiveData.observe(lifecycleOwner, action)
    }
}
