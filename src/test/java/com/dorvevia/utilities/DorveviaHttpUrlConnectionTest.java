package com.dorvevia.utilities;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dorvevia.database.Entity_Laimal;
import com.dorvevia.database.ObjectRelationalMapping;

import directoryserver.DirectoryServer;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.*;

import launcher.Launcher;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** POST with Basic auth and the session cookie, fetch and store, the HttpClient path, the async fetch. */
@RunWith(RobolectricTestRunner.class)
public class DorveviaHttpUrlConnectionTest {
	static String server;
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** the directory server stand-in's URL for one of hillchurch's requests */
	static String url(String type) throws IOException {
		if (server == null)
			server = "http://127.0.0.1:" + new DirectoryServer(new File("stubs/server/data")).start();
		return server + "/directory/index/{\"html\":\"1\";\"templete\":\"api\";\"group\":\"hillchurch\";\"type\":\"" + type + "\";}";
	}

	/** answers one request per reply on a local port; heads gets each request's head */
	static String answer(List<String> heads, String... replies) throws IOException {
		ServerSocket socket = new ServerSocket(0);
		new Thread(() -> {
			try (ServerSocket s = socket) {
				for (String reply : replies)
					try (Socket client = s.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
						String head = "";
						for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
							head += line + "\n";
						heads.add(head);
						client.getOutputStream().write(("HTTP/1.1 " + reply).getBytes(StandardCharsets.UTF_8));
					}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/api";
	}

	@Test
	public void postsWithBasicAuthKeepsTheSessionCookieAndFailsToNull() throws Exception {
		List<String> heads = new ArrayList<>();
		String url = answer(heads, "200 OK\r\nSet-Cookie: sid=abc\r\nContent-Length: 5\r\nConnection: close\r\n\r\nhello",
				"500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
		Config.EXCEPTION_STRING = "old";
		assertEquals("hello", DorveviaHttpUrlConnection.getServerResponse(url, true));
		assertEquals("", Config.EXCEPTION_STRING);
		assertNull(DorveviaHttpUrlConnection.getServerResponse(url, true));
		assertTrue(heads.get(0), heads.get(0).startsWith("POST /api HTTP/1.1\n"));
		assertTrue(heads.get(0), heads.get(0).contains("\nAuthorization: Basic dXNlcjpwYXNzd29yZA==\n"));
		assertTrue(heads.get(1), heads.get(1).contains("\nCookie: sid=abc\n"));

		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertNull(DorveviaHttpUrlConnection.getServerResponse("http://127.0.0.1:" + closed.getLocalPort() + "/api", true));
		assertEquals("Service temporarily unavailable", Config.EXCEPTION_STRING);
	}

	@Test
	public void fetchesATableAndStoresItsRowsOrNothing() throws Exception {
		Config.listA = new ArrayList<>(Arrays.asList("collection"));
		assertFalse(DorveviaHttpUrlConnection.TongdamGuang_FromUrl(activity, url("none"), "collection", "collection"));
		assertTrue(ObjectRelationalMapping.selectList(activity, "", "collection").isEmpty());
		assertTrue(DorveviaHttpUrlConnection.TongdamGuang_FromUrl(activity, url("collection"), "collection", "collection"));
		List<String> titles = new ArrayList<>();
		for (Entity_Laimal row : ObjectRelationalMapping.selectList(activity, "", "collection"))
			titles.add(row.get_thulu());
		assertEquals(Arrays.asList("directory", "Send Message", "Add Contact", "Post"), titles);
	}

	@Test
	public void httpClientPathParsesTheJsonOrThrowsOnAnErrorStatus() throws Exception {
		String config = url("config").replace("{", "%7B").replace("}", "%7D").replace("\"", "%22").replace(";", "%3B");
		assertEquals(4, DorveviaHttpUrlConnection.getJSONObjectFromUrl(config).getJSONObject("config").getJSONArray("link").length());
		try {
			DorveviaHttpUrlConnection.getJSONObjectFromUrl(server + "/none");
			fail();
		} catch (HttpResponseException e) {
			assertEquals(404, e.getStatusCode());
		}
	}

	@Test
	public void asyncFetchShowsProgressAndHandsOverTheResponse() throws Exception {
		List<String> calls = new ArrayList<>();
		Config.setDorveviaStringA("");
		DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListenerExecute(activity, new DorveviaHttpUrlConnectionListener.DorveviaSynchronizeListener() {
			public void beginLoad() {
				calls.add("begin");
			}

			public void finishedLoad() {
				ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
				calls.add("finished " + dialog.getProgress() + " " + dialog.isShowing());
			}
		}, url("collection"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Launcher.runUntil(() -> calls.size() == 2, 10));
		assertEquals(Arrays.asList("begin", "finished 100 false"), calls);
		assertEquals(4, new JSONObject(Config.getDorveviaStringA()).getJSONArray("collection").length());
	}
}
