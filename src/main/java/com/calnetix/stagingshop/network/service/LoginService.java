package com.calnetix.stagingshop.network.service;

import com.calnetix.stagingshop.datamodel.LoginBackInfo;
import com.calnetix.stagingshop.datamodel.MessageInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述：登录相关请求服务接口
 */

public interface LoginService {


    /**
     * 获取图片验证码
     */
    @FormUrlEncoded
    @POST("api/index.php/login/create_img_code")
    Call<ResponseBody> getImgCode(@Field("black_box") String black_box, @Field("version") String version);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("api/index.php/login/send_login_code")
    Observable<MessageInfo> sendLoginCode(@Field("mobile") String mobile, @Field("black_box") String black_box, @Field("origin") String origin,
                                          @Field("code") String code, @Field("version") String version);

    /**
     * 提交登录
     */
    @FormUrlEncoded
    @POST("api/index.php/login/do_login")
    Observable<LoginBackInfo> login(@Field("mobile") String mobile, @Field("code") String code, @Field("type") int type,
                                    @Field("origin") String origin, @Field("tg_location") String tg_location,
                                    @Field("version") String version);


}
