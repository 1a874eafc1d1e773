/*
 * Robolectric tests of MyQrcodeActivity with a logged-in doctor: the screen loads the profile from
 * the test backend, shows a caption and the QR image and saves the image under
 * PicturePaths.PICTURES_PATH. Share taps go to the WeChat SDK, which reports it is not installed
 * here, or stop with a toast when the doctor has no code or the profile failed to load. Share
 * results are driven by calling WXEntryActivity.onResp directly and reach the open QR screen
 * through EventBus; one test checks that a destroyed screen is no longer registered.
 */
package com.fenrazo.doctor.activity.qrcode;

import static com.fenrazo.doctor.TestBackend.await;
import static com.fenrazo.doctor.TestBackend.idle;
import static com.fenrazo.doctor.TestBackend.tap;
import static com.fenrazo.doctor.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fenrazo.doctor.R;
import com.fenrazo.doctor.TestBackend;
import com.fenrazo.doctor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import app.storage.PicturePaths;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The QR code screen, its WeChat share and the share result coming back. */
@RunWith(RobolectricTestRunner.class)
public class MyQrcodeActivityTest {

    /**
     * Set in setUp; used for system services and string resources.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The backend runs before any test logs in.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static String caption(MyQrcodeActivity qr) {
        return text(qr.findViewById(R.id.tv_hospitalAndUser));
    }

    /** WeChat hands the share result to WXEntryActivity. */
    private static void wechatAnswers(int errCode) {
        // The response the SDK would hand over, with the given error code.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // onResp is called on a real WXEntryActivity, which finishes itself; idle() then runs what
        // it posted so the result reaches the QR screen before the toast is read.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        idle();
    }

    @Test
    public void qrScreenShowsTheCodeAndCaptionSavesTheImageAndSharesThroughTheSdk() {
        File saved = new File(PicturePaths.PICTURES_PATH, "doctor.jpg");
        // Deleted first, so the later isFile wait proves this run wrote the image.
        saved.delete();
        TestBackend.login("doc01");
        MyQrcodeActivity qr = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        // The caption and the image both arrive after the profile request, so the test waits for
        // both.
        await(() -> caption(qr).length() > 0 && qr.qrcodeImage.getDrawable() != null);
        assertEquals("仁和医院:张明华", caption(qr));
        await(saved::isFile);

        // WeChat is not installed here: the SDK says so and the request ends there
        tap(qr, R.id.ll_shareToWxFriends);
        assertEquals("本机没有安装微信，无法分享给微信好友", ShadowToast.getTextOfLatestToast());
        tap(qr, R.id.ll_shareToWxCircle);
        assertEquals("本机没有安装微信，无法分享给微信朋友圈", ShadowToast.getTextOfLatestToast());

        // codeType 0: the hospital alone
        TestBackend.login("doc02");
        MyQrcodeActivity other = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        await(() -> caption(other).length() > 0);
        assertEquals("仁和医院东院区", caption(other));
    }

    @Test
    public void withoutAQrCodeBothSharesSaySo() {
        // doc03 has no QR code
        TestBackend.login("doc03");
        MyQrcodeActivity qr = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        // Waits for the profile, since the caption and the share check depend on it.
        await(() -> qr.userProfile != null);
        assertEquals("城南社区卫生服务中心", caption(qr));
        tap(qr, R.id.ll_shareToWxFriends);
        assertEquals("暂无二维码，无法分享", ShadowToast.getTextOfLatestToast());
        // Both expected texts are the same, so the toast is reset to keep the first one from
        // passing the second check.
        ShadowToast.reset();
        tap(qr, R.id.ll_shareToWxCircle);
        assertEquals("暂无二维码，无法分享", ShadowToast.getTextOfLatestToast());

        // the profile could not load
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity shows the no-network toast instead of loading the
        // profile, and a share tap then finds no code.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyQrcodeActivity offline = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        tap(offline, R.id.ll_shareToWxCircle);
        assertEquals("暂无二维码，无法分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareResultReachesTheQrScreenAndAClosedScreenNoLongerListens() {
        TestBackend.login("doc01");
        ActivityController<MyQrcodeActivity> first = Robolectric.buildActivity(MyQrcodeActivity.class).setup();
        await(() -> first.get().userProfile != null);
        // Destroying the first screen must unregister it from EventBus, so only the second screen
        // is left to receive the results below.
        first.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(first.get()));
        MyQrcodeActivity qr = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        await(() -> qr.userProfile != null);

        // ERR_OK and ERR_USER_CANCEL each give their own toast text.
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("微信分享结果：分享成功", ShadowToast.getTextOfLatestToast());
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("微信分享结果：用户取消", ShadowToast.getTextOfLatestToast());
    }
}
