/*
 * Measures and empties app storage folders. getFolderSize sums file lengths recursively and
 * getFormatSize turns the byte count into text. The clean methods remove everything inside a
 * folder through deleteDir while keeping the folder itself.
 */
package com.elmeza.xiaocaodaojia.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小的计算与清除
 */
public class DataCleanManager {

    //文件夹（含子文件夹）中所有文件的字节数
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null for a plain file or an unreadable folder, so such a starting point
        // yields 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    //字节数格式化为两位小数加单位，如12288 -> "12.00KB"
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Dividing once up front makes KB the smallest unit. For example, 512 bytes gives 0.50KB,
        // and 3145728 bytes goes to 3072 and then 3, giving 3.00MB. The loop stops at TB.
        double value = size / 1024;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }

    //清除 /data/data/包名/cache
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    //清除 /data/data/包名/files
    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    //清除外部存储上的 Android/data/包名/cache
    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            deleteContents(dir);
        }
    }

    //删除文件或整个文件夹
    public static boolean deleteDir(File dir) {
        deleteContents(dir);
        // Contents are removed first because a folder only deletes when empty. For a plain file
        // the listing is null, so the file is deleted directly.
        return dir.delete();
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
    }
}
