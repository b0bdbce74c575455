/*
 * Shows a ranked list of elimination results, one row per entry in the EliminationInfo's result
 * list. Each getView call inflates a fresh row and fills it: the first three positions get a medal
 * image and the matching prize from the info, and later positions get a numeric rank. Every row
 * gets the nickname and, when a Facebook id is present, a photo loaded through the supplied
 * ImageLoader.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;

import java.util.HashMap;

public class EliminationResultAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private HashMap<Byte, TablePlayer> players;
	private String picUrl;

	/**
	 * Overwritten by each getView call and never set as a row's tag, so it holds only the views of
	 * the row built last.
	 */
	private ViewHolder holder;

	private ImageLoader imgLoader;
	private EliminationInfo info;

	public EliminationResultAdapter(Context context, EliminationInfo info,
			HashMap<Byte, TablePlayer> players, ImageLoader imgLoader) {
		inflater = LayoutInflater.from(context);
		this.players = players;
		this.imgLoader = imgLoader;
		this.info = info;
	}

	private class ViewHolder {
		ImageView priseTagImg;
		ImageView userPicImg;
		TextView userRanking;
		TextView userNameTv;
		TextView priseTv;
	}

	@Override
	public int getCount() {
		// Row count follows the result list size; a null info or list throws NullPointerException.
		return info.getEliminationResultInfos().size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here and id 0 below, so row data is reached only through the
		// info's result list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is replaced by a new inflation on every call, so each row starts from the
		// layout's default visibility and text.
		convertView = inflater.inflate(R.layout.elimination_result_list_item,
				null);
		holder = new ViewHolder();
		holder.priseTagImg = (ImageView) convertView
				.findViewById(R.id.elimination_result_prise_tag);
		holder.userPicImg = (ImageView) convertView
				.findViewById(R.id.elimination_result_user_pic);
		holder.userRanking = (TextView) convertView
				.findViewById(R.id.elimination_result_user_ranking);
		holder.userNameTv = (TextView) convertView
				.findViewById(R.id.elimination_result_user_name);
		holder.priseTv = (TextView) convertView
				.findViewById(R.id.elimination_result_prise);

		// Positions 0, 1 and 2 map to first, second and third prize; e.g. position 1 shows the
		// second medal and the formatted second prize followed by "$".
		if (position == 0) {
			holder.priseTagImg.setVisibility(View.VISIBLE);
			holder.priseTagImg
					.setBackgroundResource(R.drawable.competition_first_img);
			holder.priseTv.setText(CommonUtils.getInstance()
					.getChangeDataFormat(info.getFirstPrise()) + "$");
		} else if (position == 1) {
			holder.priseTagImg.setVisibility(View.VISIBLE);
			holder.priseTagImg
					.setBackgroundResource(R.drawable.competition_second_img);
			holder.priseTv.setText(CommonUtils.getInstance()
					.getChangeDataFormat(info.getSecondPrise()) + "$");
		} else if (position == 2) {
			holder.priseTagImg.setVisibility(View.VISIBLE);
			holder.priseTagImg
					.setBackgroundResource(R.drawable.competition_third_img);
			holder.priseTv.setText(CommonUtils.getInstance()
					.getChangeDataFormat(info.getThirdPrise()) + "$");
		} else {
			holder.priseTagImg.setVisibility(View.GONE);
			holder.userRanking.setVisibility(View.VISIBLE);
			// Rank is one-based, so position 3 shows "4"; these rows leave the prize text as the
			// layout sets it.
			String ranking = String.valueOf(position + 1);
			holder.userRanking.setText(ranking);
		}
		holder.userNameTv.setText(info.getEliminationResultInfos().get(position)
				.getNickName());
		String fbId = info.getEliminationResultInfos().get(position)
				.getFacebookId();
		if (!TextUtils.isEmpty(fbId)) {
			// 76 is passed as the second argument of the Facebook photo URL; picUrl keeps only the
			// last URL built.
			picUrl = Constant.getFacebookPhotoUrl(fbId, 76);
			imgLoader.displayImage(picUrl, holder.userPicImg);
		} else {
			// Without a Facebook id the default photo is set as the view's background and the
			// loader is not used.
			holder.userPicImg.setBackgroundResource(R.drawable.personinfo_photo);
		}

		return convertView;
	}

}
