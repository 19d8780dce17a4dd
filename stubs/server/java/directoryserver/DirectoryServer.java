// A stand-in for the directory server (directory-app.example), which cannot be had: a small HTTP
// server on 127.0.0.1 answering the app's requests from data/directory.json. Tests and the start
// command run it in-process; pointAppAtThisServer sends directory-app.example to it through the
// JVM proxy setting. Edits and deletes change its data in memory only.
package directoryserver;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every answer comes from one JSONObject loaded by start(). One accept thread gives each
 * connection its own thread, and answer, contact and groupId are synchronized on the server, so
 * the shared data and the composer token see one request at a time.
 */
public class DirectoryServer {

	private final File dataDir;
	private ServerSocket serverSocket;
	/**
	 * Null until start(), so start() must run before contact() or groupId().
	 */
	private JSONObject data;
	/**
	 * One pending composer token for all clients. Empty means none has been issued, and it is
	 * cleared after each accepted use, so a token works once.
	 */
	private String token = "";

	public DirectoryServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/** Binds 127.0.0.1 on a free port, serves on a daemon thread and returns the port. */
	public int start() throws IOException {
		// Port 0 lets the system pick any free port.
		return start(0);
	}

	private int start(int port) throws IOException {
		// The server is bound to loopback only, with a backlog of 50.
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		// The data is read only after binding, because the @BASE@ replacement needs the real port.
		String text = new String(Files.readAllBytes(new File(dataDir, "directory.json").toPath()), StandardCharsets.UTF_8);
		try {
			// Picture and page links in the data name this server's own address.
			data = new JSONObject(text.replace("@BASE@", "http://127.0.0.1:" + serverSocket.getLocalPort()));
		} catch (JSONException e) {
			// Closing here keeps a bad data file from leaving the port bound.
			serverSocket.close();
			throw new IOException(e);
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				serve();
			}
		}, "directory-server");
		// Daemon threads never keep the JVM alive; main() keeps the process up itself.
		thread.setDaemon(true);
		thread.start();
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		// Closing makes the blocked accept() throw, and serve() then sees isClosed() and ends its
		// loop.
		serverSocket.close();
	}

	/** Sends http://directory-app.example/... to this server; 127.* and localhost stay direct. */
	public static void pointAppAtThisServer(int port) {
		// These properties apply to the whole JVM, so every proxied http URL connection in the
		// process reaches this server, which is why handle() strips the scheme and host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** The server's current row for this contact, or null once deleted. */
	public synchronized JSONObject contact(String directoryId) throws JSONException {
		JSONObject row = find(directoryId, false);
		// The row is copied by a round trip through text, so a caller can't change the server's
		// data and later edits don't change the copy.
		return row == null ? null : new JSONObject(row.toString());
	}

	/** The codesetup id of the group registered under this name, or null. */
	public synchronized String groupId(String registrationName) throws JSONException {
		JSONObject group = groups().optJSONObject(registrationName);
		if (group == null)
			return null;
		// Groups are keyed by registration name, and the id comes from the group's own codesetup
		// row whose registerationname matches that key.
		JSONArray rows = group.getJSONArray("codesetup");
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).getString("registerationname").equals(registrationName))
				return rows.getJSONObject(i).getString("dorvevia_codesetup_id");
		return null;
	}

	private void serve() {
		while (!serverSocket.isClosed()) {
			try {
				// One thread per connection, so a slow client never blocks accept().
				final Socket socket = serverSocket.accept();
				Thread thread = new Thread(new Runnable() {
					public void run() {
						handle(socket);
					}
				});
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void handle(Socket s) {
		try (Socket socket = s) {
			// After 10 seconds of silence the read throws, the catch below prints it, and the
			// socket is closed.
			socket.setSoTimeout(10000);
			InputStream in = new BufferedInputStream(socket.getInputStream());
			String line = readLine(in);
			// The target may hold raw braces, quotes and semicolons; a proxied request carries the
			// absolute URI, whose scheme and host are dropped.
			String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
			String path = decode(target.replaceFirst("^[a-zA-Z]+://[^/]*", ""));
			int length = 0;
			// The loop stops at the blank line, or at end of stream, since readLine then also
			// returns "". The 15 skipped characters are "content-length:".
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in))
				if (header.toLowerCase().startsWith("content-length:"))
					length = Integer.parseInt(header.substring(15).trim());
			// Up to length bytes are read and dropped, stopping early at end of stream.
			for (int i = 0; i < length && in.read() != -1; i++)
				; // the app's POST bodies are empty and unused

			String type = "text/plain; charset=utf-8";
			byte[] body;
			if (path.startsWith("/pictures/")) {
				body = png(path);
				type = "image/png";
			} else if (path.startsWith("/page/")) {
				// Any /page/ path gets 200, with the path itself as the heading.
				body = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				String text = answer(path);
				body = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
			}
			// When answer() returns null, the reply is a 404 with a short text body.
			String status = body == null ? "404 Not Found" : "200 OK";
			if (body == null)
				body = "not found".getBytes(StandardCharsets.UTF_8);
			OutputStream out = socket.getOutputStream();
			// Each socket carries one request and is then closed by the try-with-resources, so the
			// reply gives an exact Content-Length and Connection: close.
			out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.flush();
		} catch (Exception e) {
			// An unreadable request line, such as one without a space, makes substring throw. It
			// lands here, so the client gets no reply.
			e.printStackTrace();
		}
	}

	/** The answer to one data request, or null when there is none (404). */
	private synchronized String answer(String path) throws JSONException {
		if (path.startsWith("/notification/"))
			return notification(path.substring("/notification/".length()));
		if (path.startsWith("/directory/editcomposer/") || path.startsWith("/directory/deletecomposer/"))
			return composer(path);
		// Fields are read as "key":"value" text anywhere in the path, e.g.
		// {"type":"contact";"group":"Lamka"} gives type contact and group Lamka.
		String type = field(path, "type"), group = field(path, "group");
		if (path.startsWith("/directory/details/"))
			return details(group != null ? group : path.substring("/directory/details/".length()));
		if ("news".equals(type)) {
			// For news, group holds a codesetup id, which is mapped back to a name. An unknown id
			// gives an empty list, not a 404.
			String name = groupName(group);
			return new JSONObject().put("directory", name == null ? new JSONArray() : groups().getJSONObject(name).getJSONArray("news")).toString();
		}
		// For every other type, group is the registration name used directly as the key.
		JSONObject g = group == null ? null : groups().optJSONObject(group);
		if (g == null)
			// An unknown registration name gets a config without links, so the sync fails.
			return "config".equals(type) ? "{\"config\":{}}" : null;
		if ("config".equals(type))
			return config();
		if ("category".equals(type))
			return new JSONObject().put("codesetup", data.getJSONArray("category")).toString();
		if ("codesetup".equals(type)) {
			// The shared rows are copied first, so appending the group's own rows after them
			// leaves the shared array unchanged.
			JSONArray rows = new JSONArray(data.getJSONArray("codesetup").toString());
			JSONArray own = g.getJSONArray("codesetup");
			for (int i = 0; i < own.length(); i++)
				rows.put(own.get(i));
			return new JSONObject().put("codesetup", rows).toString();
		}
		if ("contact".equals(type))
			return new JSONObject().put("directory", g.getJSONArray("directory")).toString();
		if ("collection".equals(type))
			return new JSONObject().put("collection", g.getJSONArray("collection")).toString();
		// An unknown type gives null, so handle() sends a 404.
		return null;
	}

	/** link i pairs with LaigelhmaZung.LangArray_Url() i: {array name, table}. */
	private String config() throws JSONException {
		// Each entry is {array name, table}, and config() puts the entries out in this order.
		String[][] tables = { { "codesetup", "category" }, { "codesetup", "codesetup" }, { "directory", "directory" }, { "collection", "collection" } };
		JSONArray link = new JSONArray(), dbTable = new JSONArray(), biaknalate = new JSONArray();
		for (String[] table : tables) {
			// For example, the first entry gives link {Thulu: codesetup, Laimal: category},
			// db_table {Thulu: category, Laimal: category} and biaknalate {Hilhcian: category}.
			link.put(new JSONObject().put("Thulu", table[0]).put("Laimal", table[1]));
			dbTable.put(new JSONObject().put("Thulu", table[1]).put("Laimal", table[1]));
			biaknalate.put(new JSONObject().put("Hilhcian", table[1]));
		}
		// Both URLs name this server's own port, so later data and notification requests come here
		// directly.
		String base = "http://127.0.0.1:" + serverSocket.getLocalPort();
		JSONArray url = new JSONArray()
				.put(new JSONObject().put("Thulu", "dataurl").put("Laimal", base))
				.put(new JSONObject().put("Thulu", "notification").put("Laimal", base + "/notification"));
		return new JSONObject().put("config", new JSONObject().put("link", link).put("db_table", dbTable)
				.put("url", url).put("biaknalate", biaknalate)).toString();
	}

	/** One news item's details; each read counts one view. */
	private String details(String newsId) throws JSONException {
		for (Iterator<String> names = groups().keys(); names.hasNext();) {
			JSONArray news = groups().getJSONObject(names.next()).getJSONArray("news");
			for (int i = 0; i < news.length(); i++) {
				JSONObject item = news.getJSONObject(i);
				if (item.getString("id").equals(newsId)) {
					// The view count is kept as a string: "4" becomes "5", and the new value is
					// the one returned. A non-numeric count throws, and the client then gets no
					// reply.
					item.put("view", String.valueOf(Integer.parseInt(item.getString("view")) + 1));
					return new JSONObject().put("title", item.get("title")).put("article", item.get("article"))
							.put("pawlmi_min", item.get("pawlmi_min")).put("date", item.get("date")).put("view", item.get("view")).toString();
				}
			}
		}
		// An id found in no group's news gives a 404.
		return null;
	}

	/** The group's own latest message, else the one for every group. */
	private String notification(String groupId) throws JSONException {
		String name = groupName(groupId);
		// A null or unknown id, or a group without a notification, falls back to notifyall.
		JSONObject message = name == null ? null : groups().getJSONObject(name).optJSONObject("notification");
		if (message == null) {
			message = data.getJSONObject("notifyall");
			groupId = "*notifyall*";
		}
		// The reply is three fields joined by ",,", e.g. "7,,Hello,,12", with "*notifyall*" in
		// place of the id for the fallback.
		return message.getString("id") + ",," + message.getString("message") + ",," + groupId;
	}

	/**
	 * Base64 payload {"html":"1";"templete":"api";"html":"<data>";"cmd":"edit";"token":"<t>";}.
	 * Token "0" asks for a token; with it, edit data is
	 * name_father_email_socialnetwork_familysubid_cityid_phone_address_note_directoryid and delete
	 * data is the directory id.
	 */
	private String composer(String path) throws JSONException {
		// '-' and '_' are turned back into '+' and '/' for the standard alphabet. The MIME decoder
		// skips any other characters outside the alphabet instead of failing.
		String encoded = path.substring(path.indexOf("composer/") + "composer/".length()).replace('-', '+').replace('_', '/');
		String payload = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
		// field() keeps the last match, so in the payload's two "html" pairs the later one, the
		// data, wins over "1".
		String sent = field(payload, "token"), html = field(payload, "html");
		// Asking again replaces any token not yet used.
		if ("0".equals(sent)) {
			token = UUID.randomUUID().toString().replace("-", "");
			return "token,," + token;
		}
		if (token.isEmpty() || !token.equals(sent) || html == null)
			return "return,,false";
		// The token is used up before the edit or delete is tried, so even a failed attempt needs
		// a new token.
		token = "";
		if (path.startsWith("/directory/deletecomposer/"))
			return "return,," + (find(html, true) != null);
		// With -1, trailing empty values are kept, so exactly 10 parts are needed:
		// "a_b_c_d_e_f_g_h_i_42" edits row 42. A value that contains '_' changes the count, and
		// the edit fails.
		String[] values = html.split("_", -1);
		JSONObject row = values.length == 10 ? find(values[9], false) : null;
		if (row == null)
			return "return,,false";
		String[] keys = { "name", "father_name", "email", "socialnetwork_account", "family_name_sub_id", "city_id", "phone", "address", "note" };
		// The tenth value only picks the row. The row is changed in place, so contact() shows the
		// edit at once.
		for (int i = 0; i < keys.length; i++)
			row.put(keys[i], values[i]);
		return "return,,true";
	}

	private JSONObject find(String directoryId, boolean remove) throws JSONException {
		for (Iterator<String> names = groups().keys(); names.hasNext();) {
			// Every group's directory is searched, and the first row with a matching id is taken,
			// or removed when remove is true.
			JSONArray rows = groups().getJSONObject(names.next()).getJSONArray("directory");
			for (int i = 0; i < rows.length(); i++)
				if (rows.getJSONObject(i).getString("directory_id").equals(directoryId))
					return remove ? (JSONObject) rows.remove(i) : rows.getJSONObject(i);
		}
		return null;
	}

	private String groupName(String groupId) throws JSONException {
		for (Iterator<String> names = groups().keys(); names.hasNext();) {
			String name = names.next();
			// Each group name is checked by scanning its codesetup rows through groupId(), so this
			// is the reverse lookup from id to name.
			if (groupId != null && groupId.equals(groupId(name)))
				return name;
		}
		return null;
	}

	private JSONObject groups() throws JSONException {
		return data.getJSONObject("groups");
	}

	/** The last "key":"value" in a path or payload. */
	private static String field(String text, String key) {
		// The value can't contain a double quote. When there is no match, the result is null.
		Matcher matcher = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(text);
		String value = null;
		while (matcher.find())
			value = matcher.group(1);
		return value;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// Bytes are read one at a time up to '\n', and every '\r' is dropped. End of stream gives
		// whatever was read, which may be "".
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read())
			if (c != '\r')
				line.write(c);
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Decodes %xx escapes, if the client made any. */
	private static String decode(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i++) {
			// An escape needs two hex digits after '%'; anything else, such as "%G1", is copied as
			// it is. For example, "%7B" gives 7*16+11 = 123, which is '{'.
			if (bytes[i] == '%' && i + 2 < bytes.length && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0) {
				out.write(Character.digit(bytes[i + 1], 16) * 16 + Character.digit(bytes[i + 2], 16));
				i += 2;
			} else
				out.write(bytes[i]);
		}
		// The bytes are decoded only after every escape is undone, so a multi-byte escape such as
		// %C3%A9 rebuilds one character.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** A 64x64 square in a colour taken from the picture's path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				image.setRGB(x, y, path.hashCode() & 0xffffff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Starts the server: args [port (0 = free) [data dir]]; prints the port. */
	public static void main(String[] args) throws Exception {
		// With no second argument, the data directory is taken relative to the working directory.
		DirectoryServer server = new DirectoryServer(new File(args.length > 1 ? args[1] : "stubs/server/data"));
		System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
		// A thread joining itself never returns. This keeps the process alive while the daemon
		// server threads run.
		Thread.currentThread().join();
	}
}
