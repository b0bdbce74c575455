/*
 * Process-wide singleton created eagerly at class load, owning one HomeModel and one SocketService
 * that the static getters hand to every caller.
 */
package com.seltebex.texaspoker.est.hd.util;

import com.seltebex.texaspoker.est.hd.communication.SocketService;
import com.seltebex.texaspoker.est.hd.model.HomeModel;

public class Game {
	private static Game m_gameInstace = new Game();
	/**
	 * home model
	 */
	private HomeModel m_homeModel = null;
	
	/** socket 通讯类 **/
	
	private SocketService m_socketService = null;
	
	public Game() {
		m_homeModel = new HomeModel();	
		m_socketService = new SocketService();
	}

	public static Game getInstance() {
		return m_gameInstace;
	}
	public static HomeModel getHomeModel() {
		if (m_gameInstace == null) {
			return null;
		} else {
			return m_gameInstace.m_homeModel;
		}
	}
	
	public static SocketService getSocketService() {
		if (m_gameInstace == null) {
			return null;
		} else {
			return m_gameInstace.m_socketService;
		}
	}
	/**
	 * Replaces the shared service for all later getSocketService callers, with no null check.
	 */
	public static void setSocketService(SocketService socketService) {
		m_gameInstace.m_socketService = socketService;
	}
	

}
