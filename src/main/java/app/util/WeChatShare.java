/*
 * Shares the saved image doctor.jpg from the public Pictures directory to WeChat through the
 * WeChat Open SDK. The constructor creates and registers the API object that every other method
 * uses. shareToFriends and shareToMoments check that WeChat is installed, set the shared scene
 * field, and call shareImage. shareImage reads the file, attaches a thumbnail and sends the
 * request; called directly, it uses whatever scene was set last.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.fenrazo.doctor.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.log.Logger;
import app.storage.PicturePaths;

import java.io.File;

public class WeChatShare {
	public IWXAPI api;
	public final String tag = WeChatShare.class.getSimpleName();

	/**
	 * 分享目标场景。
	 * 0：聊天界面
	 * 1：朋友圈
	 * 2：收藏
	 */
	public int scene = SendMessageToWX.Req.WXSceneSession;
	public Context context;

	public WeChatShare(Context context) {
		this.context = context;
		registerApi();
	}

	/**
	 * 生成唯一的消息通道标识
	 */
	public final String buildTransaction(final String type) {
		// Appends the current millisecond time to the type: "img" at time 12345 gives "img12345".
		// Two calls within the same millisecond produce the same value.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public IWXAPI getApi() {
		return api;
	}

	/**
	 * 判断是否安装微信
	 */
	public final boolean isWxInstalled() {
		return api.isWXAppInstalled();
	}

	/**
	 * 注册
	 */
	public final void registerApi() {
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * 分享本地保存的图片
	 */
	public final void shareImage() {
		String mFilePath = PicturePaths.PICTURES_PATH + File.separator + "doctor.jpg";
		File file = new File(mFilePath);
		// The file is written by BitmapSaver.saveBitmap on its own thread, so that save must have
		// finished before this check runs.
		if (!(file.exists())) {
			String tip = context.getString(R.string.send_img_file_not_exist);
			Toast.makeText(context, tip + " path = " + mFilePath, Toast.LENGTH_LONG).show();
			return;
		}
		//用WXImageObject对象初始化一个WXMediaMessage对象
		WXImageObject imgObj = new WXImageObject();
		//设置文件的路径
		imgObj.setImagePath(mFilePath);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		//设置缩略图
		Bitmap bmp = BitmapFactory.decodeFile(mFilePath);//这个地方每次都是重新创建的
		// The thumbnail is forced to 300 by 300 pixels whatever the source aspect ratio, then
		// encoded to PNG bytes and recycled inside toPngBytes.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 300, true);
		bmp.recycle();
		msg.thumbData = CommonUtil.toPngBytes(thumbBmp, true);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// transaction字段用于唯一标识一个请求
		req.transaction = buildTransaction("img");
		req.message = msg;
		// 发送到聊天界面——WXSceneSession, 发送到朋友圈——WXSceneTimeline, 添加到微信收藏——WXSceneFavorite
		req.scene = scene;
		//调用api接口，发送数据到微信
		api.sendReq(req);
	}

	/**
	 * 分享到朋友圈
	 */
	public void shareToMoments() {
		if (!isWxInstalled()) {
			ToastUtil.showToast(context, "本机没有安装微信，无法分享给微信朋友圈");
			Logger.log(tag, "not install wx，cant share to wxcircle");
			return;
		}
		// Moments sharing needs the installed WeChat to report an API level of at least
		// Build.TIMELINE_SUPPORTED_SDK_INT; otherwise only a toast appears.
		int wxSdkVersion = api.getWXAppSupportAPI();
		// 支持分享到朋友圈的最低微信 API 版本
		if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT) {
			Logger.log(tag, "share to wxcircle start");
			scene = SendMessageToWX.Req.WXSceneTimeline;
			shareImage();
			Logger.log(tag, "share to wxcircle end");
		} else {
			Logger.log(tag, "current wx version no support share to circle");
			ToastUtil.showToast(context, "微信不支持分享到朋友圈，请升级到最新版本微信");
		}
	}

	/**
	 * 分享到微信好友
	 */
	public void shareToFriends() {
		if (!isWxInstalled()) {
			ToastUtil.showToast(context, "本机没有安装微信，无法分享给微信好友");
			Logger.log(tag, "not install wx,cant share to wxfriends");
			return;
		}
		Logger.log(tag, "share to wxfriends start");
		scene = SendMessageToWX.Req.WXSceneSession;
		shareImage();
		Logger.log(tag, "share to wxfriends end");
	}
}
