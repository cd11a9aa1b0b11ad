/*
 * Sends the address-book requests as form POSTs and reports each result to a Handler as a Message.
 * getAddress parses a list of AddressEntity and posts 154, or 155 on a network failure. The other
 * four methods build their form fields and go through send. send posts a caller-chosen success or
 * error what code, carrying the reply's success flag and message under a per-call key. Every
 * request is asynchronous: the method returns at once and the Handler hears the outcome later.
 */
package com.elmeza.xiaocaodaojia.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elmeza.xiaocaodaojia.entity.AddressEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAddressDataUtils {
    //获取用户的所有收货地址
    public static void getAddress(final Handler handler, int uid) {
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.11:80/grass/getAddress.do";
        RequestParams params = new RequestParams("utf-8");
        // The header is set by hand here because this request does not go through send, which adds
        // it for the others.
        params.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("uid", String.valueOf(uid));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // These start empty and are filled one at a time, so if parsing fails partway,
                // what was read before the failure still goes out.
                List<AddressEntity> addressEntityData = null;
                boolean success = false;
                String msg = null;
                try {
                    JSONObject object = JSON.parseObject(responseInfo.result);
                    success = object.getBoolean("success");
                    msg = object.getString("msg");
                    // The ArrayList copy is Serializable, which the cast below relies on. An
                    // exception on this line leaves the list null while success and msg keep what
                    // was already read.
                    addressEntityData = new ArrayList<AddressEntity>(JSON.parseArray(object.getString("data"), AddressEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block posts 154 whether or not parsing succeeded. The receiver
                    // therefore checks success and a null list rather than waiting for an error
                    // code.
                    Message message = handler.obtainMessage();
                    message.what = 154;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", success);
                    bundle.putString("getAddressMsg", msg);
                    bundle.putSerializable("addressEntityData", (Serializable) addressEntityData);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn", "联网出错：" + msg);
                Message message = handler.obtainMessage();
                // Only a network failure sends 155, and that message carries no bundle data.
                message.what = 155;
                handler.sendMessage(message);
            }
        });
    }

    //删除地址
    public static void deleteAddress(Handler handler, int aid) {
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter("aid", String.valueOf(aid));
        // The reply arrives as what 20, or 21 when the request fails to reach the server, with the
        // text under deleteAddressMsg.
        send(handler, "deleteAddress.do", params, 20, 21, "deleteAddressMsg");
    }

    //设置默认地址
    public static void updateAddressState(Handler handler, int uid, int aid, int state) {
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter("uid", String.valueOf(uid));
        params.addBodyParameter("aid", String.valueOf(aid));
        params.addBodyParameter("state", String.valueOf(state));
        // State is sent as given. The reply uses what 16 or 17 and the key updateAddressStateMsg.
        send(handler, "updateAddressState.do", params, 16, 17, "updateAddressStateMsg");
    }

    //增加地址
    public static void insertAddress(Handler handler, String name, String address, String province, String city,
                                     String area, int uid, String phone, int sex, int state) {
        // The shared fields come from addressParams. Insert adds uid and state on top and replies
        // with 150 or 151.
        RequestParams params = addressParams(name, address, province, city, area, phone, sex);
        params.addBodyParameter("uid", String.valueOf(uid));
        params.addBodyParameter("state", String.valueOf(state));
        send(handler, "insertAddress.do", params, 150, 151, "insertAddressMsg");
    }

    //修改地址
    public static void updateAddress(Handler handler, String name, String address, String province, String city,
                                     String area, int aid, String phone, int sex) {
        // Update adds the address id instead of the user id and replies with 152 or 153.
        RequestParams params = addressParams(name, address, province, city, area, phone, sex);
        params.addBodyParameter("aid", String.valueOf(aid));
        send(handler, "updateAddress.do", params, 152, 153, "updateAddressMsg");
    }

    private static RequestParams addressParams(String name, String address, String province, String city,
                                               String area, String phone, int sex) {
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter("name", name);
        params.addBodyParameter("address", address);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("area", area);
        params.addBodyParameter("phone", phone);
        // sex is sent as its decimal text, so 1 becomes "1". Every value becomes a body field of
        // the form POST.
        params.addBodyParameter("sex", String.valueOf(sex));
        return params;
    }

    //回复为{success, msg}的请求：成功时发okWhat（带success和msg），联网出错时发errorWhat（带出错提示）
    private static void send(final Handler handler, String path, RequestParams params, final int okWhat,
                             final int errorWhat, final String msgKey) {
        HttpUtils httpUtils = new HttpUtils();
        // Adding the header here means none of the callers set it themselves.
        params.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.11:80/grass/" + path, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success = false;
                String msg = null;
                try {
                    JSONObject object = JSON.parseObject(responseInfo.result);
                    // A parse exception leaves success false or msg unread, yet the finally below
                    // still sends okWhat. okWhat therefore means the server answered, not that the
                    // action worked.
                    success = object.getBoolean("success");
                    msg = object.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message message = handler.obtainMessage();
                    message.what = okWhat;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", success);
                    bundle.putString(msgKey, msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn", "联网出错：" + msg);
                Message message = handler.obtainMessage();
                message.what = errorWhat;
                Bundle bundle = new Bundle();
                // The failure bundle has no success key, only a fixed network-error text under the
                // same key. The receiver tells failure apart by the what code.
                bundle.putString(msgKey, "联网出错，请检查网络或稍后重试");
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }
}
