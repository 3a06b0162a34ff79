package com.lormedex.feizao.common;

import android.text.TextUtils;

import java.io.File;

import cn.lormedex.feizao.framework.net.NetUrls;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片：imagePath 是最近选好的封面图；upload 在后台把存在的文件传给服务器。
 */
public class UploadHelper {

    private static final UploadHelper INSTANCE = new UploadHelper();

    /** The cover image picked last; null while none. */
    public String imagePath;

    public static UploadHelper getInstance() {
        return INSTANCE;
    }

    /** The compressed copy of an image: the image itself here. */
    public static String getCompressedPath(String path) {
        return path;
    }

    /** The thumbnail of an image: the image itself here. */
    public static String getThumbnailPath(String path) {
        return path;
    }

    /** Uploads the files of paths that exist, as "file" parts with the upload type. */
    public static void upload(String[] paths, int type) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type));
        boolean any = false;
        for (String path : paths) {
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                File file = new File(path);
                body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                any = true;
            }
        }
        if (!any) {
            return;
        }
        Request request = new Request.Builder().url(NetUrls.buildUrl(NetUrls.UPLOAD_PICTURE)).post(body.build()).build();
        new Thread(() -> {
            try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
