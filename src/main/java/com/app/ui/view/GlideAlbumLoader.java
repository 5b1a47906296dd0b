/*
 * Lets the Album library load its thumbnails and previews with Glide. The AlbumFile overload
 * passes the file path to the String overload, so both go through one Glide request bound to the
 * ImageView's context.
 */
package com.app.ui.view;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * 相册（选图、大图浏览）的图片加载，交给 Glide。
 */
public class GlideAlbumLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }
}
