/*
 * Wraps each server request the app makes in its own static method, which builds a GET URL or a
 * utf-8 form-encoded POST body and sends it asynchronously through a fresh xUtils HttpUtils,
 * returning nothing to the caller. Results come back only through the Android Handler passed in.
 * On a response, the JSON envelope is parsed with fastjson and the values are packed into a Bundle
 * on a Message with a method-specific what code. On a network failure, a second code is sent with
 * no data. Parse errors are caught, so the response code is still sent with whatever was assigned
 * before the error. The order methods identify an order by an order_number string, which
 * insertOrderAndDetail returns as ORDER_NUMBER.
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
import com.elmeza.xiaocaodaojia.entity.BuyHistory;
import com.elmeza.xiaocaodaojia.entity.Comment;
import com.elmeza.xiaocaodaojia.entity.Food;
import com.elmeza.xiaocaodaojia.entity.MSCEntity;
import com.elmeza.xiaocaodaojia.entity.MSDP;
import com.elmeza.xiaocaodaojia.entity.MSDPComment;
import com.elmeza.xiaocaodaojia.entity.MSDPTopic;
import com.elmeza.xiaocaodaojia.entity.MyMSDP;
import com.elmeza.xiaocaodaojia.entity.ShopEntity;
import com.elmeza.xiaocaodaojia.entity.ShoppingCartEntity;
import com.elmeza.xiaocaodaojia.entity.TJZJ;
import com.elmeza.xiaocaodaojia.entity.VersionEntity;
import com.elmeza.xiaocaodaojia.entity.WXUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so calls share no state and may overlap, each answering its own handler. Each
 * method has a pair of what codes, given below. Three pairs are reused. getMSCInfo and both
 * getOneShopFoodInfo overloads all send 1 and 2, and both getAllFoodArticle overloads send 44 and
 * 45. A handler that starts more than one of these must tell the replies apart from the bundle
 * keys or from its own record of what it asked for.
 */
public class GetHttpDataUtils {
    //获取所有的美食城
    public static void getMSCInfo(final Handler handler, int page) {
        // Lists food courts one page at a time. The page number is appended to the query string,
        // so page 3 requests getAllShop.do?page=3. A reply reaches the handler as what 1 with keys
        // mscdata and success, and a network failure as what 2.
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.11:80/grass/getAllShop.do?page="+page;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // These defaults are what the handler receives if parsing stops early: a null list
                // and false.
                List<MSCEntity> mscDatas = null;
                boolean success = false;
                try {
                    String json = responseInfo.result;
                    // The envelope is an object whose data member holds the array of entries and
                    // whose success member holds the server's flag.
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");
                    // The array is read before success, so if it cannot be turned into a list, the
                    // exception skips the success read. success then stays false even when the
                    // server sent true.
                    mscDatas = new ArrayList<MSCEntity>(JSON.parseArray(data, MSCEntity.class));
                    success=object.getBoolean("success");
                } catch (Exception e) {
                    // The exception is only printed; nothing here tells the handler that parsing
                    // failed, apart from the null list and false flag.
                    e.printStackTrace();
                }finally {
                    // The finally block runs whether parsing finished or threw, so every response
                    // produces a what 1 message, carrying whichever values were assigned by then.
                    Message msg = handler.obtainMessage();
                    msg.what=1;
                    Bundle bundle = new Bundle();
                    // The cast lets a null list be stored; the handler has to null-check mscdata
                    // before using it.
                    bundle.putSerializable("mscdata", (Serializable) mscDatas);
                    bundle.putBoolean("success",success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // Only the library's message text is logged. The message sent next carries no
                // bundle, so the handler has no success flag or list for this case.
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=2;
                handler.sendMessage(message);
            }
        });
    }
    //获取限时抢的商家
    public static void getLimitShop(final Handler handler, int page) {
        // Fetches limited-time shops with the same GET-and-parse steps as getMSCInfo. The reply
        // uses what 32 with keys limitList and success, and a failure uses 33, so both lists can
        // share one handler without their codes colliding.
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.11:80/grass/getLimitShop.do?page="+page;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<MSCEntity> mscDatas = null;
                boolean success = false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");
                    // As in getMSCInfo, a data value that cannot be parsed into MSCEntity objects
                    // makes the later success read unreachable, leaving success false.
                    mscDatas = new ArrayList<MSCEntity>(JSON.parseArray(data, MSCEntity.class));
                    success=object.getBoolean("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=32;
                    Bundle bundle = new Bundle();
                    // The key limitList differs from the mscdata key used by getMSCInfo even
                    // though both carry MSCEntity lists.
                    bundle.putSerializable("limitList", (Serializable) mscDatas);
                    bundle.putBoolean("success",success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=33;
                handler.sendMessage(message);
            }
        });
    }

    //获取名店点评
    public static void getAllFoodArticle(final Handler handler, int page) {
        // Lists food reviews for a page. page goes in the POST body rather than the URL. The reply
        // is what 44 with MSDPDataList and success, and a failure is 45.
        HttpUtils httpUtils = new HttpUtils();
        String url="http://203.0.113.11:80/grass/getAllFoodArticle.do";
        // The RequestParams charset and the Content-Type header both name utf-8, so the form body
        // is declared with the same encoding it is built with.
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("page",String.valueOf(page));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<MSDP> MSDPDataList = null;
                boolean success = false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // The reviews sit under article, not data as in the shop lists.
                    String article = object.getString("article");
                    // success is read before the list is built, the reverse of getMSCInfo. A reply
                    // with success true but an article value that fails to parse therefore arrives
                    // as success true with a null MSDPDataList.
                    success = object.getBoolean("success");
                    MSDPDataList=new ArrayList<MSDP>(JSON.parseArray(article, MSDP.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=44;
                    Bundle bundle = new Bundle();
                    // A handler must null-check this list even when success is true, for the
                    // reason given at the success read above.
                    bundle.putSerializable("MSDPDataList", (Serializable) MSDPDataList);
                    bundle.putBoolean("success",success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=45;
                handler.sendMessage(message);
            }
        });
    }

    //根据uid获取某个人的所有的名店点评
    public static void getAllFoodArticle(final Handler handler, int UID, int page) {
        // Adds a uid form field to the same endpoint; the codes, parsing and bundle keys match the
        // page-only overload. A handler cannot tell from the message which overload answered.
        HttpUtils httpUtils = new HttpUtils();
        // Logs the outgoing uid and page, and below the raw reply, which the page-only overload
        // does not do.
        Log.i("jn","要发送的参数UID="+UID+"page="+page);
        String url="http://203.0.113.11:80/grass/getAllFoodArticle.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("uid",String.valueOf(UID));
        // Both fields are sent as decimal text, for example uid 5 and page 2 become "5" and "2".
        params.addBodyParameter("page",String.valueOf(page));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<MSDP> MSDPDataList = null;
                boolean success = false;
                try {
                    String json = responseInfo.result;
                    Log.i("jn","获得的美食点评json="+json);
                    JSONObject object = JSON.parseObject(json);
                    String article = object.getString("article");
                    // Same order as the other overload: success first, then the list, so true can
                    // arrive with a null list.
                    success = object.getBoolean("success");
                    MSDPDataList=new ArrayList<MSDP>(JSON.parseArray(article, MSDP.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=44;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MSDPDataList", (Serializable) MSDPDataList);
                    bundle.putBoolean("success",success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=45;
                handler.sendMessage(message);
            }
        });
    }
    //获得首页商品轮播图
    public static void getLimitBuyImg(final Handler handler) {
        // Fetches the home-page carousel with a GET that has no parameters. Its data is a single
        // object, not an array, and is mapped to one TJZJ. The reply is what 64 with tjzjData and
        // success, and a failure is 65.
        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.11:80/grass/getLimitBuyImg.do";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                TJZJ tjzjData = null;
                boolean success = false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");
                    // If the mapping throws, success is never read and stays false, alongside a
                    // null tjzjData.
                    tjzjData=JSON.parseObject(data, TJZJ.class);
                    success = object.getBoolean("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=64;
                    Bundle bundle = new Bundle();
                    // No cast is needed here as it is for the lists, because TJZJ is passed
                    // straight to putSerializable and so must itself be Serializable.
                    bundle.putSerializable("tjzjData", tjzjData);
                    bundle.putBoolean("success",success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=65;
                handler.sendMessage(message);
            }
        });
    }

    //根据美食点评文章id获取美食点评文章和评论
    public static void getOneFoodArticleDetailAndComment(final Handler handler, String mid) {
        // Posts the review id mid as given and fetches that review's content and comments. No
        // success flag is read or sent. The reply is what 46 with msdpTopicList and
        // msdpCommentList, and a failure is 47.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getOneFoodArticleDetailAndComment.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("mid",mid);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<MSDPTopic> msdpTopicList = null;
                List<MSDPComment> msdpCommentList = null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // The content and the comments are separate members of the envelope,
                    // articleDetail and comment, each an array.
                    String articleDetail = object.getString("articleDetail");//文章数据
                    String comment = object.getString("comment");
                    // The topic list is built first. If it fails, the comment list is never parsed
                    // and both stay null. If only the comments fail, the handler gets the topics
                    // with a null comment list.
                    msdpTopicList=new ArrayList<MSDPTopic>(JSON.parseArray(articleDetail, MSDPTopic.class));
                    msdpCommentList=new ArrayList<MSDPComment>(JSON.parseArray(comment, MSDPComment.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=46;
                    Bundle bundle = new Bundle();
                    // Both lists may independently be null, so a handler has to check each before
                    // use.
                    bundle.putSerializable("msdpTopicList", (Serializable) msdpTopicList);
                    bundle.putSerializable("msdpCommentList", (Serializable) msdpCommentList);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=47;
                handler.sendMessage(message);
            }
        });
    }
    //获取某家店的所有商品信息
    public static void getOneShopFoodInfo(final Handler handler, int sid) {
        // Loads one shop and its dishes by shop id sid. The reply is what 1 with listFoodData and
        // shopData, and a failure is what 2, the same codes getMSCInfo uses.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getOneShopFoodInfo.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("sid", String.valueOf(sid));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<Food> listFoodData = null;
                ShopEntity shopData = null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // data holds the shop's own fields and, nested inside it, the foodinfo array
                    // of dishes.
                    String data = object.getString("data");//美食城源数据
                    // data is parsed twice: once mapped onto ShopEntity for the shop, and once as
                    // a plain JSONObject only to pull out the nested foodinfo array.
                    shopData = JSON.parseObject(data,ShopEntity.class);
                    JSONObject obj=JSON.parseObject(data);
                    String foodinfo = obj.getString("foodinfo");//菜品list数据
                    // If the ShopEntity mapping throws, the dishes are never parsed. If only
                    // foodinfo fails, the handler gets a shop with a null dish list.
                    listFoodData=new ArrayList<Food>(JSON.parseArray(foodinfo, Food.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what= 1;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listFoodData", (Serializable) listFoodData);
                    // ShopEntity is stored without a cast, so it must be Serializable.
                    bundle.putSerializable("shopData", shopData);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=2;
                handler.sendMessage(message);
            }
        });
    }
    //更新页面时要的数据  包括uid
    public static void getOneShopFoodInfo(final Handler handler, int sid, int UID) {
        // Differs from the sid-only overload only by also posting uid. Parsing, codes 1 and 2, and
        // bundle keys are identical, so the handler cannot tell which overload answered.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getOneShopFoodInfo.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("sid", String.valueOf(sid));
        params.addBodyParameter("uid", String.valueOf(UID));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<Food> listFoodData = null;
                ShopEntity shopData = null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");//美食城源数据
                    shopData = JSON.parseObject(data,ShopEntity.class);
                    JSONObject obj=JSON.parseObject(data);
                    String foodinfo = obj.getString("foodinfo");//菜品list数据
                    // Same nested parse as the other overload: the dishes come from foodinfo
                    // inside data, after the shop mapping.
                    listFoodData=new ArrayList<Food>(JSON.parseArray(foodinfo, Food.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what= 1;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listFoodData", (Serializable) listFoodData);
                    bundle.putSerializable("shopData", shopData);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=2;
                handler.sendMessage(message);
            }
        });
    }
    //购物车添加商品
    public static void insertShopCar(final Handler handler, int fid, int Uid) {
        // Adds one item fid to user Uid's cart. The reply reports the item's new count and price
        // (FCount, FPRICE) and the whole cart's totals (CAR_TOTAL_COUNT, SHOP_CAR_PRICE) as what
        // 10, and a failure as what 11.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/insertShopCar.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("fid", String.valueOf(fid));
        params.addBodyParameter("uid", String.valueOf(Uid));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //部分
                int FCount = 0;
                // All four values default to zero, so a parse error reaches the handler as zero
                // counts and prices, the same values an empty cart would give.
                double FPRICE = 0;

                //合计
                int CAR_TOTAL_COUNT=0;
                double SHOP_CAR_PRICE=0;

                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");
                    // The server's msg is only logged here and is not passed on.
                    String msg = object.getString("msg");

                    // The item's figures come from the nested data object, while the cart totals
                    // sit at the top level of the envelope.
                    JSONObject jsonData=JSONObject.parseObject(data);
                    // The item is read before the cart totals. If data lacks FCOUNT, getInteger
                    // yields null, unboxing it into the int throws, and the totals stay 0 as well.
                    FCount = jsonData.getInteger("FCOUNT");
                    FPRICE = jsonData.getDouble("FPRICE");

                    // These top-level reads run only if both item reads succeeded.
                    CAR_TOTAL_COUNT=object.getInteger("CAR_TOTAL_COUNT");
                    SHOP_CAR_PRICE=object.getDouble("SHOP_CAR_PRICE");

                    Log.i("jn","insertShopCarFCount="+FCount);
                    Log.i("jn","insertShopCarMsg="+msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=10;
                    Bundle bundle = new Bundle();
                    // FCount keeps the capital F although the JSON key is FCOUNT; handlers must
                    // use the bundle key shown here.
                    bundle.putInt("FCount",FCount);
                    bundle.putDouble("FPRICE",FPRICE);
                    bundle.putInt("CAR_TOTAL_COUNT",CAR_TOTAL_COUNT);
                    bundle.putDouble("SHOP_CAR_PRICE",SHOP_CAR_PRICE);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=11;
                handler.sendMessage(message);
            }
        });
    }
    //购物车删除商品
    public static void deleteShopCar(final Handler handler, int fid, int Uid) {
        // Removes one item fid from user Uid's cart, mirroring insertShopCar against
        // deleteShopCar.do. It reports as what 12, or 13 on failure, with the same four bundle
        // keys.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/deleteShopCar.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("fid", String.valueOf(fid));
        params.addBodyParameter("uid", String.valueOf(Uid));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //部分
                int FCount = 0;
                double FPRICE = 0;
                //合计
                int CAR_TOTAL_COUNT=0;
                double SHOP_CAR_PRICE=0;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");
                    String msg = object.getString("msg");

                    // Here the cart totals are read before the item data, the reverse of
                    // insertShopCar. If the removed item's data is absent, the handler still gets
                    // correct totals. For example, totals 3 and 45.0 arrive, reading FCOUNT from
                    // the missing data throws, and the bundle carries 0, 0.0, 3 and 45.0.
                    CAR_TOTAL_COUNT=object.getInteger("CAR_TOTAL_COUNT");
                    SHOP_CAR_PRICE=object.getDouble("SHOP_CAR_PRICE");

                    JSONObject jsonData=JSONObject.parseObject(data);
                    // The same unboxing rule as in insertShopCar applies: a missing FCOUNT throws
                    // and leaves FPRICE at 0.
                    FCount = jsonData.getInteger("FCOUNT");
                    FPRICE = jsonData.getDouble("FPRICE");

                    Log.i("jn","deleteShopCarFCount="+FCount);
                    Log.i("jn","deleteShopCarMsg="+msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=12;
                    Bundle bundle = new Bundle();
                    bundle.putInt("FCount",FCount);
                    bundle.putDouble("FPRICE",FPRICE);
                    bundle.putInt("CAR_TOTAL_COUNT",CAR_TOTAL_COUNT);
                    bundle.putDouble("SHOP_CAR_PRICE",SHOP_CAR_PRICE);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=13;
                handler.sendMessage(message);
            }
        });
    }

    //获取购物车List数据
    public static void getOneShopCar(final Handler handler, int sid, int Uid) {
        // Loads user Uid's cart for shop sid. The shop_car object nests the totals and the
        // car_detial array. The reply is what 14 with listShoppingCartData, car_total_count,
        // shop_car_price and the server msg under getOneShopCarMsg, and a failure is 15.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getOneShopCar.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("sid", String.valueOf(sid));
        params.addBodyParameter("uid", String.valueOf(Uid));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<ShoppingCartEntity> listShoppingCartData = null;
                String Msg = null;
                int car_total_count =0;
                double shop_car_price =0;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // msg is read first, so it reaches the handler even when the cart part fails
                    // to parse.
                    Msg = object.getString("msg");
                    String shop_car = object.getString("shop_car");//购物车数据
                    JSONObject obj=JSON.parseObject(shop_car);
                    // The totals use lower-case keys inside shop_car, unlike the upper-case
                    // top-level keys that insertShopCar and deleteShopCar read.
                    car_total_count=obj.getInteger("car_total_count");
                    shop_car_price=obj.getDouble("shop_car_price");
                    String detial = obj.getString("car_detial");//详细的购物车数据的list数据
                    // The totals are set before the list. A car_detial value that fails to parse
                    // leaves the totals in place and the list null.
                    listShoppingCartData=new ArrayList<ShoppingCartEntity>(JSON.parseArray(detial, ShoppingCartEntity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=14;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listShoppingCartData", (Serializable) listShoppingCartData);
                    bundle.putInt("car_total_count", car_total_count);
                    bundle.putDouble("shop_car_price", shop_car_price);
                    // The key name getOneShopCarMsg separates this msg from the other methods' msg
                    // keys when one handler serves several calls.
                    bundle.putString("getOneShopCarMsg", Msg);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=15;
                handler.sendMessage(message);
            }
        });
    }
    //生成订单和订单详情
    public static void createOrderAndDetail(final Handler handler, int sid, int Uid, int kilometers, int limit) {
        // Requests the order and its detail for shop sid and user Uid, passing kilometers and
        // limit as form fields. The reply is what 18 with the item list, the recipient NAME,
        // PHONE, ADDRESS and SEX, plus TOTAL_PRICE, PAY_DRIVER and the server msg. A failure is
        // 19.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/createOrderAndDetail.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("sid", String.valueOf(sid));
        params.addBodyParameter("uid", String.valueOf(Uid));
        params.addBodyParameter("kilometers", String.valueOf(kilometers));
        params.addBodyParameter("limit", String.valueOf(limit));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<ShoppingCartEntity> listOrderCartData= null;
                String createOrderAndDetailMsg=null;
                //订单数据
                String NAME=null;
                String PHONE=null;
                String ADDRESS=null;
                // SEX, TOTAL_PRICE and PAY_DRIVER default to 0 and the strings to null, which is
                // what the handler sees for any field not reached.
                int SEX=0;
                double TOTAL_PRICE=0;
                int PAY_DRIVER=0;
                try {
                    String json = responseInfo.result;
                    Log.i("jn","获取的生成订单数据="+json);
                    JSONObject object = JSON.parseObject(json);
                    // msg is taken first, so it arrives even if everything after it fails.
                    createOrderAndDetailMsg = object.getString("msg");
                    String order = object.getString("order");//用户信息+订单+list数据
                    // order is one object that holds both the recipient fields and the
                    // order_detial array.
                    JSONObject orderObject = JSON.parseObject(order);
                    String detial = orderObject.getString("order_detial");//详细的购物车数据的list数据
                    // The items are parsed before the recipient fields. An order_detial value that
                    // fails to parse leaves NAME, PHONE and ADDRESS null and the numbers 0.
                    listOrderCartData=new ArrayList<ShoppingCartEntity>(JSON.parseArray(detial, ShoppingCartEntity.class));
                    //获得订单数据
                    NAME = orderObject.getString("NAME");
                     PHONE = orderObject.getString("PHONE");
                     ADDRESS = orderObject.getString("ADDRESS");
                    // A missing SEX key throws on unboxing, stopping before TOTAL_PRICE and
                    // PAY_DRIVER, which stay 0.
                    SEX=orderObject.getInteger("SEX");
                     TOTAL_PRICE = orderObject.getDouble("TOTAL_PRICE");
                    PAY_DRIVER=orderObject.getInteger("PAY_DRIVER");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=18;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listOrderCartData", (Serializable) listOrderCartData);
                    //订单信息
                    bundle.putInt("SEX", SEX);
                    bundle.putInt("PAY_DRIVER", PAY_DRIVER);
                    bundle.putDouble("TOTAL_PRICE", TOTAL_PRICE);
                    bundle.putString("ADDRESS", ADDRESS);
                    bundle.putString("PHONE", PHONE);
                    bundle.putString("NAME", NAME);
                    bundle.putString("createOrderAndDetailMsg",createOrderAndDetailMsg);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=19;
                handler.sendMessage(message);
            }
        });
    }
    //点击去结算生成订单和订单详情
    public static void insertOrderAndDetail(final Handler handler, int sid, int uid, int kilometers, int mraid, int limit, String note) {
        // Submits the checkout: shop, user, kilometers, mraid, limit and the free-text note. The
        // reply is what 22 with the msg, success and the server's ORDER_NUMBER, and a failure is
        // 23.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/insertOrderAndDetail.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("sid", String.valueOf(sid));
        params.addBodyParameter("uid", String.valueOf(uid));
        // All the numeric ids and amounts go as decimal text, for example kilometers 3 becomes
        // "3".
        params.addBodyParameter("kilometers",String.valueOf(kilometers));
        params.addBodyParameter("mraid",String.valueOf(mraid));
        params.addBodyParameter("limit",String.valueOf(limit));
        params.addBodyParameter("note",note);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String insertOrderAndDetailMsg=null;
                String ORDER_NUMBER=null;
                boolean success=false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    Log.i("jn","生成订单返回的数据="+json);
                    insertOrderAndDetailMsg = object.getString("msg");
                    // success is taken before order. A reply with success false and no order still
                    // reaches the handler as false, with a null ORDER_NUMBER.
                    success=object.getBoolean("success");
                    String order = object.getString("order");
                    JSONObject orderObject = JSON.parseObject(order);
                    // ORDER_NUMBER is the order_number string the later lookup, state, payment and
                    // delete requests post.
                    ORDER_NUMBER=orderObject.getString("ORDER_NUMBER");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=22;
                    Bundle bundle = new Bundle();
                    bundle.putString("insertOrderAndDetailMsg", insertOrderAndDetailMsg);
                    bundle.putString("ORDER_NUMBER",ORDER_NUMBER);
                    bundle.putBoolean("success",success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=23;
                handler.sendMessage(message);
            }
        });
    }

    //根据订单编号获取单个订单的信息
    public static void getOneOrderAndDetail(final Handler handler, String order_number) {
        // Fetches one order by its order_number. The reply is what 24 with the msg, the order's
        // fields copied one by one, and the whole order mapped to a BuyHistory under
        // BuyHistoryData. A failure is 25.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getOneOrderAndDetail.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("order_number", order_number);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String getOneOrderAndDetailMsg=null;
                BuyHistory BuyHistoryData=null;
                String ORDER_NUMBER = null;
                String NAME = null;
                String PHONE = null;
                String ADDRESS = null;
                int SEX = 0;
                double TOTAL_PRICE = 0;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    getOneOrderAndDetailMsg = object.getString("msg");
                    String order = object.getString("order");
                    JSONObject orderObject = JSON.parseObject(order);
                    //获得订单数据
                    ORDER_NUMBER = orderObject.getString("ORDER_NUMBER");
                    NAME = orderObject.getString("NAME");
                    PHONE = orderObject.getString("PHONE");
                    ADDRESS = orderObject.getString("ADDRESS");
                    // A missing SEX throws on unboxing, leaving TOTAL_PRICE at 0 and
                    // BuyHistoryData null while ORDER_NUMBER, NAME, PHONE and ADDRESS are already
                    // set.
                    SEX = orderObject.getInteger("SEX");
                    TOTAL_PRICE = orderObject.getDouble("TOTAL_PRICE");
                    // The same order text is mapped a second time, this time as a whole, into a
                    // BuyHistory.
                    BuyHistoryData=JSON.parseObject(order, BuyHistory.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=24;
                    Bundle bundle = new Bundle();
                    bundle.putString("getOneOrderAndDetailMsg", getOneOrderAndDetailMsg);
                    //订单信息
                    bundle.putString("ORDER_NUMBER",ORDER_NUMBER);
                    bundle.putString("NAME",NAME);
                    bundle.putString("PHONE",PHONE);
                    bundle.putString("ADDRESS",ADDRESS);
                    bundle.putInt("SEX",SEX);
                    bundle.putDouble("TOTAL_PRICE",TOTAL_PRICE);
                    bundle.putSerializable("BuyHistoryData",BuyHistoryData);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=25;
                handler.sendMessage(message);
            }
        });
    }
    //根据用户id获取所有的购买历史
    public static void getAllOrderAndDetail(final Handler handler, int UID, int page) {
        // Pages through user UID's orders. The reply is what 28 with buyHistoriesData, the msg
        // under GetAllOrderAndDetailMsg and success, and a failure is 29.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getAllOrderAndDetail.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("uid", String.valueOf(UID));
        params.addBodyParameter("page", String.valueOf(page));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<BuyHistory> buyHistoriesData = null;
                String GetAllOrderAndDetailMsg=null;
                boolean success=false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    GetAllOrderAndDetailMsg = object.getString("msg");
                    String order = object.getString("order");
                    // success is read before the list, so true can arrive with a null list if the
                    // array fails to parse.
                    success=object.getBoolean("success");
                    // order is parsed here as an array of BuyHistory.
                    buyHistoriesData=new ArrayList<BuyHistory>(JSON.parseArray(order, BuyHistory.class));
                    // If a later step throws, values already assigned are still sent, because the
                    // finally block only reads the local variables.
                    JSONObject orderObject = JSON.parseObject(order);
                    String detial = orderObject.getString("order_detial");//详细的购物车数据的list数据
                    } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=28;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("buyHistoriesData", (Serializable) buyHistoriesData);
                    bundle.putString("GetAllOrderAndDetailMsg", GetAllOrderAndDetailMsg);
                    bundle.putBoolean("success", success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=29;
                handler.sendMessage(message);
            }
        });
    }
    //删除订单和详情
    public static void deleteOrderAndOrderDetail(final Handler handler,String ORDER_NUMBER) {
        // Posts one order number for deletion. Only the server msg comes back, as
        // deleteOrderAndOrderDetailMsg with what 30, and a failure is 31. There is no success
        // flag, so the handler can only judge the result from the msg text.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/deleteOrderAndOrederDetial.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("order_number", ORDER_NUMBER);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String deleteOrderAndOrderDetailMsg=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    deleteOrderAndOrderDetailMsg = object.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=30;
                    Bundle bundle = new Bundle();
                    bundle.putString("deleteOrderAndOrderDetailMsg", deleteOrderAndOrderDetailMsg);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=31;
                handler.sendMessage(message);
            }
        });
    }
    //根据fid查询单个食品的内容
    public static void getOneFoodInfoByFid(final Handler handler, int fid) {
        // Looks up one dish by fid, which goes in the query string. data maps to one Food, sent
        // under foodData with what 34, and a failure is 35. The msg is only logged.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getOneFoodInfoByFid.do?fid="+fid;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Food foodData=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");//食品数据
                    foodData = JSON.parseObject(data,Food.class);
                    // msg is read after the Food mapping, so a failed mapping also skips this log
                    // line.
                    String msg = object.getString("msg");
                    Log.i("jn","查询单个食品详情返回的Msg="+msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=34;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("foodData", foodData);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=35;
                handler.sendMessage(message);
            }
        });
    }
    //插入评价
    public static void insertValuationAndDetial(final Handler handler, String surl) {
        // Issues a caller-built URL as a GET, with host, path and query included; this method adds
        // no parameters or encoding. Any escaping of query values must therefore already be in
        // surl. The reply is what 36 with success and msg, and a failure is 37.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String insertValuationAndDetialMsg=null;
                boolean success=false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // msg is read before success, so a missing success key leaves the msg set and
                    // success false.
                    insertValuationAndDetialMsg = object.getString("msg");
                    success = object.getBoolean("success");
                    Log.i("jn","insertValuationAndDetial返回的json="+json);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=36;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", success);
                    bundle.putString("insertValuationAndDetialMsg", insertValuationAndDetialMsg);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=37;
                handler.sendMessage(message);
            }
        });
    }
    //获取美食城的所有评论
    public static void getShopAllValuation(final Handler handler, final int sid,final int type) {
        // Posts shop id sid and a type value, and maps data to one Comment. The reply is what 40
        // with commentData and the type that was requested, and a failure is 41.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getShopAllValuation.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("sid",String.valueOf(sid));
        params.addBodyParameter("type",String.valueOf(type));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Comment commentData=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");//评论数据
                    // data is mapped to a single Comment object rather than a list.
                    commentData = JSON.parseObject(data,Comment.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=40;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("commentData", commentData);
                    // type is final so the callback can echo it back. Every request answers with
                    // what 40, so when requests for several types are in flight, this lets the
                    // handler tell which one replied.
                    bundle.putInt("type", type);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=41;
                handler.sendMessage(message);
            }
        });
    }
    //给评论点赞与取消点赞
    public static void updateShopValuationPraise(final Handler handler, int vid, final int praise) {
        // Posts a valuation id vid and a praise value. Only success comes back, as what 42, and a
        // failure is 43. The reply does not include praise or vid, so the handler must remember
        // which valuation it changed.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/updateShopValuationPraise.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("vid",String.valueOf(vid));
        params.addBodyParameter("praise",String.valueOf(praise));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success=false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // msg is used only in the log line below.
                    String msg = object.getString("msg");
                    success = object.getBoolean("success");
                    Log.i("jn","点赞信息"+msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=42;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=43;
                handler.sendMessage(message);
            }
        });
    }
    //用户增加一个名店点评，返回文章id
    public static void insertFoodArticle(final Handler handler, int uid) {
        // Creates a review for user uid and returns its new id. data.MID reaches the handler as
        // the string MID with what 48, and a failure is 49. The content, title, comment and delete
        // requests all take a mid string.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/insertFoodArticle.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("uid",String.valueOf(uid));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String MID=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    String data = object.getString("data");
                    JSONObject obj=JSON.parseObject(data);
                    // getString returns the id as text whether the server sends a number or a
                    // string, for example 17 becomes "17".
                    MID = obj.getString("MID");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=48;
                    Bundle bundle = new Bundle();
                    // MID stays null if the envelope or data could not be parsed, so the handler
                    // should check it before calling the requests that take a mid.
                    bundle.putString("MID", MID);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=49;
                handler.sendMessage(message);
            }
        });
    }
    //根据文章id删除文章和内容
    public static void deleteOneFoodArticleAndDetial(final Handler handler, String mid) {
        // Posts the review id mid for deletion. Only success returns, as what 50, and a failure is
        // 51.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/deleteOneFoodArticleAndDetial.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("mid",mid);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success=false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    success = object.getBoolean("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=50;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success",success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=51;
                handler.sendMessage(message);
            }
        });
    }
    //根据文章id插入美食点评内容
    public static void insertFoodArticleDetial(final Handler handler, String mid,String content) {
        // Posts the content text for review mid. The reply is what 52 with success and msg, and a
        // failure is 53. RequestParams encodes the content in utf-8 as a form field, so the caller
        // passes plain text.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        String url= "http://203.0.113.11:80/grass/insertFoodArticleDetial.do";
        params.addBodyParameter("mid",mid);
        params.addBodyParameter("content",content);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success=false;
                String insertFoodArticleDetialMsg=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // msg is read first, so a missing success key still leaves msg for the
                    // handler, with success false.
                    insertFoodArticleDetialMsg = object.getString("msg");
                    success = object.getBoolean("success");
                    Log.i("jn","增加美食点评内容"+json);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=52;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", success);
                    bundle.putString("insertFoodArticleDetialMsg", insertFoodArticleDetialMsg);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=53;
                handler.sendMessage(message);
            }
        });
    }
    //根据文章id增加文章标题
    public static void updateFoodArticleTitle(final Handler handler, String mid,String title) {
        // Posts a title for review mid. The reply is what 66 with updateFoodArticleTitleMsg and
        // success, and a failure is 67.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        String url= "http://203.0.113.11:80/grass/updateFoodArticleTitle.do";
        params.addBodyParameter("mid",mid);
        params.addBodyParameter("title",title);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success=false;
                String updateFoodArticleTitleMsg=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    updateFoodArticleTitleMsg = object.getString("msg");
                    success = object.getBoolean("success");
                    Log.i("jn","增加美食点评标题"+json);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=66;
                    Bundle bundle = new Bundle();
                    bundle.putString("updateFoodArticleTitleMsg", updateFoodArticleTitleMsg);
                    bundle.putBoolean("success", success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=67;
                handler.sendMessage(message);
            }
        });
    }
    //给文章增加一个评论
    public static void insertOneFoodArticleComment(final Handler handler, String surl) {
        // Sends a caller-built URL as a GET to add a comment. Every value must already be in surl,
        // escaped by the caller. The reply is what 54 with success and msg, and a failure is 55.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success=false;
                String insertOneFoodArticleCommentMsg=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // success is read before msg here, so a missing success key also leaves msg
                    // null.
                    success = object.getBoolean("success");
                    insertOneFoodArticleCommentMsg = object.getString("msg");
                    Log.i("jn","插入评论返回的json="+json);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=54;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", success);
                    bundle.putString("insertOneFoodArticleCommentMsg", insertOneFoodArticleCommentMsg);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=55;
                handler.sendMessage(message);
            }
        });
    }
    //点赞或取消点赞
    public static void updateFoodArticlePraise(final Handler handler, String surl) {
        // Sends a caller-built URL as a GET to set or clear a like on a review. Only success
        // returns, as what 56, and a failure is 57. The reply does not say which state resulted.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success=false;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    success = object.getBoolean("success");
                    Log.i("jn","点赞返回的数据="+json);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=56;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", success);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=57;
                handler.sendMessage(message);
            }
        });
    }
    //用户反馈
    public static void insertFeedBack(final Handler handler, int uid, String content, String email) {
        // Posts user feedback with the user id, text and email. The reply is what 60 with success
        // and insertFeedBackMsg, and a failure is 61.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        String url= "http://203.0.113.11:80/grass/insertFeedBack.do";
        params.addBodyParameter("uid",String.valueOf(uid));
        params.addBodyParameter("content",content);
        params.addBodyParameter("email",email);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean success=false;
                String insertFeedBackMsg=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    // The raw reply is logged before any field is read, so it appears even if a
                    // read below throws.
                    Log.i("jn","看看用户反馈返回的数据是什么="+json);
                    success = object.getBoolean("success");
                    insertFeedBackMsg = object.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=60;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success",success);
                    bundle.putString("insertFeedBackMsg",insertFeedBackMsg);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=61;
                handler.sendMessage(message);
            }
        });
    }

    //根据用户的id获取用户发布的文章
    public static void getAllFoodArticleByUid(final Handler handler, int uid,int page) {
        // Pages through the reviews written by user uid. The reply is what 58, and a failure is
        // 59.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getAllFoodArticleByUid.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("uid",String.valueOf(uid));
        params.addBodyParameter("page",String.valueOf(page));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<MyMSDP> myMSDPList=null;
                boolean success = false;
                try {
                    String json = responseInfo.result;
                    Log.i("jn","我的点评数据="+json);
                    JSONObject object = JSON.parseObject(json);
                    success = object.getBoolean("success");
                    // The article array is parsed only when success is true. On false the bundle
                    // holds only success, with no myMSDPList key, so getSerializable on that key
                    // returns null.
                    if(success){
                        String article = object.getString("article");
                        myMSDPList=new ArrayList<MyMSDP>(JSON.parseArray(article, MyMSDP.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=58;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success",success);
                    // This checks the same flag again. If success was true but parsing threw, the
                    // key is present with a null value; either way the handler must null-check.
                    if(success){
                        bundle.putSerializable("myMSDPList", (Serializable) myMSDPList);
                    }
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=59;
                handler.sendMessage(message);
            }
        });
    }
    //根据搜索框内容查询食品
    public static void getFoodLikeSomething(final Handler handler, String fname, int limit) {
        // Searches dishes by the text fname, up to limit results. The reply is what 62 with
        // searchMsg, success and the Food list under listFoodData, the same key getOneShopFoodInfo
        // uses, and a failure is 63.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getFoodLikeSomething.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("fname",fname);
        params.addBodyParameter("limit", String.valueOf(limit));
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<Food> listFood=null;
                boolean success=false;
                String searchMsg=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    searchMsg = object.getString("msg");
                    // msg and success are read before the list, so a data value that fails to
                    // parse leaves them as the server sent them and the list null.
                    success = object.getBoolean("success");
                    Log.i("jn","返回的数据"+json);
                    String data = object.getString("data");
                    listFood=new ArrayList<Food>(JSON.parseArray(data, Food.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=62;
                    Bundle bundle = new Bundle();
                    bundle.putString("searchMsg",searchMsg);
                    bundle.putBoolean("success",success);
                    bundle.putSerializable("listFoodData", (Serializable) listFood);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=63;
                handler.sendMessage(message);
            }
        });
    }
    //判断订单的状态
    public static void getPayOrderState(final Handler handler, String order_number) {
        // Asks the state of order order_number. The reply is what 142 with success, STATE and
        // getPayOrderStateMsg, and a failure is 143.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getPayOrderState.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        params.addBodyParameter("order_number", order_number);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String getPayOrderStateMsg=null;
                boolean success=false;
                // STATE defaults to 0, so 0 reaches the handler both when the server sends it and
                // when it could not be read.
                int STATE=0;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    getPayOrderStateMsg = object.getString("msg");
                    success = object.getBoolean("success");
                    String data = object.getString("data");
                    // data is parsed inline. A success true reply whose data lacks STATE throws on
                    // unboxing, so it arrives as success true with STATE 0.
                    STATE=JSON.parseObject(data).getInteger("STATE");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what= 142;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success",success);
                    bundle.putInt("STATE" ,STATE);
                    bundle.putString("getPayOrderStateMsg",getPayOrderStateMsg);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=143;
                handler.sendMessage(message);
            }
        });
    }

    //获取手机最后发布的版本信息
    public static void getAndroidReleaseVersion(final Handler handler) {
        // Posts with no form fields and reads the latest release record. data maps to a
        // VersionEntity, sent with versionMsg and success as what 220, and a failure is 221.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/getAndroidReleaseVersion.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String versionMsg=null;
                boolean success=false;
                VersionEntity versionEntity=null;
                try {
                    String json = responseInfo.result;
                    Log.i("jn","返回的数据"+json);
                    JSONObject object = JSON.parseObject(json);
                    versionMsg = object.getString("msg");
                    success = object.getBoolean("success");
                    String data = object.getString("data");
                    // A mapping failure leaves versionEntity null after success was already set,
                    // so the handler should check both.
                    versionEntity=JSON.parseObject(data,VersionEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=220;
                    Bundle bundle = new Bundle();
                    bundle.putString("versionMsg",versionMsg);
                    bundle.putBoolean("success",success);
                    bundle.putSerializable("versionEntity",versionEntity);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=221;
                handler.sendMessage(message);
            }
        });
    }

    //支付宝支付
    public static void getAliPay(final Handler handler, double total_price, String order_number) {
        // Posts the amount and order number to the aliPay.do endpoint. The linkString and msg from
        // the reply go to the handler as what 26, and a failure is 27. No success flag is
        // returned, so a null linkString is the only sign it was absent.
        HttpUtils httpUtils = new HttpUtils();
        String url= "http://203.0.113.11:80/grass/aliPay.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        // String.valueOf formats the double, so 12.5 is sent as "12.5" and 10 as "10.0". Amounts
        // of ten million or more switch to exponent form, for example "1.0E7".
        params.addBodyParameter("total_price",String.valueOf(total_price));
        params.addBodyParameter("order_number",order_number);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String getAliPayMsg=null;
                String linkString=null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    getAliPayMsg = object.getString("msg");
                    linkString = object.getString("linkString");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=26;
                    Bundle bundle = new Bundle();
                    bundle.putString("getAliPayMsg",getAliPayMsg);
                    bundle.putString("linkString",linkString);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=27;
                handler.sendMessage(message);
            }
        });
    }

    //微信支付
    public static void getWeChatPay(final Handler handler, double total_price, String order_number) {
        HttpUtils httpUtils = new HttpUtils();
        // Posts the amount and order number to WeChatPay.do. The reply's linkString and
        // getWeChatPayMsg go out as what 38, and a failure is 39.
        String url= "http://203.0.113.11:80/grass/WeChatPay.do";
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type","application/x-www-form-urlencoded;charset=utf-8");
        // The same double-to-text amount is posted under total_fee here, not total_price as in
        // getAliPay.
        params.addBodyParameter("total_fee",String.valueOf(total_price));
        params.addBodyParameter("order_number",order_number);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String getWeChatPayMsg = null;
                String linkString =  null;
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    getWeChatPayMsg = object.getString("msg");
                    linkString = object.getString("linkString");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    Message msg = handler.obtainMessage();
                    msg.what=38;
                    Bundle bundle = new Bundle();
                    bundle.putString("getWeChatPayMsg",getWeChatPayMsg);
                    bundle.putString("linkString",linkString);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn","联网出错："+msg);
                Message message = handler.obtainMessage();
                message.what=39;
                handler.sendMessage(message);
            }
        });
    }
    //微信登录通过code获取access_token
    public static void getTokenByCode(final Handler handler, String surl) {
        // Sends a caller-built URL as a GET and takes openid and access_token from the reply. They
        // go to the handler as what 134, and a failure is 135.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // These default to empty strings rather than null as elsewhere, so a reply that
                // could not be parsed arrives as two empty values.
                String openid = "";
                String access_token = "";
                try {
                    String json = responseInfo.result;
                    JSONObject object = JSON.parseObject(json);
                    openid = object.getString("openid");
                    access_token = object.getString("access_token");
                    // A fixed line is logged instead of the reply, so the returned token is not
                    // written to the log.
                    Log.i("jn", "微信登录通过code获取access_token返回的数据");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = handler.obtainMessage();
                    msg.what = 134;
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openid);
                    bundle.putString("access_token", access_token);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn", "联网出错：" + msg);
                Message message = handler.obtainMessage();
                message.what = 135;
                handler.sendMessage(message);
            }
        });
    }
    //微信登陆使用access_token获取用户基本信息
    public static void getUserInfoByToken(final Handler handler, String surl) {
        // Sends a caller-built URL as a GET and maps the whole reply to a WXUserInfo, sent as
        // wxUserInfo with what 136, and a failure is 137.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, surl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                WXUserInfo wxUserInfo = null;
                try {
                    String json = responseInfo.result;
                    // The result of this untyped parse is discarded. Its only effect is that text
                    // fastjson cannot parse throws here, before the typed mapping runs, leaving
                    // wxUserInfo null.
                    JSON.parseObject(json);

                    wxUserInfo = JSON.parseObject(json, WXUserInfo.class);
                    // The full reply is logged after a successful mapping only.
                    Log.i("jn", "微信登录通过access_token获取获取用户个人信息=" + json);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = handler.obtainMessage();
                    msg.what = 136;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("wxUserInfo", wxUserInfo);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("jn", "联网出错：" + msg);
                Message message = handler.obtainMessage();
                message.what = 137;
                handler.sendMessage(message);
            }
        });
    }
}
