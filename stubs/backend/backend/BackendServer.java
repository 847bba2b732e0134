package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the trading-bot service that the app talks to, which can't be had here. It serves
 * the app's POST requests on 127.0.0.1 from the users, balances, messages, trades and tariffs in
 * stubs/seed.json, and keeps what changes (passwords, new messages and trades, balances) in memory.
 */
public class BackendServer {
    private static final String[] PERIODS = {"day", "week", "month", "start", "open"};

    private final HttpServer server;
    private final JSONObject seed;
    /** Changes per profile since its last LongPull2: messages, trades, info, open positions. */
    private final Map<Integer, int[]> changes = new HashMap<>();

    public BackendServer(String seedFile) throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException, JSONException {
        BackendServer backend = new BackendServer("stubs/seed.json");
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addMessage(int userId, long date, String text) throws JSONException {
        JSONArray messages = user(userId).getJSONArray("messages");
        messages.put(new JSONObject().put("Id", messages.length() + 1).put("MessageDate", date).put("MessageText", text));
        changed(userId, 0);
    }

    public synchronized void addClosedTrade(int userId, JSONObject trade) throws JSONException {
        user(userId).getJSONArray("trades").put(trade);
        changed(userId, 1);
        changed(userId, 3);
    }

    public synchronized void setBalance(int userId, String btc, String usd) throws JSONException {
        user(userId).getJSONObject("balances").put("now", new JSONObject().put("BTC", btc).put("USD", usd));
        changed(userId, 2);
    }

    private void changed(int userId, int kind) throws JSONException {
        changes.computeIfAbsent(user(userId).getInt("profileid"), k -> new int[4])[kind]++;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (!"POST".equals(exchange.getRequestMethod()) || auth == null || !auth.startsWith("Basic ")
                    || !new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).startsWith("user:")) {
                status = 401;
                reply = error(401, "Unauthorized").toString();
            } else {
                reply = answer(exchange.getRequestURI().getPath(), form(exchange.getRequestBody())).toString();
            }
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            reply = "{\"error\": 400, \"message\": \"Bad request\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/v2/authoriz.php":
                return authorize(form);
            case "/v1/ReadNewDashboard.php":
                return dashboard(form);
            case "/ReadPaiment.php":
                return payment(form);
            case "/LongPull.php":
                return longPull(form, false);
            case "/LongPull2.php":
                return longPull(form, true);
            case "/ReadMessages.php":
                return messages(form);
            case "/v1/ReadTariffs.php":
                return tariffs();
            case "/v1/ResetPassword.php":
                return resetPassword(form);
            case "/v1/ReadClosedTrades.php":
                return closedTrades(form);
            default:
                return error(404, "Unknown request " + path);
        }
    }

    private JSONObject authorize(Map<String, String> form) throws JSONException {
        String login = form.getOrDefault("login", "");
        if (login.isEmpty()) {
            return error(1, "The login is empty");
        }
        JSONObject data = new JSONObject();
        JSONObject user = null;
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("login").equals(login)
                    && users.getJSONObject(i).getString("password").equals(form.get("password"))) {
                user = users.getJSONObject(i);
            }
        }
        data.put("user_exist", user != null);
        if (user != null) {
            int profileId = user.getInt("profileid");
            data.put("id", user.getInt("id"));
            data.put("email", user.getString("login"));
            data.put("newprofile", !Integer.toString(profileId).equals(form.get("profileid")));
            data.put("profileid", profileId);
            data.put("payment", user.has("paidUntil") ? new JSONObject().put("IsValid", daysLeft(user) >= 0 ? 1 : 0) : JSONObject.NULL);
        }
        return success(data);
    }

    private JSONObject dashboard(Map<String, String> form) throws JSONException {
        JSONObject user = userOrNull(form.get("UserId"));
        if (user == null) {
            return error(3, "Unknown user");
        }
        JSONObject balances = user.getJSONObject("balances");
        JSONObject now = balances.getJSONObject("now");
        JSONObject total = new JSONObject()
                .put("ExchangeName", user.getString("exchange"))
                .put("PortfolioBTC", now.get("BTC"))
                .put("PortfolioUSD", now.get("USD"));
        String[][] names = {
                {"ChangeDayBTC", "ChangeDayUSD", "PercentTodayChangeBTC", "PercentTodayChangeUSD"},
                {"ChangeWeekBTC", "ChangeWeekUSD", "PercentWeekChangeBTC", "PercentWeekChangeUSD"},
                {"ChangeMonthBTC", "ChangeMonthUSD", "PercentMonthChangeBTC", "PercentMonthChangeUSD"},
                {"ChangeTotalBTC", "ChangeTotalUSDT", "PercentTotalChangeBTC", "PercentTotalChangeUSD"},
                {"ChangeOpenBTC", "ChangeOpenUSDT", "PercentOpenBTC", "PercentOpenUSDT"}};
        for (int p = 0; p < PERIODS.length; p++) {
            JSONObject then = balances.optJSONObject(PERIODS[p]);
            for (int c = 0; c < 2; c++) {
                String currency = c == 0 ? "BTC" : "USD";
                BigDecimal valueNow = decimal(now, currency);
                BigDecimal valueThen = then == null ? null : decimal(then, currency);
                Object change = JSONObject.NULL;
                Object percent = JSONObject.NULL;
                if (valueNow != null && valueThen != null) {
                    BigDecimal difference = valueNow.subtract(valueThen);
                    change = difference.setScale(c == 0 ? 8 : 2, RoundingMode.HALF_UP).toPlainString();
                    if (valueThen.signum() != 0) {
                        percent = difference.multiply(BigDecimal.valueOf(100)).divide(valueThen, 2, RoundingMode.HALF_UP).toPlainString();
                    }
                }
                total.put(names[p][c], change);
                total.put(names[p][c + 2], percent);
            }
        }
        return success(new JSONObject().put("total", total));
    }

    private JSONObject payment(Map<String, String> form) throws JSONException {
        JSONObject user = userOrNull(form.get("userId"));
        if (user == null) {
            return error(3, "Unknown user");
        }
        long days = user.has("paidUntil") ? daysLeft(user) : -1;
        return success(new JSONObject().put("IsValid", days >= 0 ? 1 : 0).put("DaysToExpire", Math.max(days, 0)));
    }

    private JSONObject longPull(Map<String, String> form, boolean reset) throws JSONException {
        int profileId;
        try {
            profileId = Integer.parseInt(form.get("profileid"));
        } catch (NumberFormatException e) {
            return error(4, "Unknown profile");
        }
        int[] counts = reset ? changes.remove(profileId) : changes.get(profileId);
        if (counts == null) {
            // Nothing changed since the last LongPull2: no data.
            return success(JSONObject.NULL);
        }
        return success(new JSONObject()
                .put("NoReadMsgCount", counts[0])
                .put("NoReadTradesCount", counts[1])
                .put("InfoChainged", counts[2])
                .put("OpenPositionChainged", counts[3]));
    }

    private JSONObject messages(Map<String, String> form) throws JSONException {
        JSONObject user = userOrNull(form.get("UserId"));
        if (user == null) {
            return error(3, "Unknown user");
        }
        int page = Integer.parseInt(form.get("Page"));
        int size = Integer.parseInt(form.get("N"));
        List<JSONObject> all = new ArrayList<>();
        JSONArray messages = user.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            all.add(messages.getJSONObject(i));
        }
        all.sort((a, b) -> Long.compare(b.optLong("MessageDate"), a.optLong("MessageDate")));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            data.put(all.get(i));
        }
        return success(data);
    }

    private JSONObject tariffs() throws JSONException {
        JSONArray stored = seed.getJSONArray("tariffs");
        JSONArray data = new JSONArray();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject tariff = new JSONObject(stored.getJSONObject(i).toString());
            BigDecimal price = new BigDecimal(tariff.getString("Price"));
            BigDecimal discount = new BigDecimal(tariff.getString("Discount"));
            BigDecimal sum = price.subtract(price.multiply(discount).divide(BigDecimal.valueOf(100)));
            data.put(tariff.put("Summa", sum.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        }
        JSONObject reply = success(data);
        return reply.put("acceptingPayments", seed.getInt("acceptingPayments"));
    }

    private JSONObject resetPassword(Map<String, String> form) throws JSONException {
        JSONObject user = userOrNull(form.get("userid"));
        if (user == null) {
            return error(5, "The user is not found");
        }
        if (!user.getString("password").equals(form.get("oldpassword"))) {
            return error(5, "The old password is incorrect");
        }
        if (!form.getOrDefault("newpassword", "").equals(form.get("confirmpassword"))) {
            return error(5, "The new password and its confirmation differ");
        }
        user.put("password", form.get("newpassword"));
        return success(JSONObject.NULL);
    }

    private JSONObject closedTrades(Map<String, String> form) throws JSONException {
        JSONObject user = userOrNull(form.get("UserId"));
        if (user == null) {
            return error(3, "Unknown user");
        }
        JSONArray trades = user.getJSONArray("trades");
        JSONArray data = new JSONArray();
        for (int i = 0; i < trades.length(); i++) {
            JSONObject trade = new JSONObject(trades.getJSONObject(i).toString());
            BigDecimal entry = new BigDecimal(trade.getString("EntryPrice"));
            BigDecimal quantity = new BigDecimal(trade.getString("Quantity"));
            BigDecimal profit = new BigDecimal(trade.getString("ExitPrice")).subtract(entry).multiply(quantity);
            if (trade.getString("Side").equals("1")) {
                profit = profit.negate();
            }
            BigDecimal entryAmount = new BigDecimal(trade.getString("EntryAmount"));
            BigDecimal amount = new BigDecimal(trade.getString("ExitAmount")).subtract(entryAmount);
            data.put(trade
                    .put("Profit", profit.setScale(8, RoundingMode.HALF_UP).toPlainString())
                    .put("ProfitPercent", profit.multiply(BigDecimal.valueOf(100)).divide(entry.multiply(quantity), 2, RoundingMode.HALF_UP).toPlainString())
                    .put("Amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("AmountPercent", amount.multiply(BigDecimal.valueOf(100)).divide(entryAmount, 2, RoundingMode.HALF_UP).toPlainString()));
        }
        return success(data);
    }

    private JSONObject user(int id) throws JSONException {
        JSONObject user = userOrNull(Integer.toString(id));
        if (user == null) {
            throw new JSONException("Unknown user " + id);
        }
        return user;
    }

    private JSONObject userOrNull(String id) throws JSONException {
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (Integer.toString(users.getJSONObject(i).getInt("id")).equals(id)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static long daysLeft(JSONObject user) throws JSONException {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(user.getString("paidUntil")));
    }

    private static BigDecimal decimal(JSONObject balance, String currency) {
        return balance.isNull(currency) ? null : new BigDecimal(balance.optString(currency));
    }

    private static JSONObject success(Object data) throws JSONException {
        return new JSONObject().put("status", "success").put("data", data);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error", code).put("message", message);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
