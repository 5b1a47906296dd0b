/*
 * Carries the list of paths returned after a file upload; the getter hands back the stored list
 * itself, and it is null until set.
 */
package com.app.bean.file;

import java.util.List;

/**
 * 上传文件后返回的地址
 */
public class FilePathListBean {
    private List<String> paths;

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }
}
