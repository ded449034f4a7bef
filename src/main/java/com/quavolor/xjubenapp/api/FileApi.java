/*
 * Declares one Retrofit multipart upload that sends several files in a single request and gets a
 * list of strings back inside BaseResponse.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileApi {

    @Multipart
    @POST("/api/file/savePicList.do")
    Call<BaseResponse<List<String>>> uploadPicList(@Part List<MultipartBody.Part> fileList);

}
