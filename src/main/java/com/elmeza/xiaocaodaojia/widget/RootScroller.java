/*
 * Outer ScrollView that reports whether it sits at either scroll limit, and exposes scrollBy for a
 * child list to drive.
 */
package com.elmeza.xiaocaodaojia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ChildLisView的外层滚动容器：子列表在顶部时由它带着外层滚动
 */
public class RootScroller extends ScrollView {

    public RootScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 外层已上滑到底（内容顶端收起），不能再向上滚
    public boolean isInTop() {
        // With no child it counts as at the limit. For example, a child 1500 high in an 800-high
        // view reaches it at scrollY 700.
        return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getHeight();
    }

    // 外层已回到起点（内容全部拉下），不能再向下滚
    public boolean isInBottom() {
        return getScrollY() <= 0;
    }

    public void scrollByFather(int x, int y) {
        scrollBy(x, y);
    }
}
