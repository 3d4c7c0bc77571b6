/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open the app.
 * onMessageReceived sets the instance fields cno, sound and vibration and the static
 * MelvivioApp.PUSH_TYPE, then calls sendNotification, which reads them back. Data-only messages
 * supply every value from the data map, while messages with a notification payload give only a
 * title and body. The cno value doubles as the PendingIntent request code and the notification id,
 * so each distinct cno keeps its own notification.
 */
package com.melvivio.comics.google.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.SplashActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FirebaseListenerService extends FirebaseMessagingService {
	private static final String TAG = "FirebaseListenerService";
	private String cno = "0";
	/**
	 * The value "1" turns the default sound or vibration on and "0" turns it off; any other value,
	 * including "", adds no defaults.
	 */
	private String sound="";
	private String vibration="";
	@Override
	public void onMessageReceived(RemoteMessage message) {
		String title = "", body = "", imgUrl = "", etype ="";

		// For a data-only message each value comes from the data map, and a key that is absent
		// yields null.
		if (message.getNotification() == null) {
			title = (String) message.getData().get("title");
			body = (String) message.getData().get("body");
			imgUrl = (String) message.getData().get("imgurl");
			cno = (String) message.getData().get("cno");
			etype = (String) message.getData().get("etype");
			sound = (String) message.getData().get("sound");
			vibration = (String) message.getData().get("vibration");
		}else{
			// These fields outlive a single message, so they are reset here to keep an earlier
			// data message's values out of this one; etype and imgUrl stay "".
			cno = "0";
			sound = "";
			vibration = "";
			title = message.getNotification().getTitle();
			body = message.getNotification().getBody();
		}	
		
		if(!"0".equals(cno)){
			CommonUtil.write(getApplicationContext(), CODE.LOCAL_CNO, cno);
		}
		
		// Because this field is static, sendNotification reads this message's type from it; a
		// notification-payload message sets it to "".
		MelvivioApp.PUSH_TYPE = etype;
		
		sendNotification(title, body, imgUrl);
	}

	private void sendNotification(String title, String body, String imgUrl) {
		Intent intent = new Intent(this, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		
		if (("".equals(cno) || "0".equals(cno) || cno == null)) {
			pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		} else {
			// When the IS_SEA setting reads "true" (the default is "false"), the splash intent
			// just carries pushType and cno as extras.
			if("true".equals(CommonUtil.read(FirebaseListenerService.this, CODE.IS_SEA, "false"))){
				intent.putExtra("pushType", MelvivioApp.PUSH_TYPE);
				intent.putExtra("cno", cno);
			}else{
				// If one of these screens is in the foreground, the tap skips the splash screen
				// and goes to the intent that APIUtil.setPushAction builds from the push type and
				// cno; SINGLE_TOP is added again because this is a new intent.
				if("com.melvivio.comics.google.MainActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.WebtoonComicsActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.WaitFreeActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.RankingActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.BookActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.ShowActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.GiftBoxActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.MyBookActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.CoinActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))
					|| "com.melvivio.comics.google.page.SearchActivity".equals(CommonUtil.getRunningClass(FirebaseListenerService.this))){
					
					intent = APIUtil.setPushAction(FirebaseListenerService.this, MelvivioApp.PUSH_TYPE, cno);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}else{
					intent.putExtra("pushType", MelvivioApp.PUSH_TYPE);
					intent.putExtra("cno", cno);
				}
			}
			
			if(cno!=null) {
				// For cno "123" the request code is 123, and FLAG_UPDATE_CURRENT lets a repeat
				// push for 123 refresh that PendingIntent's extras while other cno values keep
				// their own.
				pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(cno), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		builder
			.setColor(ContextCompat.getColor(this, R.color.melvivio_purple_point))
			.setSmallIcon(getNotificationIcon())
			.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
			.setContentTitle(title)
			.setContentText(body)
			.setAutoCancel(true)
			.setContentIntent(pendingIntent);
		
		
		// For example, sound "1" with vibration "0" gives DEFAULT_SOUND, and both "1" gives both.
		// When both are "0" the block is skipped, and any other pair sets nothing.
		if(!"0".equals(sound) || !"0".equals(vibration)){
			
			if("0".equals(sound) && "1".equals(vibration) ){
				builder.setDefaults(Notification.DEFAULT_VIBRATE);
			}else if("1".equals(sound) && "0".equals(vibration)){
				builder.setDefaults(Notification.DEFAULT_SOUND);
			}else if("1".equals(sound) && "1".equals(vibration)){
				builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			}
			
		}

		if(!"".equals(imgUrl) && imgUrl != null) {
			// The image is downloaded synchronously on the calling thread before the notification
			// is posted; a failed download leaves a null bitmap.
			Bitmap bitmap = getBitmapFromURL(imgUrl);

			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
			bigPictureStyle.setBigContentTitle(title);
			bigPictureStyle.setSummaryText(body);
			bigPictureStyle.bigPicture(bitmap);

			builder.setStyle(bigPictureStyle);
			builder.setPriority(Notification.PRIORITY_MAX);
		}

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// 고유한 알림을 보내기 위한 방법으로 현재 cno 값 이용.
		if (("".equals(cno) || "0".equals(cno) || cno == null)) {
			// Notifications without a cno share id 0, so each one replaces the last; the others
			// use the parsed cno, which matches their request code.
			notificationManager.notify(0, builder.build());
		} else {
			notificationManager.notify(Integer.parseInt(cno), builder.build());
		}
	}

	/**
	 * Decodes the HTTP response body into a Bitmap and returns null on IOException; the finally
	 * block closes the connection once decoding has returned.
	 */
	public Bitmap getBitmapFromURL(String strURL) {

		HttpURLConnection connection = null;
		try {
			URL url = new URL(strURL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private int getNotificationIcon() {
		// From API 21 small icons are drawn from their alpha channel only, so a separate drawable
		// is used there.
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.melvivio_noti_lollipop : R.drawable.melvivio_noti;
	}

}
