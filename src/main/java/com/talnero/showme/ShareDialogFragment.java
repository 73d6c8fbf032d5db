/*
 * Share dialog that ties the upload helpers together. bindArguments must run first, since it sets
 * the context, videoData and thumbnail that sharing and uploading read; onViewCreated then builds
 * the upload manager and the platform grid. A grid click either shares an existing URL or calls
 * startUpload, whose UploadStarter fetches a token and uploads. ProgressUpdater, CancelChecker and
 * UploadResultListener read and write the shared fields progress, cancelled, startTime, videoToken
 * and videoData. The dialog buttons act only once the chooser is hidden, and they record how far
 * the upload got.
 */
package com.talnero.showme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.talnero.showme.widget.HorizontalProgressBar;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a share channel. If the video has no share URL yet, it fetches a token,
 * uploads with visible progress, and then shares the returned URL.
 */
public class ShareDialogFragment extends CommonDialog {
    /**
     * Set only by bindArguments; shareWith and buildUploadOptions read it, so it must be set
     * before any share or upload.
     */
    Context context;
    private GridView gridView;
    /**
     * Package-private so PlatformClickListener, ProgressUpdater and UploadResultListener can show,
     * hide and update these views.
     */
    View chooserView;
    View progressView;
    HorizontalProgressBar progressBar;
    TextView statusText;
    private String description;
    private String content;
    private String webpageUrl;
    private String imagePath;
    private Bitmap thumbnail;
    private boolean fullScreen;
    /**
     * Written from several paths. shareUrl decides whether a click uploads, and uploadProgress
     * holds the saved fraction; each change is handed to VideoHistoryManager.
     */
    VideoInfo videoData;
    /**
     * String resource id of the clicked platform, taken from the grid item's tag; it is 0 until
     * the first click.
     */
    int selectedPlatform;
    UploadManager uploadManager;
    /**
     * Null until UploadStarter fetches it, then kept and reused by later uploads from this dialog.
     */
    VideoToken videoToken;
    /**
     * Set by either dialog button; CancelChecker returns it to the SDK as the cancel signal.
     */
    boolean cancelled = false;
    /**
     * Latest upload fraction from 0 to 1, written by ProgressUpdater and seeded by UploadStarter
     * from the saved uploadProgress.
     */
    float progress = 0.0f;
    /**
     * Set by UploadStarter just before put; every reported duration is measured from it.
     */
    long startTime = 0;
    private TrackedItemClickListener itemClickListener = new PlatformClickListener(this);
    UpCompletionHandler uploadListener = new UploadResultListener(this);
    private UpProgressHandler progressListener = new ProgressUpdater(this);
    private UpCancellationSignal cancelChecker = new CancelChecker(this);

    /**
     * Static bridges that let the helper classes call the private parseShareUrl and shareWith.
     */
    static String accessParseShareUrl(ShareDialogFragment fragment, JSONObject json) {
        return fragment.parseShareUrl(json);
    }

    static void accessShareWith(ShareDialogFragment fragment, String url) {
        fragment.shareWith(url);
    }

    /**
     * Maps selectedPlatform to a ShareChannel for reporting; any unlisted id, such as 0 before a
     * click, gives null.
     */
    final ShareChannel selectedChannel() {
        switch (this.selectedPlatform) {
            case R.string.anyshare_invite_method_sina_weibo:
                return ShareChannel.SINA_WEIBO;
            case R.string.anyshare_invite_method_qq:
                return ShareChannel.QQ;
            case R.string.anyshare_invite_method_weixin:
                return ShareChannel.WEIXIN;
            case R.string.anyshare_invite_method_weixin_time_line:
                return ShareChannel.WX_TIMELINE;
            case R.string.anyshare_invite_method_qzone:
                return ShareChannel.QZONE;
            case R.string.anyshare_invite_method_email:
                return ShareChannel.EMAIL;
            case R.string.anyshare_invite_method_facebook:
                return ShareChannel.FACEBOOK;
            case R.string.anyshare_invite_method_twitter:
                return ShareChannel.TWITTER;
            default:
                return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are built with the activity as context, not the context stored by bindArguments.
        initViews(getActivity());
    }

    private void initViews(Context context) {
        ShareHelper.initSdk(context);
        // The upload manager must exist before a grid click can reach startUpload.
        initUploadManager();
        View inner = inflateContent(context, R.layout.anyshare_dialog_fragment_share);
        this.gridView = (GridView) inner.findViewById(R.id.gridview);
        this.chooserView = inner.findViewById(R.id.share_view);
        this.progressView = inner.findViewById(R.id.progress_view);
        this.progressBar = (HorizontalProgressBar) inner.findViewById(R.id.progress_bar);
        this.statusText = (TextView) inner.findViewById(R.id.progress_info);
        // The adapter lists only installed targets, and its item tags become selectedPlatform on
        // click.
        PlatformAdapter adapter = new PlatformAdapter(context);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        this.gridView.setSelector(R.drawable.anyshare_invite_item_bg);
        this.progressBar.setStrokeColor(-5868221);
    }

    /**
     * Does nothing when either argument is null. args must carry video_data, because its
     * thumbPath is read unconditionally.
     */
    public void bindArguments(Context context, Bundle args) {
        if (context != null && args != null) {
            this.context = context;
            this.description = args.getString("description");
            this.content = args.getString("content");
            this.webpageUrl = args.getString("webpage_url");
            this.imagePath = args.getString("image_path");
            this.videoData = (VideoInfo) args.getParcelable("video_data");
            this.fullScreen = args.getBoolean("is_full_screen");
            // Decoded once here and reused by every share that passes a bitmap; it is null when
            // the path is empty or the file is missing.
            this.thumbnail = loadThumbnail(this.videoData.thumbPath);
            if (this.content == null) {
                this.content = "";
            }
            if (this.webpageUrl == null) {
                this.webpageUrl = "";
            }
            super.setFullScreen(this.fullScreen);
            super.setMode(DialogButtonMode.NO_BUTTON_MODE, DialogLayoutMode.COMMON_MODE);
        }
    }

    @Override
    public void onPositiveClick() {
        // The chooser is hidden once a platform is clicked, so a cancel is recorded only after
        // that; while the user is choosing, this does nothing.
        if (!this.chooserView.isShown()) {
            // CancelChecker polls this flag on behalf of the running upload.
            this.cancelled = true;
            long duration = System.currentTimeMillis() - this.startTime;
            float progressDelta = this.progress;
            // When progress passed the saved value, only this run's gain is reported: saved 0.3
            // and progress 0.7 report 0.4. Saved 0.5 and progress 0.5 report 0.5.
            if (progressDelta > this.videoData.uploadProgress) {
                progressDelta -= this.videoData.uploadProgress;
            }
            GuideUtil.reportResult(getActivity(), ResultStatus.CANCELLED, this.videoData.name, progressDelta, duration);
            // UploadStarter keeps this saved value only while a cached file for the video still
            // exists.
            this.videoData.uploadProgress = this.progress;
            VideoHistoryManager.getExistingInstance().updateVideo(this.videoData);
        }
    }

    @Override
    public void onNegativeClick() {
        if (!this.chooserView.isShown()) {
            this.cancelled = true;
            long duration = System.currentTimeMillis() - this.startTime;
            float progressDelta = 0.0f;
            // Same cancel record as onPositiveClick except for the delta: saved 0.5 and progress
            // 0.5 report 0 here, and saved 0.3 with progress 0.7 report 0.4.
            if (this.progress > this.videoData.uploadProgress) {
                progressDelta = this.progress - this.videoData.uploadProgress;
            }
            GuideUtil.reportResult(getActivity(), ResultStatus.CANCELLED, this.videoData.name, progressDelta, duration);
            this.videoData.uploadProgress = this.progress;
            VideoHistoryManager.getExistingInstance().updateVideo(this.videoData);
        }
    }

    private void shareWith(String webpageUrl) {
        this.webpageUrl = webpageUrl;
        this.description = getResources().getString(R.string.anyshare_play_video_share_content);
        // The URL follows the description in brackets: description D and URL u give "D 【 u 】".
        this.content = this.description + " 【 " + this.webpageUrl + " 】";
        // Text targets get the combined content. The two chat targets get the description and URL
        // apart, or the image file when an image path was bound. The last two cases pass the
        // thumbnail path instead of the bitmap, and any other id shares nothing.
        switch (this.selectedPlatform) {
            case R.string.anyshare_invite_method_sina_weibo:
                ShareHelper.shareToWeibo(this.context, this.content, this.thumbnail);
                return;
            case R.string.anyshare_invite_method_qq:
                ShareHelper.shareToQq(this.context, this.content);
                return;
            case R.string.anyshare_invite_method_weixin:
                if (this.imagePath != null) {
                    ShareHelper.shareToWeixinFile(this.imagePath, this.thumbnail);
                    return;
                } else {
                    ShareHelper.shareToWeixin(this.description, this.webpageUrl, this.thumbnail);
                    return;
                }
            case R.string.anyshare_invite_method_weixin_time_line:
                if (this.imagePath != null) {
                    ShareHelper.shareToTimelineFile(this.imagePath, this.thumbnail);
                    return;
                } else {
                    ShareHelper.shareToTimeline(this.description, this.webpageUrl, this.thumbnail);
                    return;
                }
            case R.string.anyshare_invite_method_qzone:
                ShareHelper.shareToQzone(this.context, this.content);
                return;
            case R.string.anyshare_invite_method_email:
                ShareHelper.shareToEmail(this.context, getResources().getString(R.string.app_name), this.content);
                return;
            case R.string.anyshare_invite_method_facebook:
                ShareHelper.shareToFacebook(getActivity(), "title", this.description, this.webpageUrl, this.videoData.thumbPath);
                return;
            case R.string.anyshare_invite_method_twitter:
                ShareHelper.shareToTwitter(getActivity(), this.description, this.webpageUrl, this.videoData.thumbPath);
                return;
            default:
                return;
        }
    }

    private Bitmap loadThumbnail(String thumbPath) {
        if (CommonUtils.isEmpty(thumbPath)) {
            return null;
        }
        File file = new File(thumbPath);
        if (!file.exists()) {
            return null;
        }
        // The file length is cast to int, so sampling is judged by bytes on disk, not by pixel
        // dimensions.
        int size = (int) file.length();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Files under 32768 bytes are still decoded at half width and height.
        opts.inSampleSize = 2;
        opts.inJustDecodeBounds = false;
        // Larger files are sampled down so the thumbnail stays near 32 KB
        if (size >= 32768) {
            // The sample size is the power of two at or above the integer square root of size /
            // 32768. 200000 bytes gives sqrt(6.1) = 2 and sample 2. 1000000 bytes gives sqrt(30.5)
            // = 5 and sample 8.
            opts.inSampleSize = nextPowerOfTwo((int) Math.sqrt(((double) size) * 1.0d / 32768.0d));
        }
        Logger.log("ShareDialogFragment", "getValidThumbnail: fileSize=" + size + ", max=" + 32768);
        return BitmapFactory.decodeFile(thumbPath, opts);
    }

    /**
     * Smallest power of two at least size, but never below 2 because pow starts at 1: 1 and 2 give
     * 2, 3 gives 4, 5 gives 8.
     */
    private int nextPowerOfTwo(int size) {
        int pow = 1;
        while ((1 << pow) < size) {
            pow++;
        }
        return 1 << pow;
    }

    final void startUpload() {
        // Called on the main thread from the click listener, so the status text is set here before
        // the work moves to TaskRunner.
        this.statusText.setText(R.string.anyshare_play_video_shareing);
        TaskRunner.execute(new UploadStarter(this));
    }

    private void initUploadManager() {
        String cacheDirPath = StorageManager.getInstance().getDownloadDir();
        // If the recorder cannot be created, cacheDir stays null, and null is what the builder
        // receives.
        FileRecorder cacheDir = null;
        try {
            cacheDir = new FileRecorder(cacheDirPath);
        } catch (IOException e) {
        }
        // The SDK's own usage log goes to the SDK maker's host: keep it off.
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        // Uploads go to the host of the configured server base.
        URI server = URI.create(ServerConfig.getBaseUrl());
        // Cache files get their names from ReversedPathNamer, and hasUploadRecord depends on that
        // naming.
        this.uploadManager = new UploadManager(new Configuration.Builder().recorder(cacheDir).recorder(cacheDir, new ReversedPathNamer(this))
                .zone(new FixedZone(new String[]{server.getRawAuthority()})).useHttps("https".equals(server.getScheme())).build());
    }

    /**
     * Form fields sent with the upload. videoToken must already be set, which UploadStarter
     * does before calling this.
     */
    final UploadOptions buildUploadOptions() {
        // Keys with the x: prefix carry the device id, package name, platform and the token's two
        // file names along with the upload.
        Map<String, String> params = new HashMap<>();
        params.put("x:device_id", IdGenerator.deviceId(this.context));
        params.put("x:app_id", this.context.getPackageName());
        params.put("x:platform", "android");
        params.put("x:mp4Name", this.videoToken.mp4Name);
        params.put("x:thumbImgName", this.videoToken.thumbImgName);
        // The null and false are the mime type and CRC-check arguments; progress and cancel come
        // from this fragment's single ProgressUpdater and CancelChecker.
        return new UploadOptions(params, null, false, this.progressListener, this.cancelChecker);
    }

    // A cached file's name ends with the hash of the reversed file name
    final boolean hasUploadRecord(String filePath) {
        // Must reverse the path exactly as ReversedPathNamer does, or an existing record would not
        // be found.
        String hashCode = HashHelper.hash(reverseString(filePath));
        boolean ret = false;
        File[] children = new File(StorageManager.getInstance().getDownloadDir()).listFiles();
        int i = 0;
        // No record directory means no record.
        int length = children == null ? 0 : children.length;
        // Scans until the first child whose path ends with the hash. An empty or missing directory
        // gives false, which makes UploadStarter reset the saved progress to 0.
        while (true) {
            if (i >= length) {
                break;
            } else if (children[i].getAbsolutePath().endsWith(hashCode)) {
                ret = true;
                break;
            } else {
                i++;
            }
        }
        return ret;
    }

    final String reverseString(String str) {
        // Plain character reversal: /v/a.mp4 becomes 4pm.a/v/. The record key and the lookup both
        // depend on it.
        return new StringBuffer(str).reverse().toString();
    }

    private String parseShareUrl(JSONObject json) {
        String shareUrl = "";
        try {
            shareUrl = json.getString("share_url").replace("\\/", "/");
            Logger.log("ShareDialogFragment", "share_url=".concat(shareUrl));
        } catch (JSONException e) {
        }
        return shareUrl;
    }
}
