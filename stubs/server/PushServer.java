// Stands in for the push server: it keeps the messages posted for a voucher and hands each to
// that voucher's next sync once. POST /?voucher=V with the message as the body stores one;
// GET /?voucher=V answers a JSON array of the messages not yet handed out.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PushServer
{
	private final Map<String, List<String>> messages = new HashMap<String, List<String>>();
	private HttpServer http;

	public static void main(String[] args) throws IOException
	{
		System.out.println("push server on port " + new PushServer().start(Integer.parseInt(args[0])));
	}

	/** Starts on 127.0.0.1 at the port (0: a free one) and returns the port. */
	public int start(int port) throws IOException
	{
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop()
	{
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String query = exchange.getRequestURI().getRawQuery();
		String voucher = URLDecoder.decode(query == null ? "" : query.replaceFirst("^voucher=", ""), "UTF-8");
		String message = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] answer = new byte[0];
		synchronized (messages)
		{
			if ("POST".equals(exchange.getRequestMethod()))
			{
				messages.computeIfAbsent(voucher, v -> new ArrayList<String>()).add(message);
			}
			else
			{
				List<String> list = messages.remove(voucher);
				answer = new JSONArray(list == null ? new ArrayList<String>() : list).toString()
						.getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}
}
