/*
 * Lists the player's props and switches to a "no props" text when the list is empty. onCreate
 * points the socket service at mPlayerPropHandler, shows a progress dialog and asks the server for
 * prop data. Every received socket message closes the dialog and dispatches on its command code in
 * arg1. Two codes rebuild the adapter, and after any received message the list or the empty text
 * is shown according to the adapter's count. onResume takes the handler back only when the screen
 * was not opened from the table view.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.PersonPropAdapter;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;

public class PersonPropActivity extends BaseActivity{	
	private boolean isToTableView;   /**是否是跳转到房间内页面*/
	private ListView propListView;
	private PersonPropAdapter personPropAdapter;
	private TextView noPropTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SplashView.isHDDevice?R.layout.hallview_personprop_hd:R.layout.hallview_personprop);
		isToTableView = getIntent().getBooleanExtra("toTableView", false);
		// From the table view too the list reply must come to this screen's handler; the table
		// sets its own handler again when it resumes.
		Game.getSocketService().setOnSocketHandler(mPlayerPropHandler);
		showProgressDialog();
		Game.getSocketService().playerPorpData();

		noPropTv = (TextView) findViewById(R.id.no_prop);
		propListView = (ListView) findViewById(R.id.person_prop_lv);
		// Built here but not attached yet; the count check in the handler needs a non-null adapter
		// even when a broadcast arrives before the list reply.
		personPropAdapter = new PersonPropAdapter(this, isToTableView);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// From the table view the handler is set only once, in onCreate, so coming back to this
		// screen keeps whatever handler was registered last.
		if (!isToTableView) {
			Game.getSocketService().setOnSocketHandler(mPlayerPropHandler);
		}
	}
	
	private DialogTools mDialogTools = null;
	private void showProgressDialog() {
		// The DialogTools instance is created lazily and reused while it exists; the
		// isShowProgressDialog check keeps a second call from stacking another dialog.
		if (mDialogTools == null) {
			mDialogTools = new DialogTools(this);
		}
		if(!mDialogTools.isShowProgressDialog())
			mDialogTools.showProgressDialog();
	}
	private void dismissProgressDialog() {
		if(mDialogTools != null){
			if(mDialogTools.isShowProgressDialog()){
				mDialogTools.dismissProgressDialog();
				// Dropped only after a dismiss, so the next showProgressDialog builds a fresh
				// DialogTools.
				mDialogTools = null;
			}
		}
	}
	
	/** 处理服务器下发的socket命令 */
	private Handler mPlayerPropHandler = new Handler(){
		public void handleMessage(Message msg) {
			 switch (msg.what) {
			case SocketService.EVENT_RECEIVE:
				// Closed on any received message, so a broadcast that arrives first also ends the
				// wait.
				dismissProgressDialog();
	            switch (msg.arg1) {
				case 16384:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						handlerError((ByteHashMap)msg.obj);
					}
					break;
				case 16438:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						showAllHappyBroadcast((ByteHashMap)msg.obj);
					}
					break;
				case 16423:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						handlerMaintainInfo((ByteHashMap)msg.obj);
					}
					break;
				case 16474:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						showChampionshipBroadcast((ByteHashMap)msg.obj);
					}
					break;
				case 16487:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						showSlotBroadcast((ByteHashMap)msg.obj);
					}
					break;
				case 16497:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						showChampionshipWinnerBroadcast((ByteHashMap)msg.obj);
					}
					break;
				case 16523:
					handlerClientIllegal();
					break;
				case 16509:
					dismissProgressDialog();
					// Either code discards the old adapter and attaches a new one; the count check
					// below then picks the list or the empty text.
					personPropAdapter = new PersonPropAdapter(PersonPropActivity.this, isToTableView);
					propListView.setAdapter(personPropAdapter);
					break;
				case 16510:
					dismissProgressDialog();
					personPropAdapter = new PersonPropAdapter(PersonPropActivity.this, isToTableView);
					propListView.setAdapter(personPropAdapter);
					break;
				}
	            // Runs after every what==1 message, not only the list replies. An empty adapter
	            // hides the list and shows the no-prop text; a filled one shows the list again.
	            if(personPropAdapter.getCount()==0){
	            	propListView.setVisibility(View.GONE);
                	noPropTv.setVisibility(View.VISIBLE);
                }else{
                	propListView.setVisibility(View.VISIBLE);
                	noPropTv.setVisibility(View.GONE);
                }
	            break;
			}
		};
	};
}
