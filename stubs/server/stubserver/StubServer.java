/*
 * Replacement for the app's servers, which can't be had here: the recipe server (recipes.example),
 * the account server (api.example) and the barcode service, on 127.0.0.1 port 80, where
 * stubs/hosts sends the app's host names and the barcode.baseUrl setting sends the barcode calls.
 * Cooks come from stubs/data/cooks.json, barcode data from stubs/data/barcode.json, accounts live in
 * memory, and every /images/ URL gets a small PNG. The tests and the start command call start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	/** The key the replacement of libAes (stubs/native/aes.c) encrypts with. */
	static final byte[] AES_KEY = "xiaochufang-stub".getBytes(StandardCharsets.US_ASCII);
	private static HttpServer server = null;
	private static JSONArray cooks;
	private static JSONObject barcode;
	// account (username) -> {user (the nickname), username, pass, userid}
	private static final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();

	public static synchronized void start() throws IOException, JSONException {
		if (server != null) {
			return;
		}
		cooks = new JSONArray(read("stubs/data/cooks.json"));
		barcode = new JSONObject(read("stubs/data/barcode.json"));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return; // already listening: started by another test run in this JVM, or by hand
		}
		server.createContext("/servers/cooks/", StubServer::cooks);
		server.createContext("/servers/users/", StubServer::users);
		server.createContext("/jhbar/", StubServer::barcode);
		server.createContext("/images/", ex -> answer(ex, "image/png", Files.readAllBytes(Paths.get("stubs/data/dish.png"))));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/** The query (GET) or form (POST) fields, decoded. */
	static Map<String, String> fields(HttpExchange ex) throws IOException {
		String text = ex.getRequestURI().getRawQuery();
		if ("POST".equals(ex.getRequestMethod())) {
			text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}
		return split(text == null ? "" : text, true);
	}

	static Map<String, String> split(String text, boolean decode) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1);
				map.put(pair.substring(0, eq), decode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
			}
		}
		return map;
	}

	static void answer(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void answer(HttpExchange ex, JSONObject json) throws IOException {
		answer(ex, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** showcooks.php?classify=ID&pr=N&nr=M and showsearch.php?seach=KEYWORD&nr=M&pr=N */
	static void cooks(HttpExchange ex) throws IOException {
		try {
			Map<String, String> q = fields(ex);
			boolean search = ex.getRequestURI().getPath().endsWith("showsearch.php");
			int from = Integer.parseInt(q.get("pr")), most = Integer.parseInt(q.get("nr"));
			JSONArray data = new JSONArray();
			int matched = 0;
			for (int i = 0; i < cooks.length(); i++) {
				JSONObject cook = cooks.getJSONObject(i);
				boolean match = search ? cook.getString("title").contains(q.get("seach"))
						: cook.getString("classify").equals(q.get("classify"));
				if (match && matched++ >= from && data.length() < most) {
					JSONObject copy = new JSONObject(cook.toString());
					copy.remove("classify");
					data.put(copy);
				}
			}
			JSONObject reply = new JSONObject();
			if (data.length() == 0) {
				reply.put("reason", "No cooks");
			} else {
				reply.put("reason", "Success").put("result", new JSONObject().put("data", data));
			}
			answer(ex, reply);
		} catch (RuntimeException | JSONException e) {
			ex.sendResponseHeaders(400, -1);
			ex.close();
		}
	}

	/** register.php: user (the nickname), username (the account), pass; login.php: username, password */
	static void users(HttpExchange ex) throws IOException {
		try {
			Map<String, String> f = fields(ex);
			JSONObject reply = new JSONObject();
			synchronized (accounts) {
				if (ex.getRequestURI().getPath().endsWith("register.php")) {
					String username = f.get("username");
					boolean free = username != null && !username.isEmpty() && !accounts.containsKey(username);
					if (free) {
						accounts.put(username, new JSONObject().put("user", f.get("user")).put("username", username)
								.put("pass", f.get("pass")).put("userid", String.valueOf(accounts.size() + 1)));
					}
					reply.put("code", free ? "1" : "0");
				} else {
					JSONObject account = accounts.get(f.get("username"));
					if (account != null && account.getString("pass").equals(f.get("password"))) {
						String username = account.getString("username");
						reply.put("code", "1").put("result", new JSONObject().put("userid", account.getString("userid"))
								.put("username", username)
								.put("image", "http://api.example/images/user_" + username + ".png")
								.put("phone", "").put("email", "").put("user", account.getString("user")));
					} else {
						reply.put("code", "0").put("info", "账户或密码错误");
					}
				}
			}
			answer(ex, reply);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** /jhbar/{province,city,bar,buy}/HEX, HEX being the AES-encrypted query of appkey, pname, v and the call's fields */
	static void barcode(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getPath().split("/");
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
			byte[] sealed = new byte[path[3].length() / 2];
			for (int i = 0; i < sealed.length; i++) {
				sealed[i] = (byte) Integer.parseInt(path[3].substring(2 * i, 2 * i + 2), 16);
			}
			Map<String, String> q = split(new String(cipher.doFinal(sealed), StandardCharsets.UTF_8), false);
			Object result = null;
			String appkey = q.get("appkey");
			if (appkey != null && !appkey.isEmpty() && q.get("pname") != null && q.get("v") != null) {
				result = barcodeResult(path[2], q);
			}
			JSONObject reply = new JSONObject();
			if (result == null) {
				reply.put("resultcode", "201").put("reason", "Wrong request").put("error_code", 201);
			} else {
				reply.put("resultcode", "200").put("reason", "Success").put("result", result).put("error_code", 0);
			}
			answer(ex, reply);
		} catch (Exception e) {
			ex.sendResponseHeaders(400, -1);
			ex.close();
		}
	}

	static Object barcodeResult(String call, Map<String, String> q) throws JSONException {
		if (call.equals("province")) {
			return barcode.getJSONArray("provinces");
		}
		if (call.equals("city")) {
			return barcode.getJSONArray("cities");
		}
		JSONObject product = barcode.getJSONObject("products").optJSONObject(String.valueOf(q.get("barcode")));
		if (product == null) {
			return null;
		}
		if (call.equals("bar")) {
			JSONArray shops = product.getJSONObject("shops").optJSONArray(String.valueOf(q.get("cityid")));
			return new JSONObject().put("name", product.getString("name")).put("barcode", q.get("barcode"))
					.put("shops", shops == null ? new JSONArray() : shops);
		}
		if (call.equals("buy")) {
			JSONObject shops = product.getJSONObject("shops");
			for (Iterator<String> cities = shops.keys(); cities.hasNext();) {
				JSONArray list = shops.getJSONArray(cities.next());
				for (int i = 0; i < list.length(); i++) {
					if (list.getJSONObject(i).getString("dsid").equals(q.get("dsid"))) {
						return new JSONObject().put("dsid", q.get("dsid")).put("url", list.getJSONObject(i).getString("url"));
					}
				}
			}
		}
		return null;
	}
}
