/*
 * Shows broadcast banners one at a time as floating windows at the top of an activity.
 * showBroadcast adds the banner's view through WindowManager and schedules a task on a shared
 * Timer. After info.time milliseconds the task posts back to the Handler, removes the view, drops
 * the item from list and shows whatever is then at index 0; removeBroadcast does the same early.
 * addTimer only queues, so a caller must call showBroadcast to start the chain.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.gif.CircleTimer;
import com.seltebex.texaspoker.est.hd.model.BroadcastInfo;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BroadcastUtils {
	private static final String TAG = "BroadcastUtils";
	private WindowManager mWindowManager;
	private Activity mContext;
	private static Handler handler;
	private BroadcastInfo mInfo;
	private boolean isShow;
	private ArrayList<BroadcastInfo> list = new ArrayList<BroadcastInfo>();

	private static BroadcastUtils instance;

	/**
	 * The Handler is created on the thread making the first call and binds to that thread's
	 * Looper. The first call must therefore come from a Looper thread, and that is where the timed
	 * removals run.
	 */
	public static BroadcastUtils getInstance() {

		if (instance == null) {
			synchronized (TAG) {
				instance = new BroadcastUtils();
				handler = new Handler();
			}
		}
		return instance;
	}

	public void addTimer(BroadcastInfo info) {
		list.add(info);
	}

	public void removeBroadcast() {
		if (!isShow)
			return;

		if (mWindowManager != null && mInfo != null) {
			View v = mInfo.v;
			if (v != null && v.getParent() != null) {
				try {
					mWindowManager.removeView(v);
				} catch (Exception e) {
					e.printStackTrace();
				}

				CommonTools.DebugLog(TAG, "removeBroadcast1");
			}

			list.remove(mInfo);
			mInfo = null;
			isShow = false;
			if (list.size() > 0)
				showBroadcast(mContext, list.get(0));
	
		}

		CommonTools.DebugLog(TAG, "removeBroadcast2");
	}

	public void showBroadcast(Activity context, BroadcastInfo info) {
		CommonTools.DebugLog(TAG, "showBroadcast");

		// mContext is replaced before the null check, so passing a null activity also clears the
		// one used to show later queued items.
		mContext = context;
		if (mContext == null || info == null)
			return;
		// While a banner is showing, the call returns here without queuing info.
		if(isShow)
			return;
		mInfo = info;
		final View v = info.v;
		int time = info.time;

		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

		wmParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.layx628);
		wmParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.layy96);

		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		wmParams.windowAnimations = R.style.Animation_Dialog_TopInOut;

		try {
			// If the view already has a parent, it is not added and isShow stays false, yet mInfo
			// is set and the timer is still scheduled.
			if (v.getParent() == null) {
				mWindowManager.addView(v, wmParams);// 显示
				isShow = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		View view = v.findViewById(R.id.broadcast_circletimer);

		if (view != null) {
			((CircleTimer) view).startTimer();
		}

		if (timer == null)
			timer = new Timer();

		// 到时后在主线程移除广播并显示队列中的下一条
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A broadcast removed early has moved the queue on: its timer leaves it be.
						if (mInfo != info)
							return;
						try {
							if (mContext != null) {
								if (v != null && v.getParent() != null) {

									 mWindowManager.removeView(v);
									 CommonTools.DebugLog(TAG, "mWindowManager.removeView(v);" );
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						list.remove(info);
						mInfo = null;
						isShow = false;
						if (list.size() > 0)
							showBroadcast(mContext, list.get(0));
					
						CommonTools.DebugLog(TAG, "TimerTask");
					}
				});

			}

		};

		// time is a delay in milliseconds; a negative value makes Timer.schedule throw
		// IllegalArgumentException.
		timer.schedule(task, time);

	}

	private Timer timer;

}
