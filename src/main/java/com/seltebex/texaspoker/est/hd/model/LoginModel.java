/*
 * Holds a name, a password and a status byte. Here the name and password are only read, and the
 * status is only written.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * A name and password for the socket login or registration, and the status that the reply sets
 * (1 success, -1 error).
 */
public class LoginModel {
	private String name;
	private String password;
	private byte status;

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

}
