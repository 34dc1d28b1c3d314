/*
 * Copies the content behind a Uri into a new temp file, and uploads a local file as one multipart
 * part through Retrofit.fileService, returning the URL from the response. getFileFromUri gets its
 * target file from createTempFile.
 */
package com.ralsalio.sprout.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.ralsalio.sprout.network.Retrofit
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FileUtil {

    /**
     * By given Uri to convert to file
     */
    @SuppressLint("Recycle")
    fun getFileFromUri(context: Context, uri: Uri): File? {

        val file = context.createTempFile()

        // If the resolver returns no stream, the copy is skipped and the empty temp file is
        // returned. The use blocks close every stream even when copying throws, and that
        // IOException still reaches the caller.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            BufferedInputStream(inputStream).use { bis ->
                FileOutputStream(file).use { fos ->
                    bis.copyTo(fos)
                }
            }
        }

        return file
    }

    /**
     * Create a temp file to use
     */
    fun Context.createTempFile(): File? {
        return try {
            // Java appends its own random digits to the millisecond prefix, so two calls in the
            // same millisecond still get different files. If externalCacheDir is null, Java's
            // default temp directory is used.
            File.createTempFile(System.currentTimeMillis().toString(), "", externalCacheDir)
        } catch (e: IOException) {
            null
        }
    }

    /**
     * 上传文件
     * @param file 待上传的文件
     * @return 上传后的文件访问URL
     */
    suspend fun uploadFile(file: File): String {
        // 创建 MultipartBody.Part 对象
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The part goes under the form field name "files" and keeps the file's own name; failures
        // from the service call are not caught here.
        val filePart = MultipartBody.Part.createFormData("files", file.name, requestBody)

        // 调用上传接口
        return Retrofit.fileService.uploadFile(filePart).data.fileUrl
    }
}
