/*
 * Static helpers used across the screens: starting activities, showing toasts, storing preference
 * strings, formatting times and comparing versions, testing bits of the won-pots field, and a
 * background catalogue load that fills HomeModel. httpRequest reads through HttpComm.readUrl on
 * its own thread and answers through the caller's Handler. cutConnectMsg and trackButtonClick work
 * through the shared SocketService taken from Game. No state is kept between calls.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltebex.texaspoker.est.hd.activity.LoginView;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.HomeModel;
import com.seltebex.texaspoker.est.hd.model.Props;
import com.seltebex.texaspoker.est.hd.model.VipCard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 通用工具类
 */
public class CommonTools {
	private static final String TAG = "CommonTools";
	/** The most characters that captureString keeps. */
	private static final int CAPTURE_LENGTH = 32;

	public static void DebugLog(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		// A null bundle starts the activity with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/** The 16 bits of a header's length field read as a number 0..65535. */
	public static int shortToUnsignedInt(short value) {
		// The mask keeps the low 16 bits, so a length above 32767, which a Java short holds as
		// negative, comes back positive: (short) -1 gives 65535.
		return value & 0xFFFF;
	}

	/**
	 * The won-pots field of 16404: bit n (1 << n) set means the player has a share of pot n,
	 * counted from 0 in the order of the pot list.
	 */
	private static boolean booleanWinPot(short winPotData, int pot) {
		// For example, winPotData 5 (binary 101) means shares of pots 0 and 2, so booleanWinPot0
		// and booleanWinPot2 return true and booleanWinPot1 returns false; helpers exist only for
		// bits 0..7.
		return (winPotData & (1 << pot)) != 0;
	}

	public static boolean booleanWinPot0(short winPotData) {
		return booleanWinPot(winPotData, 0);
	}

	public static boolean booleanWinPot1(short winPotData) {
		return booleanWinPot(winPotData, 1);
	}

	public static boolean booleanWinPot2(short winPotData) {
		return booleanWinPot(winPotData, 2);
	}

	public static boolean booleanWinPot3(short winPotData) {
		return booleanWinPot(winPotData, 3);
	}

	public static boolean booleanWinPot4(short winPotData) {
		return booleanWinPot(winPotData, 4);
	}

	public static boolean booleanWinPot5(short winPotData) {
		return booleanWinPot(winPotData, 5);
	}

	public static boolean booleanWinPot6(short winPotData) {
		return booleanWinPot(winPotData, 6);
	}

	public static boolean booleanWinPot7(short winPotData) {
		return booleanWinPot(winPotData, 7);
	}

	/**
	 * Loads a catalogue with an HTTP GET on a new thread. The reply is a JSON array of objects:
	 * code 0 the props (id, sellmoney, sellgold) into HomeModel's props list; codes 4, 5 and 7 the
	 * VIP cards, the experience cards and the expressions (id, name, filepath) into HomeModel's
	 * card list, as prop types 1, 2 and 4, each load replacing the cards of its type. The handler,
	 * when there is one, then gets what = code and the list read. A failed load only logs.
	 */
	public static void httpRequest(final Handler handler, final String url, final int code) {
		new Thread() {
			@Override
			public void run() {
				try {
					// With no body readUrl sends a GET; a non-200 status, a timeout or a reply
					// that is not a JSON array throws here and goes to the catch below, and
					// HomeModel is left as it was.
					JSONArray items = new JSONArray(HttpComm.readUrl(url, null));
					HomeModel homeModel = Game.getHomeModel();
					Object result;
					// Code 0 replaces the whole props list with the new one.
					if (code == 0) {
						ArrayList<Props> props = new ArrayList<Props>();
						for (int i = 0; i < items.length(); i++) {
							JSONObject item = items.getJSONObject(i);
							Props prop = new Props();
							prop.setId(item.getInt("id"));
							prop.setSellmoney(item.getString("sellmoney"));
							prop.setSellgold(item.getString("sellgold"));
							props.add(prop);
						}
						homeModel.setListProps(props);
						result = props;
					} else {
						// 4 becomes type 1 and 5 becomes type 2; every other code, 7 included,
						// becomes type 4.
						byte propType = (byte) (code == 4 ? 1 : code == 5 ? 2 : 4);
						ArrayList<VipCard> cards = new ArrayList<VipCard>();
						// Cards of the other types are copied across, so a load for code 5 keeps
						// the VIP cards from an earlier load for code 4.
						ArrayList<VipCard> old = homeModel.getmListVipCard();
						if (old != null) {
							for (VipCard card : old) {
								if (card.getPropType() != propType) {
									cards.add(card);
								}
							}
						}
						// A key missing from any item throws and drops the whole load, including
						// the items already read.
						for (int i = 0; i < items.length(); i++) {
							JSONObject item = items.getJSONObject(i);
							VipCard card = new VipCard();
							card.setPropType(propType);
							card.setId(item.getString("id"));
							card.setName(item.getString("name"));
							card.setFilepath(item.getString("filepath"));
							cards.add(card);
						}
						homeModel.setmListVipCard(cards);
						result = cards;
					}
					if (handler != null) {
						// The message is sent from this worker thread, and the handler runs it on
						// its own looper; what is the code and obj is the list just built.
						handler.obtainMessage(code, result).sendToTarget();
					}
				} catch (Exception e) {
					DebugLog(TAG, "httpRequest " + url + ": " + e);
				}
			}
		}.start();
	}

	/**
	 * The server cut the connection (error 6): the socket is closed and the login screen opens
	 * with the disconnect message and the login buttons.
	 */
	public static void cutConnectMsg(Activity activity) {
		// The socket is closed before the player is cleared and the login screen is opened.
		Game.getSocketService().close();
		Game.getHomeModel().setPersionModel(null);
		Intent intent = new Intent(activity, LoginView.class);
		intent.putExtra("isCutConnect", true);
		intent.putExtra("changeLoginMode", "gotoLoginView");
		// Finishing first takes the current screen off the back stack, so Back from the login
		// screen does not return to it.
		activity.finish();
		activity.startActivity(intent);
	}

	/**
	 * Sends the click statistic (4124) with the label of TrackClickInfo, click type 1, over the
	 * game connection when it is open.
	 */
	public static void trackButtonClick(String label, Context context) {
		SocketService socketService = Game.getSocketService();
		// When there is no connection the click is dropped, not queued.
		if (socketService.isConnected()) {
			// The label is converted with the platform's default charset.
			socketService.client_user_click_statistics((short) 1, label.getBytes());
		}
	}

	public static void showHintShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showHintShort(Context context, int msgId) {
		Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
	}

	public static void showHintLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void showHintLong(Context context, int msgId) {
		Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the image imgId, with the text strId under it unless strId is 0, in the given toast,
	 * its top left corner at x, y of the screen.
	 */
	@SuppressWarnings("deprecation")
	public static void showHintWithImageView(Context context, int strId, int imgId, int x, int y,
			Toast toast) {
		// A new layout is built on every call and replaces whatever view the toast had, so the
		// same Toast can be passed in again.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(context);
		image.setImageResource(imgId);
		layout.addView(image);
		if (strId != 0) {
			TextView text = new TextView(context);
			text.setText(strId);
			layout.addView(text);
		}
		toast.setView(layout);
		// Under this gravity, x and y are offsets from the top left corner of the screen.
		toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
		// The toast is always shown long, whatever duration it had before.
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/** A string saved with setInfo in the preferences file xml. */
	public static String getInfo(Context context, String xml, String key, String defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(xml, Context.MODE_PRIVATE);
		return preferences.getString(key, defaultValue);
	}

	public static void setInfo(Context context, String xml, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(xml, Context.MODE_PRIVATE);
		// commit writes the change before returning, so a getInfo straight afterwards reads the
		// new value.
		preferences.edit().putString(key, value).commit();
	}

	/** A count of seconds as hours:minutes:seconds, e.g. 3725 gives "01:02:05". */
	public static String changeToTimeFormat(long second) {
		// Hours do not wrap at 24: 90000 seconds gives "25:00:00".
		return String.format("%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
	}

	/** The clock time HH:mm of a time in seconds. */
	public static String changeSecondToClockFormat(long second) {
		// Uses the device's default time zone; the seconds are turned into milliseconds because
		// format reads a Long that way.
		return new SimpleDateFormat("HH:mm").format(second * 1000);
	}

	/** dd/MM/yyyy of a time in seconds, null for 0. */
	public static String changeSecondToMonthFormat(long second) {
		return CommonUtils.changeSecondToMonthFormat(second);
	}

	/** yyyy/MM/dd of a time in seconds, the form that intervalDay reads. */
	public static String changeSecondToYearFormat(long second) {
		// Zero-padded fields make these strings sort by date even when compared as plain text.
		return new SimpleDateFormat("yyyy/MM/dd").format(second * 1000);
	}

	/** The days from the date from to the date to, both yyyy/MM/dd, as text ("0" if unreadable). */
	public static String intervalDay(String from, String to) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		try {
			// The result is negative when to comes before from.
			long millis = format.parse(to).getTime() - format.parse(from).getTime();
			// Rounding absorbs a 23- or 25-hour day around a daylight-saving change: two days less
			// one hour is 1.958 days, which gives "2".
			return String.valueOf(Math.round(millis / (24 * 60 * 60 * 1000.0)));
		} catch (java.text.ParseException e) {
			return "0";
		}
	}

	/** The hint is hidden while the text field has the focus. */
	public static void clearView(final EditText editText) {
		// The hint is captured now, so a hint set later is lost the next time focus leaves; this
		// also replaces any focus listener set earlier.
		final CharSequence hint = editText.getHint();
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editText.setHint(hasFocus ? "" : hint);
			}
		});
	}

	/**
	 * Whether the version version is the version least or later, comparing the dot-separated
	 * numbers in turn (a missing or empty number counts 0): "1.10" is later than "1.9".
	 */
	public static boolean compareString(String version, String least) {
		String[] have = version.split("\\.");
		String[] need = least.split("\\.");
		// The shorter version is padded with zeros: "1.2" against "1.2.1" gives 0 - 1 at index 2,
		// so false; equal versions run out of parts and give true.
		for (int i = 0; i < Math.max(have.length, need.length); i++) {
			int diff = versionNumber(have, i) - versionNumber(need, i);
			if (diff != 0) {
				return diff > 0;
			}
		}
		return true;
	}

	private static int versionNumber(String[] parts, int i) {
		// Non-digits are removed, so "3b" counts as 3 and "rc" as 0.
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	/** The text cut to its first CAPTURE_LENGTH characters, for the login's client fields. */
	public static String captureString(String text) {
		// Length is counted in UTF-16 chars, so a character outside the BMP at position 32 can be
		// split in half.
		return text.length() > CAPTURE_LENGTH ? text.substring(0, CAPTURE_LENGTH) : text;
	}

	/** Whether the text is one or more digits only. */
	public static boolean isNumeric(String text) {
		// Empty text gives false; only ASCII digits match, with no sign or decimal point.
		return text.matches("[0-9]+");
	}
}
