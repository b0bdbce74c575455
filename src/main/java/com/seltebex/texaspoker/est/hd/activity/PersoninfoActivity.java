/*
 * Shows the player's profile (nickname, gender, chips, gold, level bar, win/loss rate, best hand
 * and photo) and lets the player edit the nickname, gender and photo. onCreate builds the views,
 * fills the stats from Game.getHomeModel() and then sets the editing state from the visitor flag.
 * A nickname or gender change goes to the server through AmfService on a background thread and is
 * then written into the shared PersonInformation model. A new photo is picked from the gallery,
 * cropped, shown, encoded as a JPEG with a small thumbnail and uploaded. After the upload,
 * mHandler closes the progress dialog on the main thread.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.CommonUtils;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.LevelModel;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.CommonUI;
import com.seltebex.texaspoker.est.hd.util.Game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class PersoninfoActivity extends BaseActivity{
	private boolean isToTableView;   /**是否是跳转到房间内页面*/
	private EditText mEditText = null;
	private ImageView mImageViewPhoto = null;
	private DisplayImageOptions mImageOptions = null;
	private ImageButton sexBtn = null;
	private int sexId = 0;//1：女，0：男
	private ProgressBar levelBar;
	/**
	 * Copied from SplashView.s_bisVisitor in setLogintypeInfo; until then it is false, so
	 * updateUserInfo sends nothing.
	 */
	private boolean mBVisitor = false;
	
	/**
	 * What-codes for mHandler, posted by the background threads after their server call returns.
	 */
	public final static int MSG_AMF_UPLOAD_USERINFO = 1;
	public final static int MSG_AMF_UPLOAD_PICTURE = 2;
	private static final String TAG = "PersoninfoActivity";
	/**
	 * Request codes for the two steps of the photo flow: the gallery pick, then the crop of the
	 * picked image.
	 */
	private static final int PHOTO_FROM_GALLERY = 1;
	private static final int PHOTO_PICK = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(SplashView.isHDDevice?R.layout.hallview_personinfo_hd:R.layout.hallview_personinfo);
		
		isToTableView = getIntent().getBooleanExtra("toTableView", false);
		// From the table view no handler is registered here, so socket messages keep going to the
		// handler that was set last.
		if (!isToTableView) {
			Game.getSocketService().setOnSocketHandler(serviceHandler);
		}
		
		setupview();
		
		// Must run before setLogintypeInfo: it builds mImageOptions, which displayImage uses, and
		// sets sexId before setNickEtAction(false) can save the gender.
		setGameInfo();
		
		setLogintypeInfo();
	}
	
	/** 处理服务器下发的socket命令 */
	private Handler serviceHandler = new Handler(){
		public void handleMessage(Message msg) {
			 switch (msg.what) {
			case SocketService.EVENT_RECEIVE:
				// Every received command closes the dialog, whatever its code.
				dismissProgressDialogBase();
	            switch (msg.arg1) {
				case 16386:
					dismissProgressDialogBase();
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						enterRoomBase((ByteHashMap)msg.obj);
					}
					break;
				case 16465:
					showBrocastDlg();
					break;
				case 16384:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						handlerError((ByteHashMap)msg.obj);
					}
					break;
				case 16423:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						handlerMaintainInfo((ByteHashMap)msg.obj);
					}
					break;
				case 16438:
					if(msg.obj != null && msg.obj.getClass() == ByteHashMap.class){
						showAllHappyBroadcast((ByteHashMap)msg.obj);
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
				}
	            break;
			case SocketService.EVENT_NETWORK_ERR:
				dismissProgressDialogBase();
				break;
			}
		};
	};
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// A gallery result hands its image URI to the crop step, and the crop result is then
		// saved. A null data intent stops the chain; resultCode is not checked.
		if(requestCode == PHOTO_FROM_GALLERY){
			if(data != null){
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
		}else if(requestCode == PHOTO_PICK){
			if(data!=null){
				setPicToView(data);
			}
		}
	}
	
	/***
	 * 裁剪图片方法实现
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks an external crop activity for a square crop: a 1:1 aspect and a 180x180 output.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		// With return-data set, the crop activity returns the bitmap in the "data" extra, which
		// setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_PICK);
	}
	
	/**
	 * 保存裁剪之后的图片数据
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			
			if (photo == null) {
				return;
			}
			
			if (mImageViewPhoto != null) {
				releaseImageCache();
				Drawable drawable = new BitmapDrawable(photo);
				mImageViewPhoto.setImageDrawable(drawable);
			}
			
			// The full crop and a 60x60 scaled copy are both JPEG-encoded; for a 180x180 crop the
			// thumbnail is one third of each side.
			byte[] imageBytes = getBitmapByte(photo);
			Bitmap smallBitmap = Bitmap.createScaledBitmap(photo,60,60,true);
			byte[] thumbnail = getBitmapByte(smallBitmap);
			// The thumbnail's bytes are already taken, so its bitmap is recycled here. photo
			// itself stays alive because the ImageView now draws it.
			if (smallBitmap != null && !smallBitmap.isRecycled()) {
				smallBitmap.recycle();
			}
			uploadProfilePicture(imageBytes, thumbnail);
		}
	}
	
	/**
	 * 保存用户信息到服务器
	 */
	private void updateUserInfo() {
		// Only visitor accounts send nickname or gender changes; for other accounts this returns
		// at once.
		if (mBVisitor == false) {
			return;
		}
		final String nick = mEditText.getText().toString();
		String gender = null;
		// sexId 0 maps to "male" and 1 to "female". Any other value would send a null gender.
		if(sexId == 0){
			gender = "male";
		}else if(sexId == 1){
			gender = "female";
		}
		final String gendertemp=gender;
		// The server call runs off the main thread. The model is updated afterwards, whatever the
		// call returned.
		new Thread(){
			public void run() {
				AmfService.updateUserInfo(nick, gendertemp, "");
				PersonInformation persionModel = Game.getHomeModel().getPersionModel();
				if(persionModel==null){
					return;
				}
				persionModel.setNick(nick);
				if("male".equals(gendertemp)){
					persionModel.setSex((byte) 0);
				}else if("female".equals(gendertemp)){
					persionModel.setSex((byte) 1);
				}
				mHandler.sendEmptyMessage(PersoninfoActivity.MSG_AMF_UPLOAD_USERINFO);
			}
		}.start();
	}
	
	/** 上传服务器照片*/
	private void uploadProfilePicture(final Object bigPic, final Object smallPic) {
		
		// Shown before the thread starts; mHandler dismisses it once MSG_AMF_UPLOAD_PICTURE
		// arrives.
		showProgressDialogBase();
		new Thread(){
			public void run() {
				AmfService.uploadProfilePicture(bigPic, smallPic);
				mHandler.sendEmptyMessage(PersoninfoActivity.MSG_AMF_UPLOAD_PICTURE);
			}
		}.start();
	}
	
	/**
	 * Created on the activity's thread, so the dismiss runs on the UI thread even though the
	 * message comes from a worker.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case MSG_AMF_UPLOAD_PICTURE:
				dismissProgressDialogBase();
				break;
			}
		};
	};

	/** 
	 * bitmap 转字节流 
	 */
	private byte[] getBitmapByte(Bitmap bitmap){
		// Stays null if a stream exception is thrown before toByteArray, and callers get that
		// null.
		byte[] imageBytes = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 60, used for both the full image and the thumbnail.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.flush();
			imageBytes = out.toByteArray();
			out.close();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageBytes;
    }
	
	private void setupview(){
		mEditText = (EditText) findViewById(R.id.personinfo_name_et);
		mImageViewPhoto = (ImageView) findViewById(R.id.personinfo_photo);
		levelBar = (ProgressBar)this.findViewById(R.id.level_exp_pb);
		mImageViewPhoto.setOnClickListener(mClickListener);
		CommonUI.setupViewOnClickListener(this, R.id.settings_back_btn, mClickListener);
		CommonUI.setupViewOnClickListener(this, R.id.personinfo_name_et_btn, mClickListener);
		sexBtn = (ImageButton) findViewById(R.id.personinfo_set_sex);
		sexBtn.setOnClickListener(mClickListener);
		// Both Done and Next end editing, and ending editing saves through setNickEtAction(false).
		// Returning false leaves the keyboard's default handling in place.
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					setNickEtAction(false);
				}
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					setNickEtAction(false);
				}
				return false;
			}
		});
	}
	
	/**
	 * 设置修改头像相关信息
	 */
	private void setPhoto(){
		Intent i = new Intent(Intent.ACTION_PICK, null);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(i, PHOTO_FROM_GALLERY);
		
	}
	
	private void setLogintypeInfo() {
		PersonInformation persionModel = Game.getHomeModel().getPersionModel();
		if(persionModel == null){
			return;
		}
		// The visitor flag decides whether the photo and nickname can be edited and where the
		// photo is loaded from.
		mBVisitor = SplashView.s_bisVisitor;
		if (mBVisitor) {
			mImageViewPhoto.setClickable(true);
			mEditText.setFocusable(true);
			CommonUI.setViewGone(this, R.id.personinfo_name_et_btn, true);
		} else {
			mImageViewPhoto.setClickable(false);
			mEditText.setFocusable(false);
			CommonUI.setViewGone(this, R.id.personinfo_name_et_btn, false);
		}
		// This also calls updateUserInfo, so for a visitor the current nickname and gender are
		// sent once when the screen opens.
		setNickEtAction(false);
		String imageUrl = null;
		if(mBVisitor){
			// A visitor's photo URL comes from the user id. Other accounts use the Facebook name
			// with a size argument of 100.
			imageUrl = Constant.getVisitorPhotoUrl(persionModel.getUserId());
		} else {
			imageUrl = Constant.getFacebookPhotoUrl(Game.getHomeModel().getFacebookLoginModel().getFacebookName(),100);
		}
		// mImageOptions falls back to the gender's default picture when the URL is empty or the
		// load fails.
		imageLoader.displayImage(imageUrl, mImageViewPhoto, mImageOptions);
	}
	
	/**
	 * 设置页面上的游戏数据显示
	 */
	private void setGameInfo() {
		PersonInformation persionModel = Game.getHomeModel().getPersionModel();
		if(persionModel == null){
			return;
		}
		String highestHandPoker = persionModel.getBestWin();
		String nick = persionModel.getNick();
		long money = persionModel.getGameMoney();
		long gold = persionModel.getGameGold();
		short level = persionModel.getLevel();
		int winNum = persionModel.getWin();
		int loseNum = persionModel.getLose();
		int maxWinMoney = persionModel.getMaxWinMoney();
		byte sex = persionModel.getSex();
		setUserExp(persionModel);
		int photoResId = 0;
		// Only 0 counts as male; any other sex value shows the female button and picture and sets
		// sexId to 1.
		if (sex == 0) {
			sexBtn.setBackgroundResource(R.drawable.personinfo_male);
			sexId = 0;
			photoResId = R.drawable.personinfo_photo;
		} else {
			sexBtn.setBackgroundResource(R.drawable.personinfo_female);
			sexId = 1;
			photoResId = R.drawable.personinfo_photo_female;
		}
		mImageViewPhoto.setImageResource(photoResId);
		
		mImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(photoResId)
				.showImageOnFail(photoResId)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		CommonUI.setTextViewString(this, R.id.personinfo_name_et, nick);
		CommonUI.setTextViewString(this, R.id.personinfo_money, CommonUtils.getInstance().getChangeDataFormat(money));
		CommonUI.setTextViewString(this, R.id.personinfo_level, level+"");
		CommonUI.setTextViewString(this, R.id.personinfo_id, persionModel.getUserId()+"");
		CommonUI.setTextViewString(this, R.id.personinfo_gold, CommonUtils.getInstance().getChangeDataFormat(gold)+"");
		// Win rate as a percentage, e.g. 3 wins and 1 loss gives 3/4*100 = 75, shown as "3/1/"
		// followed by the formatted rate. With no games the division is skipped and the rate stays
		// 0.
		float winRate = 0f;
		int  totlePlay = winNum + loseNum;
		if(totlePlay != 0 ){
			winRate=(float)winNum/(float)totlePlay * 100;
		}else {
			winRate = 0;
		}
		String win = winNum+"/"+loseNum+"/"+ getString(R.string.per,CommonUtils.getInstance().getChange2DataFormat(winRate));
		CommonUI.setTextViewString(this, R.id.personinfo_win_tv, win+"");
		CommonUI.setTextViewString(this, R.id.personinfo_highest_win_money, CommonUtils.getInstance().getChangeDataFormat(maxWinMoney));
		
		// Index 0 holds the hand type resource and is not used here; indexes 1 to 5 are the five
		// cards.
		int[] pokerIds = getBestwinCardResId(highestHandPoker);
		if(pokerIds != null){
			CommonUI.setViewBackground(this, R.id.personinfo_handler_poker1, pokerIds[1]);
			CommonUI.setViewBackground(this, R.id.personinfo_handler_poker2, pokerIds[2]);
			CommonUI.setViewBackground(this, R.id.personinfo_handler_poker3, pokerIds[3]);
			CommonUI.setViewBackground(this, R.id.personinfo_handler_poker4, pokerIds[4]);
			CommonUI.setViewBackground(this, R.id.personinfo_handler_poker5, pokerIds[5]);
		}
	}
	
	/**
	 * 经验条设置
	 */
	private void setUserExp(PersonInformation persionModel){
		if(persionModel == null){
			return;
		}
		int exp = persionModel.getExperience();
		// Returns 0 when the level table is missing or has no row for this level, so the bar then
		// has a max of 0.
		int maxExp = getNextLevelExp(persionModel.getLevel());
		
		CommonUI.setTextViewString(this, R.id.level_rate, exp+"/"+maxExp);
		levelBar.setMax(maxExp);
		levelBar.setProgress(exp);
		if(SplashView.isHDDevice){
			levelBar.setProgressDrawable(getResources().getDrawable(R.drawable.hallview_exp_pb_hd));
		}
		
	}
	
	private int getNextLevelExp(short level){
		ArrayList<LevelModel> mLevelModel = Game.getHomeModel().getmLevelModel();
		if(mLevelModel == null){
			return 0;
		}
		int exp = 0;
		// Loops over a shallow copy, so changes made to the model's list during the loop do not
		// affect the iteration.
		for(LevelModel levelModel : (ArrayList<LevelModel>)mLevelModel.clone()){
			if(levelModel.getLevel() == level){
				exp = levelModel.getNextLevelExp();
				break;
			}
		}
		return exp;
	}
	
	/**
	 * 设置昵称输入框状态 true：可编辑  false: 不可编辑
	 */
	private void setNickEtAction(boolean bEdit) {
		if (mEditText != null) {
			// true turns the field into an editable input box with black text. false makes it a
			// transparent white label and saves the profile.
			if (bEdit) {
				mEditText.setBackgroundResource(R.drawable.personinfo_et);
				mEditText.setEnabled(true);
				mEditText.setTextColor(getResources().getColor(android.R.color.black));
			} else {
				mEditText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				mEditText.setEnabled(false);
				mEditText.setTextColor(getResources().getColor(android.R.color.white));
				updateUserInfo();
			}
		}
	}
	
	/** 
	 * 解析最佳牌型字符串：前两位为牌型，其后每两位为一张牌
	 */ 
	private int[] getBestwinCardResId(String str_cards){
		// Expects digits only: two for the hand type, then two per card. For example
		// "010203040506" gives type 1 and cards 2, 3, 4, 5 and 6.
		if(checkTheStringIsNull(str_cards)){
			return null;
		}
		
		try{
			// The parse only checks that the string is numeric; its value is discarded.
			Long.parseLong(str_cards);
		}catch(Exception e){
			return null;
		}
		
		// With exactly 10 characters the last card's substring is empty, and the check below
		// returns null.
		if(str_cards.length() < 10){
			return null;
		}
		
		String str_card1 = str_cards.substring(0, 2);
		String str_card2 = str_cards.substring(2, 4);
		String str_card3 = str_cards.substring(4, 6);
		String str_card4 = str_cards.substring(6, 8);
		String str_card5 = str_cards.substring(8, 10);
		// The last card takes all characters from index 10 onward, not just two.
		String str_card6 = str_cards.substring(10);
		if(checkTheStringIsNull(str_card1)||checkTheStringIsNull(str_card2)||	
			checkTheStringIsNull(str_card3)||checkTheStringIsNull(str_card4)||
			checkTheStringIsNull(str_card5)||checkTheStringIsNull(str_card6))
			return null;
		
		byte card1 = Byte.parseByte(str_card1);
		byte card2 = Byte.parseByte(str_card2);
		byte card3 = Byte.parseByte(str_card3);
		byte card4 = Byte.parseByte(str_card4);
		byte card5 = Byte.parseByte(str_card5);
		byte card6 = Byte.parseByte(str_card6);
		
		// A zero in any field is treated as no recorded hand.
		if(card1==0||card2==0||	
				card3==0||card4==0||
				card5==0||card6==0)
				return null;
		
        int cards[]={
        		CommonResources.getInstance().getWinnerPokerType(card1),
        		CommonResources.getInstance().getPokerResId(card2), CommonResources.getInstance().getPokerResId(card3),
        		CommonResources.getInstance().getPokerResId(card4), CommonResources.getInstance().getPokerResId(card5),
        		CommonResources.getInstance().getPokerResId(card6)};
        
        return cards;
	}
	
	private boolean checkTheStringIsNull(String str){
		if(str==null || "".equals(str)){
			return true;
		}
		return false;
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.settings_back_btn:
				onBackPressed();
				break;
			case R.id.personinfo_name_et_btn:
				// The same button toggles editing. Leaving edit mode saves the nickname.
				if (mEditText.isEnabled()) {
					setNickEtAction(false);
				} else {
					setNickEtAction(true);
				}
				break;
			case R.id.personinfo_photo:
				setPhoto();
				CommonTools.trackButtonClick("A_设置头像", PersoninfoActivity.this);
				break;
			case R.id.personinfo_set_sex:
				// Flips between 0 and 1 and saves at once, so every tap sends an update for
				// visitor accounts.
				if(sexId == 0){
					sexBtn.setBackgroundResource(R.drawable.personinfo_female);
					sexId = 1;
				}else if(sexId == 1){
					sexBtn.setBackgroundResource(R.drawable.personinfo_male);
					sexId = 0;
				}
				updateUserInfo();
				break;
			default:
				break;
			}
		}
	};
}
