package com.elmeza.xiaocaodaojia;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.activity.ConfirmOrderListActivity;
import com.elmeza.xiaocaodaojia.activity.MSDPAddTopicActivity;
import com.elmeza.xiaocaodaojia.activity.MainFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BigactSmokeTmp extends ServerTestBase {
    @Test
    public void confirm() {
        logIn(1, "n", "13800000000");
        Intent i = new Intent(app(), ConfirmOrderListActivity.class).putExtra("sid", 88888888).putExtra("uid", 1)
                .putExtra("limit", 0).putExtra("JD", 121.4).putExtra("WD", 31.1);
        ConfirmOrderListActivity a = open(ConfirmOrderListActivity.class, i);
        await(() -> ShadowToast.getTextOfLatestToast() != null || ((ListView) a.findViewById(R.id.lv_confirm_order_list)).getAdapter() != null);
        System.out.println("TOAST=" + ShadowToast.getTextOfLatestToast() + " addr=" + ((TextView) a.findViewById(R.id.tv_confirm_order_address)).getText()
                + " fee=" + ((TextView) a.findViewById(R.id.tv_confirm_order_list_peisong_price)).getText());
        click(a, R.id.rl_confirm_order_list_select_address);
        System.out.println("NEXT=" + next(a));
    }

    @Test
    public void topic() {
        MSDPAddTopicActivity a = open(MSDPAddTopicActivity.class, new Intent(app(), MSDPAddTopicActivity.class).putExtra("MID", "1"));
        click(a, R.id.btn_msdp_add_topic_add_text);
        click(a, R.id.btn_msdp_add_topic_add_text);
        LinearLayout body = a.findViewById(R.id.ll_msdp_add_topic_body);
        System.out.println("CHILDREN=" + body.getChildCount());
        body.getChildAt(0).findViewById(R.id.ib_msdp_topic_delete_edittext).performClick();
        System.out.println("CHILDREN=" + body.getChildCount());
        click(a, R.id.ib_msdp_add_topic_send);
        System.out.println("TOAST=" + ShadowToast.getTextOfLatestToast());
        click(a, R.id.btn_msdp_add_topic_add_image);
        System.out.println("NEXT=" + next(a));
    }

    @Test
    public void main() {
        MainFragmentActivity a = open(MainFragmentActivity.class, new Intent(app(), MainFragmentActivity.class));
        System.out.println("LOGIN=" + a.findViewById(R.id.tv_menu_user_login).getVisibility());
        click(a, R.id.btn_tab_menu_MSDP);
        System.out.println("PAGE=" + ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp_container)).getCurrentItem() + " checked=" + ((android.widget.RadioButton) a.findViewById(R.id.btn_tab_menu_MSDP)).isChecked());
    }
}
