package zty.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.game.Constants;

//SDK服务器的替身（支付和实名登录服务不在这里重建）：在 Constants.SERVER_URL 指向的本机端口上
//保存订单状态、账号的实名信息和上报给广告渠道的金额，由测试启动和停止
public class SdkServer implements HttpHandler {
	//已支付的订单号，只由测试自己加入
	public final Set<String> paid = ConcurrentHashMap.newKeySet();
	//账号 -> {真实姓名, 身份证号码}
	public final Map<String, String[]> cards = new ConcurrentHashMap<>();
	public final List<Integer> costs = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public SdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Constants.SERVER_URL).getPort()), 0);
		server.createContext("/", this);
		server.start();
	}
	public void stop() {
		server.stop(0);
	}
	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		byte[] body;
		try {
			body = answer(exchange.getRequestURI().getPath(), query).toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
	private JSONObject answer(String path, Map<String, String> query) throws JSONException {
		JSONObject result = new JSONObject().put("code", 0);
		if (path.equals("/paynostate")) {
			String payNo = query.get("pay_no");
			if (payNo == null || payNo.isEmpty()) {
				return new JSONObject().put("code", 1).put("msg", "订单号不能为空");
			}
			return result.put("pay_state", String.valueOf(paid.contains(payNo)));
		} else if (path.equals("/realname")) {
			String usn = query.get("usn");
			if (query.containsKey("name")) {
				if (query.get("name").isEmpty() || query.get("idcard").isEmpty()) {
					return new JSONObject().put("code", 2).put("msg", "请填写真实姓名和身份证号码");
				}
				cards.put(usn, new String[] {query.get("name"), query.get("idcard")});
			}
			return result.put("isRealName", !cards.containsKey(usn));
		} else if (path.equals("/reportcost")) {
			costs.add(Integer.valueOf(query.get("amount")));
			return result;
		}
		return new JSONObject().put("code", 404).put("msg", "未知的请求");
	}
}
