/*
 * Shows one order's header fields and its item list. onCreateView takes the order number from the
 * arguments under "ORDER_NUMBER", binds the views and requests the order through GetHttpDataUtils.
 * The reply comes back as message 24 to the handler, which builds the item adapter from the
 * BuyHistory and fills the text views. The receiver line is built from the name, a salutation
 * chosen by SEX, the phone number and the address.
 */
package com.elmeza.xiaocaodaojia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.adapter.OrderDetailFragmentAdapter;
import com.elmeza.xiaocaodaojia.entity.BuyHistory;
import com.elmeza.xiaocaodaojia.entity.OrderEntity;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.widget.ListViewForScrollView;

import java.util.List;

/**
 * 订单明细的fragment
 */
public class OrderDetailFragment extends Fragment implements View.OnClickListener {
    private ListViewForScrollView lvOrderDetail;//订单明细ListView
    //TextView
    private TextView OrderNum;//订单号
    private TextView OrderTime;//订单日期
    private TextView OrderPayMode;//付款方式
    private TextView OrderAddress;//订单地址
    private TextView OrderService;//订单服务热线
    private TextView OrderPSPrice;//配送费
    private TextView OrderTotal;//总计金额
    private TextView OrderTotalPrice;//总价格
    private TextView OrderNote;//备注

    /**
     * This is set once from the arguments. It is both sent in the request and displayed as the
     * order number.
     */
    private String ORDER_NUMBER = null;//订单号
    String NAME = null;//收货人
    String PHONE = null;//电话联系方式
    String ADDRESS = null;//地址
    int SEX = 0;//0为先生1为女士
    String sSex = null;//性别
    /**
     * The format is NAME (salutation) PHONE ADDRESS. For example, "A", SEX 1, "123" and "B" give
     * "A (女士) 123 B", and a null field appears as "null".
     */
    String sInfo = null;//Textview地址和收货人信息

    private List<OrderEntity> orderEntityList;//订单明细列表,包括产品名称、产品数量、产品价格
    private OrderDetailFragmentAdapter orderDetailFragmentAdapter;//订单明细列表适配器
    private BuyHistory BuyHistoryData;//历史订单数据
    /**
     * This stays null until a reply sets it, so the toast shown from the catch block can carry a
     * null text if the failure happens earlier.
     */
    private String getOneOrderAndDetailMsg = null;//数据返回的信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //---------------布局文件------------------
        View view = inflater.inflate(R.layout.fragment_order_detail, null);
        //传过来的订单
        ORDER_NUMBER = getArguments().getString("ORDER_NUMBER");
        //---------------控件的初始化--------------
        lvOrderDetail = (ListViewForScrollView) view.findViewById(R.id.lv_fragment_order_detail);
        OrderNum = (TextView) view.findViewById(R.id.tv_fragment_order_detail_order_num);
        OrderTime = (TextView) view.findViewById(R.id.tv_fragment_order_detail_order_time);
        OrderPayMode = (TextView) view.findViewById(R.id.tv_fragment_order_detail_pay_mode);
        OrderAddress = (TextView) view.findViewById(R.id.tv_fragment_order_detail_pay_addredd);
        OrderService = (TextView) view.findViewById(R.id.tv_fragment_order_detail_pay_service);
        OrderPSPrice = (TextView) view.findViewById(R.id.lv_fragment_order_detail_ps_price);
        OrderTotal = (TextView) view.findViewById(R.id.lv_fragment_order_detail_total);
        OrderTotalPrice = (TextView) view.findViewById(R.id.lv_fragment_order_detail_total_price);
        OrderNote = (TextView) view.findViewById(R.id.tv_fragment_order_detail_order_note);


        //===============联网获取数据===============
        GetHttpDataUtils.getOneOrderAndDetail(handler, ORDER_NUMBER);

        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Only message 24 is handled. An exception anywhere in it is printed and stops the remaining
     * updates, so views set before the failure keep their new text; the reply's message is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case 24://获取订单及明细完成
                        getOneOrderAndDetailMsg = data.getString("getOneOrderAndDetailMsg");
                        //===============获取数据===================
                        BuyHistoryData = (BuyHistory) data.getSerializable("BuyHistoryData");
                        //===============ListView====================
                        orderEntityList = BuyHistoryData.getOrder_detial();
                        // The adapter is given this handler along with the order's item list.
                        orderDetailFragmentAdapter = new OrderDetailFragmentAdapter(getContext(),
                                orderEntityList, handler);
                        lvOrderDetail.setAdapter(orderDetailFragmentAdapter);
                        //===============赋值=========================
                        NAME = BuyHistoryData.getNAME();
                        // Any SEX value other than 0 produces 女士, not only 1.
                        SEX = BuyHistoryData.getSEX();
                        PHONE = BuyHistoryData.getPHONE();
                        ADDRESS = BuyHistoryData.getADDRESS();
                        //--------------性别判断-----------------
                        if (SEX == 0) {
                            sSex = "先生";
                        } else {
                            sSex = "女士";
                        }
                        sInfo = NAME + " (" + sSex + ") " + PHONE + " " + ADDRESS;

                        //===============Log.i=======================
                        Log.i("jn", "getOneOrderAndDetailMsg：" + getOneOrderAndDetailMsg);
                        Log.i("jn", "BuyHistoryData=" + BuyHistoryData);
                        Log.i("jn", "orderEntityList=" + orderEntityList);
                        //===============设置TextView数据============
                        OrderNum.setText(ORDER_NUMBER);
                        OrderTime.setText(BuyHistoryData.getCREATETIME());
                        OrderAddress.setText(sInfo);
                        // The delivery fee and the total get a "元" suffix. The same TOTAL_PRICE
                        // fills two views, one of them prefixed with "总计".
                        OrderPSPrice.setText(BuyHistoryData.getPAY_DRIVER() + "元");
                        OrderTotal.setText("总计" + BuyHistoryData.getTOTAL_PRICE() + "元");
                        OrderTotalPrice.setText(BuyHistoryData.getTOTAL_PRICE() + "元");
                        // An empty note shows "无备注". A null note throws here and is caught, where
                        // the toast is shown.
                        if (BuyHistoryData.getNOTE().length() > 0) {
                            OrderNote.setText(BuyHistoryData.getNOTE());
                        } else {
                            OrderNote.setText("无备注");
                        }
                        // On success, the server's message text is shown.
                        Toast.makeText(getActivity(), getOneOrderAndDetailMsg, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The null check on getActivity() lets the error toast be skipped when the
                // fragment is no longer attached as the reply arrives.
                if (getActivity() != null) Toast.makeText(getActivity(), getOneOrderAndDetailMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
