// The stand-in server for the app's back end (the real one can't be had). It answers the paths that
// helper/ServiceCallApi declares and the app calls (POST, form fields), with JSON that the app's
// response classes read, and keeps its state in memory for the run. Its data sits in stubs/server/data
// (the system property "stub.data" overrides the path). OTPs are printed to stdout: the SMS stand-in.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;

public final class StubServer {
    private static final String SUCCESS = "Success", FAILURE = "Failure", REFUND_PENDING = "Refund Pending", REFUNDED = "Reversal"; // the history adapter shows a refunded transfer as "Reversal"
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The only paths answered without a UserName/Password pair: the app sends none to them. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "RGUSER/GetLoginDetails", "operatorServices/GetOperatorName", "RechargeplanService/GetRechargePlans"));

    // ---- data shapes: field names are the JSON keys; transient fields stay on the server ----
    static class User { String UserName, Password, OwnerName, TPIN, CreatedBy; double Balance; Map<String, Boolean> Services = new HashMap<>(); }
    static class Operator { String OpId, OpName, OpType, OpImageURL; }
    static class PlanSet { String Operator, Circle, CircleId; List<Map<String, String>> Data; }
    static class Bill { String OperatorCode, Number, BillUnit, CycleNo, City, Name, Price; int DueInDays; transient String due; transient boolean paid; }
    static class Bank { String BankName, IfscCode; }
    static class Account { String AccountNo, IFSC, Name; boolean CanReceive; }
    static class Rate { String Id, Operators, Image; double Charge, Percentage; }
    static class Bene { String BeneficiaryCode, BeneficiaryName, AccountNumber, BankName, IFSC; }
    static class Sender { String Mobile, Name, SenderId, Kyc, Agent; double MonthlyLimit; boolean Verified; List<Bene> Beneficiary = new ArrayList<>(); transient String ref, otp; }
    static class DataFile { List<User> Users; List<Operator> Operators; List<PlanSet> Plans; List<Bill> Bills; List<Bank> Banks; List<Account> Accounts; List<Rate> Commission; List<Sender> Senders; }

    /** A row of a report: whose it is and when it happened. */
    abstract static class Row { transient String user; abstract String when(); }
    static class Ledger extends Row { String Id, Amount, Date, CrDrType, OldBalance, NewBalance, TransType; String when() { return Date; } }
    static class Payment extends Row { String Trxnid, Amount, PaymentDate, Paymentmode, OpeningBalance, ClosingBalance, CrUsername; String when() { return PaymentDate; } }
    static class Recharge extends Row { String Id, Number, Amount, Status, OptID, RechargeDate, Image; String when() { return RechargeDate; } }
    static class Earning extends Row { String Id, Amount, RechargeDate, Operator, ServiceType, Commission, Image; String when() { return RechargeDate; } }
    static class Transfer extends Row {
        String TranRefNo, SessionId, AckNo, Amount, AddDate, RemitterCode, BeneficiaryCode, Param1, Param2, Param5, URL, Status, ResponseMsg;
        transient double charged; transient String tid, otp;
        String when() { return AddDate; }
    }

    // ---- state of the run ----
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Sender> senders = new LinkedHashMap<>();
    private final List<Operator> operators;
    private final List<PlanSet> plans;
    private final List<Bill> bills;
    private final List<Bank> banks;
    private final List<Account> accounts;
    private final List<Rate> rates;
    private final List<Ledger> ledger = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<Recharge> recharges = new ArrayList<>();
    private final List<Earning> earnings = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final Map<String, BiFunction<User, Map<String, String>, Object>> routes = new HashMap<>();
    private final Random rnd = new SecureRandom();
    private int seq = 1000;
    private volatile String lastOtp;
    private final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    private HttpServer http;

    private StubServer(Path dir) {
        for (User u : read(dir, "users.json").Users) users.put(u.UserName, u);
        operators = read(dir, "operators.json").Operators;
        plans = read(dir, "plans.json").Plans;
        bills = read(dir, "bills.json").Bills;
        DataFile b = read(dir, "banks.json");
        banks = b.Banks;
        accounts = b.Accounts;
        rates = read(dir, "commission.json").Commission;
        for (Sender s : read(dir, "senders.json").Senders) senders.put(s.Mobile, s);
        for (Bill bill : bills) bill.due = LocalDate.now().plusDays(bill.DueInDays).toString();
        for (User u : users.values()) { // the opening deposit: a ledger row and a payment row
            double opening = u.Balance;
            u.Balance = 0;
            if (opening > 0) deposit(u, opening, "Initial Balance Deposit", "Opening Balance");
        }
        routes();
    }

    private static DataFile read(Path dir, String name) {
        try {
            return new Gson().fromJson(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8), DataFile.class);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server data missing: " + dir.resolve(name).toAbsolutePath(), e);
        }
    }

    // ---- in-process API ----
    public static StubServer start(int port) {
        StubServer s = new StubServer(Paths.get(System.getProperty("stub.data", "stubs/server/data")));
        try {
            s.http = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on port " + port, e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://localhost:" + port() + "/"; }
    public String lastOtp() { return lastOtp; }
    /** The paths received so far, in order (tests check what the app sent). */
    public List<String> received() { return received; }
    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server listening on " + s.url());
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        received.add(path);
        BiFunction<User, Map<String, String>, Object> route = routes.get(path);
        int code = 200;
        Object out;
        try {
            if (route == null) { code = 404; out = fail("Unknown path " + path); }
            else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) { code = 405; out = fail("Use POST"); }
            else {
                Map<String, String> f = form(readAll(ex.getRequestBody()));
                synchronized (this) { out = call(path, route, f); }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = fail("Server error: " + e);
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private Object call(String path, BiFunction<User, Map<String, String>, Object> route, Map<String, String> f) {
        if (OPEN.contains(path)) return route.apply(null, f);
        // GetMasteBankNameList sends the user under the lower-case key "userName".
        User u = user(f.get(path.endsWith("GetMasteBankNameList") ? "userName" : "UserName"), f.get("Password"));
        if (u == null) return m("ResponseStatus", "0", "Status", FAILURE, "Remarks", "Invalid UserName or Password");
        if (path.startsWith("MoneyEzService/") && !Boolean.TRUE.equals(u.Services.get("Money")))
            return m("ResponseStatus", "0", "Status", FAILURE, "Remarks", "Sorry this service is not authorised to you");
        return route.apply(u, f);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    // ---- answers ----
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    private static Map<String, Object> ok(String remarks, Object data) { return m("Status", SUCCESS, "Remarks", remarks, "Data", data); }
    private static Map<String, Object> fail(String remarks) { return m("Status", FAILURE, "Remarks", remarks, "Data", null); }
    /** The answer shape of the calls that carry a String ResponseStatus ("1" or "0"). */
    private static Map<String, Object> rs(boolean ok, String remarks, Object data) {
        return m("ResponseStatus", ok ? "1" : "0", "Status", ok ? SUCCESS : FAILURE, "Remarks", remarks, "Data", data);
    }
    private static Map<String, Object> rows(List<?> rows, String none) {
        return rows.isEmpty() ? m("Status", FAILURE, "Remarks", none, "Data", rows) : ok(rows.size() + " record(s) found", rows);
    }

    // ---- helpers ----
    private static String nz(String s) { return s == null ? "" : s.trim(); }
    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    private static double r2(double v) { return Math.round(v * 100) / 100.0; }
    private static String now() { return LocalDateTime.now().format(TS); }
    private String id(String prefix) { return prefix + (++seq); }
    private String digits(int n) { StringBuilder b = new StringBuilder(); for (int i = 0; i < n; i++) b.append(rnd.nextInt(10)); return b.toString(); }

    /** Rupees with at most two decimals; -1 when the text is no such amount. */
    private static double amount(String s) { s = nz(s); return s.matches("\\d{1,7}(\\.\\d{1,2})?") ? Double.parseDouble(s) : -1; }

    private User user(String name, String password) {
        User u = users.get(nz(name));
        return u != null && password != null && u.Password.equals(password) ? u : null;
    }

    private Operator operator(String code) {
        for (Operator o : operators) if (o.OpId.equalsIgnoreCase(nz(code))) return o;
        return null;
    }

    private Rate rate(String operators) {
        Rate found = null;
        for (Rate r : rates) if (r.Operators.equalsIgnoreCase(operators)) found = r; // the last row wins, as in the app
        return found;
    }

    private Sender verifiedSender(String mobile) {
        Sender s = senders.get(nz(mobile));
        return s != null && s.Verified ? s : null;
    }

    private String otp(String mobile, String purpose) {
        String otp = String.format("%06d", rnd.nextInt(1000000));
        lastOtp = otp;
        System.out.println("[stand-in SMS] to " + mobile + ": your OTP for " + purpose + " is " + otp);
        return otp;
    }

    /** Moves the wallet and writes the ledger row with the old and new balance. */
    private Ledger post(User u, double amount, boolean credit, String crDrType, String transType) {
        Ledger l = new Ledger();
        l.user = u.UserName;
        l.Id = id("LG");
        l.Amount = money(amount);
        l.Date = now();
        l.CrDrType = crDrType;
        l.OldBalance = money(u.Balance);
        u.Balance = r2(u.Balance + (credit ? amount : -amount));
        l.NewBalance = money(u.Balance);
        l.TransType = transType;
        ledger.add(l);
        return l;
    }

    /** A credit that shows in the payment report too (the opening deposit, refunds). */
    private void deposit(User u, double amount, String mode, String transType) {
        Ledger l = post(u, amount, true, mode.equals("Initial Balance Deposit") ? mode : "Credit", transType);
        Payment p = new Payment();
        p.user = u.UserName;
        p.Trxnid = l.Id;
        p.Amount = l.Amount;
        p.PaymentDate = l.Date;
        p.Paymentmode = mode;
        p.OpeningBalance = l.OldBalance;
        p.ClosingBalance = l.NewBalance;
        p.CrUsername = u.UserName;
        payments.add(p);
    }

    /** This user's rows between FromDate and ToDate ("yyyy-MM-dd", inclusive, empty = open), newest first. */
    private <T extends Row> Object report(List<T> all, User u, Map<String, String> f, Predicate<T> extra, String none) {
        String from = nz(f.get("FromDate")), to = nz(f.get("ToDate"));
        if (badDate(from) || badDate(to)) return m("Status", FAILURE, "Remarks", "Dates must be yyyy-MM-dd", "Data", new ArrayList<>());
        List<T> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            T r = all.get(i);
            String day = r.when().substring(0, 10);
            if (r.user.equals(u.UserName) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0) && extra.test(r))
                out.add(r);
        }
        return rows(out, none);
    }

    private static boolean badDate(String d) {
        if (d.isEmpty()) return false;
        try { LocalDate.parse(d); return false; } catch (DateTimeParseException e) { return true; }
    }

    // ---- the paths ----
    private void routes() {
        routes.put("RGUSER/GetLoginDetails", (x, f) -> {
            if (nz(f.get("UserName")).isEmpty() || nz(f.get("Password")).isEmpty()) return fail("Enter user name and password");
            User u = user(f.get("UserName"), f.get("Password"));
            return u == null ? fail("Invalid UserName or Password") : ok("Welcome " + u.OwnerName, null);
        });
        routes.put("ServiceAuthorization/GetServiceAuth", (u, f) -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Boolean> e : u.Services.entrySet()) list.add(m("ServiceName", e.getKey(), "IsActive", e.getValue()));
            return ok("Services of " + u.UserName, list);
        });
        routes.put("operatorServices/GetOperatorName", (x, f) -> ok(operators.size() + " operators", operators));
        routes.put("RechargeplanService/GetRechargePlans", (x, f) -> plans(f));
        routes.put("RGUSER/GetUserBalance", (u, f) -> ok("Wallet balance", money(u.Balance)));
        routes.put("Recharge/GetAllRecharge", this::recharge);
        routes.put("RGUSER/GetTransactionByMobileNo", (u, f) -> {
            String no = nz(f.get("MobileNo"));
            return report(recharges, u, new HashMap<>(), r -> r.Number.equals(no), "No transaction found for " + no);
        });
        routes.put("RGUSER/GetLastTransaction", (u, f) -> report(recharges, u, f, r -> true, "No recharge in these dates"));
        routes.put("UserService/GetPaymentReport", (u, f) -> report(payments, u, f, r -> true, "No payment in these dates"));
        routes.put("UserService/GetBillingReport", (u, f) -> report(ledger, u, f, r -> true, "No ledger entry in these dates"));
        routes.put("UserService/GetCommissionEarnReport", (u, f) -> report(earnings, u, f, r -> true, "No commission earned in these dates"));
        routes.put("UserService/GetCommissionReport", (u, f) -> rs(true, "Commission and surcharge table", rates));
        routes.put("UserService/GetUserAllChild", (u, f) -> {
            List<Object> list = new ArrayList<>();
            for (User c : users.values())
                if (u.UserName.equals(c.CreatedBy)) list.add(m("UserName", c.UserName, "OwnerName", c.OwnerName, "Balance", money(c.Balance)));
            return list.isEmpty() ? fail("You have not created any user") : ok(list.size() + " user(s)", list);
        });
        routes.put("RGUSER/GetUtilityBillPayValidate", this::bill);
        routes.put("MoneyEzService/CheckCustomervalid", (u, f) -> {
            Sender s = senders.get(nz(f.get("Mobile")));
            if (s == null) return fail("Sender Not Found");
            return s.Verified ? ok("Sender Exists", null) : fail("Sender Not Verified");
        });
        routes.put("MoneyEzService/CheckCustomerBal", (u, f) -> {
            Sender s = verifiedSender(f.get("Mobile"));
            if (s == null) return m("Status", FAILURE, "Remarks", "Sender not registered", "Data", "");
            return ok("Remaining wallet balance :" + money(s.MonthlyLimit - used(s.Mobile)), s.Agent + "~" + s.SenderId + "~" + s.Kyc + "~" + s.Name);
        });
        routes.put("MoneyEzService/GetAddCustomer", this::addCustomer);
        routes.put("MoneyEzService/GetVerifyCustomer", (u, f) -> {
            Sender s = pending(f);
            if (s == null) return fail("No registration waiting for this mobile and reference");
            if (s.otp == null || !s.otp.equals(nz(f.get("OTP")))) return fail("Invalid OTP");
            s.Verified = true;
            s.otp = s.ref = null;
            return ok("Sender " + s.Name + " verified", s.Agent + "~" + s.SenderId + "~" + s.Kyc + "~" + s.Name);
        });
        routes.put("MoneyEzService/GetResendotpCustomer", (u, f) -> {
            Sender s = pending(f);
            if (s == null) return fail("No registration waiting for this mobile and reference");
            s.otp = otp(s.Mobile, "sender registration");
            return ok("OTP sent again to " + s.Mobile, null);
        });
        routes.put("MoneyEzService/GetAllRecipients", (u, f) -> {
            Sender s = verifiedSender(f.get("Mobile"));
            if (s == null) return fail("Sender not registered");
            return m("Status", s.Beneficiary.isEmpty() ? FAILURE : SUCCESS, "Remarks", s.Beneficiary.isEmpty() ? "No beneficiary found" : s.Beneficiary.size() + " beneficiary(ies)",
                    "Data", m("Beneficiary", s.Beneficiary));
        });
        routes.put("MoneyEzService/GetMasteBankNameList", (u, f) -> ok(banks.size() + " banks", banks));
        routes.put("MoneyEzService/GetAccountVerify", (u, f) -> {
            if (verifiedSender(f.get("Mobile")) == null) return fail("Sender not registered");
            Account a = account(f.get("AccountNo"), f.get("IFSC"));
            return a == null ? fail("No account " + nz(f.get("AccountNo")) + " at IFSC " + nz(f.get("IFSC"))) : ok(a.Name, null);
        });
        routes.put("MoneyEzService/GetAddRecipientDetails", this::addRecipient);
        routes.put("MoneyEzService/GetDeleteRecipientDetails", (u, f) -> {
            Sender s = verifiedSender(f.get("Mobile"));
            if (s == null) return fail("Sender not registered");
            for (Iterator<Bene> it = s.Beneficiary.iterator(); it.hasNext(); ) {
                Bene b = it.next();
                if (b.BeneficiaryCode.equals(nz(f.get("recipient_id")))) { it.remove(); return ok("Beneficiary " + b.BeneficiaryName + " deleted", null); }
            }
            return fail("Beneficiary not found");
        });
        routes.put("MoneyEzService/GetSendMoney", this::sendMoney);
        routes.put("MoneyEzService/GetMoneyHistory", (u, f) -> {
            String mobile = nz(f.get("Mobile"));
            return report(transfers, u, f, t -> t.RemitterCode.equals(mobile), "No transfer found for sender " + mobile);
        });
        routes.put("MoneyEzService/GetRefundOTP", this::refund);
    }

    private Object plans(Map<String, String> f) {
        String circle = nz(f.get("circle")), op = nz(f.get("operator"));
        Operator byId = operator(op); // the app sends the operator's name; its code is taken too
        List<Map<String, String>> out = null;
        for (PlanSet p : plans) {
            boolean opOk = p.Operator.equalsIgnoreCase(op) || (byId != null && p.Operator.equalsIgnoreCase(byId.OpName));
            if (opOk && (p.Circle.equalsIgnoreCase(circle) || p.CircleId.equalsIgnoreCase(circle))) {
                if (out == null) out = new ArrayList<>();
                out.addAll(p.Data);
            }
        }
        return m("Result", m("Data", out));
    }

    private Object recharge(User u, Map<String, String> f) {
        Operator op = operator(f.get("OPTID"));
        String number = nz(f.get("MobileNumber"));
        double amt = amount(f.get("Amount"));
        if (op == null) return rfail("Invalid operator code " + nz(f.get("OPTID")));
        boolean power = op.OpType.equals("Electricity");
        String pattern = power ? "[A-Za-z0-9]{5,15}" : op.OpType.equals("DTH") ? "\\d{8,15}" : "\\d{10}";
        if (!number.matches(pattern)) return rfail("Invalid " + op.OpType + " number " + number);
        if (amt < 0) return rfail("Invalid amount " + nz(f.get("Amount")));
        if (amt < 10 || amt > (power ? 100000 : 10000)) return rfail("Amount must be between 10 and " + (power ? 100000 : 10000));
        Bill bill = null;
        if (power) {
            for (Bill b : bills) if (b.OperatorCode.equals(op.OpId) && b.Number.equals(number) && !b.paid) bill = b;
            if (bill == null) return rfail("No unpaid bill of consumer " + number);
            if (amt != Double.parseDouble(bill.Price)) return rfail("The bill amount is " + bill.Price);
        }
        Rate rate = rate(op.OpName);
        double charge = rate == null ? 0 : rate.Charge, commission = rate == null ? 0 : r2(amt * rate.Percentage / 100);
        if (u.Balance < amt + charge) return rfail("Insufficient balance: wallet holds " + money(u.Balance) + ", needed " + money(amt + charge));
        post(u, amt + charge, false, "Debit", "Recharge " + number);
        if (bill != null) bill.paid = true;
        Recharge r = new Recharge();
        r.user = u.UserName;
        r.Id = id("RC");
        r.Number = number;
        r.Amount = money(amt);
        r.Status = SUCCESS;
        r.OptID = op.OpId + digits(8);
        r.RechargeDate = now();
        r.Image = op.OpImageURL;
        recharges.add(r);
        Earning e = new Earning();
        e.user = u.UserName;
        e.Id = r.Id;
        e.Amount = r.Amount;
        e.RechargeDate = r.RechargeDate;
        e.Operator = op.OpName;
        e.ServiceType = op.OpType;
        e.Commission = money(commission);
        e.Image = op.OpImageURL;
        earnings.add(e);
        return m("ResponseStatus", 1, "Status", SUCCESS, "Remarks", "Recharge Successful",
                "Data", "Txn " + r.Id + ": Rs " + r.Amount + " to " + number + " (" + op.OpName + "), operator ref " + r.OptID
                        + ", commission Rs " + e.Commission + ", balance Rs " + money(u.Balance));
    }

    private static Object rfail(String remarks) { return m("ResponseStatus", 0, "Status", FAILURE, "Remarks", remarks, "Data", null); }

    private Object bill(User u, Map<String, String> f) {
        Operator op = operator(f.get("OperatorCode"));
        if (op == null || !op.OpType.equals("Electricity")) return fail("Unknown electricity operator code " + nz(f.get("OperatorCode")));
        String number = nz(f.get("Number"));
        Bill b = null;
        for (Bill x : bills) if (x.OperatorCode.equals(op.OpId) && x.Number.equals(number)) b = x;
        if (b == null) return fail("No bill found for consumer " + number + " of " + op.OpName);
        if (!nz(b.BillUnit).isEmpty() && !nz(b.BillUnit).equals(nz(f.get("BillUnit")))) return fail("Billing unit does not match consumer " + number);
        boolean city = !nz(b.City).isEmpty();
        String cycle = city ? nz(b.City) : nz(b.CycleNo);
        if (!cycle.isEmpty() && !cycle.equalsIgnoreCase(nz(f.get("CycleNo")))) return fail((city ? "City" : "Cycle") + " does not match consumer " + number);
        if (b.paid) return fail("The bill of consumer " + number + " is already paid");
        return ok("Bill of " + b.Name, m("Price", b.Price, "DueDate", b.due));
    }

    // ---- money transfer ----
    /** What the sender has sent this month and not had refunded. */
    private double used(String mobile) {
        String month = now().substring(0, 7);
        double sum = 0;
        for (Transfer t : transfers)
            if (t.RemitterCode.equals(mobile) && t.AddDate.startsWith(month) && !t.Status.equals(REFUNDED)) sum += Double.parseDouble(t.Amount);
        return sum;
    }

    /** The surcharge as the confirmation screen computes it: chunks of at most 5000, each priced by its slab. */
    double surcharge(int amount) {
        double sum = 0;
        for (int left = amount; left > 0; left -= 5000) {
            int chunk = Math.min(left, 5000);
            for (String slab : new String[]{"Money(0-1000)", "Money(1001-2000)", "Money(2001-3000)", "Money(3001-4000)", "Money(4001-5000)", "Money(5001-50000)"}) {
                String[] range = slab.substring(6, slab.length() - 1).split("-");
                Rate r = rate(slab);
                if (chunk >= Math.max(1, Integer.parseInt(range[0])) && chunk <= Integer.parseInt(range[1])) {
                    if (r != null) sum += r.Charge - r.Percentage * chunk / 100;
                    break;
                }
            }
        }
        // the screen adds the magnitude either way and shows the total as DecimalFormat rounds it (half-even)
        return new BigDecimal(amount + Math.abs(sum)).setScale(2, RoundingMode.HALF_EVEN).subtract(BigDecimal.valueOf(amount)).doubleValue();
    }

    /** The sender waiting for its OTP, by VerifyRefId when one is sent, else by mobile. */
    private Sender pending(Map<String, String> f) {
        Sender s = senders.get(nz(f.get("Mobile")));
        String ref = nz(f.get("VerifyRefId"));
        return s == null || s.Verified || s.ref == null || (!ref.isEmpty() && !ref.equals(s.ref)) ? null : s;
    }

    private Object addCustomer(User u, Map<String, String> f) {
        String mobile = nz(f.get("Mobile")), name = nz(f.get("CustName"));
        if (!mobile.matches("[6-9]\\d{9}")) return fail("Enter a valid 10 digit mobile number");
        if (!name.matches("[A-Za-z][A-Za-z .]{0,49}")) return fail("Enter the sender's name in letters");
        Sender s = senders.get(mobile);
        if (s != null && s.Verified) return fail("Sender " + mobile + " is already registered");
        if (s == null) {
            s = new Sender();
            s.Mobile = mobile;
            s.SenderId = id("SND");
            s.Kyc = "NONKYC";
            s.MonthlyLimit = 25000;
            senders.put(mobile, s);
        }
        s.Name = name;
        s.Agent = u.UserName;
        s.ref = id("VR");
        s.otp = otp(mobile, "sender registration");
        Map<String, Object> out = ok("OTP sent to " + mobile, s.Agent + "~" + s.SenderId + "~" + s.Kyc + "~" + s.Name);
        out.put("ErrorCode", s.ref);
        return out;
    }

    private Account account(String no, String ifsc) {
        for (Account a : accounts) if (a.AccountNo.equals(nz(no)) && a.IFSC.equalsIgnoreCase(nz(ifsc))) return a;
        return null;
    }

    private Object addRecipient(User u, Map<String, String> f) {
        Sender s = verifiedSender(f.get("Mobile"));
        String acc = nz(f.get("Bank_AcNo")), ifsc = nz(f.get("IFSC")).toUpperCase(Locale.ROOT), name = nz(f.get("recipient_name")), mob = nz(f.get("recipient_mobile"));
        if (s == null) return rs(false, "Sender not registered", "Register and verify the sender first");
        if (!acc.matches("\\d{6,20}")) return rs(false, "Invalid account number", "The account number must have 6 to 20 digits");
        Bank bank = null;
        for (Bank b : banks) if (ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") && b.IfscCode.substring(0, 4).equals(ifsc.substring(0, 4))) bank = b;
        if (bank == null) return rs(false, "Invalid IFSC", "No bank has the IFSC " + ifsc);
        if (name.isEmpty()) return rs(false, "Enter the beneficiary name", "The beneficiary name is empty");
        if (!mob.isEmpty() && !mob.matches("\\d{10}")) return rs(false, "Invalid beneficiary mobile", "The mobile number must have 10 digits");
        for (Bene b : s.Beneficiary)
            if (b.AccountNumber.equals(acc) && b.IFSC.equals(ifsc)) return rs(false, "Beneficiary already added", b.BeneficiaryName + " is " + b.BeneficiaryCode);
        Bene b = new Bene();
        b.BeneficiaryCode = id("BEN");
        b.BeneficiaryName = name;
        b.AccountNumber = acc;
        b.BankName = bank.BankName;
        b.IFSC = ifsc;
        s.Beneficiary.add(b);
        return rs(true, "Beneficiary added successfully", name + " (" + bank.BankName + " " + acc + ") is " + b.BeneficiaryCode);
    }

    private Object sendMoney(User u, Map<String, String> f) {
        if (u.TPIN == null || !u.TPIN.equals(nz(f.get("TPIN")))) return rs(false, "Invalid TPIN", null);
        Sender s = verifiedSender(f.get("Mobile"));
        if (s == null) return rs(false, "Sender not registered", null);
        Bene b = null;
        for (Bene x : s.Beneficiary) if (x.BeneficiaryCode.equals(nz(f.get("Recipient_Id")))) b = x;
        if (b == null) return rs(false, "Beneficiary not found", null);
        if (!nz(f.get("Accountno")).isEmpty() && !nz(f.get("Accountno")).equals(b.AccountNumber)) return rs(false, "Account number does not match the beneficiary", null);
        String type = nz(f.get("Type"));
        if (!type.equals("58") && !type.equals("127")) return rs(false, "Transfer type must be 58 (IMPS) or 127 (NEFT)", null);
        String amountText = nz(f.get("Amount"));
        if (!amountText.matches("\\d{1,6}") || Integer.parseInt(amountText) < 1) return rs(false, "Invalid amount", null);
        int amt = Integer.parseInt(amountText);
        double left = s.MonthlyLimit - used(s.Mobile);
        if (amt > left) return rs(false, "Amount exceeds the sender's remaining monthly limit of Rs " + money(left), null);
        double surcharge = surcharge(amt);
        if (u.Balance < amt + surcharge)
            return rs(false, "Insufficient wallet balance: Rs " + money(amt + surcharge) + " needed, Rs " + money(u.Balance) + " held", null);
        String mode = type.equals("58") ? "IMPS" : "NEFT";
        post(u, amt, false, "Debit", "Money Transfer " + mode);
        if (surcharge > 0) post(u, surcharge, false, "Debit", "Transfer Surcharge");
        Account acc = account(b.AccountNumber, b.IFSC);
        boolean credited = acc != null && acc.CanReceive;
        Transfer t = new Transfer();
        t.user = u.UserName;
        t.charged = amt + surcharge;
        t.TranRefNo = id("TR");
        t.SessionId = id("SE");
        t.AckNo = credited ? digits(12) : "";
        t.Amount = money(amt);
        t.AddDate = now();
        t.RemitterCode = s.Mobile;
        t.BeneficiaryCode = b.BeneficiaryCode;
        t.Param1 = b.BeneficiaryName;
        t.Param2 = b.AccountNumber;
        t.Param5 = b.BankName;
        t.URL = type;
        t.Status = credited ? SUCCESS : REFUND_PENDING;
        t.ResponseMsg = credited ? "Credited to the beneficiary account"
                : (acc == null ? "The bank has no such account" : "The beneficiary account cannot receive credits") + "; refund pending";
        transfers.add(t);
        return rs(true, credited ? "Transaction Successful, UTR " + t.AckNo : "Transaction failed at the bank: " + t.ResponseMsg, t.TranRefNo);
    }

    private Object refund(User u, Map<String, String> f) {
        Transfer t = null;
        for (Transfer x : transfers) if (x.user.equals(u.UserName) && x.TranRefNo.equals(nz(f.get("transaction_id")))) t = x;
        if (t == null) return fail("Transaction not found");
        if (!t.Status.equals(REFUND_PENDING)) return fail("Transaction " + t.TranRefNo + " is " + t.Status + ", not Refund Pending");
        if (!f.containsKey("OTP") && !f.containsKey("client_ref_id")) { // first step: send the OTP to the sender
            t.tid = id("RF");
            t.otp = otp(t.RemitterCode, "refund of " + t.TranRefNo);
            return ok("OTP sent to sender " + t.RemitterCode, m("Tid", t.tid));
        }
        if (t.tid == null || !t.tid.equals(nz(f.get("client_ref_id")))) return fail("Invalid refund reference");
        if (!t.otp.equals(nz(f.get("OTP")))) return fail("Invalid OTP");
        t.Status = REFUNDED;
        t.ResponseMsg = "Refunded to the wallet";
        t.otp = null;
        deposit(u, t.charged, "Refund Credit", "Refund " + t.TranRefNo);
        return ok("Rs " + money(t.charged) + " refunded to your wallet", m("Tid", t.tid));
    }
}
