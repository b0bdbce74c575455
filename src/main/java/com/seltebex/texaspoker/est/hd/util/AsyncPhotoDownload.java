/*
 * Fetches one avatar image over HTTP on a background thread and shrinks it to 100 by 100 pixels.
 * Then, on the main thread, it stores the image as the logo bitmap of the home model's person info
 * and hands it to the caller's Handler. Only the first URL passed to execute is read, and a null
 * result stores and sends nothing.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.seltebex.texaspoker.est.hd.model.PersonInformation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//头像下载
public class AsyncPhotoDownload extends AsyncTask<String, Integer, Bitmap> {
	private static final String TAG = "DownloadPersonPhoto";
	/**
	 * Handlers receiving the result match what == 10, and obj is the Bitmap.
	 */
	public static final int MSG_DOWNLOAD_IMAGE = 10;

	private Context context;
	private Handler mHandler;

	public AsyncPhotoDownload(Context context, Handler mHandler) {
		super();
		this.context = context;
		this.mHandler = mHandler;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urls[0])
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			try (InputStream ins = conn.getInputStream()) {
				bitmap = CommonResources.readBitMap(context, ins);

				// 图标大小设置
				bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			}

		} catch (Exception e) {
			// If scaling throws after decoding, bitmap still holds the unscaled image, and that is
			// what gets returned.
			e.printStackTrace();
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		CommonTools.DebugLog(TAG, "onPostExecute");
		if (bitmap != null) {
			PersonInformation personModel = Game.getHomeModel()
					.getPersionModel();
			if (personModel != null) {
				personModel.setLogoBitmap(bitmap);
			}

			mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_IMAGE, bitmap));
		}
	}

}
