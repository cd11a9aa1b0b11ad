// Stand-in for the QQ SDK UiError: a failed QQ request (this stand-in's QQ never fails).
package com.tencent.tauth;

public class UiError {
}
