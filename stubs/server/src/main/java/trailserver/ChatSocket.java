// Stand-in for the app's backend server: the assistant's chat socket (v2/ws, WebSocketManager),
// on Java-WebSocket, for signed-in sessions. Commands come as {cmd, content}; a "normal" message is stored with the
// assistant's answer (it repeats the message, as the chat stream does) under "robotchat", the
// kind v2/chat/records pages through, and each goes back to the app as a one-message list.
package trailserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class ChatSocket extends WebSocketServer {
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);

    ChatSocket(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setDaemon(true);
    }

    /** Starts and waits until the socket is bound. */
    ChatSocket begin() throws InterruptedException {
        start();
        started.await();
        return this;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** Only a signed-in session may talk: the token comes as ?Authorization=. */
    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, JsonElement> params = new HashMap<>();
        TrailServer.readQuery(handshake.getResourceDescriptor().replaceFirst("^[^?]*\\??", ""), params);
        String token = Ops.s(params, "Authorization");
        synchronized (store) {
            if (token != null && store.get("session", token.trim()) != null) {
                return;
            }
        }
        conn.close(1008, "登录已失效，请重新登录");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        started.countDown();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject in = JsonParser.parseString(text).getAsJsonObject();
        if (!"normal".equals(Store.str(in, "cmd"))) {
            return; // openChat, closeChat, heartbeat, share: nothing to answer
        }
        String content = Store.str(in, "content");
        conn.send(message(Store.str(in, "role"), content, Store.str(in, "msgSeq")).toString());
        conn.send(message("assistant", content, null).toString());
    }

    private JsonArray message(String from, String content, String seq) {
        JsonObject m = new JsonObject();
        m.addProperty("fromAccount", from);
        m.addProperty("msgContent", content);
        m.addProperty("msgSeq", seq);
        m.addProperty("msgKind", "message");
        m.addProperty("msgTime", System.currentTimeMillis());
        JsonArray out = new JsonArray();
        synchronized (store) {
            out.add(store.put("robotchat", m));
        }
        return out;
    }
}
