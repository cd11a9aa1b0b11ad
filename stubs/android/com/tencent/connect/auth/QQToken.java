// Stand-in for the QQ SDK QQToken: the signed-in session handed to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
}
