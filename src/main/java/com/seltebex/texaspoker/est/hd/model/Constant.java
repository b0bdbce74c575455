/*
 * Builds the app's HTTP addresses from two base addresses read once, when the class loads. The
 * fixed page addresses are constants; the prop image, Facebook photo and visitor photo addresses
 * are built by methods from an id.
 */
package com.seltebex.texaspoker.est.hd.model;

/**
 * The HTTP addresses: the catalogues, the prop images and the players' photos. Each base address
 * may be pointed elsewhere by a system property (texaspoker.http.url, texaspoker.photo.url).
 */
public class Constant {
	/**
	 * Read at class load, so a property set after Constant is first used changes nothing.
	 */
	private static final String HTTP_URL = System.getProperty("texaspoker.http.url", "https://poker.example");
	private static final String PHOTO_URL = System.getProperty("texaspoker.photo.url", "https://photo.example");

	/** 道具 */
	public static final String PROPS_URL = HTTP_URL + "/android/props.php";
	/** vip卡 */
	public static final String VIPCARD_URL = HTTP_URL + "/android/vipcard.php";
	/** 多倍经验卡 */
	public static final String EXPCARD_URL = HTTP_URL + "/android/expcard.php";
	/** 表情 */
	public static final String EXPRESSION_URL = HTTP_URL + "/android/expression.php";

	/** The image of a prop. */
	public static String getPropsUrl(short propId) {
		// Prop id 12 gives the base followed by /images/props/12.png. A negative short id is
		// written with its minus sign.
		return HTTP_URL + "/images/props/" + propId + ".png";
	}

	/** A Facebook player's photo, size pixels square. */
	public static String getFacebookPhotoUrl(String facebookId, int size) {
		// The id goes in without encoding, and size sets both width and height: size 100 ends in
		// ?width=100&height=100.
		return PHOTO_URL + "/facebook/" + facebookId + "?width=" + size + "&height=" + size;
	}

	/** A visitor's photo. */
	public static String getVisitorPhotoUrl(int userId) {
		return PHOTO_URL + "/visitor/" + userId + ".png";
	}
}
