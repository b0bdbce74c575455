/*
 * Mutable holder for one activity: a float id and float counters, title, description and notice
 * strings, long start and end values for the whole activity and for two daily windows, plus type,
 * index, return number and a count-down. Each field has a getter and a setter that store and
 * return the value unchanged. Nothing checks ranges, or that a start value precedes its end, so
 * those rules rest with whoever fills the object.
 */
package com.seltebex.texaspoker.est.hd.model;

public class ActivitiesModel {

	/**
	 * Stored as a float, so whole numbers are exact only up to 16,777,216 (2^24); larger ids lose
	 * their low digits.
	 */
	private float id;
	private String activityTitle;
	/**
	 * Start and end of the whole activity; both are longs and are kept exactly as given.
	 */
	private long startDate;
	private long endDate;
	private String activityDesc;
	private String activityNotice;
	/**
	 * Counters are floats like the id, so integer use needs a cast, and a cast truncates any
	 * fraction.
	 */
	private float dailyTimes;
	private float lotteryRounds;
	private float rounds;
	private float awardTimes;
	/**
	 * First daily window; the secondDaily pair below holds a second window in the same form.
	 */
	private long dailyStartDate;
	private long dailyEndDate;
	private long secondDailyStartDate;
	private long secondDailyEndDate;
	private float index;

	private float type;
	private float returnNo;
	/**
	 * Stored and returned without any adjustment; this class never counts it down.
	 */
	private long countDown;

	public long getCountDown() {
		return countDown;
	}

	/**
	 * The parameter is named coundDown, but the value goes into countDown.
	 */
	public void setCountDown(long coundDown) {
		this.countDown = coundDown;
	}

	public float getReturnNo() {
		return returnNo;
	}

	public void setReturnNo(float returnNo) {
		this.returnNo = returnNo;
	}

	public float getType() {
		return type;
	}

	public void setType(float type) {
		this.type = type;
	}

	public float getIndex() {
		return index;
	}

	public void setIndex(float index) {
		this.index = index;
	}

	public float getId() {
		return id;
	}

	public void setId(float id) {
		this.id = id;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public String getActivityNotice() {
		return activityNotice;
	}

	public void setActivityNotice(String activityNotice) {
		this.activityNotice = activityNotice;
	}

	public float getDailyTimes() {
		return dailyTimes;
	}

	public void setDailyTimes(float dailyTimes) {
		this.dailyTimes = dailyTimes;
	}

	public float getLotteryRounds() {
		return lotteryRounds;
	}

	public void setLotteryRounds(float lotteryRounds) {
		this.lotteryRounds = lotteryRounds;
	}

	public float getRounds() {
		return rounds;
	}

	public void setRounds(float rounds) {
		this.rounds = rounds;
	}

	public float getAwardTimes() {
		return awardTimes;
	}

	public void setAwardTimes(float awardTimes) {
		this.awardTimes = awardTimes;
	}

	public long getDailyStartDate() {
		return dailyStartDate;
	}

	public void setDailyStartDate(long dailyStartDate) {
		this.dailyStartDate = dailyStartDate;
	}

	public long getDailyEndDate() {
		return dailyEndDate;
	}

	public void setDailyEndDate(long dailyEndDate) {
		this.dailyEndDate = dailyEndDate;
	}

	public long getSecondDailyStartDate() {
		return secondDailyStartDate;
	}

	public void setSecondDailyStartDate(long secondDailyStartDate) {
		this.secondDailyStartDate = secondDailyStartDate;
	}

	public long getSecondDailyEndDate() {
		return secondDailyEndDate;
	}

	public void setSecondDailyEndDate(long secondDailyEndDate) {
		this.secondDailyEndDate = secondDailyEndDate;
	}

}
