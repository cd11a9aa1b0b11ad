/*
 * Reuses the Umeng Weibo share callback activity unchanged under this package's name.
 */
package com.elmeza.xiaocaodaojia;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
