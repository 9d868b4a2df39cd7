/*
 * LoyaltyServer: a local stand-in for the loyalty backend the app talks to, for runs and tests.
 *
 * One JDK HttpServer on 127.0.0.1 serves all four APIs the app declares (auth, member data,
 * retailer additional-cardholder API, number finder) under their own paths. State (members, tokens,
 * offers, stores, address book, outbox of "sent" emails, feedback log) is loaded from a plain JSON
 * file (system property "loyaltyserver.data", default stubs/loyaltyserver/data.json relative to
 * the working directory, else the classpath resource /loyaltyserver/data.json) and changed in
 * memory as requests come in. The file itself is never written.
 */
package loyaltyserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class LoyaltyServer {

    // ----- state, as read from data.json -----
    static class Data { List<Member> members = new ArrayList<>(); List<Offer> offers = new ArrayList<>();
        List<Store> stores = new ArrayList<>(); List<AddressEntry> addresses = new ArrayList<>(); }

    /** kind: physical | temporary | app (joined in the app). A card with primaryCard set is an additional (secondary) card. */
    static class Member {
        String cardNumber, password, kind = "physical", primaryCard, accountId, contactId;
        boolean active = true, merged, emailVerified, pushEnabled = true, promoEnabled, qmFreezeInProgress;
        String title, gender, firstName, lastName, email, birthdate, mobile, phone, street, city, stateCode, postCode;
        String relationship, tier, qmName, joinDate, promoName, promoOptedIn;
        List<Purchase> purchases = new ArrayList<>();
        List<JsonObject> rewardCards = new ArrayList<>(); // extra cards (birthday etc.); threshold cards are derived
    }

    /** Field names are the app's PurchaseLine JSON names; daysAgo (data file only) becomes purchaseDate at load. */
    static class Purchase {
        double shoppingCredits, quantity, price, bonusShoppingCredits;
        String receiptNumber, purchaseDate, productName, locationOfPurchase, orderReferenceNumber;
        boolean last;
        Integer daysAgo;
    }

    static class Offer {
        @SerializedName("Id") String id;
        @SerializedName("LastModifiedDate") String lastModifiedDate;
        @SerializedName("Status__c") String status;
        @SerializedName("Start_Date__c") String startDate;
        @SerializedName("Expiration__c") String expiration;
        @SerializedName("Full_Message__c") String fullMessage;
        @SerializedName("ExactTarget_ID__c") String exactTargetId;
        @SerializedName("Image__c") JsonObject image;
        @SerializedName("URL__c") String url;
        @SerializedName("Text_Message__c") String textMessage;
        @SerializedName("Name") String name;
        List<String> tiers, qmNames, cardTypes; // targeting; null/empty = everyone
    }

    static class Store { String number, name, state, address; }
    static class AddressEntry { String street, city, state, postcode;
        String line() { return street + ", " + city.toUpperCase(Locale.ROOT) + "  " + state + "  " + postcode; } }

    // ----- request bodies (JSON names as the app sends them) -----
    static class Details { String street, birthdate, city, postalCode, title, stateCode, cardNumber, confirmPassword,
        email, firstName, gender, lastName, mobilephone, password, phone; Long birthdateD; boolean primary; }
    static class RegisterReq { boolean additionalCard; Details userData; }
    static class LoginReq { String username, password; }
    static class VerifyReq { Details userData; }
    static class UpdateReq { @SerializedName("Date_of_Birth__c") String dob; @SerializedName("Mobile_Number__c") String mobile;
        @SerializedName("Email_Address__c") String email; @SerializedName("ShippingStreet") String street;
        @SerializedName("ShippingCity") String city; @SerializedName("ShippingStateCode") String stateCode;
        @SerializedName("ShippingPostalCode") String postCode; }
    static class PasswordReq { @SerializedName("NewPassword") String newPassword; }
    static class OfferReq { String cardNumber, memberTier, qmName, cardType; List<String> ids; }
    static class PageReq { int offset, numberOfTransaction; }
    static class HolderReq { String firstName, lastName, email, relationship, mobilePhone, phone, title, gender; }
    static class FinderReq { String email, firstName, lastName, phone, dateOfBirth, postCode, storeCode; }

    /** Thrown by handlers to answer with a non-2xx status. */
    static class Fail extends RuntimeException {
        final int status; final JsonElement body;
        Fail(int status, JsonElement body) { super(null, null, false, false); this.status = status; this.body = body; }
    }

    static final double CYCLE = 1000, REWARD_VALUE = 20;
    static final Set<String> SUBJECTS = new LinkedHashSet<>(Arrays.asList("Complaint", "Love", "NotWorking", "Suggestion"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Data data;
    private final Map<String, String> tokens = new HashMap<>();          // token -> card number
    private final List<JsonObject> outbox = new ArrayList<>();           // "sent" emails
    private final List<JsonObject> feedbackLog = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private LoyaltyServer(Data data) { this.data = data; }

    public static LoyaltyServer start(int port) {
        try {
            LoyaltyServer s = new LoyaltyServer(loadData());
            s.executor = Executors.newFixedThreadPool(4);
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.server.createContext("/", s::handle);
            s.server.setExecutor(s.executor);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() { return server.getAddress().getPort(); }
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }
    public void stop() { server.stop(0); executor.shutdownNow(); }
    /** Feedback received so far, for checks from tests. */
    public synchronized List<JsonObject> getFeedback() { return new ArrayList<>(feedbackLog); }

    public static void main(String[] args) {
        LoyaltyServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Loyalty stand-in server listening on " + s.getBaseUrl());
    }

    private static Data loadData() throws IOException {
        String json;
        File f = new File(System.getProperty("loyaltyserver.data", "stubs/loyaltyserver/data.json"));
        if (f.isFile()) {
            json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = LoyaltyServer.class.getResourceAsStream("/loyaltyserver/data.json")) {
                if (in == null) throw new IOException("loyalty data file not found: " + f.getAbsolutePath());
                json = readAll(in);
            }
        }
        Data d = GSON.fromJson(json, Data.class);
        for (Member m : d.members)
            for (Purchase p : m.purchases)
                if (p.daysAgo != null) { p.purchaseDate = stamp(daysFromNow(-p.daysAgo)); p.daysAgo = null; }
        return d;
    }

    // ----- HTTP plumbing -----
    private void handle(HttpExchange ex) throws IOException {
        int status = 200; JsonElement body;
        try {
            String reqBody = readAll(ex.getRequestBody());
            synchronized (this) {
                body = route(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), reqBody,
                        ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Fail f) {
            status = f.status; body = f.body;
        } catch (RuntimeException e) { // unreadable JSON and the like
            status = 400; body = error(500, "Bad request: " + e);
        }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private String[] groups; // path groups of the last match

    private boolean is(String method, String want, String path, String regex) {
        if (!method.equals(want)) return false;
        Matcher mt = Pattern.compile(regex).matcher(path);
        if (!mt.matches()) return false;
        groups = new String[mt.groupCount() + 1];
        for (int i = 1; i <= mt.groupCount(); i++) groups[i] = decode(mt.group(i));
        return true;
    }

    private JsonElement route(String method, String path, String body, String token) {
        // auth API
        if (is(method, "GET", path, "/1\\.0/card/verify/([^/]+)")) return verifyCard(groups[1]);
        if (is(method, "POST", path, "/1\\.0/register")) return register(parse(body, RegisterReq.class));
        if (is(method, "POST", path, "/auth")) return login(parse(body, LoginReq.class));
        if (is(method, "POST", path, "/1\\.0/member/verify")) return verifyMember(parse(body, VerifyReq.class));
        if (is(method, "GET", path, "/1\\.0/additional_card/([^/]+)/email")) return additionalEmail(groups[1]);
        if (is(method, "GET", path, "/2\\.0/logout")) { auth(token); tokens.remove(token); return message(200, "Logged out"); }
        // data API
        if (is(method, "GET", path, "/reset_my_password/([^/]+)")) return resetPassword(groups[1]);
        if (is(method, "GET", path, "/api/1\\.0/qas/search/([^/]+)")) { auth(token); return searchAddress(groups[1]); }
        if (is(method, "POST", path, "/api/1\\.0/user/info/([^/]+)")) return updateUser(auth(token), groups[1], parse(body, UpdateReq.class));
        if (is(method, "POST", path, "/api/1\\.0/user/password")) return changePassword(auth(token), parse(body, PasswordReq.class));
        if (is(method, "POST", path, "/api/1\\.0/feedback/email")) return feedback(auth(token), parse(body, JsonObject.class));
        if (is(method, "POST", path, "/api/1\\.0/mobile_messages_id")) { auth(token); return offers(parse(body, OfferReq.class), false); }
        if (is(method, "POST", path, "/api/1\\.0/mobile_messages")) { auth(token); return offers(parse(body, OfferReq.class), true); }
        if (is(method, "POST", path, "/api/1\\.0/transaction_history")) return purchases(auth(token), parse(body, PageReq.class));
        if (is(method, "GET", path, "/api/3\\.0/user_info")) return userInfo(auth(token));
        if (is(method, "POST", path, "/api/1\\.0/verify_email")) return verifyEmail(auth(token));
        // retailer API: "/<app>/prod//accounts/{accountId}/additionals" (the app keeps the double slash)
        String holders = "/[^/]+/prod//?accounts/([^/]+)/additionals";
        if (is(method, "GET", path, holders)) return getHolder(account(auth(token), groups[1]));
        if (is(method, "PUT", path, holders)) return putHolder(account(auth(token), groups[1]), parse(body, HolderReq.class));
        if (is(method, "DELETE", path, holders)) return deleteHolder(account(auth(token), groups[1]));
        // number finder API: "/find-<app>-number/" (trailing slash included)
        if (is(method, "POST", path, "/find-[a-z]+-number/")) return findNumber(parse(body, FinderReq.class));
        throw new Fail(404, message(404, "No such endpoint: " + method + " " + path));
    }

    // ----- auth API -----
    private JsonElement verifyCard(String number) {
        Member c = find(number);
        JsonObject o = new JsonObject();
        o.addProperty("cardType", c == null ? "unknown" : cardType(c));
        if (c != null) {
            o.addProperty("cardStatus", c.merged ? "Merged" : "Default");
            o.addProperty("accountType", c.primaryCard == null ? "primary" : "secondary");
        }
        return o;
    }

    static String cardType(Member c) {
        if (!c.active) return "not_active";
        if (c.password != null) return "registered";
        if (c.primaryCard != null) return "secondary";
        if ("temporary".equals(c.kind)) return "temporary";
        if ("physical".equals(c.kind)) return c.birthdate == null ? "physicalnodob" : "physical";
        return "unknown";
    }

    private JsonElement login(LoginReq r) {
        Member c = r == null ? null : find(r.username);
        if (c == null || !c.active || c.password == null || !c.password.equals(r.password)) throw new Fail(401, message(401, "Invalid card number or password"));
        return tokenFor(c);
    }

    private JsonElement tokenFor(Member c) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, c.cardNumber);
        JsonObject o = new JsonObject();
        o.addProperty("token", t);
        o.addProperty("cardNumber", c.cardNumber);
        return o;
    }

    /** Errors: 400 {code:500} bad/missing data or unknown card, 501 mobile problem or inactive card, 502 already registered / flagged. */
    private JsonElement register(RegisterReq r) {
        Details d = r == null ? null : r.userData;
        if (d == null || blank(d.password) || (d.confirmPassword != null && !d.confirmPassword.equals(d.password))) throw bad(500);
        String dob = d.birthdate != null ? normDate(d.birthdate) : d.birthdateD != null ? day(new Date(d.birthdateD)) : null;
        if (d.birthdate != null && dob == null) throw bad(500);
        Member c;
        if (r.additionalCard) {                          // secondary card sets its password
            c = find(d.cardNumber);
            if (c == null || c.primaryCard == null) throw bad(500);
            checkCard(c);
            if (!blank(d.email)) { checkEmail(d.email, c); c.email = d.email.trim(); }
        } else if (blank(d.cardNumber)) {                // Join: new member, new card
            if (blank(d.firstName) || blank(d.lastName) || blank(d.email) || dob == null) throw bad(500);
            checkMobile(d.mobilephone, null);
            checkEmail(d.email, null);
            c = new Member();
            c.kind = "app"; c.tier = "Member"; c.joinDate = day(new Date());
            c.cardNumber = nextCardNumber();
            c.accountId = "001LS" + c.cardNumber; c.contactId = "003LS" + c.cardNumber;
            data.members.add(c);
        } else {                                         // link a physical or temporary card
            c = find(d.cardNumber);
            if (c == null || c.primaryCard != null) throw bad(500);
            checkCard(c);
            if ("temporary".equals(c.kind)) {
                if (blank(d.firstName) || blank(d.lastName) || blank(d.email) || dob == null) throw bad(500);
                checkMobile(d.mobilephone, c);
            } else if (!blank(d.mobilephone)) checkMobile(d.mobilephone, c);
            if (!blank(d.email)) checkEmail(d.email, c);
        }
        if (c.primaryCard == null) applyDetails(c, d, dob);
        c.password = d.password;
        return tokenFor(c);
    }

    private void checkCard(Member c) {
        if (!c.active) throw bad(501);
        if (c.password != null) throw bad(502);
    }

    private void checkMobile(String mobile, Member self) {
        String digits = mobile == null ? "" : mobile.replaceAll("[\\s-]", "");
        if (!digits.matches("0[0-9]{9}")) throw bad(501);
        for (Member o : data.members)
            if (o != self && o.active && o.password != null && o.mobile != null && o.mobile.replaceAll("\\D", "").equals(digits)) throw bad(501);
    }

    private void checkEmail(String email, Member self) {
        for (Member o : data.members)
            if (o != self && o.active && o.password != null && email.trim().equalsIgnoreCase(o.email)) throw bad(502);
    }

    private static void applyDetails(Member c, Details d, String dob) {
        if (!blank(d.title)) c.title = d.title;
        if (!blank(d.gender)) c.gender = d.gender;
        if (!blank(d.firstName)) c.firstName = d.firstName.trim();
        if (!blank(d.lastName)) c.lastName = d.lastName.trim();
        if (!blank(d.email) && !d.email.trim().equalsIgnoreCase(c.email)) { c.email = d.email.trim(); c.emailVerified = false; }
        if (dob != null) c.birthdate = dob;
        if (!blank(d.mobilephone)) c.mobile = d.mobilephone.replaceAll("[\\s-]", "");
        if (!blank(d.phone)) c.phone = d.phone;
        if (!blank(d.street)) c.street = d.street;
        if (!blank(d.city)) c.city = d.city;
        if (!blank(d.stateCode)) c.stateCode = d.stateCode;
        if (!blank(d.postalCode)) c.postCode = d.postalCode;
    }

    private JsonElement verifyMember(VerifyReq r) {
        Details d = r == null ? null : r.userData;
        Member c = d == null ? null : find(d.cardNumber);
        if (c == null || !c.active || c.birthdate == null || !c.birthdate.equals(normDate(d.birthdate))
                || d.postalCode == null || !d.postalCode.trim().equals(c.postCode)) throw new Fail(404, message(404, "Member details do not match"));
        JsonObject o = new JsonObject();
        o.addProperty("cardNumber", c.cardNumber);
        o.addProperty("title", c.title); o.addProperty("gender", c.gender);
        o.addProperty("firstName", c.firstName); o.addProperty("lastName", c.lastName);
        o.addProperty("email", c.email); o.addProperty("mobilephone", c.mobile); o.addProperty("phone", c.phone);
        o.addProperty("birthdate", c.birthdate);
        o.addProperty("street", c.street); o.addProperty("city", c.city); o.addProperty("stateCode", c.stateCode);
        o.addProperty("postalCode", c.postCode); o.addProperty("countryCode", "AU");
        o.addProperty("primary", c.primaryCard == null);
        return o;
    }

    private JsonElement additionalEmail(String number) {
        Member c = find(number);
        if (c == null || !c.active || c.primaryCard == null || c.email == null) throw new Fail(404, message(404, "No additional card with that number"));
        JsonObject o = new JsonObject();
        o.addProperty("Email", c.email);
        return o;
    }

    // ----- data API -----
    private JsonElement resetPassword(String number) {
        Member c = find(number);
        if (c == null || !c.active || c.email == null) throw new Fail(404, message(404, "Unknown card"));
        send("resetPassword", c.email, c.cardNumber, "Reset your password: https://loyalty.example/reset/" + UUID.randomUUID());
        JsonArray a = new JsonArray();
        a.add(message(200, mask(c.email)));   // the app shows the message as the address it was sent to
        return a;
    }

    private JsonElement searchAddress(String query) {
        String q = squash(query);
        JsonArray a = new JsonArray();
        for (AddressEntry e : data.addresses)
            if (!q.isEmpty() && squash(e.line()).contains(q) && a.size() < 10) a.add(e.line());
        return a;
    }

    private JsonElement updateUser(Member c, String accountId, UpdateReq r) {
        if (!accountId.equals(c.accountId)) throw new Fail(404, message(404, "Unknown account"));
        if (r == null) throw bad(500);
        String dob = r.dob == null ? null : normDate(r.dob);
        if (r.dob != null && dob == null) throw bad(500);
        if (dob != null) c.birthdate = dob;
        if (r.mobile != null) c.mobile = r.mobile.replaceAll("[\\s-]", "");
        if (r.email != null && !r.email.trim().equalsIgnoreCase(c.email)) { c.email = r.email.trim(); c.emailVerified = false; }
        if (r.street != null) c.street = r.street;
        if (r.city != null) c.city = r.city;
        if (r.stateCode != null) c.stateCode = r.stateCode;
        if (r.postCode != null) c.postCode = r.postCode;
        return message(200, "Details updated");
    }

    private JsonElement changePassword(Member c, PasswordReq r) {
        if (r == null || r.newPassword == null || r.newPassword.length() < 6) throw bad(500);
        c.password = r.newPassword;
        return message(200, "Password changed");
    }

    private JsonElement feedback(Member c, JsonObject f) {
        if (f == null || !f.has("Subject") || !SUBJECTS.contains(f.get("Subject").getAsString())) throw bad(500);
        JsonObject entry = f.deepCopy();
        entry.addProperty("fromCard", c.cardNumber);
        entry.addProperty("receivedAt", stamp(new Date()));
        feedbackLog.add(entry);
        return message(200, "Thanks for your feedback");
    }

    private JsonElement offers(OfferReq r, boolean full) {
        JsonArray a = new JsonArray();
        if (r == null) return a;
        for (Offer o : data.offers) {
            boolean wanted = full ? r.ids != null && r.ids.contains(o.id)
                    : targets(o.tiers, r.memberTier) && targets(o.qmNames, r.qmName) && targets(o.cardTypes, r.cardType);
            if (!wanted) continue;
            JsonObject j = GSON.toJsonTree(o).getAsJsonObject();
            j.remove("tiers"); j.remove("qmNames"); j.remove("cardTypes");
            if (!full) for (String k : new String[]{"Full_Message__c", "ExactTarget_ID__c", "Image__c", "URL__c", "Text_Message__c", "Name"}) j.remove(k);
            a.add(j);
        }
        return a;
    }

    private static boolean targets(List<String> allowed, String value) {
        return allowed == null || allowed.isEmpty() || allowed.stream().anyMatch(x -> x.equalsIgnoreCase(value));
    }

    /** Newest first, [offset, offset+n); a {"last":true} line follows the final real line. */
    private JsonElement purchases(Member c, PageReq r) {
        List<Purchase> all = new ArrayList<>(c.purchases);
        all.sort(Comparator.comparing((Purchase p) -> parseStamp(p.purchaseDate)).reversed());
        int offset = r == null ? 0 : Math.max(0, r.offset), n = r == null || r.numberOfTransaction <= 0 ? 15 : r.numberOfTransaction;
        JsonArray a = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + n); i++) a.add(GSON.toJsonTree(all.get(i)));
        if (offset + n >= all.size()) { JsonObject last = new JsonObject(); last.addProperty("last", true); a.add(last); }
        return a;
    }

    private JsonElement userInfo(Member c) {
        Member acc = c.primaryCard == null ? c : find(c.primaryCard);
        JsonObject o = new JsonObject();
        o.addProperty("Contact~Id", c.contactId);
        o.addProperty("Contact~FirstName", c.firstName);
        o.addProperty("Contact~LastName", c.lastName);
        o.addProperty("Contact~Birthdate", c.birthdate);
        o.addProperty("Contact~Is_Merged__c", c.merged);
        o.addProperty("Contact~Card_Number__c", c.cardNumber);
        o.addProperty("Contact~Push_Notifications__c", c.pushEnabled);
        o.addProperty("Contact~Primary__c", c.primaryCard == null);
        o.addProperty("Contact~Bar_Code__c", ean13("200" + c.cardNumber.substring(0, 9)));
        o.addProperty("Contact~MailingCity", c.city);
        o.addProperty("Contact~MailingStreet", c.street);
        o.addProperty("Contact~MailingPostalCode", c.postCode);
        o.addProperty("Contact~MailingStateCode", c.stateCode);
        o.addProperty("Contact~Account~Id", acc.accountId);
        o.addProperty("Contact~Account~Join_Date__c", acc.joinDate);
        o.addProperty("Contact~Account~QM_Name__c", acc.qmName);
        o.addProperty("Contact~Account~MobilePhone", c.mobile);
        o.addProperty("Contact~Account~Member_Tier__c", acc.tier);
        accountFigures(acc, o);
        o.addProperty("Title", c.title);
        o.addProperty("FirstName", c.firstName);
        o.addProperty("LastName", c.lastName);
        o.addProperty("Email", c.email);
        o.addProperty("Email_Verified__c", c.emailVerified);
        o.addProperty("promoEnabled", c.promoEnabled);
        o.addProperty("promoName", c.promoName);
        o.addProperty("promoOptedIn", c.promoOptedIn);
        o.addProperty("qmFreezeInProgress", acc.qmFreezeInProgress);
        return o;
    }

    /**
     * Spend and credits come from the purchases of every card on the account. Tier spend: price sums for the
     * membership year starting at the last join-date anniversary, and the year before. Credits (line credits +
     * bonus) run in cycles of 1000; each cycle completed issues a reward card dated by the purchase completing it.
     */
    private void accountFigures(Member acc, JsonObject o) {
        List<Purchase> ps = new ArrayList<>(acc.purchases);
        for (Member s : data.members) if (acc.cardNumber.equals(s.primaryCard)) ps.addAll(s.purchases);
        ps.sort(Comparator.comparing(p -> parseStamp(p.purchaseDate)));
        Calendar start = Calendar.getInstance();
        Date join = parseDay(acc.joinDate);
        if (join != null) {
            Calendar j = Calendar.getInstance(); j.setTime(join);
            start.set(Calendar.MONTH, j.get(Calendar.MONTH)); start.set(Calendar.DAY_OF_MONTH, j.get(Calendar.DAY_OF_MONTH));
        }
        start.set(Calendar.HOUR_OF_DAY, 0); start.set(Calendar.MINUTE, 0); start.set(Calendar.SECOND, 0); start.set(Calendar.MILLISECOND, 0);
        if (start.getTime().after(new Date())) start.add(Calendar.YEAR, -1);
        Date yearStart = start.getTime(); start.add(Calendar.YEAR, -1); Date prevStart = start.getTime();
        double current = 0, previous = 0, credits = 0; int issued = 0;
        JsonArray cards = new JsonArray();
        for (Purchase p : ps) {
            Date when = parseStamp(p.purchaseDate);
            if (!when.before(yearStart)) current += p.price; else if (!when.before(prevStart)) previous += p.price;
            credits += p.shoppingCredits + p.bonusShoppingCredits;
            while (credits >= (issued + 1) * CYCLE) cards.add(rewardCard(acc, ++issued, when));
        }
        double cycle = credits - issued * CYCLE;
        o.addProperty("Contact~Account~Current_Total_Tier_Spend__c", round(current));
        o.addProperty("Contact~Account~Tier_Spend_Previous_Membership_Year__c", round(previous));
        o.addProperty("Contact~Account~Tier_Spend_Current_Membership_Year__c", round(current));
        o.addProperty("Contact~Account~Current_Total_Shopping_Credits__c", round(cycle));
        o.addProperty("Contact~Account~Credits_to_Next_Reward_Card__c", round(CYCLE - cycle));
        o.addProperty("Contact~Account~Forecast_Gift_Card_Value__c", round(REWARD_VALUE * cycle / CYCLE));
        for (JsonObject extra : acc.rewardCards) cards.add(extra);
        JsonObject rd = new JsonObject();
        rd.addProperty("balanceRefreshed", true);
        rd.add("rewardCards", cards);
        o.add("RewardData", rd);
    }

    private static JsonObject rewardCard(Member acc, int n, Date earned) {
        Date active = addDays(earned, 2), expiry = addDays(earned, 365);
        JsonObject r = new JsonObject();
        r.addProperty("cardNumber", String.format("600%s%03d", acc.cardNumber, n));
        r.addProperty("accessCode", String.format("%04d", Math.abs((acc.cardNumber + n).hashCode()) % 10000));
        r.addProperty("dateGenerated", day(earned));
        r.addProperty("activationDate", day(active));
        r.addProperty("expiryDate", day(expiry));
        r.addProperty("originalValue", REWARD_VALUE);
        r.addProperty("currentValue", REWARD_VALUE);
        r.addProperty("status", expiry.before(new Date()) ? "Expired" : "Active");
        r.addProperty("cardType", active.after(new Date()) ? "newcard" : "fullcard");
        r.addProperty("cardSource", "Credits"); // the app always reads a source; only Birthday/Anniversary get their own style
        return r;
    }

    private JsonElement verifyEmail(Member c) {
        if (c.email == null) throw new Fail(404, message(404, "No email on file"));
        send("verifyEmail", c.email, c.cardNumber, "Confirm your email: https://loyalty.example/verify/" + UUID.randomUUID());
        JsonArray a = new JsonArray();
        a.add(message(200, "We have sent a verification email to " + mask(c.email) + "."));
        return a;
    }

    // ----- retailer API: additional cardholder -----
    private Member account(Member c, String accountId) {
        if (c.primaryCard != null || !accountId.equals(c.accountId)) throw new Fail(401, message(401, "Account does not belong to this session"));
        return c;
    }

    private Member holderOf(Member c) {
        for (Member s : data.members) if (s.active && c.cardNumber.equals(s.primaryCard)) return s;
        return null;
    }

    private JsonElement getHolder(Member c) {
        Member h = holderOf(c);
        if (h == null) throw new Fail(404, message(404, "No additional cardholder"));
        JsonObject o = new JsonObject();
        o.addProperty("firstName", h.firstName); o.addProperty("lastName", h.lastName); o.addProperty("email", h.email);
        o.addProperty("relationship", h.relationship); o.addProperty("cardNumber", h.cardNumber);
        o.addProperty("mobilePhone", h.mobile); o.addProperty("phone", h.phone);
        o.addProperty("title", h.title); o.addProperty("gender", h.gender);
        return o;
    }

    /** With a first name: add a holder (409 one exists). Otherwise: update email/mobile (404 none). 460/470: email taken by a primary / another additional card. */
    private JsonElement putHolder(Member c, HolderReq r) {
        if (r == null) throw bad(500);
        Member h = holderOf(c);
        boolean add = !blank(r.firstName);
        if (add && h != null) throw new Fail(409, message(409, "Account already has an additional cardholder"));
        if (!add && h == null) throw new Fail(404, message(404, "No additional cardholder"));
        if (add && (blank(r.lastName) || blank(r.email))) throw bad(500);
        if (!blank(r.email))
            for (Member o : data.members)
                if (o != h && o.active && r.email.trim().equalsIgnoreCase(o.email)) {
                    if (o.primaryCard == null) throw new Fail(460, message(460, "Email belongs to a primary member"));
                    throw new Fail(470, message(470, "Email belongs to another additional cardholder"));
                }
        if (add) {
            h = new Member();
            h.cardNumber = nextCardNumber(); h.primaryCard = c.cardNumber; h.accountId = c.accountId;
            h.contactId = "003LS" + h.cardNumber; h.joinDate = day(new Date());
            h.firstName = r.firstName.trim(); h.lastName = r.lastName.trim(); h.relationship = r.relationship;
            h.title = r.title; h.gender = r.gender; h.phone = r.phone;
            data.members.add(h);
        }
        if (!blank(r.email)) h.email = r.email.trim();
        if (r.mobilePhone != null) h.mobile = r.mobilePhone.replaceAll("[\\s-]", "");
        return cardNumberOnly(h);
    }

    private JsonElement deleteHolder(Member c) {
        Member h = holderOf(c);
        if (h == null) throw new Fail(404, message(404, "No additional cardholder"));
        h.active = false;
        tokens.values().removeIf(h.cardNumber::equals);
        return cardNumberOnly(h);
    }

    private static JsonObject cardNumberOnly(Member h) {
        JsonObject o = new JsonObject();
        o.addProperty("cardNumber", h.cardNumber);
        return o;
    }

    // ----- number finder API -----
    private JsonElement findNumber(FinderReq r) {
        if (r == null) throw bad(500);
        JsonObject o = new JsonObject();
        List<Member> pool = data.members.stream().filter(x -> x.active).collect(Collectors.toList());
        if (!blank(r.email) && blank(r.firstName) && blank(r.lastName) && blank(r.dateOfBirth) && blank(r.postCode) && blank(r.storeCode)) {
            List<Member> byEmail = pool.stream().filter(x -> r.email.trim().equalsIgnoreCase(x.email)).collect(Collectors.toList());
            if (byEmail.size() == 1) {
                send("numberFinder", byEmail.get(0).email, byEmail.get(0).cardNumber, "Your card number is " + byEmail.get(0).cardNumber);
                return status(o, "emailSent", "We have emailed your card number to " + mask(byEmail.get(0).email) + ".");
            }
            return status(o, "continue", "Tell us a little more about yourself.");
        }
        // narrow by every field given; an email nobody has (the email step said "continue") does not narrow
        if (!blank(r.email) && pool.stream().anyMatch(x -> r.email.trim().equalsIgnoreCase(x.email)))
            pool.removeIf(x -> !r.email.trim().equalsIgnoreCase(x.email));
        if (!blank(r.firstName)) pool.removeIf(x -> !r.firstName.trim().equalsIgnoreCase(x.firstName));
        if (!blank(r.lastName)) pool.removeIf(x -> !r.lastName.trim().equalsIgnoreCase(x.lastName));
        String phone = r.phone == null ? "" : r.phone.replaceAll("\\D", "");
        if (!phone.isEmpty() && !phone.equals("1")) pool.removeIf(x -> x.mobile == null || !x.mobile.replaceAll("\\D", "").equals(phone));
        if (!blank(r.dateOfBirth)) pool.removeIf(x -> x.birthdate == null || !x.birthdate.equals(normDate(r.dateOfBirth)));
        if (!blank(r.postCode)) pool.removeIf(x -> !r.postCode.trim().equals(x.postCode));
        if (!blank(r.storeCode)) {
            Store st = data.stores.stream().filter(s -> s.number.equals(r.storeCode.trim())).findFirst().orElse(null);
            pool.removeIf(x -> st == null || x.purchases.stream().noneMatch(p -> st.name.equalsIgnoreCase(p.locationOfPurchase)));
        }
        String step = !blank(r.storeCode) ? "store" : !blank(r.postCode) ? "postcode" : !blank(r.dateOfBirth) ? "dob" : "name";
        if (pool.isEmpty()) return status(o, "stop", "We could not find a matching membership.");
        if (pool.size() == 1 && !step.equals("name")) {
            o.addProperty("cardNumber", pool.get(0).cardNumber);
            return status(o, "ok", "We found your membership.");
        }
        if (step.equals("store")) return status(o, "stop", "We could not narrow it down to one membership.");
        if (step.equals("dob")) {
            Set<String> visited = new LinkedHashSet<>();
            for (Member x : pool) for (Purchase p : x.purchases) visited.add(p.locationOfPurchase.toLowerCase(Locale.ROOT));
            List<Store> stores = data.stores.stream().filter(s -> visited.contains(s.name.toLowerCase(Locale.ROOT))).collect(Collectors.toList());
            o.add("stores", GSON.toJsonTree(stores.isEmpty() ? data.stores : stores));
        }
        return status(o, "continue", "Tell us a little more about yourself.");
    }

    private static JsonObject status(JsonObject o, String status, String msg) {
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    // ----- helpers -----
    private Member auth(String token) {
        String card = token == null ? null : tokens.get(token);
        Member c = card == null ? null : find(card);
        if (c == null || !c.active) throw new Fail(401, message(401, "Unauthorized"));
        return c;
    }

    private Member find(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        for (Member c : data.members) if (c.cardNumber.equals(digits)) return c;
        return null;
    }

    /** Nine digits and a check digit; the card's barcode carries the nine digits (see ean13). */
    private String nextCardNumber() {
        long max = 280000000L;
        for (Member c : data.members) max = Math.max(max, Long.parseLong(c.cardNumber.substring(0, 9)));
        String payload = String.valueOf(max + 1);
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            int d = (payload.charAt(i) - '0') * (i % 2 == 0 ? 2 : 1);
            sum += d > 9 ? d % 10 + 1 : d;
        }
        return payload + (10 - sum % 10) % 10;
    }

    private void send(String type, String to, String card, String text) {
        JsonObject mail = new JsonObject();
        mail.addProperty("type", type); mail.addProperty("to", to); mail.addProperty("cardNumber", card);
        mail.addProperty("text", text); mail.addProperty("sentAt", stamp(new Date()));
        // Only recorded for getOutbox; no mail leaves the process, unlike the backend, which
        // emails the member.
        outbox.add(mail);
    }

    /** Emails "sent" so far, for checks from tests. */
    public synchronized List<JsonObject> getOutbox() { return new ArrayList<>(outbox); }

    static JsonObject message(int statusCode, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode); o.addProperty("message", text); o.addProperty("code", 0);
        return o;
    }

    static JsonObject error(int code, String text) { JsonObject o = message(400, text); o.addProperty("code", code); return o; }
    /** 400 with {"code": 500|501|502}; the app reads only the code. */
    static Fail bad(int code) { return new Fail(400, error(code, code == 501 ? "Mobile number or card rejected" : code == 502 ? "Account flagged or already registered" : "Request rejected")); }

    private static <T> T parse(String body, Class<T> type) { return body == null || body.trim().isEmpty() ? null : GSON.fromJson(body, type); }
    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    private static double round(double d) { return Math.round(d * 100) / 100.0; }
    private static String squash(String s) { return s.toLowerCase(Locale.ROOT).replace(",", " ").replaceAll("\\s+", " ").trim(); }
    private static String mask(String email) { int at = email.indexOf('@'); return at <= 1 ? email : email.charAt(0) + "***" + email.substring(at); }

    private static String decode(String segment) {
        try { return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    static String ean13(String twelve) {
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (twelve.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return twelve + (10 - sum % 10) % 10;
    }

    private static String day(Date d) { return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d); }
    private static String stamp(Date d) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(d); }
    private static Date addDays(Date d, int n) { Calendar c = Calendar.getInstance(); c.setTime(d); c.add(Calendar.DATE, n); return c.getTime(); }
    private static Date daysFromNow(int n) { Calendar c = Calendar.getInstance(); c.set(Calendar.HOUR_OF_DAY, 10); c.set(Calendar.MINUTE, 15); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0); c.add(Calendar.DATE, n); return c.getTime(); }

    private static Date parseStamp(String s) {
        try { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).parse(s); } catch (ParseException | NullPointerException e) { return new Date(0); }
    }

    private static Date parseDay(String s) {
        if (s == null) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat("y-M-d", Locale.ROOT);
            f.setLenient(false);
            return s.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? f.parse(s.trim()) : null;
        } catch (ParseException e) { return null; }
    }

    /** Accepts yyyy-M-d (the app may send unpadded parts) and gives yyyy-MM-dd, or null. */
    private static String normDate(String s) { Date d = parseDay(s); return d == null ? null : day(d); }
}
