// Stand-in for the QQ SDK UiError: a failed QQ request (see Tencent.onActivityResultData).
package com.tencent.tauth;

public class UiError {
}
