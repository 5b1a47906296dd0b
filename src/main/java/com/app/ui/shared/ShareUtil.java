/*
 * Sends one prepared Platform.ShareParams through ShareSDK to a channel chosen by number. Callers
 * fill the params with an initShareParams overload or initShareParamsOther, set a listener, then
 * call shareUtilAll. Channels 1, 4 and 2 build a new params object from the stored one for "QQ",
 * "QZone" and "SinaWeibo", and channel 5 returns without sharing. Any other number shares the
 * stored params unchanged, using the platform name from getPlatform.
 */
package com.app.ui.shared;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享帮助类
 * <p>
 * 分享渠道：0 微信，1 QQ，2 新浪微博，3 微信朋友圈，4 QQ空间，5 短信
 */
public class ShareUtil {

    /**
     * Null until an init method runs. qzone, sina and qq read it without a check, so it must be
     * set before shareUtilAll.
     */
    private Platform.ShareParams shareParams;
    /**
     * Only the generic branch of share skips setting it when null; the channel methods pass it on
     * as is.
     */
    private PlatformActionListener platformActionListener;
    private Context context;
    public ShareUtil(Context context) {
        this.context = context;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * shareType here is the channel number, not the ShareParams share type.
     */
    public void shareUtilAll(int shareType) {
        share(shareType);
    }


    private void share(int shareType) {
        if (shareType == 1) {
            //QQ
            qq();
        } else if (shareType == 4) {
            qzone();
        } else if (shareType == 5) {
            return;
        } else if (shareType == 2) {
            //新浪微博
            sina();
        } else {
            // Only channels outside 1, 2, 4 and 5 get here: 0 gives "Wechat", 3 gives
            // "WechatMoments", and any other number gives an empty name.
            Platform p = ShareSDK.getPlatform(getPlatform(shareType));
            if (platformActionListener != null) {
                p.setPlatformActionListener(platformActionListener);
            }
            p.share(shareParams);
        }
    }


    public void initShareParams(Platform.ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    public void initShareParams(ShareModel entity) {
        // A null entity leaves the previous params in place.
        if (entity != null) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(entity.getShareType());
            shareParams.setTitle(entity.getTitle());
            shareParams.setText(entity.getText());
            shareParams.setUrl(entity.getUrl());
            shareParams.setImageUrl(entity.getImageUrl());
            // The model's single image value is set as both the image URL and the image path.
            shareParams.setImagePath(entity.getImageUrl());
            this.shareParams = shareParams;
        }
    }

    public void initShareParamsOther(ShareModel entity) {
        if (entity != null) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            // Title, text and URL stay unset. Because the share type is 2 rather than 4, qq sends
            // only the image path from these params.
            shareParams.setShareType(2);
            shareParams.setImagePath(entity.getImageUrl());
            this.shareParams = shareParams;
        }
    }

    private void qzone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        // The title doubles as the site name, and the URL serves as both the title link and the
        // site URL.
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        Platform qzone = ShareSDK.getPlatform("QZone");
        qzone.SSOSetting(true);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.share(sp);
    }

    private void sina() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // No separator is added: title "Hi" and URL "x" give "Hix", here and in the comment, text
        // and site fields.
        sp.setTitle(shareParams.getTitle() + shareParams.getUrl());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setComment(shareParams.getTitle() + shareParams.getUrl());
        sp.setUrl(shareParams.getUrl());
        sp.setShareType(shareParams.getShareType());
        sp.setText(shareParams.getTitle() + shareParams.getUrl());
        sp.setSite(shareParams.getTitle() + shareParams.getUrl());
        sp.setSiteUrl(shareParams.getUrl());
        Platform sina = ShareSDK.getPlatform("SinaWeibo");
        sina.setPlatformActionListener(platformActionListener);
        sina.share(sp);
    }

    private void qq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Type 4 copies the link fields; any other type sends the image path alone.
        if (shareParams.getShareType() == 4) {
            sp.setTitle(shareParams.getTitle());
            sp.setTitleUrl(shareParams.getUrl());
            sp.setText(shareParams.getText());
            sp.setImageUrl(shareParams.getImageUrl());
            sp.setSite(shareParams.getTitle());
            sp.setSiteUrl(shareParams.getUrl());
        } else {
            sp.setImagePath(shareParams.getImagePath());
        }
        Platform qq = ShareSDK.getPlatform("QQ");
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    /**
     * Unknown numbers leave the name empty.
     */
    private String getPlatform(int type) {
        String platform = "";
        switch (type) {
            case 0:
                platform = "Wechat";
                break;
            case 4:
                platform = "QZone";
                break;
            case 1:
                platform = "QQ";
                break;
            case 2:
                platform = "SinaWeibo";
                break;
            case 3:
                platform = "WechatMoments";
                break;
            case 5:
                //分享短信
                platform = "ShortMessage";
                break;
        }
        return platform;
    }

}
