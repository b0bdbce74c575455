/*
 * Process-wide holder for one activity's state: step count, remaining times, additional gamegold
 * and current step, all held as strings, plus two lists of StepDetails. The private constructor
 * and getInstance give one shared instance that every caller reads and writes. A value set in one
 * place is therefore seen everywhere until it is replaced.
 */
package com.seltebex.texaspoker.est.hd.model;

import java.util.ArrayList;

public class ChristmasActivityStatus {

	/** 累积取消次数老虎机 **/
	private String stepCount;
	/** 老虎机剩余次数 **/
	private String todayTimes;
	/** 领取存款获得gamegold数额 **/
	private String additionalGamegold;

	/** 当前所处的step **/
	private String currentStep;

	/** 步骤信息 **/
	private ArrayList<StepDetails> curStepInfo;
	/**
	 * Public and non-final, so code can read or replace the shared instance directly without going
	 * through getInstance.
	 */
	public static ChristmasActivityStatus christmasActivityStatus;

	/**
	 * Creates the instance on the first call and returns that same object afterwards. Unlike
	 * CommonUtils.getInstance, it takes no lock.
	 */
	public static ChristmasActivityStatus getInstance() {
		if (christmasActivityStatus == null) {
			christmasActivityStatus = new ChristmasActivityStatus();
			return christmasActivityStatus;
		}
		return christmasActivityStatus;

	}

	public String getStepCount() {
		return stepCount;
	}

	public void setStepCount(String stepCount) {
		this.stepCount = stepCount;
	}

	public String getTodayTimes() {
		return todayTimes;
	}

	public void setTodayTimes(String todayTimes) {
		this.todayTimes = todayTimes;
	}

	public String getAdditionalGamegold() {
		return additionalGamegold;
	}

	public void setAdditionalGamegold(String additionalGamegold) {
		this.additionalGamegold = additionalGamegold;
	}

	public String getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(String currentStep) {
		this.currentStep = currentStep;
	}

	public ArrayList<StepDetails> getCurStepInfo() {
		return curStepInfo;
	}

	public void setCurStepInfo(ArrayList<StepDetails> curStepInfo) {
		this.curStepInfo = curStepInfo;
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ChristmasActivityStatus() {
	}

	/**
	 * A second StepDetails list, separate from curStepInfo; both stay null until set.
	 */
	private ArrayList<StepDetails> awardStepInfo;

	public ArrayList<StepDetails> getAwardStepInfo() {
		return awardStepInfo;
	}

	public void setAwardStepInfo(ArrayList<StepDetails> awardStepInfo) {
		this.awardStepInfo = awardStepInfo;
	}

}
