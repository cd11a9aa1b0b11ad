/*
 * Drives the food article screens under Robolectric against the server store. It covers writing an
 * article with text and a picture, a failed send, praising from the list and from the detail,
 * commenting, reporting, and the user's own article list. Screens are reached either through the
 * main activity's tab via reviewsTab, or opened directly with the same extras the app sends, built
 * by detail. The list helpers read the pull-to-refresh list's inner ListView, whose position 0 is
 * the pull header; row positions therefore start at 1, while rows counts only the wrapped adapter.
 * Most tests log in first, since praising, commenting and the own list depend on the user.
 */
package com.elmeza.xiaocaodaojia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmeza.xiaocaodaojia.activity.MSDPAddTopicActivity;
import com.elmeza.xiaocaodaojia.activity.MSDPCommentsActivity;
import com.elmeza.xiaocaodaojia.activity.MSDPDetailActivity;
import com.elmeza.xiaocaodaojia.activity.MainFragmentActivity;
import com.elmeza.xiaocaodaojia.activity.MyMSDPActivity;
import com.elmeza.xiaocaodaojia.widget.SelectPicPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import grass.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Food reviews: writing one, the list's praise, the detail, its comments, my reviews. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewTest extends ServerTestBase {

    private static MainFragmentActivity reviewsTab() {
        // Opened fresh on each call, so its list loads again from the server.
        MainFragmentActivity main = open(MainFragmentActivity.class, new Intent(app(), MainFragmentActivity.class));
        click(main, R.id.btn_tab_menu_MSDP);
        // The list view exists only after the tab's page is shown, so list may still return null
        // while this waits.
        await(() -> list(main, R.id.lv_msdp) != null && list(main, R.id.lv_msdp).getAdapter() != null);
        return main;
    }

    private static ListView list(Activity a, int id) {
        PullToRefreshListView l = a.findViewById(id);
        // Null while the layout holding id is not inflated yet.
        return l == null ? null : l.getRefreshableView();
    }

    /** List position (the pull header is 0) of the row whose view id shows text, -1 if none. */
    private static int find(ListView l, int id, String text) {
        // Walks the header-wrapped adapter, so the header at 0 is checked too; each row view is
        // built fresh, with no view reused.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            TextView t = l.getAdapter().getView(i, null, l).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return i;
        }
        return -1;
    }

    private static int rows(ListView l) {
        // Excludes the header; -1 means the list has no adapter yet.
        return l.getAdapter() == null ? -1 : ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * The extras the list passes when a row is opened; tests open the detail screen with them
     * directly.
     */
    private static Intent detail(String mid, String title, int praise) {
        return new Intent(app(), MSDPDetailActivity.class).putExtra("mid", mid).putExtra("title", title)
                .putExtra("nick", "美食家小王").putExtra("praise", praise).putExtra("url", "http://203.0.113.11:80/grass/img/user1.png");
    }

    @Test
    public void writeAReviewWithTextAndPicture() throws Exception {
        logIn(1, "美食家小王", "13800000001");
        MainFragmentActivity main = reviewsTab();
        click(main, R.id.iv_msdp_add);
        // Tapping add gets an article created on the server before anything is typed, as the MID
        // extra read below shows.
        MSDPAddTopicActivity left = open(MSDPAddTopicActivity.class, awaitNext(main, MSDPAddTopicActivity.class));
        click(left, R.id.btn_back); // leaves an untitled article on the server, which the lists skip
        click(main, R.id.iv_msdp_add);
        Intent i = awaitNext(main, MSDPAddTopicActivity.class);
        // The server's id for the new article, used later to look it up in the store.
        String mid = i.getStringExtra("MID");
        MSDPAddTopicActivity add = open(MSDPAddTopicActivity.class, i);

        // Sending with no title is refused before anything reaches the server.
        click(add, R.id.ib_msdp_add_topic_send);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_msdp_add_topic_title)).setText("周末的烧烤摊");
        click(add, R.id.btn_msdp_add_topic_add_text);
        ((EditText) add.findViewById(R.id.et_msdp_topic_edittext_plus)).setText("羊肉串外焦里嫩。");
        click(add, R.id.btn_msdp_add_topic_add_text); // a second one, deleted below once the picture follows it
        // Child 1 of the body is the second text block.
        View extra = ((LinearLayout) add.findViewById(R.id.ll_msdp_add_topic_body)).getChildAt(1);
        ((EditText) extra.findViewById(R.id.et_msdp_topic_edittext_plus)).setText("不要了");
        click(add, R.id.btn_msdp_add_topic_add_image);
        Intent pick = next(add);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File png = File.createTempFile("pick", ".png");
        // Writes a small PNG of a known colour as the picked image.
        Files.write(png.toPath(), Store.png("2a9d8f"));
        // Delivers the result as if the gallery had returned the file.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Deleting the block after the picture leaves text then image, so two entries are stored.
        extra.findViewById(R.id.ib_msdp_topic_delete_edittext).performClick();
        click(add, R.id.ib_msdp_add_topic_send);
        awaitToast("发布成功");
        assertTrue(add.isFinishing());
        assertEquals(2, Store.find(server.store.articles, "MID", mid).getJSONArray("detail").size());

        // A downward pull refreshes the list so the new article appears.
        drag(main.findViewById(R.id.lv_msdp), 10, 1000); // down past the header, then let go
        ListView l = list(main, R.id.lv_msdp);
        await(() -> find(l, R.id.tv_msdp_topic, "#周末的烧烤摊#") > 0);
        int row = find(l, R.id.tv_msdp_topic, "#周末的烧烤摊#");
        // The two seeded articles plus the new one; the untitled article is not counted.
        assertEquals(3, rows(l));
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
        Intent d = awaitNext(main);
        assertEquals(mid, d.getStringExtra("mid"));
        LinearLayout body = open(MSDPDetailActivity.class, d).findViewById(R.id.ll_msdp_detail);
        // The image loads asynchronously, so this waits for its drawable as well as for both
        // children.
        await(() -> body.getChildCount() == 2 && ((ImageView) body.getChildAt(1)).getDrawable() != null);
        // Paragraphs are shown indented by eight spaces.
        assertEquals("        羊肉串外焦里嫩。", ((TextView) body.getChildAt(0)).getText().toString());
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) body.getChildAt(1)).getDrawable();
        // The pixel must have the colour the picked file was written with, at full alpha.
        assertEquals(0xff2a9d8f, picture.getBitmap().getPixel(5, 5));
    }

    @Test
    public void sendFailureShowsServerMessageAndSendsAgain() {
        JSONObject article = Store.find(server.store.articles, "MID", "1");
        // The article is removed from the store before sending, so the send fails on the server.
        server.store.articles.remove(article); // deleted on the server meanwhile
        MSDPAddTopicActivity add = open(MSDPAddTopicActivity.class, new Intent().putExtra("MID", "1"));
        ((EditText) add.findViewById(R.id.et_msdp_add_topic_title)).setText("新标题");
        click(add, R.id.btn_msdp_add_topic_add_text);
        ((EditText) add.findViewById(R.id.et_msdp_topic_edittext_plus)).setText("补一句");
        click(add, R.id.ib_msdp_add_topic_send);
        // The server's message is shown as the toast.
        awaitToast("文章不存在");
        assertFalse(add.isFinishing());
        // The screen stays open with send enabled, so the user can send again.
        assertTrue(add.findViewById(R.id.ib_msdp_add_topic_send).isEnabled());

        server.store.articles.add(article);
        click(add, R.id.ib_msdp_add_topic_send);
        awaitToast("发布成功");
        assertTrue(add.isFinishing());
        assertEquals("新标题", article.getString("TITLE"));
        // Article 1 starts with three entries, the three body children the detail test expects, so
        // the new paragraph is stored at index 3.
        assertEquals("补一句", article.getJSONArray("detail").getJSONObject(3).getString("CONTENT"));
    }

    @Test
    public void reviewListPraiseOncePerUserAndRowOpensDetail() {
        MainFragmentActivity guest = reviewsTab();
        ListView l = list(guest, R.id.lv_msdp);
        View row = l.getAdapter().getView(1, null, l);
        assertEquals("#夏天的冰粉#", text(row, R.id.tv_msdp_topic));
        // Logged out, the praise icon has no click listener, so performClick returns false and the
        // count stays at 1.
        assertFalse(row.findViewById(R.id.iv_msdp_love).performClick());
        assertEquals("1", text(row, R.id.tv_msdp_love));

        logIn(1, "美食家小王", "13800000001");
        MainFragmentActivity main = reviewsTab();
        ListView l2 = list(main, R.id.lv_msdp);
        View row2 = l2.getAdapter().getView(1, null, l2);
        row2.findViewById(R.id.iv_msdp_love).performClick();
        awaitToast("点赞成功");
        assertEquals("2", text(row2, R.id.tv_msdp_love));
        // A praised row disables its icon so each user praises only once.
        assertFalse(row2.findViewById(R.id.iv_msdp_love).isEnabled());
        assertEquals(2, Store.find(server.store.articles, "MID", "2").getIntValue("PRAISE"));
        // Passes the praised view as convertView, so the adapter must reset the enabled state for
        // the other article.
        View lower = l2.getAdapter().getView(2, row2, l2); // scrolled on: the list reuses the praised row
        assertEquals("#郑州最好吃的烩面#", text(lower, R.id.tv_msdp_topic));
        assertTrue(lower.findViewById(R.id.iv_msdp_love).isEnabled());
        lower.findViewById(R.id.iv_msdp_love).performClick();
        // Article 1 goes from 3 praises to 4.
        await(() -> Store.find(server.store.articles, "MID", "1").getIntValue("PRAISE") == 4);

        MainFragmentActivity later = reviewsTab();
        ListView l3 = list(later, R.id.lv_msdp);
        View again = l3.getAdapter().getView(1, null, l3);
        // A freshly loaded list still shows the praise: the count is 2 and the icon is disabled.
        assertEquals("2", text(again, R.id.tv_msdp_love));
        assertFalse(again.findViewById(R.id.iv_msdp_love).isEnabled());
        l3.performItemClick(again, 1, 1);
        Intent d = next(later);
        assertEquals(MSDPDetailActivity.class.getName(), d.getComponent().getClassName());
        assertEquals("2", d.getStringExtra("mid"));
        assertEquals("夏天的冰粉", d.getStringExtra("title"));
        assertEquals("美食家小王", d.getStringExtra("nick"));
        assertEquals(2, d.getIntExtra("praise", 0));
        // A value of 1 tells the detail screen that this user has already praised the article.
        assertEquals(1, d.getIntExtra("IS_PRAISE_OR_NOT_PRAISE", 0));
    }

    @Test
    public void detailShowsParagraphsPraisesOnceCommentsReportsAndOpensComments() {
        logIn(1, "美食家小王", "13800000001");
        MSDPDetailActivity a = open(MSDPDetailActivity.class, detail("1", "郑州最好吃的烩面", 3));
        LinearLayout body = a.findViewById(R.id.ll_msdp_detail);
        // Article 1 is text, image, text, so the body has three children.
        await(() -> body.getChildCount() == 3);
        assertEquals("        周末去了老街，这家烩面汤头浓郁，面筋道。", ((TextView) body.getChildAt(0)).getText().toString());
        assertTrue(body.getChildAt(1) instanceof ImageView);
        assertEquals("        推荐羊肉烩面，分量很足。", ((TextView) body.getChildAt(2)).getText().toString());
        assertEquals("#郑州最好吃的烩面#", text(a, R.id.tv_msdp_detail_title));

        click(a, R.id.iv_msdp_detail_love);
        awaitToast("点赞成功");
        assertEquals("4", text(a, R.id.tv_msdp_detail_love));
        click(a, R.id.iv_msdp_detail_love);
        // A second praise by the same user is refused, and the count stays at 4.
        awaitToast("点赞失败");
        assertEquals(4, Store.find(server.store.articles, "MID", "1").getIntValue("PRAISE"));

        click(a, R.id.btn_msdp_detail_comment);
        View bottom = a.findViewById(R.id.rl_msdp_detail_bottom);
        // The comment button opens the bottom input bar.
        assertEquals(View.VISIBLE, bottom.getVisibility());
        EditText et = a.findViewById(R.id.et_msdp_detail_comment);
        et.setText("好吃\uD83D\uDE00");
        click(a, R.id.btn_msdp_detail_commit);
        // Text containing a surrogate pair is rejected and nothing is stored.
        awaitToast("含有非法字符，插入失败");
        // The ampersand must arrive intact in the stored comment.
        et.setText("汤很鲜 & 面很筋道");
        click(a, R.id.btn_msdp_detail_commit);
        awaitToast("插入成功");
        // A successful comment hides the input bar again.
        assertEquals(View.GONE, bottom.getVisibility());
        JSONArray comments = Store.find(server.store.articles, "MID", "1").getJSONArray("comment");
        assertEquals(1, comments.size());
        assertEquals("汤很鲜 & 面很筋道", comments.getJSONObject(0).getString("COMMENT"));

        click(a, R.id.btn_msdp_detail_report);
        Intent report = next(a);
        assertEquals(SelectPicPopupWindow.class.getName(), report.getComponent().getClassName());
        SelectPicPopupWindow dialog = open(SelectPicPopupWindow.class, report);
        click(dialog, R.id.btn_report1);
        // Choosing a reason thanks the user and closes the popup.
        assertEquals("我们会尽快根据您的举报信息做出处理，\n感谢您的配合!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        // Cleared so the null check below proves the cancel choice shows no toast at all.
        ShadowToast.reset();
        SelectPicPopupWindow cancel = open(SelectPicPopupWindow.class, report);
        click(cancel, R.id.btn_report5);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isFinishing());

        click(a, R.id.btn_msdp_detail_see);
        Intent see = next(a);
        assertEquals(MSDPCommentsActivity.class.getName(), see.getComponent().getClassName());
        assertEquals("1", see.getStringExtra("MID"));
    }

    @Test
    public void commentsListOrSofaAndPublish() {
        logIn(1, "美食家小王", "13800000001");
        MSDPCommentsActivity two = open(MSDPCommentsActivity.class, new Intent().putExtra("MID", "2"));
        ListView l = two.findViewById(R.id.lv_msdp_comment);
        await(() -> l.getAdapter() != null);
        View c = l.getAdapter().getView(0, null, l);
        assertEquals("美食家小王", text(c, R.id.tv_msdp_comment_username));
        assertEquals("看着就想吃！", text(c, R.id.tv_msdp_comment_detail));
        // Article 2 has one comment, so the empty placeholder is hidden.
        assertEquals(View.GONE, two.findViewById(R.id.iv_sofa).getVisibility());

        MSDPCommentsActivity one = open(MSDPCommentsActivity.class, new Intent().putExtra("MID", "1"));
        ListView l1 = one.findViewById(R.id.lv_msdp_comment);
        await(() -> l1.getAdapter() != null);
        // Article 1 has no comments, so the list is hidden and the placeholder shown.
        assertEquals(View.GONE, l1.getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.iv_sofa).getVisibility());
        click(one, R.id.tv_msdp_comments_publish);
        ((EditText) one.findViewById(R.id.et_msdp_comment_comment)).setText("下次也去尝尝");
        click(one, R.id.btn_msdp_comment_commit);
        awaitToast("插入成功");
        // Publishing reloads the list with the new comment, and the placeholder is swapped back
        // out.
        await(() -> l1.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, l1.getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.iv_sofa).getVisibility());
        assertEquals("下次也去尝尝", text(l1.getAdapter().getView(0, null, l1), R.id.tv_msdp_comment_detail));
    }

    @Test
    public void myReviewsListOpenDeleteAndEmpty() {
        // An extra article 9 for user 1, with a ten-character title and a twenty-one-character
        // paragraph, to exercise truncation.
        server.store.articles.add(JSONObject.parseObject("{MID:'9',UID:1,TITLE:'一二三四五六七八九十',TIME:'2016-06-09 10:00:00',PRAISE:0,"
                + "detail:[{TYPE:'txt',CONTENT:'零一二三四五六七八九零一二三四五六七八九零'}],comment:[]}"));
        logIn(1, "美食家小王", "13800000001");
        MyMSDPActivity my = open(MyMSDPActivity.class, new Intent());
        ListView l = list(my, R.id.lv_mymsdp);
        // The two seeded articles of user 1 plus article 9.
        await(() -> rows(l) == 3);
        View first = l.getAdapter().getView(1, null, l);
        // The ten-character title is cut to eight characters plus an ellipsis.
        assertEquals("一二三四五六七八…", text(first, R.id.tv_mymsdp_topic));
        // The twenty-one-character paragraph is cut to eighteen characters, with no ellipsis.
        assertEquals("零一二三四五六七八九零一二三四五六七", text(first, R.id.tv_mymsdp_content));
        // Only the date part of TIME is shown.
        assertEquals("2016-06-09", text(first, R.id.tv_mymsdp_time));
        // A short title is shown in full; it sits at position 3, after article 9.
        assertEquals(3, find(l, R.id.tv_mymsdp_topic, "郑州最好吃的烩面"));

        l.performItemClick(first, 1, 1);
        Intent d = next(my);
        assertEquals(MSDPDetailActivity.class.getName(), d.getComponent().getClassName());
        assertEquals("9", d.getStringExtra("mid"));

        first.findViewById(R.id.btn_mymsdp_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除成功");
        await(() -> rows(l) == 2);
        assertNull(Store.find(server.store.articles, "MID", "9"));
        // The truncated title is gone from the list.
        assertEquals(-1, find(l, R.id.tv_mymsdp_topic, "一二三四五六七八…"));

        // User 2 has no articles, so the empty state shows.
        logIn(2, "新用户", "13800000002");
        MyMSDPActivity none = open(MyMSDPActivity.class, new Intent());
        await(() -> none.findViewById(R.id.iv_no_mymsdp).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.btn_see_see).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.lv_mymsdp).getVisibility());
        click(none, R.id.btn_see_see);
        // The empty-state button just closes the screen.
        assertTrue(none.isFinishing());
    }
}
