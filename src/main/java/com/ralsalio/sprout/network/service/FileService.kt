package com.ralsalio.sprout.network.service

import com.ralsalio.sprout.base.model.BaseDto
import com.ralsalio.sprout.network.dto.FileUploadRespDTO

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 文件服务 API 接口
 */
interface FileService {
    
    /**
     * 文件上传接口
     * @param file 要上传的文件
     * @return 上传成功的文件信息
     */
    @Multipart
    @POST("/api/new-sprout/project/v1/file/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part
    ): BaseDto<FileUploadRespDTO>
}
