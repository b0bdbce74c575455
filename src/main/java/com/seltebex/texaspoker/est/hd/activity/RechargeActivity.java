/*
 * Shows one of three card catalogues in a single list, filtered by prop type from one shared card
 * list in the home model. On create it shows the chosen page with whatever is cached, then starts
 * three catalogue requests; each reply to catalogueHandler repaints the current page, so the list
 * fills in as the requests finish. A card's buy button passes a product string, built from the
 * page's prop type and the card id, to the billing service and shows a hint with the outcome.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import billing.BillingService;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.VipCard;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.util.ArrayList;

/**
 * The shop, on the page of the WhichPage extra: 0 the VIP cards, 1 the experience cards, 2 the
 * expressions (RechargeProp opens it), from the catalogues that CommonTools.httpRequest loads
 * into the home model. A purchase is paid through the store's billing service. Opened from the
 * hall (FromHallView), the shop takes the socket's messages; from a table, the table keeps them.
 */
public class RechargeActivity extends BaseActivity {
	private int[] tabIds = { R.id.rechargeview_tab_vip, R.id.rechargeview_tab_exp, R.id.rechargeview_tab_expression };
	private int[] tabImg = { R.drawable.shop_btn_left, R.drawable.shop_btn_middle, R.drawable.shop_btn_right };
	private int[] tabImgDown = { R.drawable.shop_btn_left_hl, R.drawable.shop_btn_middle_hl, R.drawable.shop_btn_right_hl };
	/** The prop type of each page's cards, as CommonTools.httpRequest stores them. */
	private byte[] pagePropType = { 1, 2, 4 };
	/**
	 * Current page, the index into tabIds and pagePropType; buy reads it, so a purchase uses the
	 * prop type of the page shown.
	 */
	private int page;
	private boolean isFromHallView;
	/**
	 * Cards of the current page only, rebuilt from the home model by each showPage.
	 */
	private ArrayList<VipCard> items = new ArrayList<VipCard>();
	private CardAdapter adapter = new CardAdapter();
	private TextView emptyTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargeview);
		emptyTv = (TextView) findViewById(R.id.rechargeview_empty);
		((ListView) findViewById(R.id.rechargeview_lv)).setAdapter(adapter);
		CommonUI.setupViewOnClickListener(this, R.id.rechargeview_close, clickListener);
		for (int id : tabIds) {
			CommonUI.setupViewOnClickListener(this, id, clickListener);
		}
		isFromHallView = getIntent().getBooleanExtra("FromHallView", false);
		// RechargeProp wins over WhichPage and opens page 2 whatever WhichPage holds.
		if (getIntent().getBooleanExtra("RechargeProp", false)) {
			showPage(2);
		} else {
			showPage(getIntent().getIntExtra("WhichPage", 0));
		}
		// Each reply refreshes the page shown.
		CommonTools.httpRequest(catalogueHandler, Constant.VIPCARD_URL, 4);
		CommonTools.httpRequest(catalogueHandler, Constant.EXPCARD_URL, 5);
		// catalogueHandler ignores which request answered and what the message holds, and repaints
		// whatever page is current.
		CommonTools.httpRequest(catalogueHandler, Constant.EXPRESSION_URL, 7);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFromHallView) {
			Game.getSocketService().setOnSocketHandler(socketHandler);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rechargeview_close) {
				finish();
			}
			for (int i = 0; i < tabIds.length; i++) {
				if (v.getId() == tabIds[i]) {
					showPage(i);
				}
			}
		}
	};

	private Handler catalogueHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Re-filters instead of reading the message: a reply to the expression request while
			// page 0 is shown just repaints the VIP cards.
			showPage(page);
		}
	};

	/** Shows the tab of the page and the home model's cards of its prop type. */
	private void showPage(int whichPage) {
		page = whichPage;
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setBackgroundResource(i == page ? tabImgDown[i] : tabImg[i]);
		}
		items.clear();
		ArrayList<VipCard> cards = Game.getHomeModel().getmListVipCard();
		if (cards != null) {
			for (VipCard card : cards) {
				// For example, on page 1 only cards of prop type 2 are kept; a null cached list
				// shows the empty text.
				if (card.getPropType() == pagePropType[page]) {
					items.add(card);
				}
			}
		}
		adapter.notifyDataSetChanged();
		emptyTv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void buy(VipCard card) {
		// The product string is prop type, colon, card id: page 0 and card id 7 give "1:7". A
		// false return shows the longer unpaid hint.
		if (BillingService.purchase(pagePropType[page] + ":" + card.getId())) {
			CommonTools.showHintShort(this, R.string.shop_toast_buy_success);
		} else {
			CommonTools.showHintLong(this, R.string.rechargeview_unpaid);
		}
	}

	private class CardAdapter extends BaseAdapter {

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
				convertView = getLayoutInflater().inflate(R.layout.rechargeview_item, parent, false);
			}
			final VipCard card = items.get(position);
			// The image is loaded by URL through the inherited imageLoader into a possibly
			// recycled view.
			imageLoader.displayImage(card.getFilepath(), (ImageView) convertView.findViewById(R.id.rechargeview_item_img));
			((TextView) convertView.findViewById(R.id.rechargeview_item_name)).setText(card.getName());
			// Set on every bind, so a recycled row buys its current card and not the one it showed
			// before.
			convertView.findViewById(R.id.rechargeview_item_buy).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					buy(card);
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
			// Every command goes to the shared handling; a payload that is not a ByteHashMap
			// becomes null.
			handlerCommonCommand(msg.arg1, msg.obj instanceof ByteHashMap ? (ByteHashMap) msg.obj : null);
		}
	};
}
