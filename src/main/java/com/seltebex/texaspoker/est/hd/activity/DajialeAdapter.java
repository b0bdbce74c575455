/*
 * Fills a list with one row per DaJiaLeModel entry: a player photo, nickname, prize amount, a
 * trimmed time string and five card images. getView inflates a row only when no recycled row is
 * given, keeps its child views in a ViewHolder stored as the row's tag, and then binds the entry's
 * data. getPhotoUrl picks the photo source from the username and uid, and getWincards turns the
 * win-cards string into five drawable ids through CommonResources; both run for every bound row.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.DaJiaLeModel;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;

public class DajialeAdapter extends ArrayAdapter<DaJiaLeModel> {

	private LayoutInflater mInflater = null;

	/**
	 * Shared ImageLoader singleton used for every row's photo.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public DajialeAdapter(Context context) {
		// Resource id 0 is passed because getView inflates its own layout; rows come from items
		// added to the ArrayAdapter.
		super(context, 0);
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so the layout root's layout params are not applied to
			// the row.
			convertView = mInflater.inflate(R.layout.djl_lv_item, null);

			holder.photo = (ImageView) convertView
					.findViewById(R.id.djl_lv_item_photo);
			holder.name = (TextView) convertView
					.findViewById(R.id.djl_lv_item_name);

			holder.poker1 = (ImageView) convertView
					.findViewById(R.id.djl_lv_item_poker1);
			holder.poker2 = (ImageView) convertView
					.findViewById(R.id.djl_lv_item_poker2);
			holder.poker3 = (ImageView) convertView
					.findViewById(R.id.djl_lv_item_poker3);
			holder.poker4 = (ImageView) convertView
					.findViewById(R.id.djl_lv_item_poker4);
			holder.poker5 = (ImageView) convertView
					.findViewById(R.id.djl_lv_item_poker5);

			holder.prize = (TextView) convertView
					.findViewById(R.id.djl_lv_item_prize);

			holder.date = (TextView) convertView
					.findViewById(R.id.djl_lv_item_date);

			// Tagging the row lets a recycled convertView skip the findViewById lookups.
			convertView.setTag(holder);

		}

		// Fresh and recycled rows both read their holder back from the tag.
		holder = (ViewHolder) convertView.getTag();
		DaJiaLeModel mod = getItem(position);
		if (mod == null)
			return null;

		String url = getPhotoUrl(mod.getUsername(), mod.getUid());
		imageLoader.displayImage(url, holder.photo);

		holder.name.setText(mod.getNickname());
		holder.prize.setText(mod.getGamemoney());

		String dateDetail = mod.getTime();
		// Keeps the text after the first dash, e.g. "a-b-c" gives "b-c"; with no dash indexOf
		// returns -1 and substring(0) keeps the whole string, and a null time throws
		// NullPointerException.
		int index = dateDetail.indexOf("-");
		String date = dateDetail.substring(index + 1);
		holder.date.setText(date);

		// Array index i goes to card view i+1, so the views follow the order of the pairs in the
		// string.
		int[] pokers = getWincards(mod.getWincards());
		holder.poker1.setBackgroundResource(pokers[0]);
		holder.poker2.setBackgroundResource(pokers[1]);
		holder.poker3.setBackgroundResource(pokers[2]);
		holder.poker4.setBackgroundResource(pokers[3]);
		holder.poker5.setBackgroundResource(pokers[4]);

		return convertView;
	}

	public String getPhotoUrl(String username, String uid) {
		String url = "";
		// A username made only of digits is taken as a Facebook id and passed with 60 as the
		// second argument; any other username uses the visitor photo for the numeric uid.
		if (CommonTools.isNumeric(username)) {
			url = Constant.getFacebookPhotoUrl(username, 60);
		} else {
			// Integer.valueOf throws NumberFormatException when uid is not an integer string, and
			// getView does not catch it.
			int id = Integer.valueOf(uid);
			url = Constant.getVisitorPhotoUrl(id);
		}
		return url;
	}

	public int[] getWincards(String wincards) {
		int[] result = new int[5];

		// Skips the first two characters and reads five two-character pairs at offsets 2, 4, 6, 8
		// and 10, so the string needs at least 12 characters or substring throws
		// StringIndexOutOfBoundsException.
		String pokerType1 = wincards.substring(2, 4);
		String pokerType2 = wincards.substring(4, 6);
		String pokerType3 = wincards.substring(6, 8);
		String pokerType4 = wincards.substring(8, 10);
		String pokerType5 = wincards.substring(10, 12);

		// Byte.parseByte reads each pair as decimal, so "07" becomes 7 before the lookup; a pair
		// that is not a number throws NumberFormatException.
		result[0] = CommonResources.getInstance().getPokerResId(
				Byte.parseByte(pokerType1));
		result[1] = CommonResources.getInstance().getPokerResId(
				Byte.parseByte(pokerType2));
		result[2] = CommonResources.getInstance().getPokerResId(
				Byte.parseByte(pokerType3));
		result[3] = CommonResources.getInstance().getPokerResId(
				Byte.parseByte(pokerType4));
		result[4] = CommonResources.getInstance().getPokerResId(
				Byte.parseByte(pokerType5));
		return result;
	}

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	static class ViewHolder {

		public ImageView photo;
		public TextView name;

		public ImageView poker1;
		public ImageView poker2;
		public ImageView poker3;
		public ImageView poker4;
		public ImageView poker5;

		public TextView prize;
		public TextView date;

	}
}
