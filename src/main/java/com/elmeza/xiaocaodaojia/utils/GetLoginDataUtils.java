/*
 * Sends login, registration and profile-change requests over HTTP with xUtils and reports each
 * outcome to the caller's Handler as a Message whose what code names the request. Each method
 * builds its own HttpUtils and sends asynchronously. On success, fastjson parses the reply and
 * fields such as msg, success or a UserInfoEntity go into the Message's Bundle. Because that
 * Message is built in a finally block, the Handler gets it even when parsing throws, with null or
 * false in place of the missing values. A network failure instead sends the success code plus one
 * (for example 132 and 133) with no Bundle.
 */
package com.elmeza.xiaocaodaojia.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elmeza.xiaocaodaojia.entity.UserInfoEntity;

import java.io.ByteArrayOutputStream;

public class GetLoginDataUtils {
	/**
	 * 服务器返回的数据
	 * 
	 * @param handler
	 * @param surl
	 */
	public static void getLogin(final Handler handler, String surl) {

		// A new HttpUtils is made on every call, so no connection settings or state carry over
		// between requests.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {

			// These callback fields start as null and false so the finally block can always read
			// them; those defaults are what the Handler receives when the reply cannot be parsed.
			String msg = null;
			UserInfoEntity userInfoEntity = null;
			boolean success = false;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 请求成功回调
				try {
					String json = responseInfo.result;

					// Any exception from here on, such as a non-JSON body, skips the remaining
					// reads and leaves the fields at whatever they held so far.
					JSONObject jsonObject = JSON.parseObject(json);
					String userData = jsonObject.getString("data");
					// getBoolean returns a Boolean, and assigning it to a boolean unboxes it: if
					// "success" is missing, this throws, so userInfoEntity and msg below stay null
					// even when the reply had them.
					success = jsonObject.getBoolean("success");
					// The "data" value is taken as a JSON string above and parsed a second time
					// into the entity.
					userInfoEntity = JSON.parseObject(userData,
							UserInfoEntity.class);
					msg = jsonObject.getString("msg");

					Log.i("jn", "getLogin=" + jsonObject + "");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Code 132 is sent whether parsing worked or not, so the Handler must check
					// success and a possibly null userData itself.
					Message message = handler.obtainMessage();
					message.what = 132;
					Bundle data = new Bundle();
					data.putString("msg", msg);
					// putSerializable accepts UserInfoEntity only because it implements
					// Serializable.
					data.putSerializable("userData", userInfoEntity);
					data.putBoolean("success", success);
					message.setData(data);
					handler.sendMessage(message);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败回调
				Log.i("jn", "联网出错：" + msg);
				// Only the what code reaches the Handler here; the library's error text goes no
				// further than the log.
				Message message = handler.obtainMessage();
				message.what = 133;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * 获取验证码
	 * 
	 * @param handler
	 * @param surl
	 */
	public static void getCode(final Handler handler, String surl) {

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {

			String msg = null;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 请求成功回调
				try {
					String json = responseInfo.result;

					JSONObject jsonObject = JSON.parseObject(json);
					// Only msg is read; a body without it still sends 120 with a null
					// "getCodeMsg".
					msg = jsonObject.getString("msg");

					Log.i("jn", "getCode=" + jsonObject + "");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.what = 120;
					Bundle data = new Bundle();
					// The key "getCodeMsg" is specific to this request, unlike the shared "msg"
					// key used for login and registration.
					data.putString("getCodeMsg", msg);
					message.setData(data);
					handler.sendMessage(message);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败回调
				Log.i("jn", "联网出错：" + msg);
				Message message = handler.obtainMessage();
				message.what = 121;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * 注册请求返回数据
	 * 
	 * @param handler
	 * @param surl
	 */
	public static void getRegister(final Handler handler, String surl) {

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {

			String msg = null;
			boolean success = false;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 请求成功回调
				try {
					String json = responseInfo.result;

					JSONObject jsonObject = JSON.parseObject(json);
					// msg is read before success, so a missing "success" key still delivers the
					// message text with success false.
					msg = jsonObject.getString("msg");
					success = jsonObject.getBoolean("success");

					Log.i("jn", "getRegister=" + jsonObject + "");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					// Codes 124 and 125 belong to registration; the Handler tells them apart from
					// login's 132 and 133 only by what.
					message.what = 124;
					Bundle data = new Bundle();
					data.putString("msg", msg);
					data.putBoolean("success", success);
					message.setData(data);
					handler.sendMessage(message);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败回调
				Log.i("jn", "联网出错：" + msg);
				Message message = handler.obtainMessage();
				message.what = 125;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * 修改昵称返回数据
	 * 
	 * @param handler
	 * @param UID
	 * @param NICKNAME
	 */
	public static void updateUserNick(final Handler handler, int UID , String NICKNAME) {

		HttpUtils httpUtils = new HttpUtils();
	    // Unlike most methods here, this one builds its own fixed URL and sends a form-encoded
	    // POST instead of taking a ready-made GET URL.
	    String url = "http://203.0.113.11:80/grass/updateUserInfo.do";
		
		RequestParams params = new RequestParams("utf-8");
		params.addHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=utf-8");
		// The int uid is sent as its decimal text, for example 42 becomes "42".
		params.addBodyParameter("uid", UID + "");
		params.addBodyParameter("nickname", NICKNAME);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
			String msg = null;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 请求成功回调
				try {
					String json = responseInfo.result;

					JSONObject jsonObject = JSON.parseObject(json);
					msg = jsonObject.getString("msg");

					Log.i("jn", "updateUserNick=" + jsonObject + "");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.what = 126;
					Bundle data = new Bundle();
					// The result is under "updateUserNickMsg"; no success flag is sent, so the
					// Handler can only judge by the message text.
					data.putString("updateUserNickMsg", msg);
					message.setData(data);
					handler.sendMessage(message);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败回调
				Log.i("jn", "联网出错：" + msg);
				Message message = handler.obtainMessage();
				message.what = 127;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * 修改手机号返回数据
	 * 
	 * @param handler
	 * @param surl
	 */
	public static void updateUserPhone(final Handler handler, String surl) {

		HttpUtils httpUtils = new HttpUtils();
		// The caller must put every parameter into surl, because no body or extra parameters are
		// added here.
		httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {

			String msg = null;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 请求成功回调
				try {
					String json = responseInfo.result;

					JSONObject jsonObject = JSON.parseObject(json);
					msg = jsonObject.getString("msg");

					Log.i("jn", "updateUserPhone=" + jsonObject + "");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.what = 122;
					Bundle data = new Bundle();
					// The Bundle key is "updateUserPhone", the method's own name, and not a
					// "...Msg" key like the others.
					data.putString("updateUserPhone", msg);
					message.setData(data);
					handler.sendMessage(message);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败回调
				Log.i("jn", "联网出错：" + msg);
				Message message = handler.obtainMessage();
				message.what = 123;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * 修改登录密码返回数据
	 * 
	 * @param handler
	 * @param surl
	 */
	public static void updateUserPsw(final Handler handler, String surl) {

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {

			String msg = null;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 请求成功回调
				try {
					String json = responseInfo.result;

					JSONObject jsonObject = JSON.parseObject(json);
					msg = jsonObject.getString("msg");

					Log.i("jn", "updateUserPsw=" + jsonObject + "");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.what = 128;
					Bundle data = new Bundle();
					// Password results use codes 128 and 129 and the key "PswDataMsg".
					data.putString("PswDataMsg", msg);
					message.setData(data);
					handler.sendMessage(message);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败回调
				Log.i("jn", "联网出错：" + msg);
				Message message = handler.obtainMessage();
				message.what = 129;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * 更新头像返回数据
	 * 
	 * @param handler
	 * @param surl
	 */
	public static void updateUserIMG(final Handler handler, String surl) {

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {

			String msg = null;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 请求成功回调
				try {
					String json = responseInfo.result;

					JSONObject jsonObject = JSON.parseObject(json);
					msg = jsonObject.getString("msg");

					Log.i("jn", "updateUserIMG=" + jsonObject + "");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					message.what = 130;
					Bundle data = new Bundle();
					// Avatar results use codes 130 and 131 and the key "updateUserIMGmsg".
					data.putString("updateUserIMGmsg", msg);
					message.setData(data);
					handler.sendMessage(message);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败回调
				Log.i("jn", "联网出错：" + msg);
				Message message = handler.obtainMessage();
				message.what = 131;
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * 微信登录返回数据
	 * 
	 * @param nickname
	 *            昵称
	 * @param unionid
	 *            唯一标识
	 * @param headimgurl
	 *            头像地址
	 * @param handler
	 */
	public static void weChatLogin(final Handler handler, String nickname,
			String unionid, String headimgurl) {
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.11/grass/weChatLogin.do";
		RequestParams params = new RequestParams("utf-8");
		params.addHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=utf-8");
		// All three WeChat profile values go in the POST body, using the Content-Type header set
		// above.
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("unionid", unionid);
		params.addBodyParameter("headimgurl", headimgurl);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					String weChatLoginMsg = null;
					UserInfoEntity userInfoEntity = null;
					boolean success = false;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String json = responseInfo.result;
							JSONObject jsonObject = JSON.parseObject(json);
							// Here data and msg are read before success, the reverse of getLogin,
							// so a reply without "success" still delivers the entity and message,
							// with success left false.
							String userData = jsonObject.getString("data");
							userInfoEntity = JSON.parseObject(userData,
									UserInfoEntity.class);
							weChatLoginMsg = jsonObject.getString("msg");
							success = jsonObject.getBoolean("success");
							Log.i("jn", "weChatLogin=" + json + "");
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							Message message = handler.obtainMessage();
							message.what = 138;
							Bundle data = new Bundle();
							data.putBoolean("success", success);
							data.putString("weChatLoginMsg", weChatLoginMsg);
							// The entity goes under "userInfoEntity", not "userData" as in
							// getLogin, so the Handler for 138 must read that key.
							data.putSerializable("userInfoEntity",
									userInfoEntity);
							message.setData(data);
							handler.sendMessage(message);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// 请求失败回调
						Log.i("jn", "联网出错：" + msg);
						Message message = handler.obtainMessage();
						message.what = 139;
						handler.sendMessage(message);
					}
				});

	}

	/**
	 * 微信登录绑定手机返回数据
	 * 
	 * @param handler
	 * @param url
	 */
	public static void weChatUpdatePhone(final Handler handler, String url) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// These values are locals inside onSuccess rather than callback fields, so each
				// call starts again from false and null.
				boolean success = false;
				String bindPhoneMsg = null;
				try {
					String json = responseInfo.result;
					JSONObject jsonObject = JSON.parseObject(json);
					bindPhoneMsg = jsonObject.getString("msg");
					success = jsonObject.getBoolean("success");
					Log.i("jn", "weChatUpdatePhone=" + json + "");
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message message = handler.obtainMessage();
					// Binding the phone after WeChat login reports on 140 and 141, with the text
					// under "bindPhoneMsg".
					message.what = 140;
					Bundle data = new Bundle();
					data.putBoolean("success", success);
					data.putString("bindPhoneMsg", bindPhoneMsg);
					message.setData(data);
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败回调
				Log.i("jn", "联网出错：" + msg);
				Message message = handler.obtainMessage();
				message.what = 141;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * 将图片压缩为PNG并进行base64编码
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String addImageTag(Bitmap bitmap){
		// Returns the bitmap as Base64 text; the stream stays in memory and needs no closing.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// 压缩图片
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Base64.DEFAULT breaks the output into lines with newline characters, which the receiver
		// must accept or strip.
		return Base64.encodeToString(output.toByteArray(),
				Base64.DEFAULT);
	}
}
