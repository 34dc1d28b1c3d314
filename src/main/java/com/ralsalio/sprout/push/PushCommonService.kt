/*
 * Subclasses the JPush common service unchanged; it overrides nothing.
 */
package com.ralsalio.sprout.push

import cn.jpush.android.service.JCommonService

class PushCommonService : JCommonService()
