/*
 * Makes a user task record Parcelable by hand. writeToParcel writes id as a primitive long and the
 * fourteen other fields as tagged values, and createFromParcel reads them back in the same order
 * into the constructor.
 */
package com.ralsalio.sprout.network.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A task as the user sees it. taskDescription's first line is the summary and the rest the hint;
 * taskRewards is "water,spade,tree". completionStatus: 0 in progress, 1 waiting for review, 2 done.
 * taskRequiresType: 1 answer, 2 web browse, 3 QR code, 4 location, 5 photo.
 */
data class UserTaskQueryRespDTO(
    val id: Long,
    val taskId: Long? = null,
    val taskName: String? = null,
    val taskDescription: String? = null,
    val taskImages: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val taskRewards: String? = null,
    val taskRequiresType: Long? = null,
    val subTaskCount: Long? = null,
    val completionStatus: Long? = null,
    val completionCount: Long? = null,
    val requiresPhoto: Long? = null,
    val requiresItem: String? = null,
    val requiresAttitude: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // writeValue stores a type tag before each value, so null fields survive the round trip. A
        // task with id 7 and nothing else set becomes a long followed by fourteen null tags, and
        // it reads back unchanged.
        listOf(
            taskId, taskName, taskDescription, taskImages, startTime, endTime, taskRewards, taskRequiresType,
            subTaskCount, completionStatus, completionCount, requiresPhoto, requiresItem, requiresAttitude
        ).forEach { dest.writeValue(it) }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel readers
     * look up.
     */
    companion object CREATOR : Parcelable.Creator<UserTaskQueryRespDTO> {
        override fun createFromParcel(source: Parcel): UserTaskQueryRespDTO {
            val id = source.readLong()
            val loader = UserTaskQueryRespDTO::class.java.classLoader
            // Each next() call takes its type from the constructor parameter it fills, so the
            // call's position alone decides which field a value lands in. That order must match
            // the list written in writeToParcel.
            fun <T> next(): T {
                @Suppress("UNCHECKED_CAST")
                return source.readValue(loader) as T
            }
            return UserTaskQueryRespDTO(
                id, next(), next(), next(), next(), next(), next(), next(),
                next(), next(), next(), next(), next(), next(), next()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<UserTaskQueryRespDTO>(size)
    }
}
