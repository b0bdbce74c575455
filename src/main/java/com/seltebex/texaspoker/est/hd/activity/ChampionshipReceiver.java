/*
 * Turns a broadcast carrying a championship's first-place money into a system notification
 * announcing that championship. The amount comes from the intent's first_money extra, and the
 * minutes left come from the championship broadcast data held by the home model. Nothing is posted
 * if the amount is zero or missing, or if that data is absent. Tapping the notification opens
 * SplashView, and it is always posted under one fixed id.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.ChampionshipBrocast;
import com.seltebex.texaspoker.est.hd.model.ChampionshipInfo;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.util.Game;

public class ChampionshipReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, the same as an explicit 0, and both end the call.
		long first_money = intent.getLongExtra("first_money", 0);
		if(first_money == 0){
			return;
		}
		ChampionshipInfo championshipInfo = Game.getHomeModel().getmChampionshipInfo();
		if(championshipInfo == null){
			return;
		}
		ChampionshipBrocast championshipBrocast = championshipInfo.getmChampionshipBrocast();
		if(championshipBrocast == null){
			return;
		}
		String mTitle = context.getString(R.string.app_name);
		String left_minute = String.valueOf(championshipBrocast.getLeft_minute());
		String championshipName;
		// Known amounts pick a named string and 1 picks championship_btn_list2; any other amount,
		// e.g. 3000000, is shown as setUnit(3000000).
		if(first_money == 500000){
			championshipName = context.getString(R.string.championship_name_50w);
		}else if(first_money == 1000000){
			championshipName = context.getString(R.string.championship_name_100w);
		}else if(first_money == 2000000){
			championshipName = context.getString(R.string.championship_name_200w);
		}else if(first_money == 1){
			championshipName = context.getString(R.string.championship_btn_list2);
		}else{
			championshipName = CommonUtils.getInstance().setUnit(first_money);
		}
		// The name and the minutes fill the content string's two format arguments, in that order.
		String mContent = context.getString(R.string.championship_boroadcast_enter_room_titles,championshipName,left_minute);
		Intent notifyIntent = new Intent(context, SplashView.class);
		PendingIntent appIntent = PendingIntent.getActivity(context, 0,notifyIntent,0);
		// The package name doubles as the channel id, used by both the builder and the channel
		// created below.
		String channelId = context.getPackageName();
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
		Resources res = context.getResources();
		// Icons are looked up by name at run time; getIdentifier returns 0 if no drawable of that
		// name exists.
		int logo_id = res.getIdentifier("notifiaction_logo", "drawable",context.getPackageName());
		int icon_id = res.getIdentifier("app_icon", "drawable",context.getPackageName());
		notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(res, icon_id));
		notificationBuilder.setContentTitle(mTitle);
		NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle().bigText(mContent);
		notificationBuilder.setStyle(bigText);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
		notificationBuilder.setContentText(mContent);
		// From API 21 the small icon uses the separate notification logo with an accent colour;
		// older versions use the app icon.
		if(Build.VERSION.SDK_INT >= 21){
			notificationBuilder.setSmallIcon(logo_id);
		    notificationBuilder.setColor(0xff219dec);
		}else{
			notificationBuilder.setSmallIcon(icon_id);
		}
		notificationBuilder.setContentIntent(appIntent);
		NotificationManager nm=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// On API 26 and later a notification must belong to a channel, so the channel is created
		// before posting; creating it again with the same id is allowed.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(channelId,"Poker",NotificationManager.IMPORTANCE_DEFAULT);
			nm.createNotificationChannel(notificationChannel);
		}
		// Because the id 10000 is fixed, each new notification replaces one still shown instead of
		// stacking.
		nm.notify(10000,notificationBuilder.build());
	}

}
