/*
 * Lists the player's messages from the list cached in the home model. On create it shows whatever
 * is cached at once; loadMessages then asks the server on a thread, and amfHandler redraws from
 * the home model when the call returns. Deleting works the same way and removes the message from
 * the cached list once the server call returns. Accepting a friend request goes over the socket,
 * and a reply with command 16418 starts a new load.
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
import com.seltebex.texaspoker.est.hd.model.MessageInformation;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;

/**
 * The player's messages (AmfService.getMessageInfo, kept in the home model): each can be
 * deleted, and a friend request (type "1", value "REQ") accepted.
 */
public class MessageView extends BaseActivity {
	/**
	 * The what values for amfHandler: any value redraws the list, and only MSG_DELETED also
	 * removes the message in obj from the cache.
	 */
	private static final int MSG_LOADED = 1;
	private static final int MSG_DELETED = 2;
	private ListView messageLv;
	private TextView emptyTv;
	/**
	 * A copy of the home model's list taken by showMessages, so the adapter's rows change only
	 * together with notifyDataSetChanged.
	 */
	private ArrayList<MessageInformation> messages = new ArrayList<MessageInformation>();
	private MessageAdapter adapter = new MessageAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messageview);
		messageLv = (ListView) findViewById(R.id.messageview_lv);
		emptyTv = (TextView) findViewById(R.id.messageview_empty);
		messageLv.setAdapter(adapter);
		CommonUI.setupViewOnClickListener(this, R.id.messageview_close, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Shows the cached messages before the server answers, so the screen is not blank
		// meanwhile.
		showMessages();
		loadMessages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Game.getSocketService().setOnSocketHandler(socketHandler);
	}

	private void loadMessages() {
		new Thread() {
			public void run() {
				AmfService.getMessageInfo();
				// No data travels in the message; the handler reads the list from the home model.
				amfHandler.sendEmptyMessage(MSG_LOADED);
			}
		}.start();
	}

	/** Deletes one message on the server, then from the list kept in the home model. */
	private void deleteMessage(final MessageInformation info) {
		new Thread() {
			public void run() {
				ArrayList<String> ids = new ArrayList<String>();
				ids.add(info.getId());
				AmfService.deleteMessageInfo(ids);
				// The removal happens on the UI thread after the call returns, so the row stays
				// until then; the server call's result is not checked.
				amfHandler.obtainMessage(MSG_DELETED, info).sendToTarget();
			}
		}.start();
	}

	private Handler amfHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_DELETED) {
				ArrayList<MessageInformation> list = Game.getHomeModel().getListMessageInfo();
				if (list != null) {
					list.remove(msg.obj);
				}
			}
			// Runs for both what values and for any other.
			showMessages();
		}
	};

	private void showMessages() {
		messages.clear();
		ArrayList<MessageInformation> list = Game.getHomeModel().getListMessageInfo();
		if (list != null) {
			messages.addAll(list);
		}
		adapter.notifyDataSetChanged();
		emptyTv.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** A request or a new friend is shown by name: the text before the last comma of msg. */
	private String messageText(MessageInformation info) {
		String msg = info.getMsg();
		// For example, msg "abc,12" gives name "abc"; a msg with no comma is used whole.
		int index = msg.lastIndexOf(',');
		String name = index == -1 ? msg : msg.substring(0, index);
		if ("1".equals(info.getType()) && "REQ".equals(info.getValue())) {
			return getString(R.string.addfriend_someone_request, name);
		} else if ("2".equals(info.getType()) && "P".equals(info.getValue())) {
			return name + " " + getString(R.string.addfriend_success);
		}
		// Other types, or these types with other values, show the raw msg.
		return msg;
	}

	private class MessageAdapter extends BaseAdapter {

		public int getCount() {
			return messages.size();
		}

		public Object getItem(int position) {
			return messages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.messageview_item, parent, false);
			}
			final MessageInformation info = messages.get(position);
			((TextView) convertView.findViewById(R.id.messageview_item_text)).setText(messageText(info));
			Button acceptBtn = (Button) convertView.findViewById(R.id.messageview_item_accept);
			// Uses the same test as messageText, so the button shows on exactly the rows that read
			// as a request.
			boolean isRequest = "1".equals(info.getType()) && "REQ".equals(info.getValue());
			acceptBtn.setVisibility(isRequest ? View.VISIBLE : View.GONE);
			// A listener is set on every bind because the view may be recycled from another row;
			// on rows where the button is hidden it cannot be clicked.
			acceptBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Type 2 accepts the request that the message of this id carries.
					Game.getSocketService().addFriend((byte) 2, Integer.parseInt(info.getId()));
					// Only a hint that the request was sent; the list updates when the socket
					// reply 16418 arrives.
					CommonTools.showHintShort(MessageView.this, R.string.messageview_accept_sent);
				}
			});
			convertView.findViewById(R.id.messageview_item_delete).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteMessage(info);
				}
			});
			return convertView;
		}
	}

	/** 处理服务器下发的socket命令 */
	private Handler socketHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what != SocketService.EVENT_RECEIVE) {
				return;
			}
			// A payload that is not a ByteHashMap is passed on as null.
			ByteHashMap map = msg.obj instanceof ByteHashMap ? (ByteHashMap) msg.obj : null;
			switch (msg.arg1) {
			case 16418:// 添加好友成功: the new friend's message comes with the next load
				loadMessages();
				break;
			default:
				handlerCommonCommand(msg.arg1, map);
				break;
			}
		}
	};
}
