/*
 * Stand-in for the AMF library's ASObject, which no registry serves: an ActionScript object as a
 * map of its fields. It is BlazeDS's ASObject (a HashMap); AMFConnection (in this folder) turns
 * the objects that BlazeDS reads into this class.
 */
package com.weedong.flex.messaging.io;

public class ASObject extends flex.messaging.io.amf.ASObject {
	private static final long serialVersionUID = 1L;
}
