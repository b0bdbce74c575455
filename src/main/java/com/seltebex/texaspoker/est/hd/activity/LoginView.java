/*
 * Runs the login screen. The user picks guest or social-account login, or the mode saved last time
 * is replayed at startup. Either path posts an HTTP request to LOGIN_URL, carrying a device id or
 * an account id and token plus an optional push token. A "0" reply then triggers a socket login
 * that carries device details. Socket replies arrive in loginViewhandler: success opens the hall,
 * a room reply opens a table, and return code 7 retries. Meanwhile a 20 ms timer moves a progress
 * bar up toward the ceiling mMax, which each stage raises on a 0..200 scale. The "login_infos"
 * preferences hold the last login mode, the device-id/time record and the push registration id.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.seltebex.texaspoker.est.hd.PermissionsUtils;
import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.aes.UUIDUtils;
import com.seltebex.texaspoker.est.hd.communication.AmfService;
import com.seltebex.texaspoker.est.hd.communication.ByteHashMap;
import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.Constant;
import com.seltebex.texaspoker.est.hd.model.DialogModel;
import com.seltebex.texaspoker.est.hd.model.FacebookLoginModel;
import com.seltebex.texaspoker.est.hd.util.CommonResources;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.DialogTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.HttpComm;
import com.seltebex.texaspoker.est.hd.util.HttpReceive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginView extends BaseActivity {
	private static final String TAG = "LoginView";
	/**
	 * Read from a system property, with a built-in default; both the guest and the social-account
	 * request post to this address.
	 */
	private static final String LOGIN_URL = System.getProperty("texaspoker.login.url", "https://poker.example/android/login.php");
	private ImageView facebookBtn = null;
	private ImageView visitorBtn = null;
	private LinearLayout loginButtons = null;
	private DialogTools progressDlg = null;
	private Dialog mDlgNetwork = null;
	/**
	 * Current bar position on the 0..200 scale. ProgressTask raises it on the timer thread, and
	 * progressHandler reads it on the UI thread.
	 */
	private int mProgress;
	private ProgressBar mProgressBar;			//进度条
	private TextView mTvProgress;				//显示进度
	private LinearLayout mProgressLayout;		//显示进度布局对象
	private TextView mTvFbLoginTip;				//显示FB登陆提示
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Moving ceiling for mProgress. The timer only advances while mProgress is below it, so each
	 * stage sets a higher value to let the bar creep further; 200 means finished.
	 */
	public static int mMax;
	/**
	 * Counts server retries caused by return code 7. It is reset to 0 by a button click and by the
	 * saved-mode replay.
	 */
	private int mLoginCount = 0;		//登陆次数
	private TextView mTvLoginInfo;
	/**
	 * Keeps the room reply so progressHandler's MSG_LOGIN branch can open the same table later.
	 */
	private ByteHashMap mEnterRoomMap;
	private boolean bClickFacebookLoginBtn = false;
	/**
	 * Last socket success command, 24580 or 24581; it stays 0 until one arrives, and
	 * progressHandler branches on it.
	 */
	private short mEnterRoomOrHall;
	/**
	 * True when a still-valid token was used directly; false when the SDK login screen had to be
	 * launched.
	 */
	private boolean mBFbLogin = false;
	private Intent mIntent;
	private DialogModel dialogModel = null;
	private DialogTools dialogTools = null;
	private CallbackManager callbackManager;
	/**
	 * These two key names are used both as preference keys and as file names on external storage
	 * by isUniqueIdLogin.
	 */
	public final static String CONFIG_ID = "id.config";
	public final static String CONFIG_TIME = "time.config";
	/**
	 * 24*60*60*1000 = 86,400,000 ms, the window within which a different device id is refused.
	 */
	public static final long ONE_DAY = 24 * 60 * 60 * 1000l;
	
	/**
	 * Timer period. At one tick per step, climbing from 0 to 200 takes at least 4 seconds.
	 */
	private final static int PROGRESS_STEP = 20;//毫秒
	private final static int MSG_UPDATE_PROGRESS = 101;
	private final static int MSG_LOGIN = 102; 
	
	private static final int EVENT_GET_FBID_ERROR = 4;
	private static final int EVENT_FB_NO_WORK = 5;
	/**
	 * Stage bases on the bar's 0..200 scale. For example, PROGRESS_HTTP_LOGIN + 20 = 160 lets the
	 * bar reach 80%.
	 */
	private static final int PROGRESS_GET_FB_ID = 100;
	private static final int PROGRESS_HTTP_LOGIN = 140;
	private static final int PROGRESS_SOCKET_LOGIN = 180;
	private static final int PROGRESS_LOGIN_SUCCESS = 200;
	
	private final static String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";
	private String gcmRegisteId;
	private Context context;
	private GoogleCloudMessaging gcm;

	/* socket */
	protected Handler loginViewhandler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == SocketService.EVENT_RECEIVE) {
				switch (msg.arg1) {
					case 24580: // Cmd_Server_Mobile_Login_Suc
						CommonTools.DebugLog(TAG, "socket handler received Cmd_Server_Mobile_Login_Suc");
						mEnterRoomOrHall = 24580;
						// The timer is stopped first so it cannot also post MSG_LOGIN, which would
						// run the navigation a second time through progressHandler.
						stopTimerTask();
						mMax = PROGRESS_LOGIN_SUCCESS;
						mProgress = PROGRESS_LOGIN_SUCCESS;
						mProgressBar.setProgress(mProgress);
						mTvProgress.setText("100%");
						onLoginEvent();
						// This still runs after onLoginEvent has called finish(), so the level
						// request and the resource preload go out while the hall starts.
						Game.getSocketService().getLevel();
						loadResources();
						break;
					case 24581: // Cmd_Server_Mobile_Login_To_Room 进入房间
						CommonTools.DebugLog(TAG, "socket handler received Cmd_Server_Mobile_Login_To_Room"); 
						mEnterRoomMap = (ByteHashMap) msg.obj;
						mEnterRoomOrHall = 24581;
						stopTimerTask();
						mMax = PROGRESS_LOGIN_SUCCESS;
						mProgress = PROGRESS_LOGIN_SUCCESS;
						mProgressBar.setProgress(mProgress);
						mTvProgress.setText("100%");
						onEnterRoom(mEnterRoomMap);
						Game.getSocketService().getLevel();
						loadResources();
						break;
					case 16384: // 返回码为7时重新登录,最多三次
						// Byte key 1 of the payload holds the return code, and only 7 triggers a
						// retry. The ceiling of 196 holds the bar just short of 98%. Because the
						// count rises before the check, replies 1 to 3 retry and the fourth gives
						// up and shows the buttons.
						if (((ByteHashMap) msg.obj).getByte((byte) 1) == 7) {
							mMax = PROGRESS_LOGIN_SUCCESS - 4;
							mLoginCount++;
							if (mLoginCount > 3) {
								showLoginButtonsOrInfo(true);
							} else if (SplashView.s_bisVisitor) {
								visitorLogin();
							} else {
								facebookLogin();
							}
						}
						break;
					case 16423: // 维护信息
						// Ignores payloads that are missing or whose class is not exactly
						// ByteHashMap; a subclass fails this getClass comparison.
						if (msg.obj == null || msg.obj.getClass() != ByteHashMap.class){
							break;
						}
						handlerMaintainInfo((ByteHashMap) msg.obj);
						break;
					case 16523: // 非法客户端
						handlerClientIllegal();
						break;
					default:
						break;
				}
			} else if (msg.what == SocketService.EVENT_NETWORK_ERR) { // 连接错误
				CommonTools.DebugLog(TAG, "socket handler received EVENT_NETWORK_ERR");
				onNetworkError();
			} else if (msg.what == EVENT_GET_FBID_ERROR) { // facebookId 获取失败
				onFacebookNetworkError();
			} else if (msg.what == EVENT_FB_NO_WORK) {
				onFacebookNetworkError();
			}

		}
	};
	
	/**
	 * Receives the HTTP login outcome. A success carries the server's returnNo and returnMsg
	 * strings in the message bundle.
	 */
	public Handler Http_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpReceive.MSG_NETWORK_BROKEN:	//网络错误
				CommonTools.DebugLog(TAG, "httpLogin handler received Msg_NetWork_Broken");
				onNetworkError();
				break;
			case HttpReceive.MSG_SUCCESS:				//请求网络成功	
				mMax = PROGRESS_HTTP_LOGIN + 20;
				CommonTools.DebugLog(TAG, "httpLogin handler received");
				Bundle data = msg.getData();
				String returnNo = data.getString("returnNo");
				String returnMsg = data.getString("returnMsg");
				// "-2" shows the server message and restores the buttons, and "0" goes on to the
				// version check and socket login. Any other returnNo only raises mMax to 160.
				if (returnNo.equals("-2")) {
					mMax = PROGRESS_HTTP_LOGIN + 22;
					CommonTools.DebugLog(TAG, "httpLogin handler received");
					showLoginButtonsOrInfo(true);
					if (progressDlg == null) {
						progressDlg = new DialogTools(LoginView.this);
					}
					progressDlg.showAlertDialog(returnMsg, false, null, null);
					
					break;
				}else if (returnNo.equals("0")) {
					mMax = PROGRESS_HTTP_LOGIN + 24;
					// A true result means the installed version is too old and the store prompt is
					// already showing, so the login stops here.
					if(updateMinVersion()){
						mMax = PROGRESS_HTTP_LOGIN + 26;
						showLoginButtonsOrInfo(true);
						break;
					}
					CommonTools.DebugLog(TAG, "httpLogin handler received login success");
					// A ceiling of 180 lets the bar reach 90% while the socket login is pending.
					mMax = PROGRESS_SOCKET_LOGIN + 0;
					afterHttpLogin();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Preloads data once the socket login succeeds; the props request passes a null handler, so
	 * its result is not delivered here.
	 */
	private void loadResources() {
		loadPropData();
		loadUserInfoEx();
		CommonResources.getInstance().loadUserInfo();
		CommonTools.httpRequest(null, Constant.PROPS_URL, 0); // 预加载道具
	}

	private void loadPropData() {
		// These three requests report back to Http_handler under ids 4, 5 and 7.
		CommonTools.httpRequest(Http_handler, Constant.VIPCARD_URL, 4); // vip卡
		CommonTools.httpRequest(Http_handler, Constant.EXPCARD_URL, 5); // 多倍经验卡
		CommonTools.httpRequest(Http_handler, Constant.EXPRESSION_URL, 7); // 表情
	}

	/**
	 * Returns true only when the version name is known and CommonTools.compareString returns false
	 * against the server minimum; in that case the store dialog is opened. An unknown or empty
	 * version name returns false and lets the login continue.
	 */
	private boolean updateMinVersion(){
		//检查版本更新
		String curVersionName = "";
		try {
			curVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (curVersionName == null || "".equals(curVersionName)){
			return false; 
		}
		boolean bOk = CommonTools.compareString(curVersionName, Game.getHomeModel().getMinVersion());
		if (bOk){
			return false;
		}else{
			//需要跳转应用商店更新
			gotoAppStore();
		}
		
		return true;
	}
	
	/**
	 * Shows a dialog whose OK button opens the market details page for this package name.
	 */
	private void gotoAppStore(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				 String mAddress = "market://details?id="+getPackageName();
				 Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				 marketIntent.setData(Uri.parse(mAddress));
				 startActivity(marketIntent);
			}
		};
		builder.setMessage(R.string.version_update_msg).setPositiveButton(R.string.OK, listener).create().show();
	}
	
	/**
	 * Fills the shared login model with device details and sends the socket login. If the home
	 * model holds no login model, nothing is sent and the bar stalls at 182.
	 */
	private void afterHttpLogin(){
		FacebookLoginModel fcfb = Game.getHomeModel().getFacebookLoginModel();
		mMax = PROGRESS_SOCKET_LOGIN + 2;
		
		if (fcfb != null) {
			mMax = PROGRESS_SOCKET_LOGIN + 4;
			String clientType = CommonTools.captureString(android.os.Build.MODEL);
			// Each length is the byte count in the platform default charset, cast to short. It can
			// differ from the character count for non-ASCII text.
			short clientTypeLen = (short) clientType.getBytes().length;
			String clientVersion = CommonTools.captureString(android.os.Build.VERSION.RELEASE);
			short clientVersionLen = (short) clientVersion.getBytes().length; 
			String region = CommonTools.captureString(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
			short regionLen = (short) region.getBytes().length;
			String language = CommonTools.captureString(Locale.getDefault().getLanguage());
			short languageLen = (short) language.getBytes().length;
			String device = "android";
			short deviceLen = (short) device.getBytes().length;
			// This fallback is kept only if the package lookup fails; otherwise the value becomes
			// "PAD_" plus the version name.
			String softwareVersion = "2.2.1";
			try {
				softwareVersion = "PAD_"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				mMax = PROGRESS_SOCKET_LOGIN + 6;
				e.printStackTrace();
			}
			short softwareVersionLen = (short) softwareVersion.getBytes().length;

			fcfb.setClientType(clientType);
			fcfb.setClientTypeLen(clientTypeLen);
			fcfb.setClientVersion(clientVersion);
			fcfb.setClientVersionLen(clientVersionLen);
			fcfb.setRegion(region);
			fcfb.setRegionLen(regionLen);
			fcfb.setLanguage(language);
			fcfb.setLanguageLen(languageLen);
			fcfb.setDevice(device);
			fcfb.setDeviceLen(deviceLen);
			fcfb.setSoftwareVersion(softwareVersion);
			fcfb.setSoftwareVersionLen(softwareVersionLen);
			// A non-zero return means the socket send failed, so the buttons and an error toast
			// are shown. The login mode below is still saved either way.
			if (Game.getSocketService().facebookLogin() != 0) {
				showLoginButtonsOrInfo(true);
				Toast.makeText(LoginView.this, getString(R.string.connect_server_error),
							Toast.LENGTH_LONG).show();
			}
			// 将登陆模式存到本地
			if (SplashView.s_bisVisitor){
				setUserInfo(LoginInfo.LOGIN_INFOS, LoginInfo.LOGIN_MODE, LoginInfo.VISITOR);
			}else{
				setUserInfo(LoginInfo.LOGIN_INFOS, LoginInfo.LOGIN_MODE, LoginInfo.FACEBOOK);
			}
			
		}
	}
	
	public void onNetworkError() {
		showLoginButtonsOrInfo(true);
	}

	/**
	 * Runs both AMF loads on a separate thread so they do not block the UI thread.
	 */
	private void loadUserInfoEx() {
		new Thread() {
			@Override
			public void run() {
				/** 加载用户信息 */
				AmfService.loadUserInfoEx();
				/** 加载系统消息 */
				AmfService.getMessageInfo();
			}

		}.start();
	}

	/**
	 * Finishes this screen and opens the hall with CLEAR_TOP. Non-empty "gcm" and "applink" extras
	 * from the launching intent are forwarded so those targets survive the login.
	 */
	public void onLoginEvent() {
		finish();
		Intent intent = new Intent(LoginView.this, HallView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (mIntent != null) {
			String gcm = mIntent.getStringExtra("gcm");
			String applink = mIntent.getStringExtra("applink");
			if (!TextUtils.isEmpty(gcm)) {
				intent.putExtra("gcm", gcm);
			}
			if (!TextUtils.isEmpty(applink)) {
				intent.putExtra("applink", applink);
			}
		}
		startActivity(intent);
	}
	
	/**
	 * Builds the table intent from fields read by byte key from the room reply. A null map keeps
	 * the defaults: 9 players, and zero for room type, room id and blinds. TableViewHD is used
	 * when SplashView.isHDDevice is set.
	 */
	private void onEnterRoom(ByteHashMap map) { // 用户进入房间
		byte maxPlayerNums = 9;
		byte roomType = 0;
		int roomId = 0;
		int smallBlind = 0;
		int bigBlind = 0;
		if (map != null) {
			maxPlayerNums = map.getByte((byte) 21);
			roomType = map.getByte((byte) 19);
			roomId = map.getInt((byte) 18);
			smallBlind = map.getInt((byte) 25);
			bigBlind = map.getInt((byte) 26);
		}
		
		Intent intent = new Intent();
		intent.putExtra("RoomMaxPlayerNums", maxPlayerNums);
		intent.putExtra("FastStart", false);
		intent.putExtra("roomType", roomType);
		intent.putExtra("roomId", roomId);
		intent.putExtra("smallBlind", smallBlind);
		intent.putExtra("bigBlind", bigBlind);
		if (SplashView.isHDDevice)
			intent.setClass(this, TableViewHD.class);
		else
			intent.setClass(this, TableView.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginview);
		// permitAll lifts StrictMode's thread checks for the UI thread on SDK levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();   
			StrictMode.setThreadPolicy(policy); 
		}
		mIntent = getIntent();
		// Views are bound before initData and whichLoginModeLastTime, because the login paths
		// those start toggle views through showLoginButtonsOrInfo.
		setupView();
		initData();
		
		//GCM注册设备
		setupGcm();
		//判断上次登陆模式
		whichLoginModeLastTime();
		
		// A true "isCutConnect" extra shows the disconnect notice on top of the screen.
		if (getIntent().getBooleanExtra("isCutConnect", false)) {
			if (progressDlg == null) {
				progressDlg = new DialogTools(this);
			}
			progressDlg.showSureAlertDialog(getResources().getString(R.string.cut_connect_msg));
			
		}
		// The success branch mirrors facebookLogin's valid-token path. onActivityResult hands the
		// SDK result to this callback through callbackManager.
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						AccessToken accessToken = loginResult
								.getAccessToken();
						boolean isLoggedIn = accessToken != null
								&& !accessToken.isExpired();
						if (isLoggedIn) {
							mBFbLogin = true;
							showLoginButtonsOrInfo(false);
							startTimerTask();
							mMax = PROGRESS_GET_FB_ID + 4;
			
							String id = accessToken.getUserId();
							String token = accessToken.getToken();

							setFacebookId(id, token);
						}
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException exception) {
					}
				});
		
	}

	private void setupView() {
		facebookBtn = (ImageView) findViewById(R.id.login_facebook_btn);
		visitorBtn = (ImageView) findViewById(R.id.login_visitor_btn) ;
		loginButtons = (LinearLayout) findViewById(R.id.login_loginbuttons);
		facebookBtn.setOnClickListener(loginOnClick);
		visitorBtn.setOnClickListener(loginOnClick);
		mTvLoginInfo = (TextView) findViewById(R.id.login_status);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The bar maximum equals PROGRESS_LOGIN_SUCCESS, so mProgress can be set on the bar
		// directly.
		mProgressBar.setMax(PROGRESS_LOGIN_SUCCESS);
		mTvProgress = (TextView) findViewById(R.id.progressBar_tv);
		mProgressLayout = (LinearLayout) findViewById(R.id.login_progress_layout);
		mTvFbLoginTip = (TextView) findViewById(R.id.login_fb_tip);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-points socket events to this activity on every resume and clears the click flag; the
		// Play services result is discarded here.
		initData();
		checkPlayServices();
	}

	private void initData() {
		Game.getSocketService().setOnSocketHandler(loginViewhandler);
		bClickFacebookLoginBtn = false;
	}

	View.OnClickListener loginOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The network is checked before either login; with no active network, the settings
			// dialog is shown instead.
			if (!isNetworkConnected(LoginView.this)) { //切换登录模式判断网络
				// 没有网络时弹出提示框
				showBackDialog();
			} else {
				switch (v.getId()) {
				case R.id.login_facebook_btn:		//Facebook 登录
					mLoginCount = 0;
					facebookLogin();
					CommonTools.trackButtonClick("A_FB登录", LoginView.this);
					break;
				case R.id.login_visitor_btn:		//游客登录
					mLoginCount = 0;				//登录次数清零
					// Logs the social account out first, so a later social login has no token and
					// goes through the SDK login screen.
					facebookLogout();
					visitorLogin();
					CommonTools.trackButtonClick("A_游客登录", LoginView.this);
					break;
				}
			}
		}  
	};

	/**
	 * Both buttons dismiss the dialog and clear dialogTools.mDialog. The right one also opens
	 * wireless settings: the settings action above API 10, or the explicit settings component
	 * below it.
	 */
	private void showBackDialog() {
		dialogModel = new DialogModel();
		dialogModel.setMsg(Html.fromHtml(getString(R.string.network_setting)));
		dialogModel.setBgImgId(R.drawable.dialog_bg);
		dialogModel.setBottonTabImgId(R.drawable.dialog_bg_below);
		dialogModel.setLeftBtnStr(getString(R.string.dialog_cancel));
		dialogModel.setRightBtnStr(getString(R.string.OK));
		dialogModel.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					
				if (dialogTools.mDialog != null) {
					dialogTools.mDialog.dismiss();
					dialogTools.mDialog = null;
				}
				dialogModel = null;
			}
		});

		dialogModel.setRightBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialogTools.mDialog != null) {
					dialogTools.mDialog.dismiss();
					dialogTools.mDialog = null;
				}
				dialogModel = null;
				Intent wifiSettingsIntent;
				if (Build.VERSION.SDK_INT > 10) {
					wifiSettingsIntent = new Intent(
							android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				} else {
					wifiSettingsIntent = new Intent();
					ComponentName comp = new ComponentName(
							"com.android.settings",
							"com.android.settings.WirelessSettings");
					wifiSettingsIntent.setComponent(comp);
					wifiSettingsIntent.setAction("android.intent.action.VIEW");
				}
				startActivity(wifiSettingsIntent);
			}
		});
		dialogModel.setShowBtn(true);
		dialogModel.setShowClose(true);
		dialogModel.setWidth(getResources().getDimensionPixelSize(R.dimen.layx490));
		dialogModel.setHeight(getResources().getDimensionPixelSize(R.dimen.layy250));
		if (dialogTools == null) {
			dialogTools = new DialogTools(this);
		}

		dialogTools.dialog(dialogModel);
	}

	/** 游客登录 **/
	private void visitorLogin() {
		if (!PermissionsUtils.isPermissionGranter(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, this)){
			return;
		}
		SplashView.s_bisVisitor = true;
		if (!isUniqueIdLogin()){
			return;
		}
		
		String uuId = UUIDUtils.getUUID(this);
		if (TextUtils.isEmpty(uuId)){
			return;
		}
		getVisitorLoginParams();
		showLoginButtonsOrInfo(false);

	}

	/**
	 * Back during the progress view only brings the buttons back and does not cancel requests in
	 * flight; otherwise it ends the process.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isLoadingView()){
				showLoginButtonsOrInfo(true);	
				return true;
			}
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A ceiling of 140 lets the bar reach 70% while the HTTP request is pending; startTimerTask
	 * restarts the bar from 0.
	 */
	private void getVisitorLoginParams() {
		mMax = PROGRESS_GET_FB_ID + 40;
		startTimerTask();
		HttpComm http = new HttpComm();
		HttpReceive actResult = new HttpReceive(Http_handler);

		String uuId = UUIDUtils.getUUID(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("appstore", "");
		params.put("apnstype", "androidPAD");
		params.put("uuid", uuId);
		// The push token is sent only when a registration id is known.
		if (!TextUtils.isEmpty(gcmRegisteId)){
			params.put("apnstoken", gcmRegisteId.trim());
		}
		
		http.getHttp(1, LOGIN_URL, null, getRequestParams(params), actResult);
	}
	
	/**
	 * Returns null for a null or empty map. The pair order follows HashMap iteration, so it is not
	 * the insertion order.
	 */
	private List<NameValuePair> getRequestParams(Map<String, String> map){
		if (map == null || map.size() == 0){
			return null;
		}
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
	
		for (Map.Entry<String, String> entry : map.entrySet()) {
			nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			
		}
		
		return nameValuePairs;
	}

	/**
	 * A valid, unexpired current token goes straight to setFacebookId. Otherwise the SDK login
	 * screen opens and its result reaches the callback registered in onCreate.
	 */
	private void facebookLogin() {
		SplashView.s_bisVisitor = false;
		bClickFacebookLoginBtn = true;
		mMax = 40;
		
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
	    boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
	    if (isLoggedIn) { 	//已有有效的token,直接登录
	    	mBFbLogin = true;
			showLoginButtonsOrInfo(false);
			startTimerTask();
			mMax = PROGRESS_GET_FB_ID + 4;
			
			String id = accessToken.getUserId();
			String token = accessToken.getToken();

			setFacebookId(id, token);
	    }else{ 												
			mBFbLogin = false;							
			LoginManager.getInstance().logInWithReadPermissions(this,Arrays.asList("public_profile"));
	    }

	}
	
	private void facebookLogout(){
		LoginManager.getInstance().logOut();
	}
	
	private void onFacebookNetworkError(){
		showLoginButtonsOrInfo(true);
	}

	protected void onDestroy() {
		super.onDestroy();
		DialogTools.dismissProgressDialogOf(progressDlg);
		stopTimerTask();
	}
	
	protected void onStart(){
		super.onStart();
	}
	
	protected void onStop(){
		super.onStop();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Creates the shared login model if it is missing and stores the account id as its name, with
	 * the byte length. It then posts the id and token, and the ceiling is 144 by the time the
	 * request is sent.
	 */
	private void setFacebookId(String id, String token) {
		mMax = PROGRESS_GET_FB_ID + 40;		
		FacebookLoginModel fcfb = Game.getHomeModel()
				.getFacebookLoginModel();
		if (fcfb == null) {
			mMax = PROGRESS_GET_FB_ID + 42;
			fcfb = new FacebookLoginModel();
			Game.getHomeModel().setFacebookLoginModel(fcfb);
		}
		
		short nameLen = (short) id.getBytes().length;
		fcfb.setFacebookName(id);
		fcfb.setFacebookNameLen(nameLen);
		
		HttpComm http = new HttpComm();
		HttpReceive actResult = new HttpReceive(Http_handler);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("fbid", id);
		params.put("fbtoken", token);
		params.put("appstore","");
		params.put("apnstype","androidPAD");
		if (!TextUtils.isEmpty(gcmRegisteId)){
			params.put("apnstoken", gcmRegisteId.trim());
		}
		
		List<NameValuePair> nameValuePairs = getRequestParams(params);
		
		mMax = PROGRESS_GET_FB_ID + 44;
		http.getHttp(1, LOGIN_URL, null, nameValuePairs, actResult);
	}
	   
	/**
	 * A visible progress layout means a login is under way; onKeyDown relies on this.
	 */
	private boolean isLoadingView() {
		return mProgressLayout.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * The status text follows the visitor flag. Then either the buttons and tip show with the
	 * progress hidden, or the reverse.
	 */
	private void showLoginButtonsOrInfo(boolean showButtons){
		if (SplashView.s_bisVisitor){
			mTvLoginInfo.setText(getResources().getString(R.string.personinfo_tourist) + "...");
		}else{
			mTvLoginInfo.setText(getResources().getString(R.string.personinfo_facebook) + "...");
		}
			
		if (showButtons){
			loginButtons.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.INVISIBLE);
			mTvFbLoginTip.setVisibility(View.VISIBLE);
		}else{
			loginButtons.setVisibility(View.INVISIBLE);
			mProgressLayout.setVisibility(View.VISIBLE);
			mTvFbLoginTip.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 保存用户信息
	 * 
	 * @param key
	 * @param value
	 */
	private void setUserInfo(String xml,String key, String value) {
		// commit writes synchronously and blocks until the value is stored.
		SharedPreferences preferences = getSharedPreferences(xml,
				Context.MODE_PRIVATE);
		preferences.edit().putString(key, value).commit();
	}
	
	/**
	 * 读取用户信息
	 * 
	 * @param key
	 * @return
	 */
	private String getUserInfo(String xml,String key, String defaultValue) {
		SharedPreferences preferences = getSharedPreferences(xml,
				Context.MODE_PRIVATE);
		return preferences.getString(key, defaultValue);
	}
	
	/**
	 * The "changeMode" extra only logs out and "gotoLoginView" does nothing, so in both cases the
	 * user picks the mode. Without either, a saved mode is replayed with a fresh retry count.
	 */
	private void whichLoginModeLastTime(){
		String changeLoginMode = getIntent().getStringExtra("changeLoginMode");
		if (changeLoginMode != null && changeLoginMode.equals("changeMode")){
			facebookLogout();
			return;
		}else if (changeLoginMode != null && changeLoginMode.equals("gotoLoginView")){
			return;
		}
		
		String loginmode = getUserInfo(LoginInfo.LOGIN_INFOS, LoginInfo.LOGIN_MODE, "");
		if ("".equals(loginmode)) {
			return;
		}
		if (loginmode.equals(LoginInfo.VISITOR)) {
			facebookLogout();
			mLoginCount = 0;
			visitorLogin();
		} else if (loginmode.equals(LoginInfo.FACEBOOK)) {
			mLoginCount = 0;
			facebookLogin();
		}
	}
	
	/**
	 * Returns false for a null context or when there is no active network.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = manager.getActiveNetworkInfo();
			if (network != null) {
				return network.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * A fresh Timer and TimerTask are always built, because stopTimerTask nulls both. A cancelled
	 * java.util.Timer or TimerTask cannot be scheduled again.
	 */
	private void startTimerTask() {
		stopTimerTask();
		if (timer == null){
			timer = new Timer();
		}
		if (timerTask == null){
			timerTask = new ProgressTask();
		}
		
		mProgress = 0;
		timer.schedule(timerTask, 0, PROGRESS_STEP);
	}
	
	private void stopTimerTask() {
		if (timer != null && timerTask != null) {
			timerTask.cancel();
			timer.cancel();
			timerTask = null;
			timer = null;
		}
	}
	
	/**
	 * Runs every 20 ms on the timer thread. It adds one tick while below mMax, and if mProgress
	 * sits at 200 it posts MSG_LOGIN on every tick until stopped. For example, with mMax at 160
	 * the bar stops at 80% after 160 ticks, about 3.2 s.
	 */
	protected class ProgressTask extends TimerTask {
		public void run() {
			if (mProgress < mMax) {
				mProgress++;
				progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			} else if (mProgress == PROGRESS_LOGIN_SUCCESS) {
				progressHandler.sendEmptyMessage(MSG_LOGIN);
			}
		}
	}
	
	Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Integer percent: mProgress 150 gives 150*100/200 = 75%.
			int prog = mProgress * 100 / PROGRESS_LOGIN_SUCCESS;
			mProgressBar.setProgress(mProgress);
			mTvProgress.setText(prog + "%");
			switch (msg.what) {
			case MSG_LOGIN:
				//进入大厅或房间
				if (mEnterRoomOrHall == 24580) {
					onLoginEvent();
				} else if (mEnterRoomOrHall == 24581) {
					onEnterRoom(mEnterRoomMap);
				}
				stopTimerTask();
				break;
			}
		}
	};
	
	/**
	 * 是否启动时用唯一id判断登录 
	 */
	private boolean isUniqueIdLogin() {
		// Returns false only when the current device id differs from the stored one and the stored
		// time is less than ONE_DAY old. An empty id returns true. For example, with a stored time
		// T and a different id at T+3h the result is false, while at T+25h the new id and time
		// replace the record and the result is true.
		String nowText = UUIDUtils.getUUID(this);
		boolean result = true;
		// 1 判断uuId是否有效
		if (TextUtils.isEmpty(nowText)) {
			return true;
		} else {
			// 2获取本地uuid和时间
			SharedPreferences sp = getSharedPreferences("login_infos", 0);
			// Same preference file as LoginInfo.LOGIN_INFOS; mode 0 is MODE_PRIVATE.
			String localUUId = sp.getString(CONFIG_ID, "");
			long localTime = sp.getLong(CONFIG_TIME, 0);
			// 3判断本地时间是否有效
			if (TextUtils.isEmpty(localUUId) || localTime == 0) {
				// 时间无效得到当前时间,替换本地时间
				long nowTime = System.currentTimeMillis();
				// 保存时间和uuid
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(CONFIG_ID, nowText);
				editor.putLong(CONFIG_TIME, nowTime);
				// The preferences are written before the file comparison, so on the next call this
				// branch is skipped in favour of the preference comparison below.
				editor.commit();
				// 4 判断外部存储是否挂载
				String state = Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					// 读取唯一id
					String filePath = readFile(CONFIG_ID);
					// 读取唯一时间
					String sdtimetext = readFile(CONFIG_TIME);
					// 判断唯一id和时间是否有效
					if (TextUtils.isEmpty(filePath)
							|| TextUtils.isEmpty(sdtimetext)) {
						// 保存时间和uuid
						String time_text = Long.toString(nowTime);
						writeFile(CONFIG_ID, nowText);
						writeFile(CONFIG_TIME, time_text);
						result = true;
					}
					// 判断一天内是否可以登录
					else {
						// 与文件中的id比较
						if (!nowText.equals(filePath)){
							// The file branch applies the same one-day rule, using the id and time
							// held on external storage.
							long sdtime = Long.parseLong(sdtimetext);
							// 不是相同 手机 判断是否是合法登录
							if (System.currentTimeMillis() - sdtime > ONE_DAY) {
								// 大于一天 保存时间和uuid
								writeFile(CONFIG_ID, nowText);
								writeFile(CONFIG_TIME,
										Long.toString(System.currentTimeMillis()));
								result = true;
							} else {
								// 小于一天 禁止登录
								result = false;
							}
						} 
					}
				}
			} else {
				// A matching id keeps result true without touching the stored time.
				if (!nowText.equals(localUUId)) { // 不是同一部手机
					// 判断是否是合法登录
					long nowTime = System.currentTimeMillis();
					if (nowTime - localTime > ONE_DAY) {
						SharedPreferences.Editor editor = sp.edit();
						editor.putString(CONFIG_ID, nowText);
						editor.putLong(CONFIG_TIME, nowTime);
						editor.commit();
						// 大于一天,可以登入(合法登录)
					} else {
						result = false;
						// 小于一天禁止登入
					}
				}
			}
		}
		CommonTools.DebugLog("Unity", "result:" + result);
		return result;
	}
	
	/**
	 * Reads <external storage>/.pokerstudio/<package>/<fileName> and joins its lines without
	 * separators. It returns "" when storage is unmounted, the file is missing or an IOException
	 * occurs.
	 */
	private String readFile(String fileName) {
		String readResult = "";
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return readResult;
		}
		String SDCardPath;
		try {
			SDCardPath = Environment.getExternalStorageDirectory()
					.getCanonicalPath()
					+ "/.pokerstudio/"
					+ getPackageName();
			File myFile = new File(SDCardPath, fileName);
			if (myFile.exists()) {
				FileInputStream fis = new FileInputStream(myFile);
				StringBuffer sbResult = new StringBuffer();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						fis));
				String szLine = "";
				while ((szLine = br.readLine()) != null) {
					sbResult.append(szLine);
				}
				br.close();
				return sbResult.toString();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return readResult;
	}

	/**
	 * Creates the directory and file when absent, then overwrites the content with the
	 * default-charset bytes. It does nothing when storage is unmounted.
	 */
	private void writeFile(String fileName, String content) {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		String SDCardPath;
		try {
			SDCardPath = Environment.getExternalStorageDirectory()
					.getCanonicalPath()
					+ "/.pokerstudio/"
					+ getPackageName();
			File tempFile = new File(SDCardPath);
			if (!tempFile.exists()) {
				tempFile.mkdirs();
			}

			File myFile = new File(SDCardPath, fileName);
			if (!myFile.exists()) {
				myFile.createNewFile();
			}

			FileOutputStream fos;
			fos = new FileOutputStream(myFile);
			fos.write(content.getBytes());
			fos.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Preference file name, key and values for the saved login mode.
	 */
	public class LoginInfo{
		public static final String UUID = "uuid";
		public static final String VISITOR = "visitor";
		public static final String FACEBOOK = "facebook";
		
		public static final String LOGIN_MODE = "login_mode";
		public static final String LOGIN_INFOS = "login_infos";
	}
	
	/**
	 * Works only when Play services are available. It reuses a stored registration id and
	 * registers in the background when none is valid.
	 */
	private void setupGcm(){
		context = getApplicationContext();
		 if (checkPlayServices()) {
		        gcm = GoogleCloudMessaging.getInstance(this);
		        gcmRegisteId = getRegistrationId(context); 

		        if (TextUtils.isEmpty(gcmRegisteId)) {
		            registerInBackground();
		        }
		        CommonTools.DebugLog(TAG, "gcmRegisteId: " + gcmRegisteId);
		    } 
	}
	
	/**
	 * True only for ConnectionResult.SUCCESS; no resolution dialog is offered.
	 */
	private boolean checkPlayServices() {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        return false;
	    }
	    return true;
	}
	
	/** 异步注册GCM */
	private void registerInBackground() {
	    new AsyncTask<Void,Void,String>() {
	        @Override
	        protected String doInBackground(Void... voids) {
	            String msg = "";
	            try {
	                if (gcm == null) {
	                    gcm = GoogleCloudMessaging.getInstance(context);
	                }
	                gcmRegisteId = gcm.register("YOUR_GCM_SENDER_ID");
	                msg = "Device registered, registration ID=" + gcmRegisteId;
	                storeRegistrationId(context, gcmRegisteId);
	            } catch (IOException ex) {
	                ex.printStackTrace();
	            }
	            return msg;
	        }

	        @Override
	        protected void onPostExecute(String msg) {
	        }
	    }.execute(null, null, null);
	}
	
	/**
	 * A stored id is discarded when the saved version code differs from the current one. The
	 * MIN_VALUE default cannot match, since a failed lookup yields 0.
	 */
	private String getRegistrationId(Context context) {
	    final SharedPreferences prefs = getSharedPreferences("login_infos",Context.MODE_PRIVATE);
	    String registrationId = prefs.getString(PROPERTY_REG_ID, "");
	    if (TextUtils.isEmpty(registrationId)) {
	        return "";
	    }
	    // Check if app was updated; if so, it must clear the registration ID
	    // since the existing regID is not guaranteed to work with the new
	    // app version.
	    int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,Integer.MIN_VALUE); 
	    int currentVersion = getAppVersion(context);
	    if (registeredVersion != currentVersion) {
	        return "";  
	    }
	    return registrationId;
	}
	
	/**
	 * Stores the id together with the current version code, so getRegistrationId can detect an app
	 * update.
	 */
	private void storeRegistrationId(Context context, String regId) {
	     SharedPreferences prefs = getSharedPreferences("login_infos",Context.MODE_PRIVATE);
	     int appVersion = getAppVersion(context);
	     SharedPreferences.Editor editor = prefs.edit();
	     editor.putString(PROPERTY_REG_ID, regId);
	     editor.putInt(PROPERTY_APP_VERSION, appVersion);
	     editor.commit();
	 }
	
	/**
	 * Returns 0 if the package lookup fails.
	 */
	private int getAppVersion(Context context) {
	    try {
	        PackageInfo packageInfo = context.getPackageManager()
	                .getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	        return 0;
	    }
	}
}
