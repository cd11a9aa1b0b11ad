// Stand-in for UMeng SHARE_MEDIA: the share platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE }
