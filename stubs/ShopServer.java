package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's server (the one ApiClient, LoginService, ShopService and OrderService
 * talk to), which can't be had here. It answers every endpoint of those interfaces on 127.0.0.1
 * from its own in-memory state: a catalogue of three products whose images it serves itself as
 * small solid-colour PNGs under /img/, sign-in by image code and SMS code (the codes that would
 * go out are printed to stdout), addresses per user (AES-encrypted as the app decrypts them),
 * and payment as a billing stand-in: a paid order stays "paying" until a test settles it with
 * {@link #settle}. Run it alone with {@code java stubs/ShopServer.java PORT}, or from tests with
 * {@link #start}(0).
 */
public class ShopServer {

    private static final String API = "/api/index.php/";
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    /** id, product_name, product_category, price */
    private static final String[][] PRODUCTS = {
            {"1", "星辰手机 X1", "曜石黑 64GB", "1999.00"},
            {"2", "静音蓝牙耳机", "月光白", "299.00"},
            {"3", "运动智能手表", "深空灰", "899.00"}};
    /** bank_name, bank_code */
    private static final String[][] BANKS = {
            {"中国工商银行", "ICBC"}, {"中国建设银行", "CCB"}, {"招商银行", "CMB"}};
    private static final String[] ADDRESS_FIELDS = {
            "addr_name", "addr_tel", "province", "city", "county", "province_id", "city_id", "county_id", "address"};
    /** image name -> width, height, colour */
    private static final Map<String, int[]> IMAGES = new LinkedHashMap<>();

    static {
        for (String[] p : PRODUCTS) {
            image("banner" + p[0], 720, 300);
            image("list" + p[0], 360, 360);
            image("main" + p[0], 720, 377);
            image("detail" + p[0] + "a", 375, 500);
            image("detail" + p[0] + "b", 375, 300);
        }
        for (String[] b : BANKS) {
            image("bank_" + b[1], 96, 96);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Random random = new Random();
    private final Map<String, String> imgCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> payCodes = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> addresses = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> cards = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int seq = 100000;

    private static final class Order {
        String userId, merOrderId, orderNo;
        String[] product;
        Map<String, Object> card;
        /** order_status: "1" unpaid, "2" paying, "3" paid, "4" payment failed */
        String status = "1";
    }

    /** Form fields; a field that was not sent reads as "". */
    @SuppressWarnings("serial")
    private static final class Form extends HashMap<String, String> {
        @Override
        public String get(Object key) {
            String v = super.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ShopServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The image code last made for this black_box, or null. */
    public synchronized String imgCode(String blackBox) {
        return imgCodes.get(blackBox);
    }

    /** The sign-in SMS code last sent to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The payment SMS code of this mer_order_id not yet used, or null. */
    public synchronized String payCode(String merOrderId) {
        return payCodes.get(merOrderId);
    }

    /** Settles a paying order as the bank would: retCode "2" paid, "3" failed. */
    public synchronized void settle(String orderId, String retCode) {
        Order o = order(null, orderId);
        if (o == null || !"2".equals(o.status) || !("2".equals(retCode) || "3".equals(retCode))) {
            throw new IllegalArgumentException("no paying order " + orderId + " to settle with " + retCode);
        }
        o.status = "2".equals(retCode) ? "3" : "4";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String imgBase = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/img/";
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                int[] img = IMAGES.get(path.substring(5, path.length() - 4));
                if (img == null) {
                    send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", png(img[0], img[1], img[2]));
                }
                return;
            }
            Form f = form(ex);
            if (path.equals(API + "login/create_img_code") && !f.get("black_box").isEmpty()) {
                String code;
                synchronized (this) {
                    code = code(4);
                    imgCodes.put(f.get("black_box"), code);
                }
                System.out.println("[ShopServer] image code for " + f.get("black_box") + ": " + code);
                send(ex, 200, "image/png", png(144, 56, 0xDDDDDD));
                return;
            }
            Map<String, Object> answer;
            synchronized (this) {
                answer = path.startsWith(API) ? api(path.substring(API.length()), f, imgBase) : error("接口不存在");
            }
            send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> api(String call, Form f, String img) {
        String uid = f.get("user_id");
        if (!call.startsWith("product/") && !call.startsWith("login/") && !call.equals("bank/lists") && uid.isEmpty()) {
            return error("请先登录");
        }
        switch (call) {
            case "product/index":
                List<Object> banner = new ArrayList<>();
                List<Object> lists = new ArrayList<>();
                for (String[] p : PRODUCTS) {
                    banner.add(map("product_id", p[0], "banner_img", img + "banner" + p[0] + ".png"));
                    lists.add(map("product_id", p[0], "list_img", img + "list" + p[0] + ".png"));
                }
                return ok(map("banner", banner, "lists", lists));
            case "product/detail": {
                String[] p = product(f.get("product_id"));
                if (p == null) {
                    return error("商品不存在");
                }
                List<Object> detailImg = new ArrayList<>();
                for (String name : new String[]{"detail" + p[0] + "a", "detail" + p[0] + "b"}) {
                    detailImg.add(map("image_url", img + name + ".png", "wid", IMAGES.get(name)[0], "height", IMAGES.get(name)[1]));
                }
                return ok(map("price", p[3], "product_name", p[1], "product_category", p[2],
                        "product_detail", img + "main" + p[0] + ".png", "detail_img", detailImg));
            }
            case "login/create_img_code":
                return error("缺少black_box");
            case "login/send_login_code": {
                String mobile = f.get("mobile");
                if (!mobile.matches("\\d{11}")) {
                    return error("手机号码格式错误");
                }
                if (f.get("code").isEmpty() || !f.get("code").equals(imgCodes.get(f.get("black_box")))) {
                    return error("图形验证码错误");
                }
                String code = code(6);
                smsCodes.put(mobile, code);
                System.out.println("[ShopServer] SMS code for " + mobile + ": " + code);
                return message("验证码已发送");
            }
            case "login/do_login": {
                String mobile = f.get("mobile");
                if (!mobile.matches("\\d{11}")) {
                    return error("手机号码格式错误");
                }
                if (f.get("code").isEmpty() || !f.get("code").equals(smsCodes.get(mobile))) {
                    return error("短信验证码错误");
                }
                if (!users.containsKey(mobile)) {
                    users.put(mobile, String.valueOf(10001 + users.size()));
                }
                return ok(map("user_id", users.get(mobile)));
            }
            case "address/add": {
                Map<String, Object> a = map("addr_id", null);
                if (!fillAddress(a, f)) {
                    return error("地址信息不完整");
                }
                a.put("addr_id", String.valueOf(++seq));
                List<Map<String, Object>> list = list(addresses, uid);
                a.put("is_default", list.isEmpty() ? "1" : "0");
                list.add(a);
                return ok(a.get("addr_id"));
            }
            case "address/update": {
                Map<String, Object> a = address(uid, f.get("addr_id"));
                if (a == null) {
                    return error("地址不存在");
                }
                if ("1".equals(f.get("type"))) {
                    return fillAddress(a, f) ? message("修改成功") : error("地址信息不完整");
                }
                if (!"2".equals(f.get("type"))) {
                    return error("操作类型错误");
                }
                for (Map<String, Object> other : list(addresses, uid)) {
                    other.put("is_default", other == a ? "1" : "0");
                }
                return message("设置成功");
            }
            case "address/del": {
                Map<String, Object> a = address(uid, f.get("addr_id"));
                if (a == null) {
                    return error("地址不存在");
                }
                List<Map<String, Object>> list = list(addresses, uid);
                list.remove(a);
                if ("1".equals(a.get("is_default")) && !list.isEmpty()) {
                    list.get(0).put("is_default", "1");
                }
                return message("删除成功");
            }
            case "address/select": {
                List<Map<String, Object>> list = list(addresses, uid);
                return ok(list.isEmpty() ? null : aes(json(list)));
            }
            case "order/confirm_order": {
                String[] p = product(f.get("product_id"));
                if (p == null) {
                    return error("商品不存在");
                }
                Map<String, Object> def = null;
                for (Map<String, Object> a : list(addresses, uid)) {
                    def = "1".equals(a.get("is_default")) ? a : def;
                }
                return ok(map("addr", def == null ? null : aes(json(def)), "product", map("detail_img", img + "main" + p[0] + ".png",
                        "product_name", p[1], "product_category", p[2], "price", p[3])));
            }
            case "bank/lists": {
                List<Object> banks = new ArrayList<>();
                for (String[] b : BANKS) {
                    banks.add(map("bank_name", b[0], "bank_code", b[1], "bank_url", img + "bank_" + b[1] + ".png"));
                }
                return ok(banks);
            }
            case "card/getCardList": {
                List<Map<String, Object>> list = list(cards, uid);
                return ok(list.isEmpty() ? null : list);
            }
            case "pay/doPayAction":
                return doPay(uid, f);
            case "pay/confirmPayAction": {
                Order o = order(uid, f.get("order_no"));
                if (o == null || !o.merOrderId.equals(f.get("mer_order_id"))) {
                    return error("订单不存在");
                }
                if (f.get("verify_code").isEmpty() || !f.get("verify_code").equals(payCodes.get(o.merOrderId))) {
                    return error("短信验证码错误");
                }
                payCodes.remove(o.merOrderId);
                o.status = "2";
                List<Map<String, Object>> list = list(cards, uid);
                boolean bound = false;
                for (Map<String, Object> c : list) {
                    bound |= c.get("card_no").equals(o.card.get("card_no"));
                }
                if (!bound) {
                    o.card.put("card_id", String.valueOf(++seq));
                    list.add(o.card);
                }
                return payState(o, "支付处理中");
            }
            case "order/get_order_status": {
                Order o = order(uid, f.get("order_id"));
                if (o == null) {
                    return error("订单不存在");
                }
                return "1".equals(o.status) ? error("订单未支付") : payState(o, "查询成功");
            }
            case "order/select": {
                List<Object> list = new ArrayList<>();
                for (Order o : orders) {
                    if (o.userId.equals(uid)) {
                        list.add(0, map("product_url", img + "list" + o.product[0] + ".png", "order_status", o.status,
                                "product_name", o.product[1], "product_detail", o.product[2], "order_no", o.orderNo,
                                "product_amount", o.product[3], "express_fee", "0.00"));
                    }
                }
                return ok(list);
            }
            default:
                return error("接口不存在");
        }
    }

    private Map<String, Object> doPay(String uid, Form f) {
        String[] bank = null;
        for (String[] b : BANKS) {
            bank = b[1].equals(f.get("bank_code")) ? b : bank;
        }
        if (f.get("name").isEmpty() || f.get("idno").isEmpty() || f.get("card_no").isEmpty()) {
            return error("银行卡信息不完整");
        }
        if (bank == null) {
            return error("不支持该银行");
        }
        if (!f.get("bank_mobile").matches("\\d{11}")) {
            return error("预留手机号格式错误");
        }
        String[] p = product(f.get("product_id"));
        if (p == null) {
            return error("商品不存在");
        }
        if (!p[3].equals(f.get("price"))) {
            return error("商品价格不符");
        }
        if (address(uid, f.get("addr_id")) == null) {
            return error("收货地址不存在");
        }
        Order o = new Order();
        o.userId = uid;
        o.product = p;
        o.orderNo = String.valueOf(++seq);
        o.merOrderId = "M" + o.orderNo;
        o.card = map("user_id", uid, "name", f.get("name"), "idno", f.get("idno"), "bank_name", bank[0], "bank_code", bank[1],
                "card_no", f.get("card_no"), "bank_mobile", f.get("bank_mobile"), "create_time", String.valueOf(System.currentTimeMillis() / 1000));
        orders.add(o);
        String code = code(6);
        payCodes.put(o.merOrderId, code);
        System.out.println("[ShopServer] pay SMS code for " + o.merOrderId + " to " + f.get("bank_mobile") + ": " + code);
        return ok(map("mer_order_id", o.merOrderId, "order_no", o.orderNo));
    }

    private static Map<String, Object> payState(Order o, String msg) {
        String retCode = "2".equals(o.status) ? "1" : "3".equals(o.status) ? "2" : "3";
        return map("status", "success", "msg", msg, "order_id", o.orderNo, "retCode", retCode);
    }

    private static boolean fillAddress(Map<String, Object> a, Form f) {
        for (String k : ADDRESS_FIELDS) {
            if (f.get(k).isEmpty()) {
                return false;
            }
        }
        for (String k : ADDRESS_FIELDS) {
            a.put(k, f.get(k));
        }
        return true;
    }

    private Map<String, Object> address(String uid, String addrId) {
        for (Map<String, Object> a : list(addresses, uid)) {
            if (a.get("addr_id").equals(addrId)) {
                return a;
            }
        }
        return null;
    }

    /** The order with this order_no (order_id), of this user unless uid is null. */
    private Order order(String uid, String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo) && (uid == null || o.userId.equals(uid))) {
                return o;
            }
        }
        return null;
    }

    private static String[] product(String id) {
        for (String[] p : PRODUCTS) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> byUser, String uid) {
        if (!byUser.containsKey(uid)) {
            byUser.put(uid, new ArrayList<Map<String, Object>>());
        }
        return byUser.get(uid);
    }

    private String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static void image(String name, int width, int height) {
        IMAGES.put(name, new int[]{width, height, Color.HSBtoRGB(IMAGES.size() * 0.618f, 0.5f, 0.9f)});
    }

    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Base64 of AES/ECB/PKCS5Padding with the UTF-8 bytes of the app's key, as AESUtils decrypts. */
    private static String aes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Form form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        Form f = new Form();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, Object> ok(Object data) {
        return map("status", "success", "msg", "成功", "data", data);
    }

    private static Map<String, Object> message(String msg) {
        return map("status", "success", "msg", msg);
    }

    private static Map<String, Object> error(String msg) {
        return map("status", "error", "msg", msg);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        json(sb, o);
        return sb.toString();
    }

    private static void json(StringBuilder sb, Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                json(sb, e.getKey().toString());
                sb.append(':');
                json(sb, e.getValue());
                sep = ",";
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (o instanceof List) {
            String sep = "[";
            for (Object item : (List<?>) o) {
                sb.append(sep);
                json(sb, item);
                sep = ",";
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
