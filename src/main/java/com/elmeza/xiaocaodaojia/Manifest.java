/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.elmeza.xiaocaodaojia;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.elmeza.xiaocaodaojia.permission.JPUSH_MESSAGE";
  }
}
