/*
 * Tests the delivery-address list and the add/edit screen against the test server: validation
 * toasts, the region wheels, saving, editing, choosing the default address and deleting. The
 * list's controller is kept in a field so that the helpers can read its rows and restart it. The
 * save helper waits for the add screen to finish, then cycles the list through stop and restart so
 * that it asks the server again. It then waits for a new adapter with the expected number of rows.
 * Each check compares what the list shows with the server's stored addresses and the default id
 * kept in config.
 */
package com.elmeza.xiaocaodaojia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.elmeza.xiaocaodaojia.activity.AddAddressActivity;
import com.elmeza.xiaocaodaojia.activity.DeliveryAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ServerTestBase {
    /**
     * Set by the test before any helper reads rows; save restarts it so the list fetches again.
     */
    ActivityController<DeliveryAddressActivity> list;

    ListView rows() {
        return list.get().findViewById(R.id.lv_delivery_address);
    }

    /**
     * Builds row i fresh from the adapter with no recycled view, so it reflects the adapter's
     * current data rather than what was drawn earlier.
     */
    View row(int i) {
        return rows().getAdapter().getView(i, null, rows());
    }

    /** Fills the add/edit screen, sends it, and comes back to the list, which asks again. */
    void save(AddAddressActivity a, String name, String phone, String detail, int count) {
        ((EditText) a.findViewById(R.id.et_add_address_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_add_address_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_add_address_add_detail)).setText(detail);
        click(a, R.id.btn_add_address_send);
        // The add screen finishes itself once the save is through, so the list is refreshed only
        // after that.
        await(a::isFinishing);
        // The old adapter is kept so the wait can tell a fresh reply from the stale one; after an
        // edit the count stays at 1, so a count check alone would pass at once.
        Object before = rows().getAdapter();
        // Walking the controller through pause, stop, restart, start and resume mimics coming back
        // from the add screen, which is when the list asks the server again.
        list.pause().stop().restart().start().resume();
        await(() -> rows().getAdapter() != before && rows().getAdapter().getCount() == count);
    }

    /** Turns the province, city and district wheels (as many as items gives) to items and sets them; returns what the address field shows. */
    String pick(AddAddressActivity a, int... items) {
        // Clicking the address field opens the wheel dialog, taken here as the latest AlertDialog.
        click(a, R.id.et_add_address_address);
        AlertDialog wheels = ShadowAlertDialog.getLatestAlertDialog();
        int[] ids = {R.id.province, R.id.city, R.id.district};
        // Only the first items.length wheels are turned; with no items all three stay where they
        // start, so pick(other) reads the default region.
        for (int k = 0; k < items.length; k++) ((WheelView) wheels.findViewById(ids[k])).setCurrentItem(items[k]);
        wheels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handler fill the field before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return text(a, R.id.et_add_address_address);
    }

    /**
     * The default address id stored on the phone, or -1 when none is stored.
     */
    int mraid() {
        return config().getInt("MRAID", -1);
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        logIn(1, "美食家小王", "13800000001");
        list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup();
        // A new user has no addresses, so the list toasts its empty message.
        awaitToast("您还没有地址，快添加吧");

        click(list.get(), R.id.tv_delivery_address_add);
        AddAddressActivity add = open(AddAddressActivity.class, next(list.get()));
        assertEquals("浙江省宁波市鄞州区", pick(add, 1, 1, 1));
        // Ticks the default box, so this first address must become the default, which is checked
        // against the server's AID below.
        click(add, R.id.cb_add_address_mr);
        ((EditText) add.findViewById(R.id.et_add_address_name)).setText("张");
        click(add, R.id.btn_add_address_send);
        // Validation runs before any request, so the toast is read at once without waiting.
        assertEquals("姓名最少2个字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_add_address_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_add_address_phone)).setText("1380000000");
        click(add, R.id.btn_add_address_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        save(add, "张三", "13800000002", "农业路1号", 1);
        View first = row(0);
        // No gender button was clicked, so the male title follows the name after two spaces.
        assertEquals("张三  先生", text(first, R.id.tv_delivery_address_name));
        assertEquals("13800000002", text(first, R.id.tv_delivery_address_phone));
        assertEquals("浙江省宁波市鄞州区农业路1号", text(first, R.id.tv_delivery_address_add));
        assertTrue(((CheckBox) first.findViewById(R.id.cb_delivery_address_select)).isChecked());
        int aid = server.store.addresses.get(0).getIntValue("AID");
        assertEquals(aid, mraid());

        first.findViewById(R.id.iv_delivery_address_edit).performClick();
        AddAddressActivity edit = open(AddAddressActivity.class, next(list.get()));
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_add_address_name)).getText().toString());
        click(edit, R.id.rb_female);
        // A female title is picked, and the five-character name must be shortened on the list.
        save(edit, "李四四四四", "13900000003", "农业路2号", 1);
        assertEquals("OK修改地址成功", ShadowToast.getTextOfLatestToast());
        // A five-character name shows as its first four characters and an ellipsis.
        assertEquals("李四四四…  女士", text(row(0), R.id.tv_delivery_address_name));
        assertEquals("浙江省宁波市鄞州区农业路2号", text(row(0), R.id.tv_delivery_address_add));

        click(list.get(), R.id.tv_delivery_address_add);
        AddAddressActivity other = open(AddAddressActivity.class, next(list.get()));
        // With no wheel turned the first region is shown; turning only the province changes the
        // city and district too.
        assertEquals("江苏省南京市玄武区", pick(other));
        assertEquals("浙江省杭州市上城区", pick(other, 1));
        save(other, "王五", "15800000004", "中山路3号", 2);
        assertFalse(((CheckBox) row(1).findViewById(R.id.cb_delivery_address_select)).isChecked());
        // Clicking a row makes it the default; the server round trip is awaited through the stored
        // id.
        rows().performItemClick(row(1), 1, 1);
        int second = server.store.addresses.get(1).getIntValue("AID");
        await(() -> mraid() == second);
        assertFalse(((CheckBox) row(0).findViewById(R.id.cb_delivery_address_select)).isChecked());
        assertTrue(((CheckBox) row(1).findViewById(R.id.cb_delivery_address_select)).isChecked());

        click(list.get(), R.id.tv_delivery_address_add);
        // With no region picked, the stored ADDRESS holds only the detail text.
        save(open(AddAddressActivity.class, next(list.get())), "赵六", "15800000005", "中山路5号", 3); // no region picked
        assertEquals("中山路5号", server.store.addresses.get(2).getString("ADDRESS"));

        click(list.get(), R.id.tv_delivery_address_add);
        AddAddressActivity cancelled = open(AddAddressActivity.class, next(list.get()));
        click(cancelled, R.id.et_add_address_address);
        AlertDialog wheels = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) wheels.findViewById(R.id.province)).setCurrentItem(1);
        // Cancelling discards the turned wheel, so the field stays empty and only the detail is
        // saved.
        wheels.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(cancelled, "钱七", "15800000006", "中山路7号", 4); // region turned, then cancelled
        assertEquals("中山路7号", text(row(3), R.id.tv_delivery_address_add));

        // Deleting the first address asks for confirmation; after it the second-saved address
        // moves up to row 0, and both the list and the server hold 3.
        row(0).findViewById(R.id.iv_delivery_address_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows().getAdapter().getCount() == 3);
        assertEquals("王五  先生", text(row(0), R.id.tv_delivery_address_name));
        assertEquals(3, server.store.addresses.size());
    }
}
