/*
 * Carries the settings of one dialog as plain fields with getters and setters: two int image ids,
 * a width and a height, a message, labels and click listeners for a left and a right button, two
 * display flags and a message colour. Nothing is computed or checked, and every getter returns
 * exactly what the last matching setter stored. Until a setter runs, ints read 0, references read
 * null and flags read false.
 */
package com.seltebex.texaspoker.est.hd.model;

import android.view.View;

/**
 * What DialogTools shows: the message, the background, the buttons and the size.
 */
public class DialogModel {
	private int bgImgId;
	private int bottonTabImgId;
	private int height;
	/**
	 * Listeners are kept by reference, and this class never calls them itself.
	 */
	private View.OnClickListener leftBtnListener;
	private String leftBtnStr;
	/**
	 * Typed CharSequence rather than String, so styled text can be stored without conversion.
	 */
	private CharSequence msg;
	private View.OnClickListener rightBtnListener;
	private String rightBtnStr;
	private int width;
	private boolean showBtn;
	private boolean showClose;
	/**
	 * Written only through setMsgColor, and it stays 0 until that is called.
	 */
	private int msgColor;

	public int getBgImgId() {
		return bgImgId;
	}

	public void setBgImgId(int bgImgId) {
		this.bgImgId = bgImgId;
	}

	public int getBottonTabImgId() {
		return bottonTabImgId;
	}

	public void setBottonTabImgId(int bottonTabImgId) {
		this.bottonTabImgId = bottonTabImgId;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public View.OnClickListener getLeftBtnListener() {
		return leftBtnListener;
	}

	public void setLeftBtnListener(View.OnClickListener leftBtnListener) {
		this.leftBtnListener = leftBtnListener;
	}

	public String getLeftBtnStr() {
		return leftBtnStr;
	}

	public void setLeftBtnStr(String leftBtnStr) {
		this.leftBtnStr = leftBtnStr;
	}

	public CharSequence getMsg() {
		return msg;
	}

	public void setMsg(CharSequence msg) {
		this.msg = msg;
	}

	public View.OnClickListener getRightBtnListener() {
		return rightBtnListener;
	}

	public void setRightBtnListener(View.OnClickListener rightBtnListener) {
		this.rightBtnListener = rightBtnListener;
	}

	public String getRightBtnStr() {
		return rightBtnStr;
	}

	public void setRightBtnStr(String rightBtnStr) {
		this.rightBtnStr = rightBtnStr;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isShowBtn() {
		return showBtn;
	}

	public void setShowBtn(boolean showBtn) {
		this.showBtn = showBtn;
	}

	public boolean isShowClose() {
		return showClose;
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}

	public void setMsgColor(int msgColor) {
		this.msgColor = msgColor;
	}

}
