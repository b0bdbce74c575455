/*
 * Stand-in for the AMF library's AMFConnection, which no registry serves. It hands on to BlazeDS's
 * AMF client (org.apache.flex.blazeds:flex-messaging-core): connect, call and close are BlazeDS's.
 * This class adds setCookies (a map kept over close), sends AMF3Object arguments as their
 * values, and returns the gateway's answer with objects as com.weedong ASObject and arrays as
 * ArrayList.
 */
package com.weedong.flex.client;

import com.weedong.flex.amf.AMF3Object;
import com.weedong.flex.messaging.io.ASObject;

import flex.messaging.io.amf.client.exceptions.ClientStatusException;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AMFConnection extends flex.messaging.io.amf.client.AMFConnection {

	/**
	 * The map itself is used, not a copy: the cookies that the gateway sets are put into it, and
	 * it is sent with this call and with every later connection given the same map.
	 */
	public void setCookies(Map<String, String> cookies) {
		this.cookies = cookies;
	}

	/**
	 * BlazeDS clears the cookie map on close; the map given to setCookies is let go first, so it
	 * keeps its cookies for the next connection.
	 */
	@Override
	public void close() {
		cookies = null;
		super.close();
	}

	@Override
	public Object call(String command, Object... arguments)
			throws ClientStatusException, ServerStatusException {
		Object[] values = arguments.clone();
		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof AMF3Object) {
				values[i] = ((AMF3Object) values[i]).getValue();
			}
		}
		return toClient(super.call(command, values));
	}

	private static Object toClient(Object value) {
		if (value instanceof Map) {
			ASObject object = new ASObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.put(entry.getKey(), toClient(entry.getValue()));
			}
			return object;
		}
		if (value instanceof Object[]) {
			value = Arrays.asList((Object[]) value);
		}
		if (value instanceof List) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (Object item : (List<?>) value) {
				list.add(toClient(item));
			}
			return list;
		}
		return value;
	}
}
