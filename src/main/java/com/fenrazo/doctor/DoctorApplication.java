/*
 * Keeps the process-wide application object in a static field and exposes the deferred setup steps
 * as public methods, which other screens call once their conditions are met. onCreate only records
 * the instance; nothing else runs until those calls arrive.
 */
package com.fenrazo.doctor;

import android.app.Application;

import com.fenrazo.ninegridview.NineGridView;

import cn.jpush.android.api.JPushInterface;

import app.log.Logger;
import app.storage.PicturePaths;
import app.store.AppDatabase;
import app.ui.common.GlideImageLoader;
import app.util.BitmapSaver;

import java.io.File;

/**
 * The application. Nothing starts in onCreate: the SDKs wait for the privacy consent
 * (initAfterPrivacyAgreed) and the storage for the write permission (initFileStorage,
 * initStorageServices); WelcomeActivity calls them.
 */
public class DoctorApplication extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever is stored, null included.
     */
    public static DoctorApplication instance;

    public static DoctorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 同意隐私政策后初始化推送和九宫格图片加载
     */
    public void initAfterPrivacyAgreed() {
        JPushInterface.init(this);
        NineGridView.setImageLoader(new GlideImageLoader());
        Logger.log("DoctorApplication", "init after privacy agreed.");
    }

    /**
     * 有读写权限后创建应用的文件夹：日志目录和二维码图片目录
     */
    public void initFileStorage() {
        makeDirectory(BitmapSaver.getLogDirectory());
        makeDirectory(PicturePaths.PICTURES_PATH);
    }

    /**
     * 打开本地数据库
     */
    public void initStorageServices() {
        // Called for its side effect: it creates the database singleton with this context, and the
        // returned instance is dropped.
        AppDatabase.getInstance(this);
    }

    public final void makeDirectory(String path) {
        File dir = new File(path);
        // An existing directory skips mkdirs. A failed mkdirs is only logged, so startup goes on
        // without that folder.
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.log("DoctorApplication", "can't create directory " + path);
        }
    }
}
