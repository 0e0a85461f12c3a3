// Stand-in for the PubNub network, which can't be reached here: a small local server speaking the
// part of PubNub's HTTP protocol that the com.pubnub:pubnub:3.7.10 client uses (time, subscribe
// long-poll, publish, leave) and relaying what is published on a channel to its subscribers.
// The unchanged client reaches it through the JVM's HTTPS proxy settings: the stand-in listens on
// https.proxyHost:https.proxyPort, answers CONNECT and passes the bytes on to its own HTTPS server,
// whose key store is the client's trust store (javax.net.ssl.trustStore and its password).
package pubnubstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PubnubStandIn {
  /**
   * A quiet subscribe gets its empty answer after 10 seconds here; PubNub's service holds one open
   * for minutes.
   */
  private static final long HOLD_MILLIS = 10000;

  private final List<Message> messages = new ArrayList<>();
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private final HttpsServer server;
  private final ServerSocket proxy;
  private long lastTimetoken;
  private volatile boolean stopped;

  private static final class Message {
    final long timetoken;
    final String subKey;
    final String channel;
    final String publisher;
    final String json;

    Message(long timetoken, String subKey, String channel, String publisher, String json) {
      this.timetoken = timetoken;
      this.subKey = subKey;
      this.channel = channel;
      this.publisher = publisher;
      this.json = json;
    }
  }

  private PubnubStandIn() throws Exception {
    InetAddress host = InetAddress.getByName(System.getProperty("https.proxyHost"));
    char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
      keys.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
    keyManagers.init(keys, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keyManagers.getKeyManagers(), null, null);

    server = HttpsServer.create(new InetSocketAddress(host, 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.setExecutor(executor);
    server.createContext("/", this::handle);
    server.start();
    proxy = new ServerSocket(Integer.getInteger("https.proxyPort"), 50, host);
    executor.execute(this::acceptProxyConnections);
  }

  /** Starts the stand-in at the address that the JVM's HTTPS proxy settings name. */
  public static PubnubStandIn start() throws Exception {
    return new PubnubStandIn();
  }

  public void stop() throws IOException {
    stopped = true;
    proxy.close();
    synchronized (this) {
      notifyAll();
    }
    server.stop(0);
    executor.shutdownNow();
  }

  private void acceptProxyConnections() {
    while (!stopped) {
      try {
        Socket client = proxy.accept();
        executor.execute(() -> tunnel(client));
      } catch (IOException e) {
        return;
      }
    }
  }

  /** Answers one CONNECT, then passes the bytes between the client and the HTTPS server. */
  private void tunnel(Socket client) {
    try (Socket c = client; Socket upstream = new Socket(server.getAddress().getAddress(),
        server.getAddress().getPort())) {
      c.setTcpNoDelay(true);
      upstream.setTcpNoDelay(true);
      InputStream in = c.getInputStream();
      String head = readHead(in);
      if (!head.startsWith("CONNECT ")) {
        c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes());
        return;
      }
      c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
      executor.execute(() -> pump(upstream, c));
      pump(c, upstream);
    } catch (IOException e) {
      // The client or the server closed the connection.
    }
  }

  private static String readHead(InputStream in) throws IOException {
    StringBuilder head = new StringBuilder();
    while (!head.toString().endsWith("\r\n\r\n")) {
      int b = in.read();
      if (b < 0) {
        throw new IOException("Connection closed before the request's end");
      }
      head.append((char) b);
    }
    return head.toString();
  }

  private static void pump(Socket from, Socket to) {
    byte[] buffer = new byte[8192];
    try {
      InputStream in = from.getInputStream();
      OutputStream out = to.getOutputStream();
      for (int n; (n = in.read(buffer)) >= 0; ) {
        out.write(buffer, 0, n);
        out.flush();
      }
      to.shutdownOutput();
    } catch (IOException e) {
      // One side closed; the other side's pump ends too.
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    String[] path = exchange.getRequestURI().getRawPath().split("/");
    Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
    String body;
    int status = 200;
    if (path.length == 3 && path[1].equals("time")) {
      body = "[" + nextTimetoken() + "]";
    } else if (path.length == 6 && path[1].equals("v2") && path[2].equals("subscribe")) {
      body = subscribe(path[3], Arrays.asList(decode(path[4]).split(",")), query);
    } else if (path.length == 8 && path[1].equals("publish")) {
      // Publish and subscribe keys are never checked here, so any pair works; the PubNub service
      // rejects keys it doesn't know.
      body = publish(path[3], decode(path[5]), decode(path[7]), query.get("uuid"));
    } else if (path.length >= 8 && path[1].equals("v2") && path[2].equals("presence")
        && path[path.length - 1].equals("leave")) {
      // A leave is only acknowledged here and no presence event reaches anyone, unlike PubNub,
      // which announces it on the channel's -pnpres channel where presence is enabled.
      body = "{\"status\":200,\"message\":\"OK\",\"action\":\"leave\",\"service\":\"Presence\"}";
    } else {
      status = 404;
      body = "{\"status\":404,\"error\":true,\"message\":\"Not Found\"}";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private synchronized String publish(String subKey, String channel, String json,
      String publisher) {
    long timetoken = nextTimetoken();
    messages.add(new Message(timetoken, subKey, channel, publisher, json));
    notifyAll();
    return "[1,\"Sent\",\"" + timetoken + "\"]";
  }

  /**
   * The first call (tt=0) is answered at once with the current timetoken; later ones with the
   * messages published on the channels after their timetoken, waiting for one up to HOLD_MILLIS.
   */
  private synchronized String subscribe(String subKey, List<String> channels,
      Map<String, String> query) {
    long since = Long.parseLong(query.getOrDefault("tt", "0"));
    if (since == 0) {
      return envelope(nextTimetoken(), new StringBuilder());
    }
    long deadline = System.currentTimeMillis() + HOLD_MILLIS;
    StringBuilder found = new StringBuilder();
    long newest = since;
    while (!stopped) {
      for (Message m : messages) {
        if (m.timetoken > since && m.subKey.equals(subKey) && channels.contains(m.channel)) {
          found.append(found.length() == 0 ? "" : ",")
              .append("{\"a\":\"1\",\"f\":0,\"i\":").append(JSONObject.quote(m.publisher))
              .append(",\"p\":{\"t\":\"").append(m.timetoken).append("\",\"r\":\"1\"}")
              .append(",\"k\":").append(JSONObject.quote(m.subKey))
              .append(",\"c\":").append(JSONObject.quote(m.channel))
              .append(",\"d\":").append(m.json).append('}');
          newest = m.timetoken;
        }
      }
      long left = deadline - System.currentTimeMillis();
      if (found.length() > 0 || left <= 0) {
        break;
      }
      try {
        wait(left);
      } catch (InterruptedException e) {
        break;
      }
    }
    return envelope(newest, found);
  }

  private static String envelope(long timetoken, StringBuilder messages) {
    return "{\"t\":{\"t\":\"" + timetoken + "\",\"r\":\"1\"},\"m\":[" + messages + "]}";
  }

  /** 17-digit timetokens (100 ns units) that only grow. */
  private synchronized long nextTimetoken() {
    lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10000);
    return lastTimetoken;
  }

  private static Map<String, String> parseQuery(String rawQuery) {
    Map<String, String> query = new HashMap<>();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        String[] kv = pair.split("=", 2);
        query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
      }
    }
    return query;
  }

  /** Percent-decoding of a path or query part, where '+' stands for itself. */
  private static String decode(String s) {
    return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
  }
}
