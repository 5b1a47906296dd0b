/*
 * Stand-in for top.zibin.luban.OnCompressListener of Luban (not served here): the callbacks of
 * Luban's launch(), all on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Before compressing starts. */
    void onStart();

    /** Once per image, with the compressed file (or the original, if it was small enough). */
    void onSuccess(File file);

    /** An image could not be read or written. */
    void onError(Throwable e);
}
