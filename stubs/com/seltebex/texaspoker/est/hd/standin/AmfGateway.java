/*
 * Stand-in for the game's servers (not the game's own server code): the AMF gateway. It reads the
 * AMF request with BlazeDS's deserializer, answers each call by its method name from
 * StandInServer's registry (onAmf), for the player whose token is the first argument, and writes
 * the results with BlazeDS's serializer.
 */
package com.seltebex.texaspoker.est.hd.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.MessageBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

class AmfGateway implements HttpHandler {
	/** The gateway's path in AmfService.AMF_URL. */
	static final String PATH = "/flashapi/gateway.php";

	private final StandInServer server;

	AmfGateway(StandInServer server) {
		this.server = server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		SerializationContext context = SerializationContext.getSerializationContext();
		ActionMessage request = new ActionMessage();
		AmfMessageDeserializer in = new AmfMessageDeserializer();
		in.initialize(context, exchange.getRequestBody(), null);
		try {
			in.readMessage(request, new ActionContext());
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		ActionMessage reply = new ActionMessage(request.getVersion());
		for (Object item : request.getBodies()) {
			MessageBody body = (MessageBody) item;
			Object data = body.getData();
			Object[] args = data instanceof List ? ((List<?>) data).toArray() : (Object[]) data;
			reply.addBody(new MessageBody(body.getResponseURI() + "/onResult", "null",
					call(body.getTargetURI(), args)));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		AmfMessageSerializer out = new AmfMessageSerializer();
		out.setVersion(request.getVersion());
		out.initialize(context, bytes, null);
		out.writeMessage(reply);
		exchange.getResponseHeaders().set("Content-Type", "application/x-amf");
		exchange.sendResponseHeaders(200, bytes.size());
		bytes.writeTo(exchange.getResponseBody());
		exchange.close();
	}

	private ASObject call(String method, Object[] args) {
		synchronized (server) {
			StandInServer.AmfMethod answer = server.amfMethods.get(method);
			if (answer == null) {
				return StandInServer.result("", -1, "no method " + method);
			}
			Player player = args.length > 0 ? server.byToken(args[0]) : null;
			ASObject result = player == null ? null : answer.answer(player, args);
			return result != null ? result : StandInServer.result("", -1, "not logged in");
		}
	}
}
