/*
 * Shows three kinds of dialogs for one Activity: a transparent progress dialog, system
 * AlertDialogs built on each call, and a custom layout dialog filled from a DialogModel. Each show
 * method and dialog() first return without effect when the activity is null or finishing. The
 * progress dialog is built lazily and set back to null on dismiss, so the next show inflates it
 * again. mDialog is reused across dialog() calls until its close button clears it, and
 * mAlertDialog holds only the newest alert, which dismissAlertDialog cancels.
 */
package com.seltebex.texaspoker.est.hd.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.R;
import com.seltebex.texaspoker.est.hd.activity.RechargeActivity;
import com.seltebex.texaspoker.est.hd.activity.SplashView;
import com.seltebex.texaspoker.est.hd.model.DialogModel;

/**
 * Dialog的工具类
 */
public class DialogTools {
	/** alert对象句柄 **/
	private AlertDialog mAlertDialog = null;
	/**
	 * Null until the first showProgressDialog; dismissProgressDialog sets it back to null.
	 */
	public Dialog m_transparentDlg = null;

	/** activity对象句柄 **/
	private Activity mActivity = null;

	/** dialog对象句柄 **/
	public Dialog mDialog = null;

	/**
	 * Built by showGetChipsAlertDialog; the recharge button's listener clears it after launching
	 * the recharge screen.
	 */
	private DialogModel dialogModel = null;// 对话框模型

	/**
	 * The activity is both the context of every dialog and the lifetime check; it is not
	 * null-checked here, so each method checks it itself.
	 */
	public DialogTools(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Dismisses the progress dialog of dialogTools, which may be null. The caller's reference is
	 * left as it is.
	 */
	public static void dismissProgressDialogOf(DialogTools dialogTools) {
		// The null check lets callers pass a field that may never have been assigned.
		if (dialogTools != null) {
			dialogTools.dismissProgressDialog();
		}
	}

	/**
	 * 显示进度条
	 */
	public void showProgressDialog() {
		try {
			if (mActivity == null || mActivity.isFinishing()) {
				return;
			}
			// A second call while the dialog is visible returns quietly instead of showing it
			// twice.
			if (m_transparentDlg != null && m_transparentDlg.isShowing()) {
				return;
			}
			// Built once per show/dismiss cycle; touching outside does not close it.
			if (m_transparentDlg == null) {
				m_transparentDlg = new Dialog(mActivity, R.style.Progress_dialogstyle);
				m_transparentDlg.setCanceledOnTouchOutside(false);
				// ViewPager.LayoutParams serves only as a plain ViewGroup.LayoutParams carrying a
				// wrap-content size.
				ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
				lp.width = ViewPager.LayoutParams.WRAP_CONTENT;
				lp.height = ViewPager.LayoutParams.WRAP_CONTENT;

				LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				m_transparentDlg.setContentView(inflater.inflate(R.layout.progress_dialog, null), lp);
			}
			m_transparentDlg.show();
		} catch (Exception e) {
			// Failures are only printed, so the caller cannot tell whether the dialog appeared.
			e.printStackTrace();
		}
	}

	/**
	 * True only while the activity is alive and the progress dialog is on screen.
	 */
	public boolean isShowProgressDialog() {
		if (mActivity == null || mActivity.isFinishing()) {
			return false;
		}
		if (m_transparentDlg != null && m_transparentDlg.isShowing()) {
			return true;
		}
		return false;
	}

	/**
	 * 取消显示进度条
	 */
	public void dismissProgressDialog() {
		try {
			// With no activity it returns before clearing m_transparentDlg.
			if (mActivity == null) {
				return;
			}

			if (m_transparentDlg != null && m_transparentDlg.isShowing()) {
				m_transparentDlg.dismiss();
			}
			// Cleared even when not showing, so the next showProgressDialog inflates a fresh
			// dialog.
			m_transparentDlg = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示alert对话框, 有取消按钮
	 * 
	 * @param message
	 *            信息文字串
	 * @param haveCancel
	 *            是否有取消按钮
	 * @param positiveButtonClickListener
	 *            确认按钮的监听器
	 * @param negativeButtonClickListenter
	 *            取消按钮的监听器
	 */
	public void showAlertDialog(String message, boolean haveCancel,
			DialogInterface.OnClickListener positiveButtonClickListener,
			DialogInterface.OnClickListener negativeButtonClickListenter) {

		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(
				mActivity);
		builder.setMessage(message);
		builder.setPositiveButton(mActivity.getString(R.string.OK),
				positiveButtonClickListener);
		// The cancel button exists only when haveCancel is true; a null listener leaves it as a
		// plain close.
		if (haveCancel) {
			builder.setNegativeButton(
					mActivity.getString(R.string.dialog_cancel),
					negativeButtonClickListenter);
		}
		// Overwrites the previous reference without dismissing it, so dismissAlertDialog reaches
		// only this latest alert.
		mAlertDialog = builder.create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
	}

	public void dismissAlertDialog() {
		if (mAlertDialog != null) {
			// cancel() rather than dismiss(), so any cancel listener also fires; the reference is
			// kept.
			mAlertDialog.cancel();
		}
	}

	/**
	 * 显示alert对话框, 有取消按钮
	 * 
	 * @param message
	 *            信息文字串
	 * @param buttonString
	 *            确认按钮文字
	 * @param positiveButtonClickListener
	 *            确认按钮的监听器
	 */
	public void showSureCancelAlertDialog(String message, String buttonString,
			DialogInterface.OnClickListener positiveButtonClickListener) {

		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(message);
		builder.setPositiveButton(buttonString, positiveButtonClickListener);
		// The cancel text comes from a fixed string resource and the button closes through
		// dismissAlertDialog.
		builder.setNegativeButton(mActivity.getString(R.string.alert_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissAlertDialog();
					}
				});
		mAlertDialog = builder.create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
	}

	/**
	 * 获取筹码对话框
	 * 
	 * @param message
	 *            提示信息
	 * @param buttonString
	 *            获取
	 */
	public void showGetChipsAlertDialog(String message, String buttonString) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}

		dialogModel = new DialogModel();

		// The message is parsed as HTML, so tags in it become styled text.
		dialogModel.setMsg(Html.fromHtml(message));
		dialogModel.setBgImgId(R.drawable.dialog_bg);
		dialogModel.setBottonTabImgId(R.drawable.dialog_bg_below);
		dialogModel.setLeftBtnStr(buttonString);
		dialogModel.setLeftBtnListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 去充值筹码
				Intent intent = new Intent(mActivity, RechargeActivity.class);
				// 当此标志在intent中设置时，并且正在启动的activity已经运行在当前任务中，那么不再启动一个新的activity， 而是关闭该实例和其之上的所有的Activity，
				// 并且通过intent重新启动这个Activity。
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(intent);
				// mDialog is dismissed but not nulled here, unlike the close button, so the next
				// dialog() call reuses this Dialog object.
				if (mDialog != null) {
					mDialog.dismiss();
				}

				dialogModel = null;
			}
		});
		// Only the left button is used; dialog() then resizes it, and the close button is the
		// other way out.
		dialogModel.setShowBtn(false);
		dialogModel.setShowClose(true);
		// HD devices use the layx400/layy200 dimensions, others layx430/layy240; dialog() applies
		// them as the window size in pixels.
		if (SplashView.isHDDevice) {
			dialogModel.setWidth(mActivity.getResources().getDimensionPixelSize(R.dimen.layx400));
			dialogModel.setHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.layy200));
		} else {
			dialogModel.setWidth(mActivity.getResources().getDimensionPixelSize(R.dimen.layx430));
			dialogModel.setHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.layy240));
		}
		dialog(dialogModel);

	}

	/**
	 * The single OK button sits in the negative slot and closes through dismissAlertDialog.
	 */
	public void showSureAlertDialog(String message) {

		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(message);
		builder.setNegativeButton(mActivity.getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissAlertDialog();
					}
				});
		mAlertDialog = builder.create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
	}

	/**
	 * Inflates a new content view on every call and applies the model to it; the layout must hold
	 * all six ids looked up below, or the casts and setters fail.
	 */
	public void dialog(DialogModel dialogModel) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(mActivity);
		if (inflater == null) {
			return;
		}

		// Created once and reused; setContentView below replaces whatever content it showed
		// before.
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, R.style.Theme_Style_Dialogstyle);
		}

		View view = null;
		if (SplashView.isHDDevice) {
			view = inflater.inflate(R.layout.dialog_hd, null);
		} else {
			view = inflater.inflate(R.layout.dialog, null);
		}
		TextView dialogMsg = (TextView) view.findViewById(R.id.dialog_msg);
		Button dialogLeftBtn = (Button) view.findViewById(R.id.dialog_left_btn);
		Button dialogRightBtn = (Button) view.findViewById(R.id.dialog_right_btn);
		Button dialogCloseBtn = (Button) view.findViewById(R.id.dialog_close_btn);
		RelativeLayout rlDialogBg = (RelativeLayout) view.findViewById(R.id.dialog_bg);
		RelativeLayout rlDialogBottomTab = (RelativeLayout) view.findViewById(R.id.dialog_bottom_tab);

		dialogMsg.setText(dialogModel.getMsg());
		rlDialogBg.setBackgroundDrawable(mActivity.getResources().getDrawable(dialogModel.getBgImgId()));
		// A zero id skips the bottom background, while the main background id is used unchecked.
		if (dialogModel.getBottonTabImgId() != 0) {
			rlDialogBottomTab.setBackgroundDrawable(mActivity.getResources().getDrawable(dialogModel.getBottonTabImgId()));
		}
		dialogLeftBtn.setText(dialogModel.getLeftBtnStr());
		dialogLeftBtn.setOnClickListener(dialogModel.getLeftBtnListener());
		// With the right button hidden, the left one gets wrap-content width and layy40 height.
		if (dialogModel.isShowBtn()) {
			dialogRightBtn.setVisibility(View.VISIBLE);
			dialogRightBtn.setText(dialogModel.getRightBtnStr());
			dialogRightBtn.setOnClickListener(dialogModel.getRightBtnListener());
		} else {
			dialogLeftBtn.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, mActivity.getResources()
							.getDimensionPixelSize(R.dimen.layy40)));
		}
		// Closing dismisses and nulls mDialog, so the next dialog() call creates a new Dialog.
		if (dialogModel.isShowClose()) {
			dialogCloseBtn.setVisibility(View.VISIBLE);
			dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDialog != null) {
						mDialog.dismiss();
						mDialog = null;
					}
				}
			});
		}
		// Width and height are whatever the model holds, in pixels; an unset model gives 0.
		ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
		lp.width = dialogModel.getWidth();
		lp.height = dialogModel.getHeight();
		mDialog.setContentView(view, lp);
		mDialog.setCanceledOnTouchOutside(false);
		// If the dialog is already showing from an earlier call, only its content is swapped.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}
}
