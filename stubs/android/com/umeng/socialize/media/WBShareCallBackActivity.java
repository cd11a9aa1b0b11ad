// Stand-in for UMeng WBShareCallBackActivity: the screen Weibo returns to after a share.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
