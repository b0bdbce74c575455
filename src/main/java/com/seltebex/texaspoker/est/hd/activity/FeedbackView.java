/*
 * Lets the user read their feedback threads, post new feedback and reply to an existing thread.
 * Server calls run on short-lived background threads through AmfService, which leaves results in
 * the home model; each thread then posts a code to feedbackHandler, which on the main thread
 * rebuilds the list or reloads it after a send. Tapping a row toggles an inline panel built from
 * the home model's question and replies and prefills the title with "Re:" plus the question, which
 * sendMessage reads back to choose between replying and adding. The socket handler registered in
 * onCreate passes server events on to base-class handlers.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.FeedbackReplyContent;
import com.seltebex.texaspoker.est.hd.model.FeedbackReplyDetail;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FeedbackView extends BaseActivity {

	private static final String TAG = "FeedbackView";

	/**
	 * Message codes posted to feedbackHandler once each background call returns; they share names
	 * with the methods that post them.
	 */
	public static final int addFeedback = 0;
	public static final int feedbackList = 1;
	public static final int replyFeedback = 2;
	public static final int feedbackDetail = 3;

	private ImageButton backBtn;
	private Button sendBtn;

	private EditText titleEt;
	private EditText contentEt;

	private ListView replyLv;
	/**
	 * Replaced by a new FaqAdapter on each list refresh that finds entries.
	 */
	private FaqAdapter adapter;

	/**
	 * Id of the thread whose reply panel was opened last; sendMessage replies to it when the title
	 * starts with "Re:", and collapsing a row does not reset it.
	 */
	private String currentFeedbackId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbackview);
		setupView();
		
		// Registers serviceHandler to receive socket events for this screen.
		Game.getSocketService().setOnSocketHandler(serviceHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, not only on creation, so returning to the screen fetches
		// threads and replies again.
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 创建view
	 */
	private void setupView() {
		backBtn = (ImageButton) findViewById(R.id.faq_back_btn);
		sendBtn = (Button) findViewById(R.id.faq_send_btn);
		titleEt = (EditText) findViewById(R.id.faq_user_title_et);
		contentEt = (EditText) findViewById(R.id.faq_user_content_et);

		replyLv = (ListView) findViewById(R.id.faq_allcontent_reply_lv);

		backBtn.setOnClickListener(buttonOnClickListener);
		sendBtn.setOnClickListener(buttonOnClickListener);
		replyLv.setOnItemClickListener(onReplyListViewClickListener);

		CommonTools.clearView(titleEt);
		CommonTools.clearView(contentEt);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		feedbackList();
	}

	/**
	 * 显示不能为空消息
	 */
	private void showTextEmpty() {
		CommonTools.showHintShort(this,
				getString(R.string.faq_title_not_empty));
	}

	/**
	 * 更新邱删问题和回复的列表
	 */
	private void updateReplyContentList() {
		// Runs on the main thread after feedbackList's worker posts its code; setAdapter is called
		// only when entries exist, so an empty or missing list leaves the ListView's current
		// adapter in place.
		ArrayList<FeedbackReplyContent> list = Game.getHomeModel()
				.getListFeedbackReplyContent();
		adapter = null;
		if (list != null && list.size() > 0) {
			adapter = new FaqAdapter(list);
			replyLv.setAdapter(adapter);
		}
	}

	/**
	 * 用户添加feedback
	 * 
	 * @param title
	 * @param question
	 */
	private void addFeedback(final String title, final String question) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A network call, hence the worker thread; the handler message is posted after it
				// returns.
				AmfService.addFeedback(title, question);
				feedbackHandler.sendEmptyMessage(addFeedback);
			}
		}).start();
	}

	/**
	 * 当用户打开feedback，从AMF加载数据
	 */
	private void feedbackList() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Fills the home model's feedback list, which the loop below reads on this same
				// thread.
				AmfService.feedbackList();
				ArrayList<FeedbackReplyContent> list = Game.getHomeModel()
						.getListFeedbackReplyContent();
				if (list != null && list.size() > 0) {
					int len = list.size();
					for (int i = 0; i < len; i++) {
						String feedbackId = list.get(i).getId();
						// One detail request goes out per listed id, on this thread and before the
						// list shows, so showReplyContent can look up replies by feedback id in the
						// home model.
						AmfService.feedbackDetail(feedbackId);
					}
				}
				// Posted after all detail requests, so the list rebuild sees both the threads and
				// their replies.
				feedbackHandler.sendEmptyMessage(feedbackList);
			}
		}).start();
	}
	
	/**
	 * 回复feedback
	 * 
	 * @param id 
	 * @param question
	 */
	private void replyFeedback(final String id, final String question) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Only the thread id and question text are sent; the follow-up message triggers a
				// full list reload.
				AmfService.replyFeedback(id, question);
				feedbackHandler.sendEmptyMessage(replyFeedback);
			}
		}).start();
	}
	
	
	/**
	 * 返回到HallLayout
	 */
	private void backToHall() {
		finish();
	}

	/**
	 * 发送消息
	 */
	private void sendMessage() {
		// Title and content must both be non-empty; otherwise a hint is shown and nothing is sent.
		String title = titleEt.getText().toString();
		if (title == null || "".equals(title)) {
			showTextEmpty();
			return;
		}
		String question = contentEt.getText().toString();
		if (question == null || "".equals(question)) {
			showTextEmpty();
			return;
		}
		// A title starting with "Re:", as showReplyContent writes it, marks a reply, and only the
		// question text goes with it.
		if (title.startsWith("Re:")) {
			if (!currentFeedbackId.equals("")) {
				replyFeedback(currentFeedbackId, question);
			}
		} else {
			addFeedback(title, question);
		}
		
		// Cleared as soon as the send is started, before the server answers.
		titleEt.setText("");
		contentEt.setText("");
	}
	
	/**
	 * 移除整个回复框
	 * @param replyLinear
	 */
	private void removeReplyContent(LinearLayout replyLinear) {
		// Removing the children lets the next showReplyContent rebuild the panel without repeating
		// earlier entries.
		replyLinear.setVisibility(View.GONE);
		replyLinear.removeAllViews();
	}
	
	/**
	 * 显示整个回复框，同时把数据添上
	 * @param replyLinear
	 */
	private void showReplyContent(LinearLayout replyLinear) {
		// The panel's tag is the FeedbackReplyContent set by FaqAdapter.getView, so the row must
		// have been bound first.
		replyLinear.setVisibility(View.VISIBLE);
		FeedbackReplyContent content = (FeedbackReplyContent) replyLinear.getTag();
		currentFeedbackId = content.getId();
		// This "Re:" prefix is what makes sendMessage treat the next send as a reply to
		// currentFeedbackId.
		titleEt.setText("Re:" + content.getQuestion());
		contentEt.setText("");
		// The thread's own content goes first with type 0, then each stored reply in list order.
		replyLinear.addView(createFaqContent(content.getContent(), 0));
		
		HashMap<String, ArrayList<FeedbackReplyDetail>> feedbackReplyDetail = Game
				.getHomeModel().getListFeedbackReplyDetail();
		if (feedbackReplyDetail == null || feedbackReplyDetail.size() == 0) {
			return;
		}
		// Replies are looked up by feedback id in the map that feedbackList filled; a missing
		// entry leaves only the question shown.
		ArrayList<FeedbackReplyDetail> feedbackDetail = feedbackReplyDetail
				.get(currentFeedbackId);
		if (feedbackDetail == null || feedbackDetail.size() == 0) {
			return;
		}
		Iterator<FeedbackReplyDetail> ite = feedbackDetail.iterator();
		FeedbackReplyDetail detail;
		while(ite.hasNext()) {
			detail = ite.next();
			// Integer.parseInt throws NumberFormatException if a reply's type is not an integer
			// string.
			replyLinear.addView(createFaqContent(detail.getContent(), Integer.parseInt(detail.getType())));
		}
	}
	
	/**
	 * 创建内容view
	 * @param content
	 * @param type				内容的类型，0表示发送的问题，1表示回复的问题
	 * @return
	 */
	private View createFaqContent(String content, int type) {
		// Inflated with a null parent; only type 1 gets the highlight colour, and any other type
		// keeps the layout's default.
		View view = LayoutInflater.from(this).inflate(R.layout.faq_replay_item, null);
		TextView replyTv = (TextView) view.findViewById(R.id.faq_reply_tv);
		replyTv.setText(content);
		if (type == 1) {
			replyTv.setTextColor(getResources().getColor(R.color.faq_title_color));
		}
		return view;
	}
	
	/**
	 * 用户发送feedback后接受消息的Handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler feedbackHandler = new Handler() {
		// Created as a field while the activity is constructed, so it runs on the main thread even
		// though its messages come from worker threads; after either kind of send the list is
		// fetched again so the new entry appears.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case feedbackList:
				updateReplyContentList();
				break;
			case addFeedback:
				sendMessageSuccess();
				feedbackList();
				break;
			case replyFeedback:
				sendMessageSuccess();
				feedbackList();
				break;
			}
		}
	};

	private void sendMessageSuccess() {
	}

	private Handler serviceHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only EVENT_RECEIVE and EVENT_NETWORK_ERR are handled; for received events arg1
			// selects the handler, and a payload whose class is not exactly ByteHashMap is
			// dropped.
			if (msg.what == SocketService.EVENT_RECEIVE) {
				// The progress dialog is closed for every received event before dispatching.
				dismissProgressDialogBase();
				switch (msg.arg1) {
				case 16386:
					dismissProgressDialogBase();
					if (msg.obj != null && msg.obj.getClass() == ByteHashMap.class) {
						enterRoomBase((ByteHashMap) msg.obj);
					} 
					break;
				// 解析服务器返回的错误消息
				case 16384:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handlerError((ByteHashMap) msg.obj);
					}
					break;
				case 16523:
					handlerClientIllegal();
					break;
				case 16423:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						handlerMaintainInfo((ByteHashMap) msg.obj);
					}
					break;
				case 16438:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						showAllHappyBroadcast((ByteHashMap) msg.obj);
					}
					break;
				case 16474:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						showChampionshipBroadcast((ByteHashMap) msg.obj);
					}
					break;
				case 16465:
					showBrocastDlg();
					break;
				case 16487:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						showSlotBroadcast((ByteHashMap) msg.obj);
					}
					break;
				case 16497:
					if (msg.obj != null
							&& msg.obj.getClass() == ByteHashMap.class) {
						showChampionshipWinnerBroadcast((ByteHashMap) msg.obj);
					}
					break;
				}
			} else if (msg.what == SocketService.EVENT_NETWORK_ERR) {
				dismissProgressDialogBase();
			}
		}
	};

	/**
	 * 添加按钮的点击事件
	 */
	View.OnClickListener buttonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The back and send buttons share this listener, told apart by view id.
			switch (v.getId()) {
			case R.id.faq_back_btn:
				backToHall();
				break;
			case R.id.faq_send_btn:
				sendMessage();
				break;
			}
		}
	};
	
	/**
	 * list item的点击事件
	 */
	AdapterView.OnItemClickListener onReplyListViewClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			// The tag is the ViewHolder set by FaqAdapter.getView, and the content panel's
			// visibility serves as the row's open or closed state.
			ViewHolder holder = (ViewHolder) itemView.getTag();
			LinearLayout replyLinear = holder.replyContentLinear;
			LinearLayout checkLinearLayout = holder.replyCheckLinear;
			if (replyLinear.getVisibility() == View.VISIBLE) {
				removeReplyContent(replyLinear);
				checkLinearLayout.setVisibility(View.VISIBLE);
				// Closing a thread clears the fields, so the next send starts from an empty title
				// and is not taken as a reply.
				titleEt.setText("");
				contentEt.setText("");
			} else {
				showReplyContent(replyLinear);
				// The check row is hidden while the panel is open and shown again when it closes.
				checkLinearLayout.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Child views of one feedback row, stored as the row's tag for reuse and for the click
	 * listener.
	 */
	public class ViewHolder {
		public TextView replyTitleTv;
		public TextView replyReturnTv;
		public LinearLayout replyCheckLinear;
		public LinearLayout replyContentLinear;
	}

	private class FaqAdapter extends BaseAdapter {

		private ArrayList<FeedbackReplyContent> mList;

		public FaqAdapter(ArrayList<FeedbackReplyContent> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is created first but replaced by the stored one when the row is
			// recycled.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.faq_listview_item, null);
				holder.replyTitleTv = (TextView) convertView.findViewById(R.id.faq_item_tv);
				holder.replyReturnTv = (TextView) convertView.findViewById(R.id.faq_item_return_tv);
				holder.replyCheckLinear = (LinearLayout) convertView.findViewById(R.id.faq_item_check);
				holder.replyContentLinear = (LinearLayout) convertView.findViewById(R.id.faq_reply_linear);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (mList == null) {
				return null;
			}
			FeedbackReplyContent reply = mList.get(position);
			// State "0" shows the pending label; any other value, including null, shows the
			// replied label.
			if ("0".equals(reply.getState())) {
				holder.replyReturnTv.setText(R.string.faq_pending);
			} else {
				holder.replyReturnTv.setText(R.string.faq_replied);
			}
			String sendContent = reply.getQuestion();
			// The question is shown with two leading spaces.
			holder.replyTitleTv.setText("  " + sendContent);
			// A row reused for another thread drops the replies it showed for the one before.
			if (holder.replyContentLinear.getTag() != reply) {
				removeReplyContent(holder.replyContentLinear);
				holder.replyCheckLinear.setVisibility(View.VISIBLE);
			}
			// Stores the bound entry on the panel; showReplyContent and the reuse check above read
			// it back.
			holder.replyContentLinear.setTag(reply);
			return convertView;
		}

	}
}
