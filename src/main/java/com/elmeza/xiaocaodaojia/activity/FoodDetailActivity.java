/*
 * Shows the detail screen for one food item. onCreate reads fid, status and START_PRICE from the
 * intent and the login state from the "config" preferences, then asks GetHttpDataUtils for the
 * food. Replies come back as numbered messages on the handler, which fills the header and bottom
 * bar. When status is 88888888 the handler also wires the plus and minus buttons to cart insert
 * and delete requests, and each reply to those leads to a cart refetch. updateBottomStatus turns
 * the resulting total and count into the cart icon, total text and order button state. Scrolling
 * fades the header's white background in, and the share button reports its outcome through
 * umShareListener.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.CartAdapter;
import com.elmeza.xiaocaodaojia.entity.Food;
import com.elmeza.xiaocaodaojia.entity.ShoppingCartEntity;
import com.elmeza.xiaocaodaojia.model.Defaultcontent;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.widget.HorizontalProgressBarWithNumber;
import com.elmeza.xiaocaodaojia.widget.ObservableScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for back, share, order, the cart toggle and the dim overlay, and
 * as the scroll listener that fades the header; the plus and minus buttons get separate anonymous
 * listeners installed from the handler.
 */
public class FoodDetailActivity extends Activity implements View.OnClickListener,
        ObservableScrollView.ScrollViewListener {
    /**
     * Image loader used on each food reply to put FIMG_URL2 into the header view; it is created in
     * onCreate before the food request is sent, so it exists when case 34 runs.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Shared display options: the same placeholder drawable is shown while loading and when
     * loading fails.
     */
    private BitmapDisplayConfig bitmapDisplayConfig;

    private ImageButton ibBack;
    private ObservableScrollView osv;
    private RelativeLayout rlBottom;
    private View layoutHead;

    /**
     * 头部控件
     */
    private TextView ivFoodShow;
    private TextView tvFoodName;
    private TextView tvFoodInfo;
    private TextView tvFoodRate;
    private HorizontalProgressBarWithNumber pbRate;

    /**
     * 底部控件
     */
    private TextView tvFoodPrice;
    private ImageView ivStar;
    private TextView tvFoodBuyNum;
    private TextView tvFoodCommentNum;
    private ImageView ivAdd;
    private ImageView ivSub;
    private TextView tvFoodTotalPrice;
    private Button btnCommit;
    private ImageButton ibShare;

    /**
     * Scroll distance over which the header fades in: image view height minus header height, set
     * once after the first layout and 0 until then.
     */
    private int height;
    /**
     * 从Intent获得的参数
     */
    private int fid = 0;
    /**
     * Mode flag from the intent; only the value 88888888 is tested, and it hides the body
     * container in setViews and enables cart editing in case 34.
     */
    private int status = 0;

    /**
     * 获得的食物信息
     */
    private Food foodData;

    /**
     * 是否已登录
     */
    private boolean isLogin;
    /**
     * User id read from preferences, 0 when absent; it is sent with every cart request and passed
     * to the order screen.
     */
    private int UID;

    /**
     * 购物车
     */
    private RelativeLayout rlFoodDetailBody;
    private RelativeLayout rlFoodDetailCart;
    private RelativeLayout rlFoodDetailCancle;
    /**
     * Cart button: starts disabled and is enabled, with the green icon, only when
     * updateBottomStatus sees a positive total and count.
     */
    private ImageButton ibFoodDetailCart;
    /**
     * Badge with the cart's total item count; it is hidden whenever updateBottomStatus takes the
     * empty branch.
     */
    private TextView tvFoodDetailNum;
    private ListView lvFoodDetailCart;

    /**
     * Rebuilt on every cart reply that carries a non-null list rather than updated in place.
     */
    private CartAdapter cartAdapter;
    /**
     * 购物车商品数据
     */
    private List<ShoppingCartEntity> listShoppingCartData;
    /**
     * Quantity of this fid in the last cart list received in case 14; 0 when the list is null or
     * has no entry for fid.
     */
    private int FCOUNT;
    /**
     * 购物车中总件数，购物车中商品总价
     */
    private int car_total_count;
    /**
     * Cart total and item count as last reported by the server; cases 10, 12 and 14 overwrite them
     * and then pass them to updateBottomStatus.
     */
    private double shop_car_price;

    /**
     *
     * 起送价
     */
    private int START_PRICE;

    /**
     * 接收子线程消息的handler
     */
    private Handler handler = new Handler() {

        // Runs on the thread that created the handler, the main thread for an activity field, so
        // the view updates below happen there; msg.what selects the branch and the message Bundle
        // carries the payload.
        public void handleMessage(android.os.Message msg) {
            // One catch covers every branch: any exception, such as a null foodData or a rate
            // string that cannot be parsed, is printed and the remaining steps for that message
            // are skipped, with no toast.
            try {
                Bundle data = msg.getData();
                switch (msg.what) {
                    /**
                     * 食物信息
                     */
                    case 34:
                        foodData = (Food) data.getSerializable("foodData");
                        Log.i("jn", "FoodDetailActivity之foodData="
                                + String.valueOf(foodData));
                        bitmapUtils.display(ivFoodShow, foodData.getFIMG_URL2(),
                                bitmapDisplayConfig);
                        tvFoodName.setText(foodData.getFNAME());
                        tvFoodInfo.setText(foodData.getFOOD_INTRODUCE());
                        tvFoodRate.setText(foodData.getFEEDBACK_RATE());
                        tvFoodCommentNum.setText("共有" + foodData.getUSER_COUNT()
                                + "人参与评价");

                        // FSTAR picks one of six star drawables; a value outside 0 to 5 leaves
                        // whatever image the layout gave ivStar.
                        switch (foodData.getFSTAR()) {
                            case 0:
                                ivStar
                                        .setImageResource(R.drawable.five_green_stars00);
                                break;
                            case 1:
                                ivStar
                                        .setImageResource(R.drawable.five_green_stars01);
                                break;
                            case 2:
                                ivStar
                                        .setImageResource(R.drawable.five_green_stars02);
                                break;
                            case 3:
                                ivStar
                                        .setImageResource(R.drawable.five_green_stars03);
                                break;
                            case 4:
                                ivStar
                                        .setImageResource(R.drawable.five_green_stars04);
                                break;
                            case 5:
                                ivStar
                                        .setImageResource(R.drawable.five_green_stars05);
                                break;
                        }
                        // Cart editing is wired only in this mode. The price is shown, the current
                        // cart is requested at once so the count starts from the server value, and
                        // the plus and minus listeners are installed. In any other mode this code
                        // gives the buttons no listener, and a repeated food reply simply replaces
                        // the listeners.
                        if (status == 88888888) {
                            tvFoodPrice.setText(foodData.getFPRICE() + "元/只");
                            GetHttpDataUtils.getOneShopCar(handler, 88888888, UID);

                            /**
                             * 点击添加按钮
                             */
                            ivAdd.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Log.i("jn", "点击了添加按钮2");
                                    getSharedPreferences();
                                    // isLogin was just reread from preferences, so a login
                                    // finished in LoginActivity takes effect on the next tap
                                    // without restarting this screen.
                                    if (isLogin) {
                                        Log.i("jn", "点击了添加按钮");
                                        GetHttpDataUtils.insertShopCar(handler,
                        fid, UID);
                                        // Both buttons stay disabled until the server reply
                                        // arrives; cases 10 to 13 turn them back on, which keeps
                                        // a fast double tap from sending overlapping requests.
                                        ivAdd.setEnabled(false);
                                        ivSub.setEnabled(false);
                                    } else {
                                        Toast.makeText(FoodDetailActivity.this,
                                                "请登录", Toast.LENGTH_SHORT).show();

                                        startActivity(new Intent(
                                                FoodDetailActivity.this,
                                                LoginActivity.class));
                                    }
                                }
                            });

                            /**
                             * 点击减法按钮
                             */
                            ivSub.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Sends the delete request without rereading preferences,
                                    // using the UID from the last read.
                                    GetHttpDataUtils.deleteShopCar(handler, fid,
                                            UID);
                                    // Same lock as for adding: re-enabled when message 10, 11, 12
                                    // or 13 arrives.
                                    ivSub.setEnabled(false);
                                    ivAdd.setEnabled(false);
                                }

                            });

                        }

                        // The progress value is the whole-number part of FEEDBACK_RATE, cut at the
                        // last '.' if there is one, else at the last '%'.
                        int pbSize;
                        // E.g. "98.5%" contains '.', so substring(0, 2) gives "98" and progress
                        // 98; "100%" has no '.', so it is cut at '%' and gives 100.
                        if (foodData.getFEEDBACK_RATE().contains(".")) {
                            pbSize = Integer.parseInt(foodData
                                    .getFEEDBACK_RATE().substring(0,
                                            foodData.getFEEDBACK_RATE()
                                                    .lastIndexOf(".")));

                        } else {
                            // If the string has neither '.' nor '%', lastIndexOf returns -1,
                            // substring throws, and the outer catch skips setProgress.
                            pbSize = Integer.parseInt(foodData
                                    .getFEEDBACK_RATE().substring(0,
                                            foodData.getFEEDBACK_RATE()
                                                    .lastIndexOf("%")));

                        }
                        pbRate.setProgress(pbSize);

                        break;
                    /**
                     * 数据获取失败
                     */
                    case 35:
                        // Only a toast is shown: the header fields stay as the layout left them
                        // and the plus and minus listeners are not installed.
                        Toast.makeText(FoodDetailActivity.this, "数据获取失败，请检查网络或稍后重试",
                                Toast.LENGTH_SHORT).show();
                        break;

                    /**
                     * 添加物品成功
                     */
                    case 10:
                        // 获取到的商品数量
                        int FCount = data.getInt("FCount");
                        Log.i("jn", "增加的时候获取的FCount=" + FCount);
                        // Keys in this reply are upper case (CAR_TOTAL_COUNT, SHOP_CAR_PRICE),
                        // while case 14 reads lower-case car_total_count and shop_car_price; a
                        // rename on either side must match the sender.
                        car_total_count = data.getInt("CAR_TOTAL_COUNT");
                        shop_car_price = data.getDouble("SHOP_CAR_PRICE");
                        tvFoodBuyNum.setText("" + FCount);
                        // A count of 0 hides both the number and the minus button; a positive
                        // count shows them; a negative value changes neither.
                        if (FCount == 0) {
                            isShow(View.GONE);
                        } else if (FCount > 0) {
                            isShow(View.VISIBLE);
                        }
                        //获取购物车数据
                        if (isLogin) {
                            // Refetches the whole cart so the list panel and FCOUNT follow the
                            // change; the bottom bar is updated right away from this reply's
                            // totals without waiting for that refetch.
                            GetHttpDataUtils.getOneShopCar(handler, 88888888, UID);
                        }
                        updateBottomStatus(shop_car_price, car_total_count);
                        Log
                                .i("jn", "增加的时候调用的updateBottomStatus");
                        ivAdd.setEnabled(true);
                        ivSub.setEnabled(true);
                        break;
                    /**
                     * 添加失败
                     */
                    case 11:
                        // Failure leaves the shown count and totals untouched; only the lock on
                        // the two buttons is released.
                        Toast.makeText(FoodDetailActivity.this, "添加失败，请检查网络或稍后重试",
                                Toast.LENGTH_SHORT).show();
                        ivAdd.setEnabled(true);
                        ivSub.setEnabled(true);
                        break;
                    /**
                     * 减少物品成功
                     */
                    case 12:
                        // Same steps as case 10 but after a removal: totals first, then the item
                        // count decides whether the number and minus button stay shown.
                        car_total_count = data.getInt("CAR_TOTAL_COUNT");
                        shop_car_price = data.getDouble("SHOP_CAR_PRICE");

                        int FCount2 = data.getInt("FCount");
                        tvFoodBuyNum.setText("" + FCount2);
                        if (FCount2 == 0) {
                            isShow(View.GONE);
                        } else if (FCount2 > 0) {
                            isShow(View.VISIBLE);
                        }
                        //获取购物车数据
                        if (isLogin) {
                            GetHttpDataUtils.getOneShopCar(handler, 88888888, UID);
                        }
                        updateBottomStatus(shop_car_price, car_total_count);
                        ivAdd.setEnabled(true);
                        ivSub.setEnabled(true);
                        break;
                    /**
                     * 减少失败
                     */
                    case 13:
                        Toast.makeText(FoodDetailActivity.this, "减少失败，请检查网络或稍后重试",
                                Toast.LENGTH_SHORT).show();
                        ivAdd.setEnabled(true);
                        ivSub.setEnabled(true);

                        break;

                    /**
                     * 购物车内容获取
                     */
                    case 14:

                        // Only the List type is checked at run time: if the sender puts anything
                        // else under this key, the ClassCastException is caught below and the rest
                        // of this branch is skipped.
                        listShoppingCartData = (List<ShoppingCartEntity>) data
                                .getSerializable("listShoppingCartData");
                        car_total_count = data.getInt("car_total_count");
                        shop_car_price = data.getDouble("shop_car_price");
                        Log.i("jn", "获取购物车数据");
                        Log
                                .i(
                                        "jn",
                                        "listShoppingCartData = "
                                                + String
                                                        .valueOf(listShoppingCartData)
                                                + "\n car_total_count="
                                                + car_total_count
                                                + "\n shop_car_price="
                                                + shop_car_price);
                                if (listShoppingCartData != null) {
                                    Log
                                            .i("jn", "listShoppingCartData不是空");
                                    // 空购物车时数量归零
                                    FCOUNT = 0;
                                    // Linear search for this fid, where the first match wins and
                                    // ends the loop. E.g. entries for fid 7 (count 2) and fid 9
                                    // (count 3) with fid 9 give FCOUNT 3; with fid 5 every pass
                                    // sets 0.
                                    for (int i = 0; i < listShoppingCartData.size(); i++) {
                                        Log.i("jn", "开始循环遍历");
                                        if (listShoppingCartData.get(i).getFID() == fid) {
                                            Log.i("jn", "找到了FCOUNT");
                                            FCOUNT = listShoppingCartData.get(i).getFCOUNT();//数据库里的数量
                                            Log.i("jn", "找到了FCOUNT=" + FCOUNT);
                                            break;
                                        } else {
                                            FCOUNT = 0;
                                            Log.i("jn", "没找到FCOUNT");
                                        }

                                    }

                } else {
                    // A null list counts as an empty cart, so the quantity is 0.
                    FCOUNT = 0;
                    Log.i("jn", "listShoppingCartData是空");
                }

                // These are the same display steps as cases 10 and 12, but the count comes from
                // the cart list. The screen therefore matches the server's cart after every
                // refetch, including the one sent when the food first loads.
                tvFoodBuyNum.setText("" + FCOUNT);

                        /**
                         * 如果购物车没有商品
                         */
                if (FCOUNT == 0) {
                    isShow(View.GONE);
                } else if (FCOUNT > 0) {
                    isShow(View.VISIBLE);
                }
                updateBottomStatus(shop_car_price, car_total_count);


                        // The adapter is replaced only when a list arrived; with a null list the
                        // previous adapter and its rows stay in the list view.
                        if (listShoppingCartData != null) {
                            cartAdapter = new CartAdapter(FoodDetailActivity.this,
                                    listShoppingCartData);
                            lvFoodDetailCart.setAdapter(cartAdapter);
                            cartAdapter.notifyDataSetChanged();
                        }


                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setViews looks up views, and the login state is read next
        // so UID is ready before the first request.
        setContentView(R.layout.food_detail);
        // 获取参数
        getSharedPreferences();
        getIntent();
        // Requires the launching intent to carry extras, since getExtras() returns null otherwise
        // and the next line throws; missing keys read as 0.
        Bundle bundle = getIntent().getExtras();
        fid = bundle.getInt("fid");
        status = bundle.getInt("status");
        START_PRICE = bundle.getInt("START_PRICE");
        // Views are bound before the request goes out, since the handler writes to them as soon as
        // a reply arrives.
        setViews();

        bitmapUtils = new BitmapUtils(this);
        bitmapDisplayConfig = new BitmapDisplayConfig();

        bitmapDisplayConfig.setLoadingDrawable(getResources().getDrawable(
                R.drawable.food_detail_image_show));
        bitmapDisplayConfig.setLoadFailedDrawable(getResources().getDrawable(
                R.drawable.food_detail_image_show));

        // The only request made here; everything else on screen, including the cart fetch in mode
        // 88888888, follows from the handler's reaction to this reply.
        GetHttpDataUtils.getOneFoodInfoByFid(handler, fid);

        Log.i("jn", "FoodDetailActivity获取的fid=" + fid);
        Log.i("jn", "FoodDetailActivity获取的代号=" + status);
    }


    /**
     * Looks up all views, registers this activity for the fixed buttons, hides the body container
     * in mode 88888888, and defers the fade setup until the image view has been laid out.
     */
    private void setViews() {

        ibBack = (ImageButton) findViewById(R.id.ib_back);
        osv = (ObservableScrollView) findViewById(R.id.osv_food_detail);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_food_detail_bottom);
        /**
         * 底部控件
         */
        tvFoodPrice = (TextView) findViewById(R.id.iv_food_detail_price);
        tvFoodBuyNum = (TextView) findViewById(R.id.iv_food_detail_buyNum);
        tvFoodCommentNum = (TextView) findViewById(R.id.tv_food_detail_comment_num);
        ivAdd = (ImageView) findViewById(R.id.iv_food_detail_add);
        ivSub = (ImageView) findViewById(R.id.iv_food_detail_sub);
        tvFoodTotalPrice = (TextView) findViewById(R.id.tv_food_detail_total_price);
        btnCommit = (Button) findViewById(R.id.btn_food_detail_commit);
        ibShare = (ImageButton) findViewById(R.id.ib_share);
        ivStar = (ImageView) findViewById(R.id.iv_food_detail_star);

        lvFoodDetailCart = (ListView) findViewById(R.id.lv_food_detail_cart);
        /**
         * 失去焦点的背景
         */
        rlFoodDetailBody = (RelativeLayout) findViewById(R.id.rl_food_detail_body);
        /**
         * 点击出现的购物车界面
         */
        rlFoodDetailCart = (RelativeLayout) findViewById(R.id.rl_food_detail_cart);
        /**
         * 点击空白处购物车消失
         */
        rlFoodDetailCancle = (RelativeLayout) findViewById(R.id.rl_food_detail_cancle);
        rlFoodDetailCancle.setOnClickListener(this);
        /**
         * 弹出购物车界面按钮
         */
        ibFoodDetailCart = (ImageButton) findViewById(R.id.ib_food_detail_cart);

        /**
         * 购物车数量
         */
        tvFoodDetailNum = (TextView) findViewById(R.id.iv_food_detail_buy_num);

        /**
         * 购物车按钮初始不可用
         */
        ibFoodDetailCart.setEnabled(false);

        // In mode 88888888 this container is hidden from the start; the cart panel and its overlay
        // are shown and hidden separately in onClick.
        if (status == 88888888) {
            rlFoodDetailBody.setVisibility(View.GONE);
        }

        /**
         * 头部控件
         */
        layoutHead = findViewById(R.id.ll_food_detail_header);
        ivFoodShow = (TextView) findViewById(R.id.iv_food_detail_show);
        tvFoodName = (TextView) findViewById(R.id.tv_food_detail_name);
        tvFoodInfo = (TextView) findViewById(R.id.tv_food_detail_info);
        tvFoodRate = (TextView) findViewById(R.id.tv_food_detail_rate);
        /**
         * 进度条
         */
        pbRate = (HorizontalProgressBarWithNumber) findViewById(R.id.pb_food_rate);

        /**
         * 设置监听
         */

        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        ibFoodDetailCart.setOnClickListener(this);

        // Heights are 0 before layout, so the fade distance is measured in the first global layout
        // pass.
        ViewTreeObserver vto = ivFoodShow.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the measurement and scroll registration
                // happen only once, not on every later layout.
                ivFoodShow.getViewTreeObserver().removeGlobalOnLayoutListener(
                        this);
                // E.g. an image 600 px tall and a header 120 px tall give height 480, the scroll
                // offset at which the header becomes fully opaque.
                height = ivFoodShow.getHeight() - layoutHead.getHeight();
                ivFoodShow.getWidth();
                // Scroll events are attached only now, so onScrollChanged never runs before height
                // has been measured.
                osv.setScrollViewListener(FoodDetailActivity.this);
            }

        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the five views that registered this activity as their
        // listener.
        switch (v.getId()) {
            case R.id.ib_back:
                FoodDetailActivity.this.finish();
                break;

            case R.id.ib_share:
                Log.i("jn", "分享");
                // Opens the share panel for the listed platforms with the fixed title and text
                // from Defaultcontent and the launcher icon as image; results arrive in
                // umShareListener.
                new ShareAction(FoodDetailActivity.this).setDisplayList(SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(Defaultcontent.title)
                        .withText(Defaultcontent.text)
                        .withMedia(
                                new UMImage(FoodDetailActivity.this,
                                        BitmapFactory.decodeResource(getResources(),
                                                R.drawable.ic_launcher)))
                        .withTargetUrl("http://app.example/app/share.html")
                        .setCallback(umShareListener).open();

                break;

            case R.id.btn_food_detail_commit:
                // Apart from the current UID, every extra is a fixed value; no cart contents
                // travel in this intent.
                Intent intent = new Intent(this,
                        ConfirmOrderListActivity.class);
                intent.putExtra("sid", 88888888);
                intent.putExtra("uid", UID);
                intent.putExtra("limit", 0);
                intent.putExtra("JD", 121.491446);
                intent.putExtra("WD", 31.192901);
                startActivity(intent);
                break;

            /**
             * 点击购物车弹出界面
             */
            case R.id.ib_food_detail_cart:
                // cartPosition 0 means the panel is hidden. Opening refetches the cart so the list
                // is current, then shows the panel and its dim overlay; any other value closes
                // both.
                if (cartPosition == 0) {
                    /**
                     * 当显示购物车页面时刷新数据
                     */
                GetHttpDataUtils.getOneShopCar(handler, 88888888, UID);
                rlFoodDetailCart.setVisibility(View.VISIBLE);
                rlFoodDetailCancle.setVisibility(View.VISIBLE);
                    cartPosition = 1;
                } else {
                    rlFoodDetailCart.setVisibility(View.GONE);
                    rlFoodDetailCancle.setVisibility(View.GONE);
                    cartPosition = 0;
                }

                break;
            /**
             * 点击空白处购物车消失
             */
            case R.id.rl_food_detail_cancle:
                // Tapping the overlay closes the panel and resets cartPosition, so the next cart
                // tap opens it rather than trying to close a panel that is already hidden.
                cartPosition = 0;
                rlFoodDetailCart.setVisibility(View.GONE);
                rlFoodDetailCancle.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Cart panel toggle, 0 closed and 1 open, kept in step with the panel's visibility by the two
     * cart branches of onClick.
     */
    int cartPosition = 0;

    /**
     * Shows or hides the quantity text and the minus button together; the plus button stays
     * visible either way.
     */
    private void isShow(int isVisible) {
        tvFoodBuyNum.setVisibility(isVisible);
        ivSub.setVisibility(isVisible);
    }

    /**
     * 底部状态更新
     *
     * @param totalPrice 临时总价
     * @param num        购物总数量
     */

    public  void updateBottomStatus(double totalPrice, int num) {

        /**
         * 浮点数保留一位小数
         */
        DecimalFormat df = new DecimalFormat("######.0", new DecimalFormatSymbols(Locale.US));
        // Formatting and then parsing rounds to one decimal place, e.g. 23.46 becomes "23.5" under
        // the default HALF_EVEN mode. Locale.US fixes '.' as the separator so parseDouble can read
        // the text in any device locale. Values below 1 format without a leading digit, such as
        // ".5", which parseDouble still accepts.
        double roundedTotal = Double.parseDouble(df.format(totalPrice));
        // Shortfall to the minimum order, rounded the same way. E.g. START_PRICE 30 and a total of
        // 23.46 give 30 - 23.5 = 6.5, shown as "还差6.5元起送"; a total of 35 gives -5, which enables
        // ordering.
        double chaPrice = START_PRICE - roundedTotal;
        chaPrice = Double.parseDouble(df.format(chaPrice));
        // Both a positive total and a positive count are required; if either is zero the bar falls
        // back to the empty state.
        if ((roundedTotal > 0) && (num > 0)) {
            /**
             * 购物车图标变为彩色
             */
            ibFoodDetailCart.setEnabled(true);
            ibFoodDetailCart.setImageDrawable(getResources().getDrawable(
                    R.drawable.order_cart_green_xxhdpi));

            /**
             *购物车数字显示 并将刷新控件
             */
            tvFoodDetailNum.setVisibility(View.VISIBLE);
            tvFoodDetailNum.setText("" + num);

            /**
             * 当总价不低于起送价，按钮enbale为true
             */

            if (chaPrice <= 0) {
                // The order button is enabled only here, when the rounded total reaches
                // START_PRICE; every other path through this method disables it.
                btnCommit.setEnabled(true);
                btnCommit.setBackgroundColor(getResources().getColor(
                        R.color.color_orange));
                tvFoodTotalPrice.setText("总计" + (roundedTotal) + "元");
            } else {
                tvFoodTotalPrice.setText("还差" + chaPrice + "元起送");
                btnCommit.setEnabled(false);
                btnCommit.setBackgroundColor(getResources().getColor(
                        R.color.color_gray80));
            }
        } else {
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundColor(getResources().getColor(
                    R.color.color_gray80));
            /**
             * 购物车图标变为灰色
             */
            ibFoodDetailCart.setEnabled(false);
            ibFoodDetailCart.setImageDrawable(getResources().getDrawable(
                    R.drawable.order_cart_gray_xxhdpi));
            // In the empty state the badge is hidden, the cart button is disabled so tapping it
            // does nothing, and the text shows only the minimum order amount.
            tvFoodDetailNum.setVisibility(View.GONE);
            tvFoodDetailNum.setText("" + num);
            tvFoodTotalPrice.setText(START_PRICE + "元起送");

        }

    }

    /**
     * 滑动监听
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // Outside 0 to height nothing changes, so once scrolled past height the header keeps its
        // last alpha. If height is 0, only y = 0 passes, and 0/0 gives NaN, which the int cast
        // turns into alpha 0.
        if (y <= height && y >= 0) {

            float scale = (float) y / height;
            // E.g. with height 480, y = 240 gives scale 0.5 and alpha 127.5, cast to 127: a
            // half-transparent white header.
            float alpha = (255 * scale);
            layoutHead.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        }
    }


    /**
     * A no-argument overload beside Context.getSharedPreferences(String, int), which it calls. It
     * refreshes isLogin and UID from the private "config" file, defaulting to false and 0 when the
     * keys are missing.
     */
    public void getSharedPreferences() {
        SharedPreferences sharedPreferences_read = getSharedPreferences("config", MODE_PRIVATE);
        isLogin = sharedPreferences_read
                .getBoolean("isLogin", false);
        UID = sharedPreferences_read.getInt("UID", 0);

    }
    /**
     * Share outcome callbacks: each shows a toast naming the platform, and onError also logs the
     * throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+ platform);
            // The platform's enum name decides the wording: the favourite entry gets a "saved"
            // toast and every other platform a "shared" toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(FoodDetailActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(FoodDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(FoodDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(FoodDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started during sharing are forwarded to the share SDK after the
        // default handling, so it can complete the share and report through umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result","onActivityResult");
    }
}
