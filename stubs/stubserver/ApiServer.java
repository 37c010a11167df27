// Stand-in for the app's API server, which can't be had here: a small HTTP server with in-memory state.
// Run it on its own with `java ... stubserver.ApiServer [port]` (default 8080), or start it from a test.
// It prints each SMS code instead of sending it (the SMS gateway's part).
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    static final int PAGE_SIZE = 10;
    /** The package catalogue: id, title, price, course id. */
    static final String[][] PACKAGES = {{"1", "一年级语文同步课", "199.00", "101"}, {"2", "古诗词精讲", "99.00", "102"}};
    static final int UNPAID = 1, PAID = 2, CANCELLED = 3, REFUND = 4;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /** Third-party sign-ins ("bind_type:openid") bound to a user id. */
    private final Map<String, String> bindings = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private int nextUid = 10001;
    private int nextOrderId = 1;

    static class User {
        String uid;
        String phone;
    }

    static class Order {
        int id;
        String title;
        String price;
        int status;
        transient String uid;
    }

    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at http://localhost:" + apiServer.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The payment gateway's and the refund desk's part: moves an order to another status. */
    public synchronized void setStatus(int orderId, int status) {
        orders.get(orderId).status = status;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse((query == null ? "" : query) + "&" + body);
        String path = exchange.getRequestURI().getPath();
        String type = "application/json";
        String text;
        if (path.equals("/package")) {
            type = "text/html";
            text = packagePage();
        } else {
            Map<String, Object> result = new LinkedHashMap<>();
            try {
                result.put("data", route(path, params, usersByToken.get(exchange.getRequestHeaders().getFirst("token"))));
                result.put("code", 0);
                result.put("msg", "ok");
            } catch (Refusal refusal) {
                result.put("code", refusal.code);
                result.put("msg", refusal.getMessage());
            }
            text = gson.toJson(result);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, Map<String, String> p, User user) throws Refusal {
        switch (path) {
            case "/sms/code":
                return sendCode(p.getOrDefault("phone", ""));
            case "/member/register":
                return register(p);
            default:
                break;
        }
        if (user == null) {
            throw new Refusal(1401, "请先登录");
        }
        switch (path) {
            case "/member/personal":
                return user;
            case "/order/submit":
                return submitOrder(user, p.getOrDefault("ids", ""));
            case "/order/list":
                return listOrders(user, Integer.parseInt(p.get("type")), Integer.parseInt(p.get("page")));
            case "/order/cancel":
                return order(user, p, UNPAID, "该订单不能取消").status = CANCELLED;
            case "/order/delete":
                return orders.remove(order(user, p, CANCELLED, "该订单不能删除").id);
            case "/order/buy_again":
                return order(user, p, CANCELLED, "该订单不能重新购买").status = UNPAID;
            case "/order/cancel_refund":
                return order(user, p, REFUND, "该订单没有退款可取消").status = PAID;
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    private Object sendCode(String phone) throws Refusal {
        if (!phone.matches("^1\\d{10}$")) {
            throw new Refusal(1001, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return null;
    }

    private Object register(Map<String, String> p) throws Refusal {
        String phone = p.getOrDefault("phone", "");
        String code = p.get("code");
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Refusal(1002, "验证码错误");
        }
        if (usersByPhone.containsKey(phone)) {
            throw new Refusal(1003, "该手机号已注册");
        }
        smsCodes.remove(phone);
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.phone = phone;
        usersByPhone.put(phone, user);
        if (p.get("openid") != null) {
            bindings.put(p.get("bind_type") + ":" + p.get("openid"), user.uid);
        }
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return Map.of("token", token);
    }

    private Object submitOrder(User user, String ids) throws Refusal {
        Order order = new Order();
        List<String> titles = new ArrayList<>();
        double price = 0;
        for (String id : ids.split(",")) {
            String[] item = catalogueItem(id);
            titles.add(item[1]);
            price += Double.parseDouble(item[2]);
        }
        order.id = nextOrderId++;
        order.uid = user.uid;
        order.title = String.join("、", titles);
        order.price = String.format("%.2f", price);
        order.status = UNPAID;
        orders.put(order.id, order);
        return Map.of("id", order.id);
    }

    private static String[] catalogueItem(String id) throws Refusal {
        for (String[] item : PACKAGES) {
            if (item[0].equals(id)) {
                return item;
            }
        }
        throw new Refusal(2001, "套餐不存在");
    }

    /** The user's orders of one type (0 all, else the status), newest first, one page at a time. */
    private List<Order> listOrders(User user, int type, int page) {
        List<Order> matching = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.uid.equals(user.uid) && (type == 0 || order.status == type)) {
                matching.add(0, order);
            }
        }
        int from = Math.min((page - 1) * PAGE_SIZE, matching.size());
        return new ArrayList<>(matching.subList(from, Math.min(from + PAGE_SIZE, matching.size())));
    }

    /** The user's order named by the "id" parameter, which must be in the given status. */
    private Order order(User user, Map<String, String> p, int status, String notAllowed) throws Refusal {
        Order order = orders.get(Integer.valueOf(p.getOrDefault("id", "0")));
        if (order == null || !order.uid.equals(user.uid)) {
            throw new Refusal(2002, "订单不存在");
        }
        if (order.status != status) {
            throw new Refusal(2003, notAllowed);
        }
        return order;
    }

    private static String packagePage() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>课程套餐</title><script>"
                + "function tooltip_bar_close(){document.getElementById('tooltip_bar').style.display='none';}"
                + "</script></head><body><div id=\"tooltip_bar\">精选课程套餐</div>");
        for (String[] item : PACKAGES) {
            html.append("<div><h3>").append(item[1]).append("</h3><p>¥").append(item[2])
                    .append("</p><button onclick=\"android.goBuy('").append(item[0]).append("')\">购买</button>")
                    .append("<button onclick=\"android.goToCourseDetail('").append(item[3]).append("')\">课程详情</button></div>");
        }
        return html.append("</body></html>").toString();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
