package com.app.utils;

import android.os.Environment;

import java.io.File;

/**
 * EventBus 事件：type 区分事件种类，obj 携带数据。
 * 例如 new AppConstant().setType(1012).setObj(time)，接收方在 onEventMainThread 里按 type 分支。
 */
public class AppConstant {

    /**
     * 应用保存文件的目录（外部存储下的 dingdang 文件夹，以分隔符结尾）
     */
    public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "dingdang" + File.separator;

    public int type;

    private Object obj;

    public AppConstant setType(int type) {
        this.type = type;
        return this;
    }

    public AppConstant setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public Object getObj() {
        return obj;
    }
}
