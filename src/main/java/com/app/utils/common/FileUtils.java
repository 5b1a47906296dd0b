package com.app.utils.common;

import java.io.File;

public class FileUtils {

    /**
     * 目录已存在或创建成功时返回 true
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            return true;
        }
        return dir.mkdirs();
    }
}
