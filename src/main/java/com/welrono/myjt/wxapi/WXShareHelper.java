/*
 * Builds WeChat share requests for text, image, web page or video and sends them through one SDK
 * handle held by a single helper. getInstance creates that helper on first use and registers the
 * app. Callers build content with newWebpageContent, the only shown builder, and pass it to share,
 * which dispatches on the content's type code. Each sender wraps the payload in a WXMediaMessage,
 * adds a PNG thumbnail where it uses one, and sends a SendMessageToWX request tagged by
 * createTransaction.
 */
package com.welrono.myjt.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.welrono.myjt.R;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.util.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


public class WXShareHelper {
    /**
     * Holds the context given to the first getInstance call; later calls with another context do
     * not replace it. It is used for resource decoding and toasts.
     */
    private Context context;
    /**
     * Records the last content built here; share works on its argument, not on this field.
     */
    private ShareContent content;

    /**
     * Later calls return the first instance whatever context they pass.
     */
    public static WXShareHelper getInstance(Context context) {
        if (instance  == null) {
            instance = new WXShareHelper(context);
        }

        return instance;
    }

    private static WXShareHelper instance;

    private IWXAPI api;

    private WXShareHelper(Context context) {
        this.context = context;
        initApi(context);
    }

    /**
     * The handle is created with signature checking on; registerApp runs on every call, though
     * only the constructor calls this method.
     */
    private void initApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Type codes are 1 for text, 2 for image, 3 for web page and 4 for video; any other code sends
     * nothing.
     */
    public void share(ShareContent content, int scene) {
        switch (content.getType()) {
            case 1:
                shareText(content, scene);
                break;
            case 2:
                shareImage(content, scene);
                break;
            case 3:
                shareWebpage(content, scene);
                break;
            case 4:
                shareVideo(content, scene);
                break;
        }
    }

    public ShareContent newWebpageContent(String title, String description, String url, int thumbResId) {
        content = new WebpageContent(title, description, url, thumbResId);
        return content;
    }

    public ShareContent newWebpageContent(String title, String description, String url, Bitmap thumbBitmap) {
        content = new WebpageContent(title, description, url, thumbBitmap);
        return content;
    }

    private void shareText(ShareContent content, int scene) {
        //初始化一个 WXTextObject 对象，填写分享的文本内容
        String text = content.getDescription();

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        //构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("textshare");
        req.message = msg;

        req.scene = scene;
        api.sendReq(req);
    }

    private void shareImage(ShareContent content, int scene) {
        // The full bitmap is decoded from the content's resource id to become the shared image. A
        // 150x150 copy becomes the thumbnail, whatever the original aspect ratio.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), content.getThumbResId());
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = BitmapUtils.compressToBytes(thumbBmp, Bitmap.CompressFormat.PNG, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private void shareWebpage(final ShareContent content, final int scene) {
        String url = content.getUrl();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        msg.description = content.getDescription();

        // The cast holds for content from this helper, since share routes only type 3 here and
        // WebpageContent is the shown class returning 3.
        Bitmap bitmap = ((WebpageContent)content).getBitmap();
        // A caller-supplied bitmap wins, and the resource id is tried only when there is none.
        // Content built with a bitmap has thumbResId left at 0.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), content.getThumbResId());
        }

        // With no bitmap, a toast is shown, yet the request below is still sent without a
        // thumbnail.
        if (bitmap == null) {
            Toast.makeText(context,"图片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Web page thumbnails are 120x120, unlike the 150x150 used for images and video.
                // Any exception while scaling or compressing is swallowed, so the page is shared
                // without a thumbnail.
                final Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                msg.thumbData = compressBitmap(thumbBmp, true);  // 设置缩略图
                // Only a thumbnail decoded here is recycled; the caller's bitmap stays theirs.
                if (bitmap != ((WebpageContent)content).getBitmap() && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {

            }
        }

        // The send runs on HttpHelper's executor instead of the calling thread; msg and scene are
        // final so the runnable can capture them.
        HttpHelper.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction("webpage");
                req.message = msg;
                req.scene = scene;
                api.sendReq(req);
            }
        });
    }
    /**
     * 压缩bitmap为PNG格式的byte[]
     */
    public static byte[] compressBitmap(final Bitmap bitmap, final boolean needRecycle) {
        return BitmapUtils.compressToBytes(bitmap, Bitmap.CompressFormat.PNG, needRecycle);
    }
    private void shareVideo(ShareContent content, int scene) {
        String url = content.getUrl();
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = content.getTitle();
        msg.description = content.getDescription();

        // Every video share uses the same bundled drawable as its thumbnail, not anything from the
        // content.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.login_default_avator);
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = BitmapUtils.compressToBytes(thumbBmp, Bitmap.CompressFormat.PNG, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("video");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Joins the type and the millisecond clock. For example, "webpage" at clock 1234 gives
     * "webpage1234", and a null type gives only "1234".
     */
    private String createTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The private constructor limits subclasses to classes nested in this helper. Because they are
     * inner classes, instances need a helper, which newWebpageContent supplies.
     */
    public abstract class ShareContent {

        private ShareContent() {
        }

        protected abstract int getType();

        protected abstract String getDescription();

        protected abstract String getTitle();

        protected abstract String getUrl();

        protected abstract int getThumbResId();

    }

    /**
     * Each constructor fills either a resource id or a bitmap; the other stays 0 or null, and
     * shareWebpage checks the bitmap first.
     */
    public class WebpageContent extends ShareContent {
        private String description;
        private String title;
        private String url;
        private int thumbResId;
        private Bitmap bitmap;

        public WebpageContent(String title, String description, String url, int thumbResId) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.thumbResId = thumbResId;
        }

        public WebpageContent(String title, String description, String url, Bitmap bitmap) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.bitmap = bitmap;
        }

        @Override
        protected int getType() {
            return 3;
        }

        @Override
        protected String getDescription() {
            return description;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getUrl() {
            return url;
        }

        @Override
        protected int getThumbResId() {
            return thumbResId;
        }

        /**
         * Declared only on this subclass, so shareWebpage has to cast to reach it.
         */
        protected Bitmap getBitmap() {
            return bitmap;
        }
    }

}
