/*
 * Holds an activity step's step, tid and type as plain strings with no checks, each null until its
 * setter runs.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * One step of an activity and its state.
 */
public class StepDetails {
	private String step;
	private String tid;
	private String type;

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
