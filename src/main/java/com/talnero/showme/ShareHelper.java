/*
 * Sends content to social apps by two routes. WeChat chat and Moments go through one IWXAPI that
 * initSdk creates. Weibo, QQ, Qzone, Facebook and Twitter each get an ACTION_SEND intent limited
 * to their package, and email gets a mailto SENDTO intent. The is*Installed checks look up the
 * package, or for email ask whether any app resolves mailto. Every intent goes through start,
 * which adds NEW_TASK for contexts that are not activities and logs when no app accepts the
 * intent.
 */
package com.talnero.showme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Shares a text, link or image to the social apps: WeChat (chat and Moments) through the WeChat
 * open SDK, the other apps through a send intent addressed to their package, email through mailto.
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";
    private static final String PKG_WEIXIN = "com.tencent.mm";
    private static final String PKG_QQ = "com.tencent.mobileqq";
    private static final String PKG_QZONE = "com.qzone";
    private static final String PKG_WEIBO = "com.sina.weibo";
    private static final String PKG_FACEBOOK = "com.facebook.katana";
    private static final String PKG_TWITTER = "com.twitter.android";
    /**
     * Null until initSdk runs; while it is null, the WeChat share methods log and send nothing.
     */
    private static IWXAPI wxApi;

    public static void initSdk(Context context) {
        // The API is created and registered once per process, and later calls keep the first
        // object.
        if (wxApi == null) {
            String appId = WechatConfig.getWechatAppId(context);
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            wxApi.registerApp(appId);
        }
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which counts as false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, PKG_WEIXIN);
    }

    /** Moments is part of the WeChat app. */
    public static boolean isTimelineInstalled(Context context) {
        return isInstalled(context, PKG_WEIXIN);
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, PKG_QQ);
    }

    public static boolean isQzoneInstalled(Context context) {
        return isInstalled(context, PKG_QZONE);
    }

    public static boolean isEmailInstalled(Context context) {
        // Empty subject and body are enough, since matching depends only on the SENDTO action and
        // the mailto data.
        return emailIntent("", "").resolveActivity(context.getPackageManager()) != null;
    }

    private static Intent emailIntent(String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    private static Intent sendIntent(String pkg, String subject, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With a package set, only that app can take the intent, so if it is missing start catches
        // ActivityNotFoundException and only logs it.
        intent.setPackage(pkg);
        intent.setType(image == null ? "text/plain" : "image/*");
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no app for " + intent, e);
        }
    }

    private static Uri fileUri(String path) {
        // Returns null for an empty path or a missing file, so the share then goes as text/plain
        // without the image.
        return CommonUtils.isEmpty(path) || !new File(path).exists() ? null : Uri.fromFile(new File(path));
    }

    public static void shareToWeibo(Context context, String content, Bitmap image) {
        // The bitmap is added to the media store to get a URI the other app can open; when
        // insertImage returns null, the share goes as text only.
        String url = image == null ? null : MediaStore.Images.Media.insertImage(context.getContentResolver(), image, null, null);
        start(context, sendIntent(PKG_WEIBO, null, content, url == null ? null : Uri.parse(url)));
    }

    public static void shareToQq(Context context, String content) {
        start(context, sendIntent(PKG_QQ, null, content, null));
    }

    public static void shareToQzone(Context context, String content) {
        start(context, sendIntent(PKG_QZONE, null, content, null));
    }

    public static void shareToEmail(Context context, String subject, String body) {
        start(context, emailIntent(subject, body));
    }

    public static void shareToFacebook(Activity activity, String title, String description, String url, String thumbPath) {
        // The text is the description, a space, then the URL, and the title is sent as the
        // subject; Twitter below has no subject.
        start(activity, sendIntent(PKG_FACEBOOK, title, description + " " + url, fileUri(thumbPath)));
    }

    public static void shareToTwitter(Activity activity, String description, String url, String thumbPath) {
        start(activity, sendIntent(PKG_TWITTER, null, description + " " + url, fileUri(thumbPath)));
    }

    public static void shareToWeixin(String description, String url, Bitmap thumb) {
        // WeChat shares send a web-page object to chat; the *File variants send an image object by
        // path with no description.
        sendToWeixin(new WXWebpageObject(url), description, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToWeixinFile(String imagePath, Bitmap thumb) {
        sendToWeixin(imageObject(imagePath), null, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToTimeline(String description, String url, Bitmap thumb) {
        sendToWeixin(new WXWebpageObject(url), description, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    public static void shareToTimelineFile(String imagePath, Bitmap thumb) {
        sendToWeixin(imageObject(imagePath), null, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static WXImageObject imageObject(String imagePath) {
        WXImageObject image = new WXImageObject();
        image.setImagePath(imagePath);
        return image;
    }

    /** The description doubles as the title; the thumbnail is optional. */
    private static void sendToWeixin(WXMediaMessage.IMediaObject object, String description, Bitmap thumb, int scene) {
        if (wxApi == null) {
            Logger.error(TAG, "WeChat SDK not initialised");
            return;
        }
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = description;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // The scene selects chat (WXSceneSession) or Moments (WXSceneTimeline).
        req.scene = scene;
        wxApi.sendReq(req);
    }
}
