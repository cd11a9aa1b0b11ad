/*
 * Default share title and text, held as static fields that any caller may overwrite.
 */
package com.elmeza.xiaocaodaojia.model;

//分享的默认标题与内容
public class Defaultcontent {
    public static String title = "小草专卖";
    public static String text = "小草专卖：附近美食随手点，新鲜饭菜送到家，快来一起尝尝吧！";
}
