/*
 * Stand-in for the AMF library's AMF3Object, which no registry serves: a value to be sent in AMF3
 * form. AMFConnection (in this folder) sends the value itself, which BlazeDS writes as AMF3 (a
 * byte[] as a ByteArray).
 */
package com.weedong.flex.amf;

public class AMF3Object {
	private Object value;

	public AMF3Object(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
