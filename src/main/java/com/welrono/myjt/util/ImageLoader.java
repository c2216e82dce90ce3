package com.welrono.myjt.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.welrono.myjt.R;

/**
 * 图片加载，基于 Universal Image Loader（MyApp.onCreate 中初始化，默认开启内存和磁盘缓存）。
 */
public class ImageLoader {

    private ImageLoader() {
    }

    private static com.nostra13.universalimageloader.core.ImageLoader loader() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /**
     * Loads the Bitmap with no view; the result arrives in listener.onLoadingComplete.
     */
    public static void loadImage(String url, ImageLoadingListener listener) {
        loader().loadImage(url, listener);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        loader().displayImage(url, imageView, listener);
    }

    /**
     * Shows faild_icon when the address is empty or the image cannot be loaded; the view is
     * cleared while loading so an old image never stays on screen.
     */
    public static void displayImageFallback(String url, ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.faild_icon)
                .showImageOnFail(R.drawable.faild_icon)
                .build();
        loader().displayImage(url, imageView, options);
    }

    /**
     * 清除该地址的内存缓存和磁盘缓存，下次加载会重新下载
     */
    public static void clearCache(String url) {
        if (url == null) {
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader loader = loader();
        if (!loader.isInited()) {
            return;
        }
        MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
    }
}
