// Stand-in for UMeng WXCallbackActivity: the base of the screen WeChat returns to.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
