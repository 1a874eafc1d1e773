/*
 * Shows the doctor's WeChat mini-program QR code with a hospital or user caption, and lets the
 * doctor share it to WeChat friends or Moments. onCreate registers with EventBus, binds the views
 * and click targets, and requests the doctor profile. DoctorProfileCallback stores a successful
 * result in userProfile and passes it to loadQrcode. loadQrcode shows the image and caption, then
 * downloads a 300x300 bitmap in the background and saves it. The share buttons do nothing but
 * toast until userProfile holds a non-empty original QR URL. Share outcomes arrive as
 * WeChatShareResult events and are shown as toasts.
 */
package com.fenrazo.doctor.activity.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.activity.BaseActivity;
import com.fenrazo.sdk.http.HttpApiImpl;
import com.fenrazo.sdk.model.FailInfoModel;
import com.fenrazo.sdk.model.SuccessInfoModel;
import com.fenrazo.sdk.model.UserProfileModel;

import app.callback.ResultCallback;
import app.log.Logger;
import app.model.WeChatShareResult;
import app.util.BitmapSaver;
import app.util.ToastUtil;
import app.util.WeChatShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQrcodeActivity extends BaseActivity {
    public final String logTag = MyQrcodeActivity.class.getSimpleName();

    /**
     * The activity itself, kept so inner classes and the background task can pass it to toasts,
     * HTTP calls, Glide and the share helper.
     */
    public Context hostContext;
    public ImageView backButton;
    public ImageView qrcodeImage;
    public LinearLayout shareToFriendsLayout;
    public LinearLayout shareToCircleLayout;
    public TextView hospitalUserText;
    /**
     * Stays null until a profile request succeeds with a non-null result; the share click handlers
     * check it before sharing.
     */
    public UserProfileModel userProfile;
    public ResultCallback doctorProfileCallback;
    public WeChatShare shareHelper;
    /**
     * Assigned on the background thread in loadQrcode's task and never cleared, so it keeps the
     * last bitmap that was downloaded.
     */
    public Bitmap qrBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrcode);
        // Without this registration showSharedResult would get no share events; onDestroy removes
        // the registration so the finished activity is no longer called.
        EventBus.getDefault().register(this);
        hostContext = this;
        qrcodeImage = findViewById(R.id.iv_qrcode);
        shareToFriendsLayout = findViewById(R.id.ll_shareToWxFriends);
        shareToCircleLayout = findViewById(R.id.ll_shareToWxCircle);
        hospitalUserText = findViewById(R.id.tv_hospitalAndUser);
        backButton = findViewById(R.id.img_back);
        // The three ids given the activity as listener here are the ones onDebouncedClick switches
        // on.
        backButton.setOnClickListener(this);
        shareToFriendsLayout.setOnClickListener(this);
        shareToCircleLayout.setOnClickListener(this);
        requestProfile();
        shareHelper = new WeChatShare(hostContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.ll_shareToWxFriends:
                // Sharing needs a loaded profile and a non-empty original URL; otherwise a toast
                // says there is no QR code and nothing is shared.
                if (userProfile == null || userProfile.getWxMiniCode().getOriginalUrl() == null
                        || userProfile.getWxMiniCode().getOriginalUrl().isEmpty()) {
                    ToastUtil.showToast(hostContext, "暂无二维码，无法分享");
                    return;
                }
                shareHelper.shareToFriends();
                break;
            case R.id.ll_shareToWxCircle:
                if (userProfile == null || userProfile.getWxMiniCode().getOriginalUrl() == null
                        || userProfile.getWxMiniCode().getOriginalUrl().isEmpty()) {
                    ToastUtil.showToast(hostContext, "暂无二维码，无法分享");
                    return;
                }
                shareHelper.shareToMoments();
                break;
            default:
                break;
        }
    }

    //获取医生信息（含二维码）
    public final void requestProfile() {
        // The callback is created on the first request and reused on later ones.
        if (null == doctorProfileCallback) {
            doctorProfileCallback = new DoctorProfileCallback();
        }
        HttpApiImpl.getInstance(hostContext).getDoctorProfileNew(doctorProfileCallback);
    }

    //微信分享反馈
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void showSharedResult(WeChatShareResult result) {
        // A null result is ignored. Result 0 is success, and -1 to -5 each have their own message.
        // Any other value, including positive ones, shows "other error".
        if (null != result) {
            switch (result.getValue()) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtil.showToast(hostContext, "微信分享结果：分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showToast(hostContext, "微信分享结果：用户取消");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ToastUtil.showToast(hostContext, "微信分享结果：发送失败");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtil.showToast(hostContext, "微信分享结果：认证被否决");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    ToastUtil.showToast(hostContext, "微信分享结果：不支持错误");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtil.showToast(hostContext, "微信分享结果：一般错误");
                    break;
                default:
                    ToastUtil.showToast(hostContext, "微信分享结果：其它错误");
                    break;
            }
        }
    }

    public class DoctorProfileCallback implements ResultCallback {
        @Override
        public <T> void onSuccess(T result, SuccessInfoModel model) {
            // A success with null data is only logged, and userProfile keeps its previous value.
            if (null == result) {
                Logger.log(logTag, "get doctor profile success but data is null");
                return;
            }
            Logger.log(logTag, "get doctor profile success");
            // The cast assumes the profile call returns a UserProfileModel as its result type.
            userProfile = (UserProfileModel) result;
            loadQrcode(userProfile);
        }

        @Override
        public void onFailure(FailInfoModel model, Throwable throwable) {
            // Every failure is logged, but only code 2001 also shows the no-network toast.
            Logger.log(logTag, "get doctor profile fail," + model.toString());
            //2001：无网络
            if (2001 == model.getCode()) {
                showToast(getString(R.string.no_network));
            }
        }
    }

    //加载医生个人信息，同时在后台下载并保存二维码图片
    @SuppressLint("StaticFieldLeak")
    public final void loadQrcode(final UserProfileModel profile) {
        if (null == profile) {
            return;
        }
        // Only a null URL skips the on-screen load; an empty string is still passed to Glide.
        if (null != profile.getWxMiniCode().getOriginalUrl()) {
            Glide.with(this).load(profile.getWxMiniCode().getOriginalUrl()).into(qrcodeImage);
        }
        // The caption depends on codeType. With "0" it is the hospital name. With "1" it is
        // "hospital:user", so hospital "A" and user "B" give "A:B". Any other value leaves the
        // caption empty.
        String doctorInfo = "";
        Logger.log(logTag, "codetype = " + profile.getCodeType());
        if (profile.getCodeType().equals("0")) {
            doctorInfo = profile.getHospitalName();
        } else if (profile.getCodeType().equals("1")) {
            doctorInfo = String.format("%s:%s", profile.getHospitalName(), profile.getUserName());
        }
        hospitalUserText.setText(doctorInfo);

        // submit(300, 300).get() blocks until Glide has the bitmap, so the work runs off the main
        // thread. If the download throws, the error is printed, and whatever qrBitmap already held
        // is saved and returned.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... voids) {
                try {
                    RequestBuilder<Bitmap> request = Glide.with(hostContext).asBitmap();
                    request = request.load(profile.getWxMiniCode().getOriginalUrl());
                    qrBitmap = request.submit(300, 300).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != qrBitmap) {
                    BitmapSaver.saveBitmap(qrBitmap);
                }
                return qrBitmap;
            }
        }.execute();
    }
}
