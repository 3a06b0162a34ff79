/*
 * Downloads, verifies and unpacks boss animation packages into EFFECT_DIR, one zip and one folder
 * per effect name. onHandleIntent checks that both paths stay inside EFFECT_DIR. It then either
 * reuses a zip whose md5 matches, unzipping only when the folder is missing or empty, or wipes the
 * zip and folder and calls downloadEffect. The static downloading flag makes other intents skip
 * downloading until onError or onComplete clears it. Each successful unpack calls
 * LiveBaseActivity.refreshBossEffect.
 */
package com.lormedex.feizao.tasks;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.library.util.CacheDirs;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.ZipUtils;
import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.live.model.LiveBossEffectBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import tv.guojiang.core.network.NetworkClient;

/**
 * 为 boss 下载动画包，
 * 解压的文件夹目录为 BossEffectCore
 */

public class DownloadEffectService extends IntentService {

    public static final String ZIP_SUFFIX = ".zip";

    /**
     * Intent extra key under which the caller puts a Parcelable LiveBossEffectBean; other intents
     * are ignored.
     */
    public static final String EXTRA_DOWNLOAD_DATA = "download_data";

    private static String SERVICE_NAME = "BossCore";

    /**
     * Volatile because it is set on the worker thread but cleared by the observer on the main
     * thread.
     */
    private static volatile boolean downloading;

    /**
     * md5 of the package being fetched; downloadEffect copies it into a local before the async
     * chain starts.
     */
    private String expectedMd5;

    public final static String EFFECT_DIR = CacheDirs.getDir(FeizaoApp.appContext, "BossEffectCore/");

    public static String currentEffectPath;

    public DownloadEffectService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        final LiveBossEffectBean effect = intent.getParcelableExtra(EXTRA_DOWNLOAD_DATA);
        // A null md5 is rejected here because md5.equals is called on it below.
        if (effect == null || TextUtils.isEmpty(effect.url) || effect.md5 == null) {
            return;
        }

        // Example: name "lion" gives EFFECT_DIR + "lion.zip" and folder EFFECT_DIR + "lion"; an
        // empty name makes the folder EFFECT_DIR itself, which fails the check below.
        final String zipPath = EFFECT_DIR + effect.name + ZIP_SUFFIX;
        if (!isInsideEffectDir(zipPath) || !isInsideEffectDir(EFFECT_DIR + effect.name)) {
            return;
        }
        File zip = new File(zipPath);
        currentEffectPath = EFFECT_DIR + effect.name;
        File effectFile = new File(currentEffectPath);
        //md5 匹配 已有的 zip
        if (zip.exists() && effect.md5.equals(CacheDirs.fileMd5(zipPath))) {

            // 解压目录不存在或为空时需要重新解压
            if (!effectFile.exists() || effectFile.list() == null || effectFile.list().length == 0) {
                Logger.log(SERVICE_NAME, "md5 are the same , but need to unzip", true);
                unzipEffect(zipPath, effect.name);
            } else {
                Logger.log(SERVICE_NAME, "md5 are the same , don't need to download or unzip", true);
            }
        } else {
            if (downloading) {
                return;
            }
            downloading = true;
            Logger.log(SERVICE_NAME, "md5 are not equal", true);
            zip.delete();
            CacheDirs.deleteRecursively(effectFile);
            Logger.log(SERVICE_NAME, "delete boss zip file and boss-core directory", true);
            expectedMd5 = effect.md5;
            downloadEffect(effect.url, zipPath, effect.name);
        }
    }

    /**
     * Compares canonical paths so ".." segments resolve before the prefix test; the appended
     * separator stops a sibling such as BossEffectCoreX from matching. An IOException counts as
     * outside.
     */
    private static boolean isInsideEffectDir(String path) {
        try {
            String base = new File(EFFECT_DIR).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadEffect(String url, String zipPath, final String name) {
        Logger.debug(SERVICE_NAME, " ready to download boss effect file ,url\uff1a" + url + "   \nlocal zip path \uff1a" + zipPath);
        // Captured now so the lambda checks against this request's md5 even if the field later
        // changes.
        final String md5 = expectedMd5;
        Observable.just(url)
                .flatMap(s -> NetworkClient.getInstance().download(s, new File(zipPath)))
                .doOnNext(file -> {
                    Logger.debug(SERVICE_NAME, "download boss effect file success !!!");
                    Logger.info(SERVICE_NAME, file.getAbsolutePath());
                    // Throwing sends the chain to onError, so a bad download is never unzipped and
                    // doOnError deletes the zip.
                    if (md5 == null || !md5.equals(CacheDirs.fileMd5(file.getAbsolutePath()))) {
                        throw new IOException("boss effect file md5 does not match");
                    }
                    ZipUtils.unzip(file.getAbsolutePath(), EFFECT_DIR + name);
                })
                .doOnError(throwable -> new File(zipPath).delete())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File zip) {
                        Logger.debug(SERVICE_NAME, "Unzip boss file success ");
                        LiveBaseActivity.refreshBossEffect();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on failure lets the next intent retry.
                        downloading = false;
                        Logger.logError(SERVICE_NAME, e.getMessage(), e);
                        Log.e("Orin", e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {
                        downloading = false;
                    }
                });
    }

    /**
     * On failure the zip is deleted, so the next intent for this effect finds no zip and downloads
     * it again.
     */
    private void unzipEffect(String path, String name) {
        try {
            ZipUtils.unzip(path, EFFECT_DIR + name);
            Logger.log(SERVICE_NAME, "Unzip boss file success ", true);
            LiveBaseActivity.refreshBossEffect();
        } catch (Exception e) {
            Logger.log(SERVICE_NAME, "Unzip boss file failed, delete zip file ", true);
            new File(path).delete();
        }
    }

}
