/*
 * One Retrofit POST that fetches a single TopicInfo for a caller-encoded body; lists of topics
 * come from PostApi.getTopicList.
 */
package com.quavolor.xjubenapp.api;

import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.TopicInfo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TopicApi {

    @POST("/api/topic/getTopic.do")
    Call<BaseResponse<TopicInfo>> getTopic(@Body RequestBody req);

}
