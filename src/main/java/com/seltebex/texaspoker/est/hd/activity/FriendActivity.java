/*
 * Shows one of three server-loaded lists in a single ListView and switches between them by tab.
 * showPage marks the chosen tab, clears the list, and starts a thread that fetches that page's
 * data through AmfService or the home model. The result comes back to the UI thread through
 * amfHandler, tagged with its page number, and only a result for the latest choice is shown. The
 * shared items list holds Friend, OnlineFriend or WorldRankModel objects, and FriendAdapter builds
 * each row by the item's class. Socket replies go to socketHandler while the screen is in front.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.Friend;
import com.seltebex.texaspoker.est.hd.model.OnlineFriend;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.WorldRankModel;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;

/**
 * Friends, on the page of the WhichPage extra: 0 my friends (each can be deleted), 1 the friends
 * online (joining the table where one plays), 2 the world ranking.
 */
public class FriendActivity extends BaseActivity {
	private static final int PAGE_FRIENDS = 0;
	private static final int PAGE_ONLINE = 1;
	private static final int PAGE_RANKING = 2;
	/**
	 * Indexed by page number: tabIds[i], tabImg[i] and tabImgDown[i] belong to page i, and onClick
	 * turns a tab's position here into the page it opens, so these arrays and the PAGE_ constants
	 * must keep the same order.
	 */
	private int[] tabIds = { R.id.friendview_tab_friends, R.id.friendview_tab_online, R.id.friendview_tab_ranking };
	private int[] tabImg = { R.drawable.shop_btn_left, R.drawable.shop_btn_middle, R.drawable.shop_btn_right };
	private int[] tabImgDown = { R.drawable.shop_btn_left_hl, R.drawable.shop_btn_middle_hl, R.drawable.shop_btn_right_hl };
	/**
	 * The page last asked for; showPage writes it on the UI thread and amfHandler reads it to drop
	 * stale lists.
	 */
	private int page;
	/**
	 * Rows of the current page, of mixed types; touched only on the UI thread, since the loading
	 * thread hands its list over through amfHandler instead of filling this.
	 */
	private ArrayList<Object> items = new ArrayList<Object>();
	private FriendAdapter adapter = new FriendAdapter();
	private TextView emptyTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendview);
		emptyTv = (TextView) findViewById(R.id.friendview_empty);
		((ListView) findViewById(R.id.friendview_lv)).setAdapter(adapter);
		CommonUI.setupViewOnClickListener(this, R.id.friendview_close, clickListener);
		for (int id : tabIds) {
			CommonUI.setupViewOnClickListener(this, id, clickListener);
		}
		// A missing extra opens the friends page.
		showPage(getIntent().getIntExtra("WhichPage", PAGE_FRIENDS));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done in onResume, so the screen takes the socket's replies again each time it comes back
		// to the front.
		Game.getSocketService().setOnSocketHandler(socketHandler);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Close does not return early; the tab loop below simply finds no match for it.
			if (v.getId() == R.id.friendview_close) {
				finish();
			}
			for (int i = 0; i < tabIds.length; i++) {
				if (v.getId() == tabIds[i]) {
					showPage(i);
				}
			}
		}
	};

	/** Shows the tab of the page and loads the page's list on a thread. */
	private void showPage(final int whichPage) {
		page = whichPage;
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setBackgroundResource(i == page ? tabImgDown[i] : tabImg[i]);
		}
		// Empties the list at once, so the previous page's rows do not show under the new tab
		// while the load runs.
		showItems(null);
		// The AMF calls block, so they run off the UI thread; whichPage is final and captured, so
		// the thread reports the page it loaded even if page changes meanwhile.
		new Thread() {
			public void run() {
				ArrayList<?> list = null;
				if (whichPage == PAGE_FRIENDS) {
					PersonInformation me = Game.getHomeModel().getPersionModel();
					// With no player model yet, list stays null and the page shows as empty.
					if (me != null)
						list = AmfService.getFriends(String.valueOf(me.getUserId()));
				} else if (whichPage == PAGE_ONLINE) {
					list = AmfService.onlineFriends();
				} else {
					// The ranking call's return value is not used; the list is read from the home
					// model after the call returns.
					AmfService.getWorldRanking();
					list = Game.getHomeModel().getWorldRankModels();
				}
				// The page number travels as msg.what and the list, possibly null, as msg.obj.
				amfHandler.obtainMessage(whichPage, list).sendToTarget();
			}
		}.start();
	}

	/**
	 * Created while the activity is built on the UI thread, so handleMessage runs there and may
	 * touch the views.
	 */
	private Handler amfHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A list that comes back after another page was chosen is dropped.
			if (msg.what == page) {
				showItems((ArrayList<?>) msg.obj);
			}
		}
	};

	/**
	 * Replaces the rows with the contents of list, with null counting as empty, and shows the
	 * empty text when nothing is left.
	 */
	private void showItems(ArrayList<?> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		adapter.notifyDataSetChanged();
		emptyTv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Deletes the friend on the server, then from this list and the home model's. */
	private void deleteFriend(final Friend friend) {
		items.remove(friend);
		// The friend leaves the screen at once, before the server is asked; a copy is passed
		// because showItems clears items before adding, and passing items itself would leave the
		// list empty.
		showItems(new ArrayList<Object>(items));
		// The home model's cached friend list is kept in step with this one.
		ArrayList<Friend> listFriends = Game.getHomeModel().getListFriends();
		if (listFriends != null) {
			listFriends.remove(friend);
		}
		// The server call's result is not checked, and the row is not restored if it fails.
		new Thread() {
			public void run() {
				AmfService.deleteFriends(new String[] { friend.getId() });
			}
		}.start();
	}

	/** An online friend's room, or 0 when the friend sits at no table. */
	private static int roomIdOf(OnlineFriend friend) {
		// Rooms come from the friend's string room id; a null, empty or non-numeric id counts as
		// 0, which hides the join button.
		try {
			return Integer.parseInt(friend.getRoomid());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private class FriendAdapter extends BaseAdapter {

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.friendview_item, parent, false);
			}
			TextView nameTv = (TextView) convertView.findViewById(R.id.friendview_item_name);
			TextView infoTv = (TextView) convertView.findViewById(R.id.friendview_item_info);
			Button btn = (Button) convertView.findViewById(R.id.friendview_item_btn);
			Object item = items.get(position);
			// Rows are recycled, so the button is hidden first and only shown again, with fresh
			// text and listener, for the row types that use it.
			btn.setVisibility(View.GONE);
			if (item instanceof Friend) {
				final Friend friend = (Friend) item;
				nameTv.setText(friend.getNickname());
				infoTv.setText(getString(R.string.friendview_info, friend.getLevel(), friend.getGamemoney()));
				btn.setVisibility(View.VISIBLE);
				btn.setText(R.string.friendview_delete);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteFriend(friend);
					}
				});
			} else if (item instanceof OnlineFriend) {
				final OnlineFriend friend = (OnlineFriend) item;
				nameTv.setText(friend.getNickname());
				infoTv.setText(getString(R.string.friendview_info, friend.getLevel(), friend.getGamemoney()));
				// Only a room id above 0 shows the join button; 0 or less leaves it hidden.
				if (roomIdOf(friend) > 0) {
					btn.setVisibility(View.VISIBLE);
					btn.setText(R.string.friendview_join);
					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The reply 16386 opens the table (socketHandler).
							enterRoomBase(roomIdOf(friend), Byte.parseByte(friend.getRoom_type()));
						}
					});
				}
			} else {
				// Any item that is neither Friend nor OnlineFriend is taken to be a
				// WorldRankModel, as only the ranking page holds those.
				WorldRankModel model = (WorldRankModel) item;
				// Rank is the row's position + 1, so the first row shows rank 1.
				nameTv.setText(getString(R.string.friendview_rank, position + 1, model.getNickname()));
				infoTv.setText(getString(R.string.friendview_info, model.getLevel(), model.getGamemoney()));
			}
			return convertView;
		}
	}

	/** 处理服务器下发的socket命令 */
	private Handler socketHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only received commands are handled; other socket events are ignored.
			if (msg.what != SocketService.EVENT_RECEIVE) {
				return;
			}
			// Every received command first dismisses the progress dialog.
			dismissProgressDialogBase();
			// A payload that is not a ByteHashMap is passed on as null.
			ByteHashMap map = msg.obj instanceof ByteHashMap ? (ByteHashMap) msg.obj : null;
			switch (msg.arg1) {
			case 16386:
				// Without a payload the reply is dropped and no table opens.
				if (map != null) enterRoomBase(map);
				break;
			default:
				// All other commands go to the inherited handlerCommonCommand.
				handlerCommonCommand(msg.arg1, map);
				break;
			}
		}
	};
}
