package com.calnetix.stagingshop.network.service;

import com.calnetix.stagingshop.datamodel.ShopOrderInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述：订单相关请求接口服务
 */

public interface OrderService {

    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST("api/index.php/order/select")
    Observable<ShopOrderInfo> selectOrders(@Field("version") String version, @Field("user_id") String user_id);


}
