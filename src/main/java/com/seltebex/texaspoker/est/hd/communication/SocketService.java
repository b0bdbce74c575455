/*
 * Keeps one game-server socket session for the client and turns each server message into updates
 * of the shared model that Game.getHomeModel() returns. SocketClient calls onReceive with the
 * input stream. onReceive reads an 8-byte header and the body it announces, decodes both into
 * ByteHashMap objects, and handleCommand then dispatches on the command number to a handler that
 * writes the decoded fields into model objects. After a handler finishes, handleCommand posts
 * EVENT_RECEIVE with the command and body to the Handler given to setOnSocketHandler, so the UI
 * reads the model only after it has changed. Requests are built from encodeHeader plus an optional
 * CommandBody-encoded body and written by sendCommand. A heartbeat thread runs while a login reply
 * has set m_bLogin, and a lost connection starts a single reconnect loop through reLogin.
 */
package com.seltebex.texaspoker.est.hd.communication;

import android.os.Handler;
import android.os.Message;

import com.seltebex.texaspoker.est.hd.activity.HallView;
import com.seltebex.texaspoker.est.hd.activity.LoginView;
import com.seltebex.texaspoker.est.hd.activity.SplashView;
import com.seltebex.texaspoker.est.hd.activity.TableView;
import com.seltebex.texaspoker.est.hd.activity.TableViewHD;
import com.seltebex.texaspoker.est.hd.model.ChampionshipBrocast;
import com.seltebex.texaspoker.est.hd.model.ChampionshipInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipListInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipRankList;
import com.seltebex.texaspoker.est.hd.model.ChampionshipRankPlayerInfo;
import com.seltebex.texaspoker.est.hd.model.ChampionshipSystimeInfo;
import com.seltebex.texaspoker.est.hd.model.ChatInfo;
import com.seltebex.texaspoker.est.hd.model.EliminationInfo;
import com.seltebex.texaspoker.est.hd.model.EliminationResultInfo;
import com.seltebex.texaspoker.est.hd.model.FacebookLoginModel;
import com.seltebex.texaspoker.est.hd.model.HomeModel;
import com.seltebex.texaspoker.est.hd.model.LevelModel;
import com.seltebex.texaspoker.est.hd.model.LoginModel;
import com.seltebex.texaspoker.est.hd.model.PersonInformation;
import com.seltebex.texaspoker.est.hd.model.PlayerUpgrade;
import com.seltebex.texaspoker.est.hd.model.SlotMachine;
import com.seltebex.texaspoker.est.hd.model.TableCardInfo;
import com.seltebex.texaspoker.est.hd.model.TableEndPot;
import com.seltebex.texaspoker.est.hd.model.TableEndWinUser;
import com.seltebex.texaspoker.est.hd.model.TableFastWinOpenPokerInfo;
import com.seltebex.texaspoker.est.hd.model.TableInfo;
import com.seltebex.texaspoker.est.hd.model.TablePlayer;
import com.seltebex.texaspoker.est.hd.model.TablePlayerActionInfo;
import com.seltebex.texaspoker.est.hd.model.TablePotInfo;
import com.seltebex.texaspoker.est.hd.model.TableUnEndPlayerInfo;
import com.seltebex.texaspoker.est.hd.model.TableUnEndPotInfo;
import com.seltebex.texaspoker.est.hd.model.VipCard;
import com.seltebex.texaspoker.est.hd.util.CommonTools;
import com.seltebex.texaspoker.est.hd.util.Game;
import com.seltebex.texaspoker.est.hd.util.HandsPrizesType;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnSocketReader so SocketClient can hand it the connection's input stream; onReceive
 * treats a null stream as a dropped or rejected connection.
 */
public class SocketService implements OnSocketReader {
	private static final String TAG = "SocketService";
	/**
	 * Host and port are read once, at class load, from the texaspoker.socket.host and
	 * texaspoker.socket.port system properties, with the literals as fallbacks; facebookLogin and
	 * login both connect to these static values.
	 */
	static public String SERVER_IP = System.getProperty("texaspoker.socket.host", "https://game-server.example");// 线上服
	static public int SERVER_PORT = Integer.getInteger("texaspoker.socket.port", 16555);
	/**
	 * Sleep between heartbeat sends in SocketRunable, so the first heartbeat goes out about ten
	 * seconds after the thread starts.
	 */
	private static final int BIT_INTERVAL_MILLIS = 1000 * 10; // 10 seconds

	public static final int ERR_SUCCESS = 0; //
	/**
	 * Equals Integer.MIN_VALUE; sendCommand returns it when SocketClient reports fewer bytes
	 * written than the packet holds.
	 */
	public static final int ERR_UNKNOW = 0x80000000;
	public static final int ERR_DISCONNECT = -1; //
	public static final int ERR_UN_LOGIN = -2; // 未登录

	/**
	 * Bases that callers add small offsets to, so one int names both the request kind and the
	 * failure: sendCommand gives -100 + ERR_DISCONNECT = -101 when not connected and -102 for a
	 * null header, and login gives -301, -302 and -303 for its three failures.
	 */
	public static final int ERR_SEND_COMMAND_BASE = -100;
	public static final int ERR_REGISTE_COMMAND_BASE = -200;
	public static final int ERR_LOGIN_COMMAND_BASE = -300;
	public static final int ERR_GET_ROOM_LIST_BASE = -400;

	/**
	 * EVENT_* values become msg.what in the messages posted to m_handleSocketEvent; EVENT_RECEIVE
	 * also carries the command in arg1 and the decoded body in obj.
	 */
	public static final int EVENT_RECEIVE = 1; // 接收协议
	public static final int EVENT_NETWORK_ERR = 2; // 网络错误
	public static final int EVENT_RECONNECTED_FAIL = 3; // 网络断开后重连服务器失败
	public static final int EVENT_RECONNECTED_SUCCESS = 4; // 网络断开后重连服务器成功

	/**
	 * Created on the first connect and reused afterwards, so host and port given to later connect
	 * calls are ignored.
	 */
	private SocketClient m_sockClient = null;
	private Handler m_handleSocketEvent = null;
	/**
	 * Set by the two login replies and cleared by connect, close and a null read; SocketRunable
	 * sends heartbeats only while it is true.
	 */
	private boolean m_bLogin = false;

	/**
	 * Volatile because the heartbeat thread reads it in its loop condition while stopThread and
	 * startThread write it from other threads.
	 */
	private volatile boolean m_bRunning = false;
	private Thread m_thread = null;
	/**
	 * Command number of the last request that records itself here; handleCommand passes it to
	 * handleMobileError for reply 24576, so that generic reply is routed by the request it
	 * answers. heartBeat does not update it.
	 */
	private short m_cmdLast = 0;

	/**
	 * True while no reconnect loop is running. reLogin clears it before starting one and
	 * reConnectedServer sets it back when the loop ends, so at most one loop runs at a time.
	 */
	private volatile boolean isReconnected = true;
	
	/**
	 * Set true by handlerOnlineTime; this class never sets it back to false.
	 */
	public static boolean isOnlineAward = false;

	/**
	 * Clears m_bLogin before connecting, so heartbeats pause until a login reply arrives on the
	 * new connection. On success it starts the heartbeat thread, which startThread leaves alone
	 * when one is already alive. Returns whatever SocketClient.connect reports.
	 */
	public boolean connect(String szHost, int nPort) {
		if (m_sockClient == null) {
			m_sockClient = new SocketClient(szHost, nPort, this);
		}
		if (m_sockClient == null) {
			return false;
		}
		m_bLogin = false;
		boolean bSuccess = m_sockClient.connect();
		if (bSuccess) {
			startThread();
		}
		return bSuccess;
	}

	/**
	 * Clears m_bLogin so the heartbeat loop stops sending, but leaves the thread running; it keeps
	 * sleeping and skipping until stopThread is called or a later login sets the flag again.
	 */
	public void close() {
		m_bLogin = false;
		if (m_sockClient != null) {
			m_sockClient.close();
		}
	}

	public boolean isConnected() {
		if (m_sockClient != null) {
			return m_sockClient.isConnected();
		}
		return false;
	}

	/**
	 * Called for each message. It reads the 8-byte header until full or until the stream ends,
	 * takes the body length from header field 5 and the command from field 2, reads exactly that
	 * many body bytes and decodes them for that command, then dispatches. It returns the number of
	 * header bytes read (normally 8), 0 when the stream ended at once or the header could not be
	 * decoded, and -1 for a null stream or any exception.
	 */
	@Override
	public int onReceive(InputStream reader) {
		int errCode = -1;
		// A null stream means the link is gone: login state is dropped, the UI gets
		// EVENT_NETWORK_ERR and a reconnect loop is started before returning -1.
		if (reader == null) {
			// 断开或认证失败
			m_bLogin = false;
			sendOnSocketError();
			reLogin();
			CommonTools.DebugLog(TAG, "onReceive error");
			return -1;
		}
		// The header size is fixed at 8 bytes; CommandHeader.decode receives this buffer even when
		// fewer bytes arrived.
		byte buffer[] = new byte[8];
		try {
			long byteCount = 0;
			int bytesRead;
			int offset = 0;
			int nBodyLen;
			short cmd = 0;
			// InputStream.read may return fewer bytes than asked, so the loop keeps reading at the
			// advanced offset until the buffer is full or read returns -1; if the stream ends
			// after 5 bytes, byteCount is 5 and the last 3 buffer bytes stay zero.
			while ((bytesRead = reader.read(buffer, offset, buffer.length
					- offset)) != -1) {
				byteCount += bytesRead;
				offset += bytesRead;
				if (offset == buffer.length) {
					break;
				}
			}
			// The return value becomes the header byte count, so a caller can tell a normal read
			// (8) from end of stream (0).
			errCode = (int) byteCount;
			// Zero bytes means the stream ended before this message began; nothing is decoded or
			// dispatched.
			if (errCode == 0)
				return errCode;
			ByteHashMap bodyHash = null;
			ByteHashMap header = CommandHeader.decode(buffer);
			if (header != null) {
				// Field 5 goes through CommonTools.shortToUnsignedInt before it is used as the
				// body length and array size.
				nBodyLen = CommonTools.shortToUnsignedInt(header.getShort(
						(byte) 5));
				// The command number selects both the body layout in CommandBody.decode and the
				// handler in handleCommand.
				cmd = header.getShort((byte) 2);

				// A zero length leaves bodyHash null; handleCommand replaces a null body with an
				// empty map before dispatch.
				if (nBodyLen > 0) {
					byte[] bodyBuffer = new byte[nBodyLen];
					offset = 0;
					// Same partial-read loop as the header: it stops when bodyBuffer is full or
					// the stream ends, and bytes not received stay zero.
					while ((bytesRead = reader.read(bodyBuffer, offset,
							bodyBuffer.length - offset)) != -1) {
						offset += bytesRead;
						if (offset == bodyBuffer.length) {
							break;
						}
					}
					// The decoder needs the command because each command has its own body field
					// layout.
					bodyHash = CommandBody.decode(cmd, bodyBuffer);
				}
			} else {
				// 包头无法解析时不处理
				errCode = 0;
			}
			// Handlers run only when header bytes were read and the header decoded; an undecodable
			// header sets errCode to 0 and the message is dropped.
			if (errCode > 0) {
				handleCommand(cmd, bodyHash);
			}
		} catch (Exception e) {
			// 断开或认证失败
			e.printStackTrace();
			// An exception from reading, decoding or a handler ends up here, so EVENT_RECEIVE is
			// not posted for that message and the caller sees -1.
			errCode = -1;
		}

		return errCode;
	}

	/**
	 * Routes an error reply by the request that caused it: registration (20481, 24577) goes to
	 * handleRegisteError and login (4097, 24580) to handleLoginError, and every other command is
	 * passed to handleLoginError as 20486. handleLoginError is empty here and protected, so a
	 * subclass decides what a login failure does.
	 */
	protected void handleMobileError(short cmd, ByteHashMap body) {
		if (body == null) {
			return;
		}
		switch (cmd) {
		case 20481:
		case 24577:
			handleRegisteError((short) 24577, body);
			break;
		case 4097:
		case 24580:
			handleLoginError((short) 24580, body);
			break;
		default:
			handleLoginError((short) 20486, body);
			break;
		}
	}

	//注册请求并收到返回后调用
	protected void handleRegisteError(short cmd, ByteHashMap body) {
		// Without a pending registration model there is nothing to mark, so the reply is ignored.
		LoginModel registerModel = Game.getHomeModel().getRegisteModel();
		if (registerModel == null) {
			return;
		}
		// Field 1 is the result: 0 sets status 1, any other value sets -1. handleCommand forces
		// field 1 to 0 for reply 24577, so only reply 24576 can record a failure.
		byte errCode = body.getByte((byte) 1);
		if (errCode == 0) {
			// 注册成功
			registerModel.setStatus((byte) 1);
		} else {
			registerModel.setStatus((byte) -1);
		}
	}

	/**
	 * Marks the session as logged in, which lets SocketRunable start heartbeats, and fills the
	 * player record from the reply, creating it if absent. Unlike handleLoginToRoom it does not
	 * reset an existing record, so fields not in this reply keep earlier values; city comes from
	 * field 19 and email from field 102.
	 */
	protected void handleLoginSuccess(short cmd, ByteHashMap body) {
		// 登陆成功
		m_bLogin = true;
		PersonInformation personInformation = Game.getHomeModel()
				.getPersionModel();
		if (personInformation == null) {
			personInformation = new PersonInformation();
			Game.getHomeModel().setPersionModel(personInformation);
		}
		personInformation.setUserId(body
				.getInt((byte) 1));
		personInformation.setNick(body
				.getString((byte) 17));
		personInformation
				.setSex(body.getByte((byte) 3));
		personInformation
				.setLogo(body.getByte((byte) 100));
		personInformation
				.setGameMoney(body.getLong((byte) 4));
		personInformation
				.setGameGold(body.getLong((byte) 5));
		personInformation
				.setExperience(body.getInt((byte) 6));
		personInformation
				.setLevel(body.getShort((byte) 7));
		personInformation
				.setLose(body.getInt((byte) 8));
		personInformation
				.setWin(body.getInt((byte) 9));
		personInformation
				.setDiscard(body.getInt((byte) 10));
		personInformation
				.setVipFlag(body.getByte((byte) 11));
		personInformation
				.setCurrentProps(body.getShort((byte) 12));
		personInformation
				.setDualExptime(body.getByte((byte) 13));
		personInformation
				.setMaxWinMoney(body.getInt((byte) 14));
		personInformation.setCity(body.getString((byte) 19));
		personInformation.setEmail(body.getString((byte) 102));
		personInformation
				.setBestWin(body.getString((byte) 15));
	}

	/**
	 * Stores the decoded body as is; readers of the room list work with its ByteHashMap fields
	 * directly.
	 */
	protected void handleRoomList(short cmd, ByteHashMap body) {
		Game.getHomeModel().setRoomList(body);
	}

	/**
	 * Builds a new TableInfo from the enter-room reply and installs it only at the end, replacing
	 * any previous table together with its chat, pot and end-of-hand lists. Seated players come
	 * from list 75 keyed by seat, and when field 54 is 1 the running hand is restored: positions,
	 * community cards, bets from list 76, pots from list 77, the local hole cards and the action
	 * panel values.
	 */
	protected void handleEnterRoom(short cmd, ByteHashMap body) {
		PersonInformation persion = Game.getHomeModel().getPersionModel();
		TableInfo tableInfo = new TableInfo();
		tableInfo
				.setRoomId(body.getInt((byte) 18));
		tableInfo
				.setRoomType(body.getByte((byte) 19));
		tableInfo
				.setFastRoomFlag(body.getByte((byte) 20));
		tableInfo
				.setRoomMaxPlayerNum(body.getByte((byte) 21));
		tableInfo
				.setRoomPlayerNum(body.getByte((byte) 22));
		tableInfo
				.setRoomOnlookerNum(body.getByte((byte) 23));
		tableInfo
				.setTimeoutSecond(body.getByte((byte) 24));
		tableInfo
				.setSmallBlind(body.getInt((byte) 25));
		tableInfo.setBigBlind(body
				.getInt((byte) 26));
		tableInfo
				.setMinBuyin(body.getLong((byte) 27));
		tableInfo
				.setMaxBuyin(body.getLong((byte) 28));
		tableInfo
				.setPort(body.getShort((byte) 29));
		tableInfo
				.setRoomName(body.getString((byte) 31));
		tableInfo.setIP(body.getString((byte) 33));
		// 座位上的信息
		ArrayList<ByteHashMap> arrPlayers = (ArrayList<ByteHashMap>) body
				.get((byte) 75);
		// An absent list 75 leaves the player map unset; the in-progress branch below then creates
		// an empty one.
		if (arrPlayers != null) {
			HashMap<Byte, TablePlayer> hashPlayer = new HashMap<Byte, TablePlayer>();
			for (ByteHashMap item : arrPlayers) {
				TablePlayer tablePlayer = new TablePlayer();
				tablePlayer.setSeatNo(item
						.getByte((byte) 35));
				tablePlayer.setStatus(item
						.getByte((byte) 36));
				tablePlayer.setGender(item
						.getByte((byte) 37));
				tablePlayer.setVipFlag(item
						.getByte((byte) 38));
				tablePlayer.setCurrentProp(item
						.getShort((byte) 39));
				tablePlayer.setBankRoll(item
						.getInt((byte) 40));
				tablePlayer.setTotalMoney(item
						.getLong((byte) 41));
				tablePlayer.setUserId(item
						.getInt((byte) 42));
				tablePlayer.setUserType(item
						.getByte((byte) 101));
				tablePlayer.setUserLogo(item
						.getByte((byte) 102));
				tablePlayer.setWin(item
						.getInt((byte) 43));
				tablePlayer.setLose(item
						.getInt((byte) 44));
				tablePlayer.setDiscard(item
						.getInt((byte) 45));
				tablePlayer.setExperience(item
						.getInt((byte) 46));
				tablePlayer.setUserName(item
						.getString((byte) 48));
				tablePlayer.setFaceBookName(item
						.getString((byte) 50));
				// The city string is read only when its length field 51 is nonzero, so an empty
				// city is stored as "" rather than whatever an absent key would yield.
				if (item.getShort((byte) 51) == 0) {
					tablePlayer.setCity("");
				} else {
					tablePlayer
							.setCity(item
									.getString((byte) 52));
				}
				// Same rule for the device string: length field 111 of zero stores "".
				if (item.getShort((byte) 111) == 0) {
					tablePlayer.setDevice("");
				} else {
					tablePlayer
							.setDevice(item
									.getString((byte) 112));
				}

				// 判断此用户是不是自己
				if (persion != null
						&& persion.getUserId() == tablePlayer.getUserId()) {
					// When the seated user id matches the local player, the seat is recorded there
					// too; this method only sets the seated flag, never clears it.
					persion.setSitdown(true);
					persion.setSeatNo(tablePlayer.getSeatNo());
				}
				// Seat number is the map key, so a seat listed twice keeps its last entry.
				hashPlayer.put(tablePlayer.getSeatNo(), tablePlayer);
			}
			tableInfo.setPlayers(hashPlayer);
		}

		// 是否牌局进行中
		byte gameStatus = body
				.getByte((byte) 54);
		tableInfo.setState(gameStatus);
		// Only state 1 restores a running hand; other values leave the card, pot and action info
		// unset on the new table.
		if (gameStatus == 1) {
			// 进行中的牌局信息
			TableCardInfo cardInfo = new TableCardInfo();
			cardInfo.setDealerPlace(body
					.getByte((byte) 55));
			cardInfo.setSmallBlindPlace(body
					.getByte((byte) 56));
			cardInfo.setBigBlindPlace(body
					.getByte((byte) 57));
			cardInfo.setTimerLocation(body
					.getByte((byte) 58));
			// 已经开的公共牌
			ArrayList<Byte> pokerList = (ArrayList<Byte>) body
					.get((byte) 60);
			if (pokerList != null) {
				tableInfo.setOpenPoker(pokerList);
			}
			tableInfo.setCardInfo(cardInfo);

			// 用户已下注筹码信息数组
			HashMap<Byte, TablePlayer> hashPlayer = tableInfo.getPlayers();
			// Reached when list 75 was absent; later code and other handlers expect a non-null
			// map.
			if (hashPlayer == null) {
				hashPlayer = new HashMap<Byte, TablePlayer>();
				tableInfo.setPlayers(hashPlayer);
			}
			arrPlayers = (ArrayList<ByteHashMap>) body
					.get((byte) 76);
			if (arrPlayers != null) {
				for (ByteHashMap item : arrPlayers) {
					byte seatNo = item
							.getByte((byte) 62);
					int totalMoneyThisRound = item
							.getInt((byte) 63);
					// Assumes each seat in list 76 was already added from list 75, since the
					// player is looked up by seat and updated directly.
					hashPlayer
							.get(seatNo)
							.setTotalChipInValue(totalMoneyThisRound);
				}
			}
			// 底池信息
			ArrayList<ByteHashMap> arrPots = (ArrayList<ByteHashMap>) body
					.get((byte) 77);
			// An empty or absent pot list leaves potInfo unset rather than storing an empty list.
			if (arrPots != null && arrPots.size() > 0) {
				ArrayList<TablePotInfo> arrPot = new ArrayList<TablePotInfo>();
				for (ByteHashMap item : arrPots) {
					TablePotInfo potInfo = new TablePotInfo();
					long potMoney = item
							.getLong((byte) 66);
					potInfo.setPotValue(potMoney);
					arrPot.add(potInfo);
				}
				tableInfo.setPotInfo(arrPot);
			}
			// 底牌
			byte underCardFlag = body
					.getByte((byte) 67);
			// 1 means the local player holds cards 68 and 69, 0 means none; any other value leaves
			// the flag at the TableCardInfo default.
			if (underCardFlag == 1) {
				cardInfo.setUnderCardFlag(true);
				cardInfo.setUnderCard0(body
						.getByte((byte) 68));
				cardInfo.setUnderCard1(body
						.getByte((byte) 69));
			} else if (underCardFlag == 0) {
				cardInfo.setUnderCardFlag(false);
			}
			// 玩家相关的操作信息
			TablePlayerActionInfo playerActionInfo = tableInfo.getActionInfo();
			if (playerActionInfo == null) {
				playerActionInfo = new TablePlayerActionInfo();
				tableInfo.setActionInfo(playerActionInfo);
			}
			// The action type decides which panel values the UI uses; all four amounts are stored
			// here whatever the type, unlike handleBroastBegin and handleControlPanel.
			byte playerActionType = body
					.getByte((byte) 70);
			playerActionInfo.setPlayerActionType(playerActionType);
			playerActionInfo
					.setAllInValue(body
							.getInt((byte) 71));
			playerActionInfo
					.seRaiseLowValue(body
							.getInt((byte) 72));
			playerActionInfo
					.setRaiseHighValue(body
							.getInt((byte) 73));
			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 74));
		}
		// Copies the current game money into the old-money field as the table is entered.
		if (persion != null) {
			persion.setOldGameMoney(persion.getGameMoney());
		}
		Game.getHomeModel().setTableInfo(tableInfo);
	}

	// 登录房间
	protected void handleLoginToRoom(short cmd, ByteHashMap body) {
		// 登陆成功
		m_bLogin = true;
		// Fills the same player fields as handleLoginSuccess, but calls reset() on an existing
		// record first, so nothing from a previous session survives. This reply also carries the
		// table data, and the personal fields must be set before handleEnterRoom runs so its
		// self-seat check compares against this user's id.
		PersonInformation personInformation = Game.getHomeModel()
				.getPersionModel();
		if (personInformation == null) {
			personInformation = new PersonInformation();
			Game.getHomeModel().setPersionModel(personInformation);
		} else {
			personInformation.reset();
		}
		personInformation
				.setUserId(body.getInt((byte) 1));
		personInformation
				.setSex(body.getByte((byte) 3));
		personInformation
				.setGameMoney(body.getLong((byte) 4));
		personInformation
				.setGameGold(body.getLong((byte) 5));
		personInformation
				.setExperience(body.getInt((byte) 6));
		personInformation
				.setLevel(body.getShort((byte) 7));
		personInformation
				.setLose(body.getInt((byte) 8));
		personInformation
				.setWin(body.getInt((byte) 9));
		personInformation
				.setDiscard(body.getInt((byte) 10));
		personInformation
				.setVipFlag(body.getByte((byte) 11));
		personInformation
				.setCurrentProps(body.getShort((byte) 12));
		personInformation
				.setDualExptime(body.getByte((byte) 13));
		personInformation
				.setMaxWinMoney(body.getInt((byte) 14));
		personInformation
				.setNick(body.getString((byte) 17));
		// City comes from field 104 here, not field 19 as in handleLoginSuccess, and this reply
		// sets no email.
		personInformation
				.setCity(body.getString((byte) 104));
		personInformation
				.setBestWin(body.getString((byte) 15));
		// The same body is read again as an enter-room reply, whose fields start at 18 and so do
		// not clash with the personal fields above.
		handleEnterRoom(cmd, body);
	}

	// 座位上坐人成功
	protected void handleSitdownSuccess(short cmd, ByteHashMap body) {

		// Table and player map are created when missing, so a sit-down pushed before any
		// enter-room reply still has somewhere to go. Fields here are numbered 1 to 23, unlike the
		// 35-112 range of the enter-room player list.
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}

		HashMap<Byte, TablePlayer> hashPlayer = tableInfo.getPlayers();
		if (hashPlayer == null) {
			hashPlayer = new HashMap<Byte, TablePlayer>();
			tableInfo.setPlayers(hashPlayer);
		}
		byte seatNo = body
				.getByte((byte) 1);
		// An existing TablePlayer for the seat is updated in place rather than replaced.
		TablePlayer tablePlayer = hashPlayer.get(seatNo);
		if (tablePlayer == null) {
			tablePlayer = new TablePlayer();
			hashPlayer.put(seatNo, tablePlayer);
		}
		tablePlayer.setSeatNo(body
				.getByte((byte) 1));
		tablePlayer.setStatus(body
				.getByte((byte) 2));
		tablePlayer.setGender(body
				.getByte((byte) 3));
		tablePlayer.setVipFlag(body
				.getByte((byte) 4));
		tablePlayer.setCurrentProp(body
				.getShort((byte) 5));
		tablePlayer.setBankRoll(body
				.getInt((byte) 6));
		tablePlayer.setTotalMoney(body
				.getLong((byte) 7));
		tablePlayer.setUserId(body
				.getInt((byte) 8));
		tablePlayer.setUserType(body
				.getByte((byte) 9));
		tablePlayer.setUserLogo(body
				.getByte((byte) 10));
		tablePlayer.setWin(body
				.getInt((byte) 11));
		tablePlayer.setLose(body
				.getInt((byte) 12));
		tablePlayer.setDiscard(body
				.getInt((byte) 13));
		tablePlayer.setExperience(body
				.getInt((byte) 14));
		tablePlayer.setUserName(body
				.getString((byte) 16));
		tablePlayer.setFaceBookName(body
				.getString((byte) 18));
		tablePlayer.setCity(body
				.getString((byte) 20));
		tablePlayer.setDevice(body
				.getString((byte) 23));

		// Marks the local player as seated when the new occupant is this user.
		PersonInformation personInfo = Game.getHomeModel().getPersionModel();
		if (personInfo != null
				&& personInfo.getUserId() == tablePlayer.getUserId()) {
			personInfo.setSitdown(true);
			personInfo.setSeatNo(tablePlayer.getSeatNo());
		}

	}

	// 开始下注 或是开始新一轮
	public void handleBroastBegin(short cmd, ByteHashMap body) {
		// Starts a new hand. Players in list 21 get their bankroll and a status from their role:
		// small blind 101 with chip-in field 6, big blind 102 with field 8, others 104. Positions,
		// blinds and the local hole cards are then stored, the action panel is filled by action
		// type, the optional buy-in refresh is applied and the table state is set to 1.
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}

		HashMap<Byte, TablePlayer> hashPlayer = tableInfo.getPlayers();
		if (hashPlayer == null) {
			hashPlayer = new HashMap<Byte, TablePlayer>();
			tableInfo.setPlayers(hashPlayer);
		}

		// Compared against each listed seat below; for example with small blind seat 3 and big
		// blind seat 4, a listed seat 3 gets status 101 and chip-in equal to field 6.
		byte smallBlindSeatNo = body
				.getByte((byte) 5);

		byte bigBlindSeatNo = body
				.getByte((byte) 7);

		// 补齐筹码的玩家
		ArrayList<ByteHashMap> playerModelList = (ArrayList<ByteHashMap>) body
				.get((byte) 21);
		// Players missing from list 21 keep their previous bankroll and status; listed seats not
		// yet in the map are created.
		if (playerModelList != null) {
			for (ByteHashMap playerModelInfo : playerModelList) {
				byte seatNo = playerModelInfo
						.getByte((byte) 2);
				int bankRoll = playerModelInfo
						.getInt((byte) 3);
				TablePlayer tablePlayer = hashPlayer.get(seatNo);
				if (tablePlayer == null) {
					tablePlayer = new TablePlayer();
					tablePlayer.setSeatNo(seatNo);
					hashPlayer.put(seatNo, tablePlayer);
				}
				tablePlayer.setBankRoll(bankRoll);
				if (smallBlindSeatNo == seatNo) {
					tablePlayer
							.setStatus((byte) 101);
					tablePlayer
							.setTotalChipInValue(body
									.getInt((byte) 6));
				} else if (bigBlindSeatNo == seatNo) {
					tablePlayer
							.setStatus((byte) 102);
					tablePlayer
							.setTotalChipInValue(body
									.getInt((byte) 8));
				} else {
					tablePlayer.setStatus((byte) 104);
				}
			}
		}

		TableCardInfo cardInfo = tableInfo.getCardInfo();
		if (cardInfo == null) {
			cardInfo = new TableCardInfo();
			tableInfo.setCardInfo(cardInfo);
		}

		TablePlayerActionInfo playerActionInfo = tableInfo.getActionInfo();
		if (playerActionInfo == null) {
			playerActionInfo = new TablePlayerActionInfo();
			tableInfo.setActionInfo(playerActionInfo);
		}

		// 玩家相关基本信息
		cardInfo.setDealerPlace(body
				.getByte((byte) 4));
		cardInfo.setSmallBlindPlace(body
				.getByte((byte) 5));
		tableInfo.setSmallBlind(body
				.getInt((byte) 6));

		cardInfo.setBigBlindPlace(body
				.getByte((byte) 7));
		tableInfo.setBigBlind(body
				.getInt((byte) 8));
		// 自己的底牌
		cardInfo.setUnderCard0(body
				.getByte((byte) 9));
		cardInfo.setUnderCard1(body
				.getByte((byte) 10));

		// 定时器
		cardInfo.setTimerLocation(body
				.getByte((byte) 11));

		// 玩家操作相关
		playerActionInfo.setPlayerActionType(body
				.getByte((byte) 12));
		byte flag = body
				.getByte((byte) 12);
		// The action type selects which of fields 13-16 are read: 1 the raise range, 2 follow plus
		// raise range, 3 and 5 follow only, 4 follow and all-in. Any other type stores only the
		// type, and the suggested raise starts at the low end of the range.
		switch (flag) {
		case 1:
		{
			playerActionInfo
					.seRaiseLowValue(body
							.getInt((byte) 14));
			playerActionInfo
					.setRaiseHighValue(body
							.getInt((byte) 15));
			playerActionInfo
					.setMySettingAddMoney(playerActionInfo.getRaiseLowValue());
		}
			break;
		case 2:
		{
			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 13));
			playerActionInfo
					.seRaiseLowValue(body
							.getInt((byte) 14));
			playerActionInfo
					.setRaiseHighValue(body
							.getInt((byte) 15));
			playerActionInfo
					.setMySettingAddMoney(playerActionInfo.getRaiseLowValue());
		}
			break;
		case 3:
		{
			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 13));
		}
			break;
		case 4:
		{
			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 13));
			playerActionInfo
					.setAllInValue(body
							.getInt((byte) 16));
		}
			break;
		case 5:
		{
			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 13));
		}
			break;
		}

		// When field 18 is 1, field 19 becomes the local player's game money; this assumes the
		// player record already exists.
		byte hasPlayerBuyitem = body.getByte((byte) 18);
		tableInfo.setBuyAllHappy(hasPlayerBuyitem);
		if (hasPlayerBuyitem == 1) {
			long personGameMoney = body.getLong((byte) 19);
			Game.getHomeModel().getPersionModel()
					.setGameMoney(personGameMoney);
		}
		// Marks the hand as running, the same state value handleEnterRoom reads from field 54.
		tableInfo.setState((byte) 1);

	}

	// 用户操作后的通知
	public void handlePlayerChipIn(short cmd, ByteHashMap body) {
		// Looks the acting player up by user id (field 3) through TableInfo.getPlayer; an id not
		// at the table is ignored. The chip type, amount, status, bankroll and running total from
		// fields 1, 5, 2, 4 and 6 are then stored.
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		int curPlayerId = body
				.getInt((byte) 3);
		TablePlayer curPlayer = tableInfo.getPlayer(curPlayerId);
		if (curPlayer != null) {
			curPlayer
					.setChipType(body
							.getByte((byte) 1));
			curPlayer
					.setChipValue(body
							.getInt((byte) 5));
			curPlayer
					.setStatus(body
							.getByte((byte) 2));
			curPlayer
					.setBankRoll(body
							.getInt((byte) 4));
			curPlayer.setTotalChipInValue(body
					.getInt((byte) 6));
		}
	}

	/**
	 * Updates the local action panel when it becomes this player's turn; field 2 is the action
	 * type and fields 3, 4, 5 and 7 hold follow, raise low, raise high and all-in. Types 1, 6 and
	 * 7 set the follow amount to 0, and unknown types store only the type.
	 */
	public void handleControlPanel(short cmd, ByteHashMap body) {
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}

		TablePlayerActionInfo playerActionInfo = tableInfo.getActionInfo();
		if (playerActionInfo == null) {
			playerActionInfo = new TablePlayerActionInfo();
			tableInfo.setActionInfo(playerActionInfo);
		}
		byte flag = body.getByte((byte) 2);
		playerActionInfo.setPlayerActionType(flag);

		switch (flag) {
		case 1: {
			playerActionInfo.setFollowValue(0);
			playerActionInfo
					.seRaiseLowValue(body
							.getInt((byte) 4));
			playerActionInfo
					.setRaiseHighValue(body
							.getInt((byte) 5));
			playerActionInfo
					.setMySettingAddMoney(playerActionInfo.getRaiseLowValue());
		}
			break;
		case 2: {
			// The comparison must run before setFollowValue overwrites the old value: going from
			// 200 to 400 sets the change flag, and 400 to 400 clears it.
			if (body.getInt((byte) 3) > playerActionInfo
					.getFollowValue()) {
				playerActionInfo.setFollowValueChange(true);
			} else {
				playerActionInfo.setFollowValueChange(false);
			}

			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 3));
			playerActionInfo
					.seRaiseLowValue(body
							.getInt((byte) 4));
			playerActionInfo
					.setRaiseHighValue(body
							.getInt((byte) 5));
			playerActionInfo
					.setMySettingAddMoney(playerActionInfo.getRaiseLowValue());

		}
			break;
		case 3: {
			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 3));
		}
			break;
		case 4: {
			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 3));
			playerActionInfo
					.setAllInValue(body
							.getInt((byte) 7));
		}
			break;
		case 5: {
			if (body.getInt((byte) 3) > playerActionInfo
					.getFollowValue()) {
				playerActionInfo.setFollowValueChange(true);
			} else {
				playerActionInfo.setFollowValueChange(false);
			}
			playerActionInfo
					.setFollowValue(body
							.getInt((byte) 3));
		}
			break;
		case 6: {
			playerActionInfo.setFollowValue(0);
		}
			break;
		case 7: {
			playerActionInfo.setFollowValue(0);
		}
			break;
		}
	}

	/**
	 * The flop replaces the community card list with a new three-card list, which is how the
	 * previous hand's cards are dropped.
	 */
	public void handleOpenThird(short cmd, ByteHashMap body) {
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		ArrayList<Byte> lstPoker = new ArrayList<Byte>();
		lstPoker.add(body.getByte((byte) 1));
		lstPoker.add(body.getByte((byte) 2));
		lstPoker.add(body.getByte((byte) 3));
		tableInfo.setOpenPoker(lstPoker);
	}

	public void handleOpenForth(short cmd, ByteHashMap body) {
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		// The turn is appended only when exactly three cards are present, so a repeated or
		// out-of-order message is ignored; with four cards already listed nothing changes.
		ArrayList<Byte> lstPoker = tableInfo.getOpenPoker();
		if (lstPoker != null && lstPoker.size() == 3) {
			lstPoker.add(body.getByte((byte) 1));
		}
	}

	public void handleOpenFifth(short cmd, ByteHashMap body) {
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		// The river needs exactly four cards present, mirroring the rule for the turn.
		ArrayList<Byte> lstPoker = tableInfo.getOpenPoker();
		if (lstPoker != null && lstPoker.size() == 4) {
			lstPoker.add(body.getByte((byte) 1));
		}
	}

	// 玩家从座位上站起
	public void handlePlayerStandup(short cmd, ByteHashMap body) {
		// Frees the seat in field 1; the local player's seated flag is not changed here.
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		byte seatNo = body
				.getByte((byte) 1);
		HashMap<Byte, TablePlayer> hashPlayer = tableInfo.getPlayers();
		if (hashPlayer == null) {
			return;
		}
		// Byte.valueOf gives the boxed key the map stores, so remove matches the seat entry.
		hashPlayer.remove(Byte.valueOf(seatNo));
	}

	// 比牌结束
	public void handleEndShow(short cmd, ByteHashMap body) {
		// Records the showdown. Each shown player from list 15 is appended to the show-card list,
		// and pot list 14 becomes end pots that carry their winners. Both lists are appended to
		// and never cleared in this method, so entries stay until other code resets them.
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}

		// 底池
		ArrayList<TableEndPot> endPotList = tableInfo.getEndPot();
		if (endPotList == null) {
			endPotList = new ArrayList<TableEndPot>();
			tableInfo.setEndPot(endPotList);
		}

		// 亮牌的玩家
		ArrayList<TableEndWinUser> endPlayerList = tableInfo
				.getShowCardPlayers();
		if (endPlayerList == null) {
			endPlayerList = new ArrayList<TableEndWinUser>();
			tableInfo.setShowCardPlayers(endPlayerList);
		}

		byte playerNum = body
				.getByte((byte) 4);

		// One winner list per pot index 0-7; a player whose win bits name several pots is added to
		// each of those lists.
		ArrayList<TableEndWinUser> pot0EndWinUser = new ArrayList<TableEndWinUser>();
		ArrayList<TableEndWinUser> pot1EndWinUser = new ArrayList<TableEndWinUser>();
		ArrayList<TableEndWinUser> pot2EndWinUser = new ArrayList<TableEndWinUser>();
		ArrayList<TableEndWinUser> pot3EndWinUser = new ArrayList<TableEndWinUser>();
		ArrayList<TableEndWinUser> pot4EndWinUser = new ArrayList<TableEndWinUser>();
		ArrayList<TableEndWinUser> pot5EndWinUser = new ArrayList<TableEndWinUser>();
		ArrayList<TableEndWinUser> pot6EndWinUser = new ArrayList<TableEndWinUser>();
		ArrayList<TableEndWinUser> pot7EndWinUser = new ArrayList<TableEndWinUser>();

		// Both list 15 and list 14 are iterated without a null check, so the reply must carry
		// them.
		ArrayList<ByteHashMap> arrTablePlayer = (ArrayList<ByteHashMap>) body
				.get((byte) 15);
		for (ByteHashMap item : arrTablePlayer) {
			TableEndWinUser endWinUser = new TableEndWinUser();
			byte seatNo = item
					.getByte((byte) 5);
			int currentMoney = item
					.getInt((byte) 18);

			endWinUser
					.setPlayerId(item
							.getInt((byte) 17));
			endWinUser.setSeatNo(seatNo);
			endWinUser.setCurrentMoney(currentMoney);

			// 添加用户经验
			endWinUser
					.setHasExpCard(item
							.getByte((byte) 19));
			endWinUser
					.setAddExpCard(item
							.getByte((byte) 20));
			endWinUser
					.setM_nTotalExp(item
							.getInt((byte) 21));
			endWinUser.setM_nWin(item
					.getInt((byte) 22));
			endWinUser
					.setM_nLost(item
							.getInt((byte) 23));
			endWinUser
					.setM_nDisCard(item
							.getInt((byte) 24));

			endWinUser
					.setPokerType(item
							.getByte((byte) 6));
			endWinUser
					.setUserPoker1(item
							.getByte((byte) 12));
			endWinUser
					.setUserPoker2(item
							.getByte((byte) 13));
			endWinUser
					.setPoker1(item
							.getByte((byte) 7));
			endWinUser
					.setPoker2(item
							.getByte((byte) 8));
			endWinUser
					.setPoker3(item
							.getByte((byte) 9));
			endWinUser
					.setPoker4(item
							.getByte((byte) 10));
			endWinUser
					.setPoker5(item
							.getByte((byte) 11));
			endWinUser
					.setM_nWinPotIdsData(item
							.getShort((byte) 25));

			endPlayerList.add(endWinUser);

			short winPotData = item
					.getShort((byte) 25);
			// Field 25 is a pot bit set; 0 means the player won no pot and skips all eight tests.
			if (winPotData != 0) {
				if (CommonTools.booleanWinPot0(winPotData)) {
					pot0EndWinUser.add(endWinUser);

				}
				if (CommonTools.booleanWinPot1(winPotData)) {
					pot1EndWinUser.add(endWinUser);
				}
				if (CommonTools.booleanWinPot2(winPotData)) {
					pot2EndWinUser.add(endWinUser);
				}
				if (CommonTools.booleanWinPot3(winPotData)) {
					pot3EndWinUser.add(endWinUser);
				}
				if (CommonTools.booleanWinPot4(winPotData)) {
					pot4EndWinUser.add(endWinUser);
				}
				if (CommonTools.booleanWinPot5(winPotData)) {
					pot5EndWinUser.add(endWinUser);
				}
				if (CommonTools.booleanWinPot6(winPotData)) {
					pot6EndWinUser.add(endWinUser);
				}
				if (CommonTools.booleanWinPot7(winPotData)) {
					pot7EndWinUser.add(endWinUser);
				}
			}
		}

		ArrayList<ByteHashMap> arrPotData = (ArrayList<ByteHashMap>) body
				.get((byte) 14);
		// 每个底池
		for (int i = 0; i < arrPotData.size(); i++) {
			ByteHashMap item = arrPotData.get(i);
			TableEndPot tableEndPot = new TableEndPot();
			long potMoney = item
					.getLong((byte) 3);
			tableEndPot.setPotMoney(potMoney);

			// Pot i takes winner list i; pots after index 7 get their money but no winners, and a
			// pot with no winners keeps the TableEndPot default.
			if (i == 0) {
				if (pot0EndWinUser.size() > 0) {
					tableEndPot.setLstEndWinUser(pot0EndWinUser);
				}
			} else if (i == 1) {
				if (pot1EndWinUser.size() > 0) {
					tableEndPot.setLstEndWinUser(pot1EndWinUser);
				}
			} else if (i == 2) {
				if (pot2EndWinUser.size() > 0) {
					tableEndPot.setLstEndWinUser(pot2EndWinUser);
				}
			} else if (i == 3) {
				if (pot3EndWinUser.size() > 0) {
					tableEndPot.setLstEndWinUser(pot3EndWinUser);
				}
			} else if (i == 4) {
				if (pot4EndWinUser.size() > 0) {
					tableEndPot.setLstEndWinUser(pot4EndWinUser);
				}
			} else if (i == 5) {
				if (pot5EndWinUser.size() > 0) {
					tableEndPot.setLstEndWinUser(pot5EndWinUser);
				}
			} else if (i == 6) {
				if (pot6EndWinUser.size() > 0) {
					tableEndPot.setLstEndWinUser(pot6EndWinUser);
				}
			} else if (i == 7) {
				if (pot7EndWinUser.size() > 0) {
					tableEndPot.setLstEndWinUser(pot7EndWinUser);
				}
			}

			endPotList.add(tableEndPot);
		}
	}

	/**
	 * Stores the five cards shown when a hand ends early, both as a list and as card1-card5; the
	 * holder object is reused and its values overwritten each time.
	 */
	public void handleFastWin(short cmd, ByteHashMap body) {
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		TableFastWinOpenPokerInfo table = tableInfo.getFastWinOpenPoker();
		if (table == null) {
			table = new TableFastWinOpenPokerInfo();
			tableInfo.setFastWinOpenPoker(table);
		}

		byte poker1 = body.getByte((byte) 1);
		byte poker2 = body.getByte((byte) 2);
		byte poker3 = body.getByte((byte) 3);
		byte poker4 = body.getByte((byte) 4);
		byte poker5 = body.getByte((byte) 5);

		ArrayList<Byte> arrPokers = new ArrayList<Byte>();
		arrPokers.add(poker1);
		arrPokers.add(poker2);
		arrPokers.add(poker3);
		arrPokers.add(poker4);
		arrPokers.add(poker5);

		table.setListPokers(arrPokers);

		table.setCard1(poker1);
		table.setCard2(poker2);
		table.setCard3(poker3);
		table.setCard4(poker4);
		table.setCard5(poker5);

	}

	/**
	 * Records a hand closed without a showdown: pot amounts from list 15, the last pot's winner
	 * from field 5, and per-player results from list 16. Both lists must be present, and they
	 * replace the previous ones rather than adding to them.
	 */
	public void handleNoEndAutoClose(short cmd, ByteHashMap body) {
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		TableUnEndPotInfo unEndPoteInfo = tableInfo.getUnEndPotInfo();
		if (unEndPoteInfo == null) {
			unEndPoteInfo = new TableUnEndPotInfo();
			tableInfo.setUnEndPotInfo(unEndPoteInfo);
		}
		ArrayList<Long> arrPotMoney = new ArrayList<Long>();
		ArrayList<ByteHashMap> arrPotData = (ArrayList<ByteHashMap>) body
				.get((byte) 15);
		for (ByteHashMap item : arrPotData) {
			long potMoney = item
					.getLong((byte) 3);
			arrPotMoney.add(potMoney);
		}
		unEndPoteInfo.setPotMoney(arrPotMoney);
		int lastPotWinUserId = body
				.getInt((byte) 5);
		unEndPoteInfo.setWinnerId(lastPotWinUserId);

		ArrayList<TableUnEndPlayerInfo> arrPlayerInfoList = new ArrayList<TableUnEndPlayerInfo>();
		ArrayList<ByteHashMap> arrPlayerData = (ArrayList<ByteHashMap>) body
				.get((byte) 16);
		for (ByteHashMap item : arrPlayerData) {
			TableUnEndPlayerInfo unEndPlayerInfo = new TableUnEndPlayerInfo();
			byte seatId = item
					.getByte((byte) 7);
			int currentMoney = item
					.getInt((byte) 8);

			unEndPlayerInfo
					.setmPlayerId(item
							.getInt((byte) 6));
			unEndPlayerInfo.setmSeatId(seatId);
			unEndPlayerInfo.setmCurrentMoney(currentMoney);

			// 添加用户经验
			unEndPlayerInfo
					.setmHasExpCard(item
							.getByte((byte) 9));
			unEndPlayerInfo
					.setmAddExp(item
							.getByte((byte) 10));
			unEndPlayerInfo
					.setmTotalExp(item
							.getInt((byte) 11));
			unEndPlayerInfo
					.setmWin(item
							.getInt((byte) 12));
			unEndPlayerInfo
					.setmLose(item
							.getInt((byte) 13));
			unEndPlayerInfo
					.setmDisCard(item
							.getInt((byte) 14));

			arrPlayerInfoList.add(unEndPlayerInfo);
		}
		unEndPoteInfo.setLstUnEndPlayerInfo(arrPlayerInfoList);
	}

	// 更新底池
	public void handleEdge(short cmd, ByteHashMap body) {
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		ArrayList<TablePotInfo> potInfo = tableInfo.getPotInfo();

		// 初始化
		potInfo = new ArrayList<TablePotInfo>();
		// The pot list is rebuilt from scratch on every update instead of being patched, so a pot
		// that disappears from the message also disappears here.
		tableInfo.setPotInfo(potInfo);

		// List 4 must be present; each entry's field 3 is one pot amount, in the server's order.
		ArrayList<ByteHashMap> arrPots = (ArrayList<ByteHashMap>) body
				.get((byte) 4);
		for (ByteHashMap item : arrPots) {
			TablePotInfo potItem = new TablePotInfo();
			long potMoney = item
					.getLong((byte) 3);
			potItem.setPotValue(potMoney);
			potInfo.add(potItem);
		}
	}

	// 聊天信息
	public void handleChat(short cmd, ByteHashMap body) {
		// Chat that arrives while no table exists is dropped. Messages are appended and this
		// method never removes any.
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			return;
		}
		ArrayList<ChatInfo> list = tableInfo.getChatInfo();
		if (list == null) {
			list = new ArrayList<ChatInfo>();
			tableInfo.setChatInfo(list);
		}

		ChatInfo ci = new ChatInfo();
		ci.setUserid(body.getInt((byte) 1));
		ci.setType(body.getByte((byte) 2));
		ci.setMsgLen(body.getShort((byte) 3));
		ci.setMsg(body.getString((byte) 4));
		ci.setPlayerNameLen(body.getShort((byte) 5));
		ci.setPlayerName(body.getString((byte) 6));
		list.add(ci);
	}

	// 踢人
	public void handlePopPlayer(short cmd, ByteHashMap body) {
		// Handles players removed from the table by the server. Without a table or player map the
		// message is ignored, and each entry in list 5 frees its seat.
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			return;
		}
		HashMap<Byte, TablePlayer> players = tableInfo.getPlayers();
		if (players == null) {
			return;
		}
		ArrayList<ByteHashMap> arrPlayer = (ArrayList<ByteHashMap>) body
				.get((byte) 5);
		if (arrPlayer != null && arrPlayer.size() > 0) {
			PersonInformation logMan = Game.getHomeModel().getPersionModel();
			for (ByteHashMap item : arrPlayer) {
				byte seatNo = item
						.getByte((byte) 2);
				int userId = item
						.getInt((byte) 4);
				long personMoney = item
						.getLong((byte) 5);

				// When the removed user is the local player, field 5 becomes the game money and
				// the seat is cleared, using -1 as the not-seated seat number.
				if (logMan != null && userId == logMan.getUserId()) {
					logMan.setGameMoney(personMoney);
					logMan.setSitdown(false);
					logMan.setSeatNo((byte) -1);
				}
				players.remove(Byte.valueOf(seatNo));

			}
		}
	}

	// 推送同步信息
	public void handleSynPlayerInfo(short cmd, ByteHashMap body) {
		// 刷新用户游戏币和等级
		PersonInformation persion = Game.getHomeModel().getPersionModel();
		// Field 0 picks the one value this push carries: 1 interaction count, 2 game money, 3
		// gold, 4 experience; other values change nothing. Each case runs only when a player
		// record exists, even case 1, which writes to the home model.
		byte synFlag = body.getByte((byte) 0);
		switch (synFlag) {
		case 0x01:
			if (persion != null) {
				int interactionCount = body.getInt((byte) 1);
				Game.getHomeModel().setInteractionCount(interactionCount);
			}
			break;
		case 0x02: {
			if (persion != null) {
				persion.setGameMoney(
						body.getLong((byte) 2));
			}
		}
			break;
		case 0x03:
			if (persion != null) {
				persion.setGameGold(
						body.getLong((byte) 3));
			}
			break;
		case 0x04:
			if (persion != null) {
				persion.setExperience(
						body.getInt((byte) 4));
			}
			break;
		}
	}

	// 领取救济金后钱
	public void handleBankruptHelp(short cmd, ByteHashMap body) {
		// Field 4 holds the player's game money after the relief payment.
		PersonInformation persion = Game.getHomeModel().getPersionModel();
		if (persion != null) {
			persion.setGameMoney(
					body.getLong((byte) 4));
		}
	}

	// 获取等级列表
	public void handleGetLevel(short cmd, ByteHashMap body) {
		// Level entries are appended to any existing list, so a second reply adds the levels
		// again.
		ArrayList<LevelModel> list = Game.getHomeModel().getmLevelModel();
		if (list == null) {
			list = new ArrayList<LevelModel>();
			Game.getHomeModel().setmLevelModel(list);
		}
		// 等级经验信息
		ArrayList<ByteHashMap> data = (ArrayList<ByteHashMap>) body
				.get((byte) 4);
		for (ByteHashMap item : data) {
			LevelModel levelModel = new LevelModel();
			levelModel.setLevel(item.getByte((byte) 2));
			levelModel.setNextLevelExp(item
					.getInt((byte) 3));
			list.add(levelModel);
		}
	}

	// 购物
	public void handleBuyProp(short cmd, ByteHashMap body) {
		// For line type 3 with prop level 0 or 2 the full user info is reloaded on a new thread,
		// so the network call does not block the thread that handles socket messages. Money from
		// field 4 and gold from field 5 are applied in all cases.
		byte propLevel = body.getByte((byte) 2);
		byte lineType = body.getByte((byte) 1);
		if (lineType == 3 && (propLevel == 0 || propLevel == 2)) {
			new Thread() {

				@Override
				public void run() {
					AmfService.loadUserInfo();
				}

			}.start();
		}
		PersonInformation personInfo = Game.getHomeModel().getPersionModel();
		if (personInfo != null) {
			personInfo.setGameMoney(
					body.getLong((byte) 4));
			personInfo.setGameGold(
					body.getInt((byte) 5));
		}
	}

	public void handlerBackHall(short cmd, ByteHashMap body) {
		// Removes the leaving player's seat. If that player is the local user, both the new-money
		// and current-money fields take field 2 and the seat is cleared to -1.
		byte seatNo = body.getByte((byte) 0);
		int userId = body.getInt((byte) 1);
		long personMoney = body.getLong((byte) 2);

		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			return;
		}
		HashMap<Byte, TablePlayer> players = tableInfo.getPlayers();
		if (players != null) {
			players.remove(Byte.valueOf(seatNo));
		}

		PersonInformation logMan = Game.getHomeModel().getPersionModel();
		if (logMan == null) {
			return;
		}
		if (logMan.getUserId() == userId) {
			logMan.setNewGameMoney(personMoney);
			logMan.setGameMoney(personMoney);
			logMan.setSitdown(false);
			logMan.setSeatNo((byte) -1);
		}
	}

	// 连续登录奖励
	public void handlerContinueLoginReward(short cmd, ByteHashMap body) {
		// Only field 1 is copied, into a static map that HallView owns.
		HallView.continueLoginRewardMap.putShort((byte) 1,
				body.getShort((byte) 1));
	}

	// 在线时间奖励
	public void handlerOnlineTime(short cmd, ByteHashMap body) {
		// The value goes to the phone or HD table view's static field, chosen by
		// SplashView.isHDDevice.
		isOnlineAward = true;
		if (SplashView.isHDDevice) {
			TableViewHD.onlineTime = body.getShort((byte) 2);
		} else {
			TableView.onlineTime = body.getShort((byte) 2);
		}
	}

	// 锦标赛列表
	public void handlerChampionshipList(short cmd, ByteHashMap body) {
		// Rebuilds the championship list in two passes, so type 10 entries follow all others while
		// each group keeps the server's order; types [10, 0, 1] come out as [0, 1, 10]. Field 7 is
		// copied into every entry, then the ids of fields the player has joined are read. Both
		// lists replace the previous ones.
		if (body == null || body.isEmpty()) {
			return;
		}
		ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
		if (info == null) {
			info = new ChampionshipInfo();
			Game.getHomeModel().setmChampionshipInfo(info);
		}
		long tm = body.getLong((byte) 7);
		ArrayList<ByteHashMap> data = (ArrayList<ByteHashMap>) body.get((byte) 2);
		ArrayList<ChampionshipListInfo> listInfos = new ArrayList<ChampionshipListInfo>();
		if (data != null) {
			if (data.size() != 0) {
				for (ByteHashMap item : data) {
					if (item.getByte((byte) 4) == (byte)10) {
						continue;
					}
					ChampionshipListInfo listInfo = new ChampionshipListInfo();
					listInfo.setField_id(item.getShort((byte) 3));
					listInfo.setField_type(item.getByte((byte) 4));
					listInfo.setFee(item.getInt((byte) 5));
					listInfo.setPlayer_num(item.getInt((byte) 6));
					listInfo.setStart_time(item.getLong((byte) 11));
					listInfo.setTm(tm);
					// Prize amounts for types 0-2 are fixed on the client, each type doubling the
					// one before: first prize 500000, 1000000, 2000000. Other types keep the
					// ChampionshipListInfo defaults.
					if (listInfo.getField_type() == 0) {
						listInfo.setFirst_money(500000);
						listInfo.setSecond_money(150000);
						listInfo.setThird_money(100000);
						listInfo.setForth_money(50000);
					} else if (listInfo.getField_type() == 1) {
						listInfo.setFirst_money(1000000);
						listInfo.setSecond_money(300000);
						listInfo.setThird_money(200000);
						listInfo.setForth_money(100000);
					} else if (listInfo.getField_type() == 2) {
						listInfo.setFirst_money(2000000);
						listInfo.setSecond_money(600000);
						listInfo.setThird_money(400000);
						listInfo.setForth_money(200000);
					}
					listInfos.add(listInfo);
				}
			}
			// 类型为10的比赛放在数组后面
			if (data.size() != 0) {
				for (ByteHashMap item : data) {
					if (item.getByte((byte) 4) != (byte)10) {
						continue;
					}
					ChampionshipListInfo listInfo = new ChampionshipListInfo();
					listInfo.setField_id(item.getShort((byte) 3));
					listInfo.setField_type(item.getByte((byte) 4));
					listInfo.setFee(item.getInt((byte) 5));
					listInfo.setPlayer_num(item.getInt((byte) 6));
					listInfo.setStart_time(item.getLong((byte) 11));
					listInfo.setTm(tm);
					listInfos.add(listInfo);
				}
			}

		}
		info.setmChampionshipListInfos(listInfos);
		// Field 8 is the count of joined field ids; it is a signed byte, so the loop runs at most
		// 127 times, and list 9 must hold at least that many entries.
		byte field_id_buf_length = body.getByte((byte) 8);
		ArrayList<Short> list = new ArrayList<Short>();
		if (field_id_buf_length > 0) {

			ArrayList<ByteHashMap> field_id_buf = (ArrayList<ByteHashMap>) body.get((byte) 9);
			for (int i = 0; i < field_id_buf_length; i++) {
				list.add(field_id_buf.get(i).getShort((byte) 10));
			}
		}
		info.setField_id_buf(list);
	}

	// 报名锦标赛
	public void handlerChampionshipApply(short cmd, ByteHashMap body) {
		// Needs the championship info from a list reply; without it the apply reply is ignored.
		// The field id in field 1 is appended to the joined list even if it is already there.
		if (body == null || body.isEmpty()) {
			return;
		}
		ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
		if (info == null) {
			return;
		}
		ArrayList<Short> list = info.getField_id_buf();
		if (list == null) {
			list = new ArrayList<Short>();
			info.setField_id_buf(list);
		}
		list.add(body.getShort((byte) 1));
		ArrayList<ChampionshipListInfo> listInfos = info.getmChampionshipListInfos();
		// Returning here when the list is empty also skips the money update at the end.
		if (listInfos == null || listInfos.size() == 0) {
			return;
		}
		// Every entry with the applied field id takes the new player count from field 3.
		for (ChampionshipListInfo item : listInfos) {
			if (item.getField_id() == body.getShort((byte) 1)) {
				item.setPlayer_num(body.getInt((byte) 3));
			}
		}
		PersonInformation persion = Game.getHomeModel().getPersionModel();
		if (persion != null) {
			persion.setGameMoney(
					body.getLong((byte) 2));
		}
	}

	// 锦标赛排名
	public void handlerChampionshipRankList(short cmd, ByteHashMap body) {
		// Fills ranking, players left, total and listed count from fields 1-4. The player list is
		// replaced only when field 4 is positive and list 10 is non-empty; otherwise the previous
		// list stays.
		if (body == null || body.isEmpty()) {
			return;
		}
		ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
		if (info == null) {
			info = new ChampionshipInfo();
			Game.getHomeModel().setmChampionshipInfo(info);
		}
		ChampionshipRankList rankList = info.getmChampionshipRankList();
		if (rankList == null) {
			rankList = new ChampionshipRankList();
			info.setmChampionshipRankList(rankList);
		}
		rankList.setRanking(body.getShort((byte) 1));
		rankList.setPlayer_left_num(body.getShort((byte) 2));
		rankList.setPlayer_total_num(body.getShort((byte) 3));
		rankList.setPlayer_num(body.getShort((byte) 4));
		if (rankList.getPlayer_num() > 0) {
			ArrayList<ChampionshipRankPlayerInfo> list = new ArrayList<ChampionshipRankPlayerInfo>();
			ArrayList<ByteHashMap> player = (ArrayList<ByteHashMap>) body.get((byte) 10);
			if (player != null && player.size() > 0) {
				for (ByteHashMap item : player) {
					ChampionshipRankPlayerInfo playerInfo = new ChampionshipRankPlayerInfo();
					playerInfo.setBalance_in_game(item.getInt((byte) 5));
					playerInfo.setFid(item.getString((byte) 7));
					playerInfo.setName(item.getString((byte) 9));
					list.add(playerInfo);
				}
				rankList.setmPlayerInfos(list);
			}
		}
	}

	/**
	 * Overwrites the broadcast's minutes left, field id and field type; the holder is created on
	 * first use.
	 */
	public void handlerChampionshipBrocast(short cmd, ByteHashMap body) {
		if (body == null || body.isEmpty()) {
			return;
		}
		ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
		if (info == null) {
			info = new ChampionshipInfo();
			Game.getHomeModel().setmChampionshipInfo(info);
		}
		ChampionshipBrocast brocast = info.getmChampionshipBrocast();
		if (brocast == null) {
			brocast = new ChampionshipBrocast();
			info.setmChampionshipBrocast(brocast);
		}
		brocast.setLeft_minute(body.getByte((byte) 1));
		brocast.setField_id(body.getShort((byte) 2));
		brocast.setField_type(body.getByte((byte) 3));
	}

	// 锦标赛更新名次
	public void handlerChampionshipRankingUpdate(short cmd, ByteHashMap body) {
		if (body == null || body.isEmpty()) {
			return;
		}
		ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
		if (info == null) {
			info = new ChampionshipInfo();
			Game.getHomeModel().setmChampionshipInfo(info);
		}
		ChampionshipRankList rankList = info.getmChampionshipRankList();
		if (rankList == null) {
			rankList = new ChampionshipRankList();
			info.setmChampionshipRankList(rankList);
		}
		// The field order differs from handlerChampionshipRankList: here field 2 is the total and
		// field 3 the players left, the reverse of the ranking-list reply.
		rankList.setRanking(body.getShort((byte) 1));
		rankList.setPlayer_total_num(body.getShort((byte) 2));
		rankList.setPlayer_left_num(body.getShort((byte) 3));
	}

	/**
	 * Copies the nine timing and count fields of field-time reply into one holder, creating the
	 * championship info and holder when absent.
	 */
	public void handlerChampionshipSystime(short cmd, ByteHashMap body) {
		if (body == null || body.isEmpty()) {
			return;
		}
		ChampionshipInfo info = Game.getHomeModel().getmChampionshipInfo();
		if (info == null) {
			info = new ChampionshipInfo();
			Game.getHomeModel().setmChampionshipInfo(info);
		}
		ChampionshipSystimeInfo systimeInfo = info.getmChampionshipSystimeInfo();
		if (systimeInfo == null) {
			systimeInfo = new ChampionshipSystimeInfo();
			info.setmChampionshipSystimeInfo(systimeInfo);
		}
		systimeInfo.setSys_time(body.getLong((byte) 1));
		systimeInfo.setStart_time(body.getLong((byte) 2));
		systimeInfo.setBlind_update_tm(body.getLong((byte) 3));
		systimeInfo.setPlayer_num(body.getShort((byte) 4));
		systimeInfo.setRanking(body.getShort((byte) 5));
		systimeInfo.setField_id(body.getShort((byte) 6));
		systimeInfo.setField_type(body.getByte((byte) 7));
		systimeInfo.setLeft_player_num(body.getShort((byte) 8));
		systimeInfo.setLeft_rooms_num(body.getShort((byte) 9));
	}

	// 淘汰赛盲注变化
	public void handlerEliminationBlindChange(short cmd, ByteHashMap body) {
		// The new blinds go into EliminationInfo, not into the current TableInfo.
		if (body == null || body.isEmpty()) {
			return;
		}
		EliminationInfo eliminationInfo = Game.getHomeModel().getEliminationInfo();
		if (eliminationInfo == null) {
			eliminationInfo = new EliminationInfo();
			Game.getHomeModel().setEliminationInfo(eliminationInfo);
		}
		eliminationInfo.setSmallBlind(body.getInt((byte) 1));
		eliminationInfo.setBigBlind(body.getInt((byte) 2));
	}

	/**
	 * Stores the three prizes and the player count from fields 1-4. Per-player results replace the
	 * previous list only when the count is positive and list 12 is non-empty.
	 */
	public void handlerEliminationResult(short cmd, ByteHashMap body) {
		if (body == null || body.isEmpty()) {
			return;
		}
		EliminationInfo eliminationInfo = Game.getHomeModel().getEliminationInfo();
		if (eliminationInfo == null) {
			eliminationInfo = new EliminationInfo();
			Game.getHomeModel().setEliminationInfo(eliminationInfo);
		}
		eliminationInfo.setFirstPrise(body.getInt((byte) 1));
		eliminationInfo.setSecondPrise(body.getInt((byte) 2));
		eliminationInfo.setThirdPrise(body.getInt((byte) 3));
		eliminationInfo.setPlayerNum(body.getByte((byte) 4));
		if (eliminationInfo.getPlayerNum() > 0) {
			ArrayList<EliminationResultInfo> list = new ArrayList<EliminationResultInfo>();
			ArrayList<ByteHashMap> player = (ArrayList<ByteHashMap>) body.get((byte) 12);
			if (player != null && player.size() > 0) {
				for (ByteHashMap item : player) {
					EliminationResultInfo playerInfo = new EliminationResultInfo();
					playerInfo.setResultType(item.getByte((byte) 5));
					playerInfo.setUserId(item.getInt((byte) 6));
					playerInfo.setGameMoney(item.getLong((byte) 7));
					// Fields 8 and 10 are the lengths of the strings that follow; they are read
					// and dropped, and only the strings are kept.
					item.getShort((byte) 8);
					playerInfo.setFacebookId(item.getString((byte) 9));
					item.getShort((byte) 10);
					playerInfo.setNickName(item.getString((byte) 11));
					list.add(playerInfo);
				}
				eliminationInfo.setEliminationResultInfos(list);
			}
		}
	}

	// 比赛时间到
	public void handlerChampionshipTimeout(short cmd, ByteHashMap body) {
		if (body == null || body.isEmpty()) {
			return;
		}
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		tableInfo.setCurrentNum(body.getByte((byte)1));
		tableInfo.setTotalNum(body.getByte((byte) 2)); 
	}

	/**
	 * Command 16431 is dispatched here but changes no state; handleCommand still posts
	 * EVENT_RECEIVE for it.
	 */
	public void handlerChangeProp(short cmd, ByteHashMap body) {

	}

	// 取消托管
	public int cancelTrust() {
		// A header-only request with body length 0, like the other requests that pass null to
		// sendCommand.
		m_cmdLast = 4184;
		byte[] header = encodeHeader((short) 4184,
				(short) 0);
		return sendCommand(header, null);
	}

	// 老虎机
	public void handlerSlotMachineResult(short cmd, ByteHashMap body) {
		// Stores the spin result: type, three reel values, the amount won and five pot values from
		// fields 2-11. Field 1 becomes the local player's game money, so a player record must
		// exist.
		if (body == null || body.isEmpty()) {
			return;
		}
		SlotMachine slotMachine = Game.getHomeModel().getSlotMachine();
		if (slotMachine == null) {
			slotMachine = new SlotMachine();
			Game.getHomeModel().setSlotMachine(slotMachine);
		}
		slotMachine.setSlot_type(body.getByte((byte) 2));
		slotMachine.setSlot_data0(body.getByte((byte) 3));
		slotMachine.setSlot_data1(body.getByte((byte) 4));
		slotMachine.setSlot_data2(body.getByte((byte) 5));

		slotMachine.setSlot_money(body.getInt((byte) 6));
		slotMachine.setSlot_pot0(body.getInt((byte) 7));
		slotMachine.setSlot_pot1(body.getInt((byte) 8));
		slotMachine.setSlot_pot2(body.getInt((byte) 9));
		slotMachine.setSlot_pot3(body.getInt((byte) 10));
		slotMachine.setSlot_pot4(body.getInt((byte) 11));
		Game.getHomeModel().getPersionModel().setGameMoney(body.getLong((byte) 1)); // 人物游戏币
	}

	// 推送奖池
	public void handlerSlotMachinePotSyn(short cmd, ByteHashMap body) {
		// The pot push updates pots 0-3 only, from fields 7-10; pot 4 keeps the value from the
		// last spin result.
		if (body == null || body.isEmpty()) {
			return;
		}
		SlotMachine slotMachine = Game.getHomeModel().getSlotMachine();
		if (slotMachine == null) {
			slotMachine = new SlotMachine();
			Game.getHomeModel().setSlotMachine(slotMachine);
		}
		slotMachine.setSlot_pot0(body.getInt((byte) 7));
		slotMachine.setSlot_pot1(body.getInt((byte) 8));
		slotMachine.setSlot_pot2(body.getInt((byte) 9));
		slotMachine.setSlot_pot3(body.getInt((byte) 10));
	}

	// 生成协议包头
	public byte[] encodeHeader(short cmd, short bodyLen) {
		// Header layout: field 1 the two-byte "LT" marker, field 2 the command, fields 3 and 4 the
		// constant 1, and field 5 the body length. If encoding throws, null is returned and
		// sendCommand reports it as -102.
		ByteHashMap header = new ByteHashMap();
		header.putString((byte) 1, "LT".getBytes());
		header.putShort((byte) 2, cmd);
		header.putByte((byte) 3, (byte) 1);
		header.putByte((byte) 4, (byte) 1);
		// Callers cast body lengths to short, so bodies above 32767 bytes would be written as
		// negative values.
		header.putShort((byte) 5, bodyLen);
		byte[] bytes = null;
		try {
			bytes = CommandHeader.encode(header);
		} catch (Exception e) {
		}
		return bytes;
	}

	// 道具卡数据
	public void handlerPlayerPropData(short cmd, ByteHashMap body) {
		// Merges prop cards into the player's card list rather than replacing it. Type 1 cards
		// store an expiry time and type 2 a start and end time. Name and file path are copied from
		// the home model's catalogue entry with the same id and type, and stay unset when the
		// catalogue has no such entry. A card whose buy time is
		// already listed is skipped, so a repeated push adds nothing. Type 4 keeps a single entry,
		// and a new one replaces the old. The list is stored back only when field 1 is positive.
		if (body == null || body.isEmpty()) {
			return;
		}
		// A missing player record is created and registered, so the merged card list has an owner.
		PersonInformation personInfo = Game.getHomeModel().getPersionModel();
		if (personInfo == null) {
			personInfo = new PersonInformation();
			Game.getHomeModel().setPersionModel(personInfo);
		}
		HomeModel homeModel = Game.getHomeModel();
		if (homeModel == null) {
			homeModel = new HomeModel();
		}
		// The catalogue provides names and file paths; with no catalogue an empty list is used and
		// no card gets a name.
		ArrayList<VipCard> vipCards = homeModel.getmListVipCard();
		if (vipCards == null) {
			vipCards = new ArrayList<VipCard>();
		}
		// A player without a card list gets a new one, which reaches the player only through the
		// store at the end.
		ArrayList<VipCard> vipCard = personInfo.getVipCards();
		if (vipCard == null) {
			vipCard = new ArrayList<VipCard>();
		}
		// The stored list is written back only inside this branch; with field 1 at zero or below,
		// a new list made above is discarded.
		int len = body.getShort((byte) 1);
		if (len > 0) {
			ArrayList<ByteHashMap> data = (ArrayList<ByteHashMap>) body.get((byte) 3);
			if (data != null && data.size() > 0) {
				for (ByteHashMap item : data) {
					VipCard newCard = new VipCard();
					byte propType = item.getByte((byte) 2); //道具类型
					newCard.setPropType(propType);
					if (propType == 1) {
						String id = item.getString((byte) 4); // 道具ID
						String mySqlId = item.getString((byte) 5); // mysql Id
						String buyTime = item.getString((byte) 6); // 购买时间已用作校验
						if (!idExist(buyTime, vipCard)) {
							newCard.setId(id);
							newCard.setMySqlId(mySqlId);
							newCard.setBuyTime(buyTime);
							newCard.setExpireTime(item.getString((byte) 7)); // 到期时间
							int index = cataloguePropItem(propType, id, vipCards);
							if (index >= 0) {
								newCard.setName(vipCards.get(index).getName());
								newCard.setFilepath(vipCards.get(index).getFilepath());
							}
							vipCard.add(newCard);
						}
					} else if (propType == 2){
						String id = item.getString((byte) 4);
						String mySqlId = item.getString((byte) 5);
						String buyTime = item.getString((byte) 6);
						if (!idExist(buyTime, vipCard)) {
							newCard.setId(id);
							newCard.setMySqlId(mySqlId);
							newCard.setBuyTime(buyTime);
							newCard.setStartTime(item.getString((byte) 8)); // 开始时间
							newCard.setEndTime(item.getString((byte) 9)); // 结束时间
							int index = cataloguePropItem(propType, id, vipCards);
							if (index >= 0) {
								newCard.setName(vipCards.get(index).getName());
								newCard.setFilepath(vipCards.get(index).getFilepath());
							}
							vipCard.add(newCard);
						}
					} else if (propType == 4) {
						// The expression flag on the player tracks whether a type 4 card is held.
						// If the flag is set but no type 4 card is in the list, the loop below
						// finds nothing and the new card is not added.
						if (!personInfo.isExpression()) {
							newCard.setCount(item.getString((byte) 10));
							personInfo.setExpression(true);
							vipCard.add(newCard);
						} else {
							int length = vipCard.size();
							for(int i = 0; i < length; i++) {
								if (vipCard.get(i).getPropType() == 4) {
									// The loop breaks right after remove, so the shifted indices
									// and the stale length are never used.
									vipCard.remove(i);
									newCard.setCount(item.getString((byte) 10));
									personInfo.setExpression(true);
									vipCard.add(newCard);
									break;
								}
							}
						}
					}
				}
			}
			// The same list object is stored back, whether it was the player's own list or the new
			// one made above.
			personInfo.setVipCards(vipCard);
		}
	}
	// id唯一性检验
	private static boolean idExist(String buyTime, ArrayList<VipCard> vipCard) {
		// Matches cards by buy time alone; cards without a buy time never match, and an empty list
		// gives false.
		if (vipCard.size() > 0) {
			int length = vipCard.size();
			for(int i = 0; i < length; i++) {
				String time = vipCard.get(i).getBuyTime();
				if (time != null && time.equals(buyTime)) {
					return true;
				}
			}
		}else{
			return false;
		}
		return false;
	}
	
	/**
	 * Returns the first index whose id and type both match, or -1 when none does.
	 */
	private int cataloguePropItem(int propType, String id, ArrayList<VipCard> vipCards) {
		int length = vipCards.size();
		String in;
		int index = -1;
		for(int i = 0; i < length; i++) {
			in = vipCards.get(i).getId();
			// Stored entries without an id are skipped; the type is checked only after the id
			// matches.
			if (in != null && id.equals(in)) {
				if (propType == vipCards.get(i).getPropType()) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	
	/**
	 * Same as cataloguePropItem, but the mysql id must match too.
	 */
	private int propItem(int propType, String id, String mySqlId, ArrayList<VipCard> vipCards) {
		int length = vipCards.size();
		String in, my;
		int index = -1;
		for(int i = 0; i < length; i++) {
			in = vipCards.get(i).getId();
			my = vipCards.get(i).getMySqlId();
			// Entries missing either id are skipped before the string comparisons.
			if (in != null && my != null && id.equals(in) && mySqlId.equals(my)) {
				if (propType == vipCards.get(i).getPropType()) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	// 服务器激活用户道具
	public void handlerActivatePlayerProp(short cmd, ByteHashMap body) {
		// The id and mysql id arrive as ints and are compared as decimal strings with the stored
		// card values. For type 1, the money string in field 12 also becomes the player's money,
		// so it must be a plain decimal number or parseLong throws. A card that is not in the
		// player's list changes nothing.
		if (body == null || body.isEmpty()) {
			return;
		}
		PersonInformation personInfo = Game.getHomeModel().getPersionModel();
		if (personInfo == null) {
			personInfo = new PersonInformation();
			Game.getHomeModel().setPersionModel(personInfo);
		}
		HomeModel homeModel = Game.getHomeModel();
		if (homeModel == null) {
			homeModel = new HomeModel();
		}
		ArrayList<VipCard> vipCard = personInfo.getVipCards();
		if (vipCard == null) {
			vipCard = new ArrayList<VipCard>();
		}
		int index;
		
		byte propType = body.getByte((byte)2);
		int id = body.getInt((byte) 4);
		int mySqlId = body.getInt((byte) 5);
		// For example id 7 and mysql id 1203 look for a card whose stored ids are the strings "7"
		// and "1203" with the same type.
		index =propItem(propType, String.valueOf(id), String.valueOf(mySqlId), vipCard);
		if (index < 0) {
			return;
		}
		// Types other than 1 and 2 find the card but change nothing.
		if (propType == 1) {
			vipCard.get(index).setSuccessFlag(body.getString((byte) 11));
			vipCard.get(index).setExpireTime(body.getString((byte) 7));
			vipCard.get(index).setMoney(body.getString((byte) 12));
			personInfo.setGameMoney(Long.parseLong(body.getString((byte) 12)));
		}else if (propType == 2) {
			vipCard.get(index).setSuccessFlag(body.getString((byte) 11));
			vipCard.get(index).setStartTime(body.getString((byte) 8));
			vipCard.get(index).setEndTime(body.getString((byte) 9));
		}
	}

	public void handsPrizesResult(short cmd, ByteHashMap body) {
		if (body == null || body.isEmpty()) {
			return;
		}
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		// Bits 1 to 5 of field 1 map to the five hand types, so bit 0 is not read; 0x0A (binary
		// 1010) sets royal flush from bit 1 and four of a kind from bit 3.
		short handsPrize = body.getShort((byte) 1);
		HandsPrizesType type = new HandsPrizesType();
		// 中奖牌型位标志: 1:皇家同花顺  2:同花顺 3:四条 4:葫芦 5:同花

		for(int i = 0; i < 5; i++) {
			if ( ((1<<(i + 1)) & handsPrize) != 0) {
				switch (i) {
				case 0:
					type.setPokerRoyalFlush(true);
					break;
				case 1:
					type.setPokerStraightFlush(true);
					break;
				case 2:
					type.setPokerFourOfKind(true);
					break;
				case 3:
					type.setPokerFullHouse(true);
					break;
				case 4:
					type.setPokerFlush(true);
					break;
				default:
					break;
				}
			}
		}
		// A new HandsPrizesType is stored each time, so flags from an earlier message do not carry
		// over.
		tableInfo.setHandsType(type);
	}

	public void handlePlayerUpgrade(short cmd, ByteHashMap body) {
		TableInfo tableInfo = Game.getHomeModel().getTableInfo();
		if (tableInfo == null) {
			tableInfo = new TableInfo();
			Game.getHomeModel().setTableInfo(tableInfo);
		}
		// Fields 1 and 3-7 are read; field 2 is not.
		int playerId = body.getInt((byte)1);
		// 用户经验改变
		int nCurLevelExp=body.getInt((byte)3);
		int nNextLevelExp=body.getInt((byte)4);
		int nCurLevelPlayGold=body.getInt((byte)5);
		int nNextLevelPlayGold=body.getInt((byte)6);
		int nCurGold=body.getInt((byte)7);
		
		// The arguments follow the constructor's order, not the read order: field 5 (current-level
		// gold) goes second, before the experience values from fields 3 and 4.
		tableInfo.setUpgrade(new PlayerUpgrade(playerId, nCurLevelPlayGold, nCurLevelExp, nNextLevelExp, nNextLevelPlayGold, 
				nCurGold));
	}

	
	public int sendCommand(byte[] bytesHeader, byte[] bytesBody) {

		// Sending while disconnected starts a reconnect loop through reLogin and returns -101
		// without writing anything.
		if (!isConnected()) {
			// 重新登陆一次
			reLogin();
			return ERR_SEND_COMMAND_BASE + ERR_DISCONNECT;
		}

		if (bytesHeader == null) {
			return ERR_SEND_COMMAND_BASE - 2;
		}
		int requestLen = bytesHeader.length;
		if (bytesBody != null) {
			requestLen += bytesBody.length;
		}
		// The buffer is sized to header plus body, so array() returns exactly the packet and it
		// goes out in one send call.
		ByteBuffer bufDest = ByteBuffer.allocate(requestLen);
		bufDest.put(bytesHeader);
		if (bytesBody != null) {
			bufDest.put(bytesBody);
		}
		byte[] bytes = bufDest.array();

		if (m_sockClient == null) {
			return ERR_SEND_COMMAND_BASE + ERR_DISCONNECT;
		}
		int errCode = ERR_UNKNOW;
		int byteCount = m_sockClient.send(bytes, bytes.length);
		// Success requires SocketClient to report every byte written; any shorter count returns
		// ERR_UNKNOW.
		if (byteCount == bytes.length) {
			errCode = ERR_SUCCESS;
		} else {
			errCode = ERR_UNKNOW;
		}
		((Buffer) bufDest).clear();
		System.gc();
		return errCode;
	}

	/**
	 * Connects and sends login command 20486 built from the Facebook login model. Connection
	 * failure returns Integer.MAX_VALUE - 1 and a missing model returns Integer.MAX_VALUE, each
	 * also storing a value in LoginView.mMax. The length fields come from the model's getters
	 * rather than from the byte arrays, so they must match the byte counts that getBytes produces.
	 */
	public int facebookLogin() {
		boolean isConnect = connect(SERVER_IP, SERVER_PORT);
		if (!isConnect) {
			LoginView.mMax = 188;
			return Integer.MAX_VALUE - 1;
		}
		FacebookLoginModel facebookLoginModel = Game.getHomeModel()
				.getFacebookLoginModel();
		if (facebookLoginModel == null) {
			LoginView.mMax = 190;
			return Integer.MAX_VALUE;
		}
		int userId = facebookLoginModel.getPlayerId();
		short facebookNameLen = facebookLoginModel.getFacebookNameLen();
		String facebookName = facebookLoginModel.getFacebookName();
		// Visitors send a zero name length and no key 2 at all, because the name bytes stay null.
		if (SplashView.s_bisVisitor) {
			facebookNameLen = 0;
			facebookName = "";
		}
		byte[] bFacebookName = null;
		if (facebookName != null && !"".equals(facebookName)) {
			bFacebookName = facebookName.getBytes();
		}

		// Token, client type, versions, region, language and device strings are all encoded
		// without null checks, so the model must supply each of them.
		short accessTokenLen = facebookLoginModel.getTokenKeyLen();
		byte[] bAccessToken = facebookLoginModel.getTokenKey().getBytes();

		short clientTypeLen = facebookLoginModel.getClientTypeLen();
		byte[] bClientType = facebookLoginModel.getClientType().getBytes();

		short clientVersionLen = facebookLoginModel.getClientVersionLen();
		byte[] bClientVersion = facebookLoginModel.getClientVersion()
				.getBytes();

		short regionLen = facebookLoginModel.getRegionLen();
		byte[] bRegion = facebookLoginModel.getRegion().getBytes();

		short languageLen = facebookLoginModel.getLanguageLen();
		byte[] bLanguage = facebookLoginModel.getLanguage().getBytes();

		short deviceLen = facebookLoginModel.getDeviceLen();
		byte[] bDevice = facebookLoginModel.getDevice().getBytes();

		short softwareVersionLen = facebookLoginModel.getSoftwareVersionLen();
		byte[] bSoftwareVersion = facebookLoginModel.getSoftwareVersion()
				.getBytes();

		ByteHashMap regexData = new ByteHashMap();
		regexData.putInt((byte) 0, userId);
		regexData.putShort((byte) 1, facebookNameLen);
		if (bFacebookName != null) {
			regexData.putString((byte) 2, bFacebookName);
		}
		regexData.putShort((byte) 3, accessTokenLen);
		regexData.putString((byte) 4, bAccessToken);

		regexData.putShort((byte) 5, clientTypeLen);
		regexData.putString((byte) 6, bClientType);

		regexData.putShort((byte) 7, clientVersionLen);
		regexData.putString((byte) 8, bClientVersion);

		regexData.putShort((byte) 9, regionLen);
		regexData.putString((byte) 10, bRegion);

		regexData.putShort((byte) 11, languageLen);
		regexData.putString((byte) 12, bLanguage);

		regexData.putShort((byte) 13, deviceLen);
		regexData.putString((byte) 14, bDevice);

		regexData.putShort((byte) 15, softwareVersionLen);
		regexData.putString((byte) 16, bSoftwareVersion);

		// Recording 20486 before sending means a generic error reply (24576) goes to
		// handleMobileError as a login failure.
		m_cmdLast = 20486;
		byte[] bodyByte = CommandBody.encode(
				(short) 20486,
				regexData);
		byte[] header = encodeHeader(
				(short) 20486,
				(short) bodyByte.length);
		CommonTools.DebugLog(TAG, "facebookLogin");
		return sendCommand(header, bodyByte);
	}

	/**
	 * With bLogin true it sends login command 20486 from the login model, otherwise registration
	 * command 20481 from the registration model. A missing model or an empty name or password
	 * returns base - 1 (-301 or -201), a failed connect base - 2 and a failed encode base - 3. The
	 * length fields are byte counts from getBytes, so multi-byte characters are counted correctly.
	 */
	protected int login(boolean bLogin) {
		LoginModel loginModel = null;
		short cmd = 0;
		int iModelError = 0;
		int iCmdModel = ERR_LOGIN_COMMAND_BASE;
		if (bLogin) {
			loginModel = Game.getHomeModel().getLoginModel();
			cmd = 20486;
			iCmdModel = ERR_LOGIN_COMMAND_BASE;
			iModelError = -1;
		} else {
			loginModel = Game.getHomeModel().getRegisteModel();
			cmd = 20481;
			iCmdModel = ERR_REGISTE_COMMAND_BASE;
			iModelError = -1;
		}
		if (loginModel == null) {
			return iCmdModel + iModelError;
		}

		String name = loginModel.getName();
		String password = loginModel.getPassword();
		if (name == null || name.length() == 0 || password == null
				|| password.length() == 0) {
			return iCmdModel - 1;
		}
		if (!connect(SERVER_IP, SERVER_PORT)) {
			return iCmdModel - 2;
		}
		ByteHashMap regexData = new ByteHashMap();
		regexData.putShort((byte) 1, (short) name.getBytes().length);
		regexData.putString((byte) 2, name.getBytes());
		regexData.putShort((byte) 3, (short) password.getBytes().length);
		regexData.putString((byte) 4, password.getBytes());

		byte[] body = null;
		try {
			body = CommandBody.encode(cmd, regexData);
		} catch (Exception e) {
		}

		if (body == null) {
			return iCmdModel - 3;
		}
		byte[] header = encodeHeader(cmd, (short) body.length);
		// m_cmdLast is set just before sending, so error replies are routed by this login or
		// registration command.
		m_cmdLast = cmd;
		return sendCommand(header, body);
	}

	/**
	 * Asks to enter a room by id and type; the enter-room reply is handled by handleEnterRoom. An
	 * encoding failure returns Integer.MAX_VALUE - 2, which differs from the facebookLogin failure
	 * codes.
	 */
	public int enterRoom(int roomId, byte roomType) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putInt((byte) 1, roomId);
		regexData.putByte((byte) 2, roomType);
		byte[] body = null;
		try {
			body = CommandBody.encode(
					(short) 4114, regexData);
		} catch (Exception e) {
		}
		if (body == null) {
			return Integer.MAX_VALUE - 2;
		}
		m_cmdLast = 4114;
		byte[] header = encodeHeader(
				(short) 4114, (short) body.length);
		return sendCommand(header, body);
	}

	// 断线重连，间隔逐步增加到5秒，之后再失败5次则放弃
	private int reConnectedServer() {
		// At most ten attempts are made. The waits before them are 0, 1, 2, 3 and 4 seconds, then
		// 5 seconds five more times, about 35 seconds in all. fiveSecondRounds counts only the
		// 5-second rounds, and the loop breaks once it reaches 5. Each attempt goes through
		// facebookLogin, which reconnects and sends the login request.
		int fiveSecondRounds = 0;
		int time = 0;
		int errCode = ERR_SUCCESS;
		// The loop also ends when facebookLogin manages to connect, and errCode then holds that
		// attempt's send result.
		while (!isConnected()) {
			try {
				Thread.sleep(time);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			errCode = Game.getSocketService().facebookLogin();

			if (time == 0) {
				time = 1000;
				CommonTools.DebugLog(TAG, "=1000=reConnectedServer...time:"
						+ time);
			} else if (time == 1000) {
				time = 2000;
				CommonTools.DebugLog(TAG, "=2000=reConnectedServer...time:"
						+ time);
			} else if (time == 2000) {
				time = 3000;
				CommonTools.DebugLog(TAG, "=3000=reConnectedServer...time:"
						+ time);
			} else if (time == 3000) {
				time = 4000;
				CommonTools.DebugLog(TAG, "=4000=reConnectedServer...time:"
						+ time);
			} else if (time == 4000) {
				time = 5000;
				CommonTools.DebugLog(TAG, "=5000=reConnectedServer...time:"
						+ time);
			} else {
				fiveSecondRounds++;
				CommonTools.DebugLog(TAG, "=5000=reConnectedServer...index:"
						+ fiveSecondRounds);
				time = 5000;
			}

			if (fiveSecondRounds > 4) {
				errCode = 1;
				break;
			}

		}

		// A connected socket whose login could not be sent (a nonzero errCode) also counts as
		// failure, so the connection is closed and EVENT_RECONNECTED_FAIL is posted.
		if (errCode != ERR_SUCCESS) {
			close();
			CommonTools.DebugLog(TAG, "======reConnectedServer...fail:");
			if (m_handleSocketEvent != null) {
				m_handleSocketEvent.sendEmptyMessage(EVENT_RECONNECTED_FAIL);
			}
		} else {
			CommonTools.DebugLog(TAG, "======reConnectedServer...success:");
			if (m_handleSocketEvent != null) {
				m_handleSocketEvent
						.sendEmptyMessage(EVENT_RECONNECTED_SUCCESS);
			}
		}
		// Reset last, after the result event, so a later reLogin can start a new loop.
		isReconnected = true;
		return errCode;
	}

	/**
	 * Synchronized together with the isReconnected flag so that concurrent calls from the reader
	 * thread and from sendCommand start at most one reconnect loop; calls made while a loop runs
	 * only log. The loop runs on its own thread so its sleeps do not block the caller.
	 */
	public synchronized void reLogin() {
		CommonTools.DebugLog(TAG, "reLogin==============");
		if (isReconnected) {
			isReconnected = false;
			CommonTools.DebugLog(TAG, "isReconnected==============");
			new Thread() {

				@Override
				public void run() {
					reConnectedServer();
				}

			}.start();
		}

	}

	/**
	 * Sent by SocketRunable; it leaves m_cmdLast alone so a generic error reply is still matched
	 * to the last real request.
	 */
	public int heartBeat() {
		byte[] header = encodeHeader((short) 4116,
				(short) 0);
		return sendCommand(header, null);
	}

	public int getRoomList(byte type) {
		// The body is the single type byte sent raw, not a CommandBody-encoded map.
		byte[] bytesBody = { type };
		m_cmdLast = 20483;
		byte[] header = encodeHeader((short) 20483,
				(short) bytesBody.length);
		return sendCommand(header, bytesBody);
	}

	public int logout() {
		m_cmdLast = 4098;
		byte[] header = encodeHeader((short) 4098, (short) 0);
		return sendCommand(header, null);
	}

	public int getBankruptHelp() {
		m_cmdLast = 4140;
		byte[] header = encodeHeader((short) 4140,
				(short) 0);
		return sendCommand(header, null);
	}

	public int checkBankruptTimes() {
		m_cmdLast = 4152;
		byte[] header = encodeHeader(
				(short) 4152, (short) 0);
		return sendCommand(header, null);
	}

	/**
	 * The two ints are stored with put rather than putInt, so CommandBody.encode sees boxed
	 * Integer values for keys 1 and 2.
	 */
	public int giveMoney(int link_id, int moneyType) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.put((byte) 1, link_id);
		regexData.put((byte) 2, moneyType);
		m_cmdLast = 4111;
		byte[] body = CommandBody.encode(
				(short) 4111,
				regexData);
		byte[] header = encodeHeader(
				(short) 4111,
				(short) body.length);
		return sendCommand(header, body);
	}

	// 在线时长奖励
	public int onlineReward() {
		m_cmdLast = 4121;
		byte[] header = encodeHeader((short) 4121,
				(short) 0);
		return sendCommand(header, null);
	}

	/**
	 * Requests seat seatNo with buy-in addMoney; the success push is handled by
	 * handleSitdownSuccess.
	 */
	public int sitdown(byte seatNo, int addMoney, byte isbuyinAll) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putByte((byte) 1, seatNo);
		regexData.putInt((byte) 2, addMoney);
		regexData.putByte((byte) 3, isbuyinAll);
		m_cmdLast = 4099;
		byte[] body = CommandBody.encode(
				(short) 4099, regexData);
		byte[] header = encodeHeader(
				(short) 4099, (short) body.length);
		return sendCommand(header, body);
	}

	public int standup() {
		m_cmdLast = 4106;
		byte[] header = encodeHeader(
				(short) 4106, (short) 0);
		return sendCommand(header, null);
	}

	/**
	 * Sends the local player's action type and amount; the server's reply comes back through
	 * handlePlayerChipIn and handleControlPanel.
	 */
	public int chipIn(byte actionType, int positionValue) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putByte((byte) 1, actionType);
		regexData.putInt((byte) 2, positionValue);
		m_cmdLast = 4101;
		byte[] body = CommandBody.encode(
				(short) 4101, regexData);
		byte[] header = encodeHeader((short) 4101,
				(short) body.length);
		return sendCommand(header, body);
	}

	/**
	 * Message text goes under key 3 with its length under key 6, and the sender name under key 5
	 * with its length under key 4. Both lengths are byte counts cast to short.
	 */
	public int chat(int userId, byte messageType, byte[] content, byte[] name) {
		short cLen = (short) content.length;
		short nLen = (short) name.length;
		ByteHashMap regexData = new ByteHashMap();
		regexData.putInt((byte) 1, userId);
		regexData.putByte((byte) 2, messageType);
		regexData.putShort((byte) 6, cLen);
		regexData.putString((byte) 3, content);
		regexData.putShort((byte) 4, nLen);
		regexData.putString((byte) 5, name);

		m_cmdLast = 4102;
		byte[] body = CommandBody
				.encode((short) 4102, regexData);
		byte[] header = encodeHeader((short) 4102,
				(short) body.length);
		return sendCommand(header, body);
	}

	/**
	 * Quick-start request with the chosen buy-in code; m_cmdLast is set twice to the same value.
	 */
	public int fastStart(byte minBuyin) { // 快速开始
		ByteHashMap regexData = new ByteHashMap();
		regexData.putByte((byte) 1, minBuyin);
		m_cmdLast = 4125;
		byte[] body = CommandBody.encode(
				(short) 4125,
				regexData);
		byte[] header = encodeHeader(
				(short) 4125,
				(short) body.length);
		m_cmdLast = 4125;
		return sendCommand(header, body);
	}

	/**
	 * Joins a room of the given type at a chosen seat with a minimum buy-in.
	 */
	public int normalStart(byte roomType, byte seatNo, int roomMinBuyinMoney) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putByte((byte) 1, roomType);
		regexData.putByte((byte) 2, seatNo);
		regexData.putInt((byte) 3, roomMinBuyinMoney);
		m_cmdLast = 4126;
		byte[] body = CommandBody.encode(
				(short) 4126,
				regexData);
		byte[] header = encodeHeader(
				(short) 4126,
				(short) body.length);
		return sendCommand(header, body);
	}

	public int getLevel() {
		m_cmdLast = 20482;
		byte[] header = encodeHeader((short) 20482,
				(short) 0);
		return sendCommand(header, null);
	}

	public int buyProperty(byte line_type, int price, byte Prop_type,
			int[] times) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putByte((byte) 1, line_type);
		regexData.putInt((byte) 2, price);
		regexData.putByte((byte) 3, Prop_type);
		// Key 4 is not used; the int array goes under key 5 through the generic put.
		regexData.put((byte) 5, times);
		m_cmdLast = 4113;
		byte[] body = CommandBody.encode(
				(short) 4113, regexData);
		byte[] header = encodeHeader((short) 4113,
				(short) body.length);
		return sendCommand(header, body);
	}

	public int playerPorpData() {
		m_cmdLast = 4166;
		byte[] header = encodeHeader(
				(short) 4166, (short) 0);
		return sendCommand(header, null);
	}

	/**
	 * The byte count is widened and stored with putInt under key 2, and the card id under key 5;
	 * the reply is handled by handlerActivatePlayerProp.
	 */
	public int activatePlayerPorp(byte Prop_num, int PlayerProp_id) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putInt((byte) 2, Prop_num);
		regexData.putInt((byte) 5, PlayerProp_id);
		m_cmdLast = 4167;
		byte[] body = CommandBody
				.encode((short) 4167,
						regexData);
		byte[] header = encodeHeader(
				(short) 4167,
				(short) body.length);
		return sendCommand(header, body);
	}

	public int useProps(int props, int TargetID) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putInt((byte) 1, props);
		regexData.putInt((byte) 2, TargetID);
		m_cmdLast = 4115;
		byte[] body = CommandBody.encode(
				(short) 4115, regexData);
		byte[] header = encodeHeader((short) 4115,
				(short) body.length);
		return sendCommand(header, body);
	}

	/**
	 * Type 1 needs two values (keys 2 and 3) and type 2 needs one (key 4); any other type sends
	 * only the type byte.
	 */
	public int addFriend(byte type, int... values) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putByte((byte) 1, type);
		if (type == 1) {
			regexData.putInt((byte) 2, values[0]);
			regexData.putInt((byte) 3, values[1]);
		} else if (type == 2) {
			regexData.putInt((byte) 4, values[0]);
		}
		m_cmdLast = 4107;
		byte[] body = CommandBody.encode(
				(short) 4107, regexData);
		byte[] header = encodeHeader((short) 4107,
				(short) body.length);
		return sendCommand(header, body);
	}

	/**
	 * The whole id array is stored under key 1 through the generic put.
	 */
	public int deleteMessages(int[] messagesID) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.put((byte) 1, messagesID);
		m_cmdLast = 4117;
		byte[] body = CommandBody.encode(
				(short) 4117, regexData);
		byte[] header = encodeHeader(
				(short) 4117, (short) body.length);
		return sendCommand(header, body);
	}
	
	/**
	 * Header-only request; the reply is handled by handlerChampionshipList.
	 */
	public int client_command_player_get_championship_list() {
		m_cmdLast = 4134;
		byte[] header = encodeHeader(
				(short) 4134, (short)0);
		return sendCommand(header, null);
	}
	
	//报名锦标赛
	public int cmd_client_command_player_championship_apply(short field_id) {
		ByteHashMap regexData = new ByteHashMap();
		regexData.putShort((byte) 1, field_id);
		// Key 2 is always sent as 0.
		regexData.putByte((byte) 2, (byte)0);
		m_cmdLast = 4135;
		byte[] body = CommandBody.encode(
				(short) 4135, regexData);
		byte[] header = encodeHeader((short) 4135,
				(short) body.length);
		return sendCommand(header, body);
	}
	
	public int cmd_client_command_championship_ranking_list() {
		m_cmdLast = 4136;
		byte[] header = encodeHeader((short) 4136,
				(short) 0);
		return sendCommand(header, null);
	}
	
	
	public int cmd_client_command_championship_time() {
		m_cmdLast = 4137;
		byte[] header = encodeHeader((short) 4137,
				(short) 0);
		return sendCommand(header, null);
	}
	
	
	/**
	 * The bet value goes under key 6; the result arrives through handlerSlotMachineResult.
	 */
	public int cmd_client_command_slot_req(int value) {
		CommonTools.DebugLog(TAG, "cmd_client_command_slot_req=============");
		m_cmdLast = 4151;
		ByteHashMap regexData = new ByteHashMap();
		regexData.putInt((byte) 6, value);
		byte[] body = CommandBody.encode(
				(short) 4151, regexData);
		byte[] header = encodeHeader((short) 4151,
				(short) body.length);
		return sendCommand(header, body);
	}
	// 小费
	public int dealerTips(int value) {
		// Sends the tip amount under key 1.
		m_cmdLast = 4171;
		ByteHashMap regexData = new ByteHashMap();
		regexData.putInt((byte) 1, value);
		byte[] body = CommandBody.encode((short) 4171, regexData);
		byte[] header = encodeHeader((short) 4171,
				(short) body.length);
		return sendCommand(header, body);
	}

	/**
	 * Header-only request; the result arrives as command 16541 and is handled by
	 * handsPrizesResult.
	 */
	public int handsPrizes() {
		m_cmdLast = 4185;
		byte[] header = encodeHeader((short) 4185,
				(short) 0);
		return sendCommand(header, null);
	}
	
	public int cmd_client_show_handle_cards() {
		m_cmdLast = 4129;
		byte[] header = encodeHeader((short) 4129, (short) 0);
		return sendCommand(header, null);
	}
	
	// 玩家点击每轮托管自动再次购买
	public int client_user_buy_all_happy(byte isAllHappy) {
		// Sends the auto-rebuy choice; handleBroastBegin later reads field 18 to learn whether a
		// buy happened.
		m_cmdLast = 4118;
		ByteHashMap regexData = new ByteHashMap();
		regexData.putByte((byte) 1, isAllHappy);
		byte[] body = CommandBody.encode((short) 4118, regexData);
		byte[] header = encodeHeader(
				(short) 4118,
				(short) body.length);
		return sendCommand(header, body);
	}
	
	/**
	 * The info bytes are sent under key 2 with no separate length field.
	 */
	public int client_user_click_statistics(short clickType, byte[] info) {
		m_cmdLast = 4124;
		ByteHashMap regexData = new ByteHashMap();
		regexData.putShort((byte) 1, clickType);
		regexData.putString((byte) 2, info);
		byte[] body = CommandBody.encode(
				(short) 4124, regexData);
		byte[] header = encodeHeader(
				(short) 4124,
				(short) body.length);
		return sendCommand(header, body);
	}
	
	// /////////////////////////////////////////////////////////////////
	// 此处开始为通用处理函数//////////////////////////////////////////

	public void setOnSocketHandler(Handler handleEvent) {
		// Events are posted to this Handler, so they run on its looper thread; passing null turns
		// event delivery off.
		m_handleSocketEvent = handleEvent;
	}

	/**
	 * Does nothing without a handler. obtainMessage takes a pooled Message, and the body map goes
	 * out as obj, so the UI sees the same decoded fields the handlers read.
	 */
	protected void sendOnSocketEvent(int nEvent, int nParam1, Object obj) {
		if (m_handleSocketEvent == null) {
			return;
		}
		Message msg = m_handleSocketEvent.obtainMessage();
		msg.what = nEvent;
		msg.arg1 = nParam1;
		msg.obj = obj;
		m_handleSocketEvent.sendMessage(msg);
	}

	/**
	 * Posts EVENT_NETWORK_ERR with no argument or payload.
	 */
	protected void sendOnSocketError() {
		if (m_handleSocketEvent == null) {
			return;
		}
		CommonTools
				.DebugLog(TAG, "sendOnSocketError==================");
		Message msg = m_handleSocketEvent.obtainMessage();
		msg.what = EVENT_NETWORK_ERR;
		msg.arg1 = 0;
		msg.obj = null;
		m_handleSocketEvent.sendMessage(msg);
	}

	/**
	 * Dispatches a decoded message to its handler by command number, then posts EVENT_RECEIVE.
	 * Unknown commands still produce the event, and a handler that throws prevents it because the
	 * exception leaves through onReceive.
	 */
	protected void handleCommand(short cmd, ByteHashMap body) {
		// The empty map means no handler is called with a null body.
		if (body == null) {
			body = new ByteHashMap();
		}
		switch (cmd) {
		case 24580: {
			// Both login replies store a value in LoginView.mMax before their handler runs.
			LoginView.mMax = 192;
			handleLoginSuccess(cmd, body);
		}
			break;
		case 24581: {
			LoginView.mMax = 194;
			handleLoginToRoom(cmd, body);
		}
			break;
		case 16386:
			handleEnterRoom(cmd, body);
			break;
		case 24579:
			handleRoomList(cmd, body);
			break;
		case 24576: {
			// The generic error reply carries no command of its own, so it is routed by m_cmdLast,
			// the last request that recorded itself.
			handleMobileError(m_cmdLast, body);
		}
			break;
		case 24577: {
			// This reply has field 1 forced to 0 before routing, which makes handleRegisteError
			// record a successful registration.
			body.putByte((byte) 1, (byte) 0);
			handleMobileError(cmd, body);
		}
			break;
		case 24578:
			handleGetLevel(cmd, body);
			break;
		case 16430:
			handleBuyProp(cmd, body);
			break;
		case 16390:
			handleSitdownSuccess(cmd, body);
			break;
		case 16393:
			handleBroastBegin(cmd, body);
			break;
		case 16398:
			handlePlayerChipIn(cmd, body);
			break;
		case 16399:
			handleControlPanel(cmd, body);
			break;
		case 16416:
			handlerBackHall(cmd, body);
			break;
		case 16395:
			handleOpenThird(cmd, body);
			break;
		case 16396:
			handleOpenForth(cmd, body);
			break;
		case 16397:
			handleOpenFifth(cmd, body);
			break;
		case 16391:
			handlePlayerStandup(cmd, body);
			break;
		case 16404:
			handleEndShow(cmd, body);
			break;
		case 16402:
			handleEdge(cmd, body);
			break;
		case 16401:
			handleFastWin(cmd, body);
			break;
		case 16406:
			handleChat(cmd, body);
			break;
		case 16426:
			handlePopPlayer(cmd, body);
			break;
		case 16405:
			// 未展示牌，自动关闭牌局
			handleNoEndAutoClose(cmd, body);
			break;
		case 16450:
			handleSynPlayerInfo(cmd, body);
			break;
		case 16451:
			handleBankruptHelp(cmd, body);
			break;
		case 16469:
			handlerContinueLoginReward(cmd, body);
			break;
		// Only logged; no state changes.
		case 16538:
			// 暂停在线时长
			CommonTools.DebugLog(TAG,"SERVER_COMMAND_PAUSE_ONLINE_TIME");
			break;
		case 16445:
			handlerOnlineTime(cmd, body);
			break;
		case 16460:
			 handlerChampionshipList(cmd, body);
			 break;
		case 16461:
			handlerChampionshipApply(cmd, body);
			break;
		case 16464:
			handlerChampionshipRankList(cmd, body);
			break;
		case 16465:
			handlerChampionshipBrocast(cmd, body);
			break;
		case 16466:
			handlerChampionshipRankingUpdate(cmd, body);
			break;
		case 16467:
			handlerChampionshipSystime(cmd, body);
			break;
		case 16434:
			handlerEliminationBlindChange(cmd, body);
			break;
		case 16433:
			handlerEliminationResult(cmd, body);
			break;
		case 16485:
			handlerSlotMachineResult(cmd, body);
			break;
		case 16486:
			handlerSlotMachinePotSyn(cmd, body);
			break;
		case 16509:
			handlerPlayerPropData(cmd, body);
			break;
		case 16510:
			handlerActivatePlayerProp(cmd, body);
			break;
		case 16431:
			handlerChangeProp(cmd, body);
			break;
		case 16428:
			handlePlayerUpgrade(cmd, body);
			break;
		case 16536:
			handlerChampionshipTimeout(cmd, body);
			break;
		case 16541:
			handsPrizesResult(cmd, body);
			break;
		default:
			break;
		}
		// Posted after the handler, so a UI receiving it reads the model already updated.
		sendOnSocketEvent(EVENT_RECEIVE, cmd, body);
	}

	/**
	 * A thread that is still alive is kept, so repeated connects do not start duplicate heartbeat
	 * loops. m_bRunning is set before start so the new loop does not exit at once.
	 */
	public void startThread() {
		if (m_thread != null && m_thread.isAlive()) {
			return;
		}
		m_thread = null;
		m_bRunning = true;
		m_thread = new Thread(new SocketRunable(),
				SocketRunable.class.getSimpleName());
		m_thread.start();
		CommonTools
				.DebugLog(TAG, "startThread");
	}

	/**
	 * Clears the flag and interrupts the sleep. The interrupt is caught in the loop, which may
	 * send one more heartbeat if logged in before it sees the flag and exits.
	 */
	protected void stopThread() {
		m_bRunning = false;
		if (m_thread != null) {
			m_thread.interrupt();
			m_thread = null;
		}
	}

	/**
	 * Empty here; handleMobileError sends login failures to it, so a subclass can override it.
	 */
	protected void handleLoginError(short cmd, ByteHashMap body) {

	}

	/**
	 * Sleeps before each check, so the first heartbeat is about ten seconds after start. While
	 * m_bLogin is false it only loops, and it exits once m_bRunning is false.
	 */
	protected class SocketRunable implements Runnable {
		@Override
		public void run() {
			while (m_bRunning) {
				try {
					// Catching the exception keeps the loop alive through an interrupt; m_bRunning
					// decides whether it continues.
					Thread.sleep(BIT_INTERVAL_MILLIS);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!m_bLogin) {
					continue;
				}
				CommonTools.DebugLog(TAG, "heartBeat");
				heartBeat();
			}
		}
	}
}
