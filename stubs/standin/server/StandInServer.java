/*
 * STAND-IN (not part of the app): one HTTP server on this machine for the three outside servers
 * the app talks to and that cannot be had here - the app's own back end (every
 * ApiClient.getInstance().x(...) call: POST /<method> with a JSON body, GET for getCategories,
 * getGameInformation and getInformation), the dictionary (GET /dictionary/words/{word}) and the
 * school text search (GET /place/textsearch/json?query=..&key=..).
 *
 * JDK HTTP server and Gson only (no Android class, no app class). Content comes from data.json
 * beside this file; users and everything they do live in memory, so a restart starts empty.
 * JSON keys are those of the app's pojo classes (@SerializedName, else the field name).
 *
 * Rules kept here: nobody is premium, powered-up or holds double-up chances except through a
 * purchase the app posts (billing purchase JSON with a purchaseToken, used once, and
 * purchaseState 0); no coupon is ever valid; an article quiz is answered once per user; premium
 * articles and premium quiz categories stay closed to users without a premium plan.
 *
 * Start: java -cp <classes:gson> standin.server.StandInServer [port [data file]]
 * (defaults 8089 and stubs/standin/server/data.json), or StandInServer.start(port) in a JVM.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final String TAG = "StandInServer";
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA = "stubs/standin/server/data.json";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();

    interface Handler {
        JsonElement handle(JsonObject req);
    }

    /** An answer other than 200: the app reads it as an error response. */
    static class Fail extends RuntimeException {
        final int mCode;

        Fail(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    static class User {
        int uid, userType, gender, grade, readingLevel, newsNotification = 1, videoAutoplay = 1;
        String signIn = "", code = "", name = "", email = "", mobile = "", dob = "", school = "",
                schoolLocation = "", city = "", speechRate = "1.0", pitch = "1.0", premiumPlan = "";
        String deviceToken = "";
        boolean profileBonus, referralDone;
        int profilePopup, referrals, pendingReferral, attendanceDays, doubleup, knockTwo, doubleTrouble;
        long lastAttendanceDay = -1, premiumUntil, powerupUntil;
        final Set<Integer> likes = new HashSet<>();
        final List<Integer> bookmarks = new ArrayList<>();
        final Map<Integer, Boolean> answered = new HashMap<>();
    }

    static class Points {
        int uid, points;
        long at;
        String kind;
    }

    static class Game {
        int id, uid, category;
        String state = "open";
        final List<JsonObject> questions = new ArrayList<>();
        final Map<Integer, Integer> scored = new LinkedHashMap<>();

        int total() {
            int t = 0;
            for (int p : scored.values()) t += p;
            return t;
        }
    }

    private final Gson mGson = new Gson();
    private final int mPort;
    private final JsonObject mData;
    private final HttpServer mHttp;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<Integer, JsonObject> mArticles = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> mQuizCategories = new LinkedHashMap<>();
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final List<Points> mPoints = new ArrayList<>();
    private final Map<Integer, Game> mGames = new LinkedHashMap<>();
    private final Map<String, Integer> mSessions = new HashMap<>();
    private final Set<String> mUsedTokens = new HashSet<>();
    private final JsonArray mVideoLogs = new JsonArray();
    private final JsonArray mChallenges = new JsonArray();
    private int mNextUid = 1001, mNextGame = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println(TAG + " listening on http://127.0.0.1:" + port + "/");
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    /** Starts the server on the port, or returns the one already running there in this JVM. */
    public static synchronized StandInServer start(int port, String dataPath) throws IOException {
        StandInServer server = RUNNING.get(port);
        if (server == null) {
            server = new StandInServer(port, dataPath);
            RUNNING.put(port, server);
        }
        return server;
    }

    public void stop() {
        synchronized (StandInServer.class) {
            RUNNING.remove(mPort, this);
        }
        if (mHttp != null) mHttp.stop(0);
        mExecutor.shutdown();
    }

    public int getPort() {
        return mPort;
    }

    private StandInServer(int port, String dataPath) throws IOException {
        mPort = port;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            mData = mGson.fromJson(reader, JsonObject.class);
        }
        for (JsonElement e : mData.getAsJsonArray("articles")) mArticles.put(i(e, "articleId"), e.getAsJsonObject());
        for (JsonElement e : mData.getAsJsonArray("quizCategories")) mQuizCategories.put(i(e, "id"), e.getAsJsonObject());
        routes();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            // Another class loader of this JVM (a test sandbox) may already run the stand-in here.
            if (!answersHere(port)) throw e;
            http = null;
        }
        mHttp = http;
        if (mHttp != null) {
            mHttp.createContext("/", this::serve);
            mHttp.setExecutor(mExecutor);
            mHttp.start();
        }
    }

    private static boolean answersHere(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/getInformation").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return c.getResponseCode() == 200 && new String(readAll(in), StandardCharsets.UTF_8).contains("infoList");
            }
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Dispatch table: path -> handler

    private void routes() {
        mRoutes.put("/registerUser", this::registerUser);
        mRoutes.put("/getAppConfig", this::getAppConfig);
        mRoutes.put("/updateUserRole", this::updateUserRole);
        mRoutes.put("/getProfile", this::getProfile);
        mRoutes.put("/updateProfile", this::updateProfile);
        mRoutes.put("/onSessionResume", r -> data("uId", i(r, "uId"), "sessionId", newSession(i(r, "uId"))));
        mRoutes.put("/onSessionEnd", r -> {
            mSessions.remove(s(r, "sessionId"));
            return data("uId", i(r, "uId"));
        });
        mRoutes.put("/getArticle", this::getArticle);
        mRoutes.put("/getArticlesForPagination", this::getArticlesForPagination);
        mRoutes.put("/getArticlesBannersCombined", this::getArticlesBannersCombined);
        mRoutes.put("/getCategories", r -> wrap(obj("categories", categories(new User()))));
        mRoutes.put("/saveArticleActivity", this::saveArticleActivity);
        mRoutes.put("/saveQuizAnswer", r -> wrap(answerQuiz(r, false)));
        mRoutes.put("/saveQuizAnswerDoubleup", r -> wrap(answerQuiz(r, true)));
        mRoutes.put("/setvideologs", r -> {
            r.addProperty("at", System.currentTimeMillis());
            mVideoLogs.add(r);
            return data("message", "Video log saved");
        });
        mRoutes.put("/verifyReferral", this::verifyReferral);
        mRoutes.put("/getQuizCategory", this::getQuizCategory);
        mRoutes.put("/getGameDetails", this::getGameDetails);
        mRoutes.put("/gameQuizSaveOption", this::gameQuizSaveOption);
        mRoutes.put("/completeGame", r -> endGame(r, true));
        mRoutes.put("/abortGame", r -> endGame(r, false));
        mRoutes.put("/getQuizUserInfo", this::getQuizUserInfo);
        mRoutes.put("/getQuizStats", this::getQuizStats);
        mRoutes.put("/displayResult", this::displayResult);
        mRoutes.put("/getProgressCard", this::getProgressCard);
        mRoutes.put("/getLeaderboard", this::getLeaderboard);
        mRoutes.put("/getLevelMaster", r -> data("levelmaster", mData.get("levels")));
        mRoutes.put("/getGameInformation", r -> infoList("gameInformation"));
        mRoutes.put("/getInformation", r -> infoList("information"));
        mRoutes.put("/getUserFriendList", this::getUserFriendList);
        mRoutes.put("/sendChallenge", this::sendChallenge);
        mRoutes.put("/getSubScriptionPlans", r -> data("subscription_plans", mData.get("oneTimePlans"),
                "config_json", mData.get("planConfig"), "new_subscription_plans", mData.get("subscriptionPlans")));
        // No coupon is valid on this machine.
        mRoutes.put("/getIsCouponValid", r -> data("is_coupon_valid", "false", "product_plan_name", "",
                "descounted_value", "", "plan_saving", ""));
        mRoutes.put("/savePurchaseSubscriptionData", this::savePurchaseSubscriptionData);
        mRoutes.put("/savePurchaseData", this::savePurchaseData);
        mRoutes.put("/saveDoubleupData", this::saveDoubleupData);
        mRoutes.put("/getPowerupDetails", this::getPowerupDetails);
        mRoutes.put("/viewSubscribedPlanDetails", this::viewSubscribedPlanDetails);
        mRoutes.put("/getQuizShopDetails", r -> wrap(mData.get("shop")));
        mRoutes.put("/getSchools", r -> data("schools", schools(s(r, "searchText"), "name")));
        mRoutes.put("/getSchoolLocations", r -> data("locations", schools(s(r, "searchText"), "address")));
        mRoutes.put("/getCities", r -> data("cities", schools(s(r, "searchText"), "city")));
        mRoutes.put("/place/textsearch/json", this::placeSearch);
        mRoutes.put("/dictionary/words/", this::dictionary);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            JsonObject req = body.length == 0 ? new JsonObject()
                    : mGson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (req == null) req = new JsonObject();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) req.addProperty(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (path.startsWith("/dictionary/words/")) {
                req.addProperty("word", path.substring("/dictionary/words/".length()));
                path = "/dictionary/words/";
            }
            Handler handler = mRoutes.get(path);
            if (handler == null) throw new Fail(404, "No such endpoint: " + path);
            synchronized (this) {
                out = handler.handle(req);
            }
        } catch (Fail f) {
            code = f.mCode;
            out = obj("message", f.getMessage());
        } catch (RuntimeException e) {
            code = e instanceof com.google.gson.JsonParseException ? 400 : 500;
            out = obj("message", String.valueOf(e));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Users, profile, sessions

    private JsonElement registerUser(JsonObject r) {
        String signIn = s(r, "userUid");
        if (signIn.isEmpty()) throw new Fail(400, "userUid is required");
        User u = null;
        for (User x : mUsers.values()) if (signIn.equals(x.signIn)) u = x;
        boolean fresh = u == null;
        if (fresh) {
            u = new User();
            u.uid = mNextUid++;
            u.signIn = signIn;
            u.name = (s(r, "userFirstName") + " " + s(r, "userMiddleName") + " " + s(r, "userLastName")).trim().replaceAll(" +", " ");
            u.email = s(r, "email");
            u.mobile = s(r, "mobile");
            String letters = u.name.toUpperCase().replaceAll("[^A-Z]", "");
            u.code = (letters + "XXXX").substring(0, 4) + u.uid;
            mUsers.put(u.uid, u);
        }
        // The first visit of a day counts as attendance; a returning user is told in a popup.
        int attendance = 0, attendanceBonus = 0;
        long today = LocalDate.now().toEpochDay();
        if (u.lastAttendanceDay != today) {
            u.lastAttendanceDay = today;
            u.attendanceDays++;
            attendance = pts("attendance");
            attendanceBonus = powerup(u) ? pts("powerup") : 0;
            addPoints(u, attendance + attendanceBonus, "attendance");
        }
        u.deviceToken = s(r, "deviceToken");
        int referralPopup = u.pendingReferral;
        u.pendingReferral = 0;
        return data("doubleupBalance", u.doubleup,
                "referralPowerupPoints", powerup(u) ? pts("powerup") : 0,
                "attendancePowerupPoints", attendanceBonus,
                "uId", u.uid,
                "userTypeRequired", u.userType == 0 ? 1 : 0,
                "userType", u.userType,
                "severTimestamp", System.currentTimeMillis() / 1000,
                "referralCode", u.code,
                "referralVerifyFlag", u.referralDone ? 0 : 1,
                "isProfileUpdated", complete(u) ? 1 : 0,
                "attendancePopupStatus", !fresh && attendance > 0 ? 1 : 0,
                "attendancePopupPoints", fresh ? 0 : attendance,
                "referralPopupStatus", referralPopup > 0 ? 1 : 0,
                "referralPopupPoints", referralPopup,
                "lastWeekDisplayFlag", sumAll(weekStart(1), weekStart(0)) > 0 ? 1 : 0,
                "newUserReferralFlag", fresh ? 1 : 0,
                "isPowerupSubscribed", powerup(u) ? 1 : 0,
                "isUserSubscribed", premium(u) ? 1 : 0,
                "sessionId", newSession(u.uid));
    }

    private JsonElement getAppConfig(JsonObject r) {
        JsonObject c = mData.getAsJsonObject("config").deepCopy();
        c.addProperty("bannerImageUrl", base() + "images/banners/");
        c.addProperty("articleImageUrl", base() + "images/articles/");
        c.addProperty("severTimestamp", System.currentTimeMillis() / 1000);
        c.add("gradeMaster", mData.get("grades"));
        c.add("readingLevelMaster", mData.get("readingLevels"));
        c.add("userTypeMaster", mData.get("userTypes"));
        JsonArray schools = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("schools")) schools.add(obj("schoolId", schools.size() + 1, "schoolName", s(e, "name")));
        c.add("schoolMaster", schools);
        return wrap(c);
    }

    private JsonElement updateUserRole(JsonObject r) {
        User u = user(r);
        int type = i(r, "userType");
        boolean known = find(mData.getAsJsonArray("userTypes"), "typeId", type) != null;
        if (known) u.userType = type;
        return data("isUpdated", known ? 1 : 0);
    }

    private static boolean complete(User u) {
        return !u.name.isEmpty() && u.gender > 0 && !u.dob.isEmpty() && !u.school.isEmpty() && u.grade > 0 && u.readingLevel > 0;
    }

    private JsonElement getProfile(JsonObject r) {
        User u = user(r);
        // 1 asks for the missing details; 2 tells once that completing them earned the bonus.
        int popup = !complete(u) ? 1 : u.profilePopup;
        u.profilePopup = 0;
        JsonObject grade = find(mData.getAsJsonArray("grades"), "gradeId", u.grade);
        JsonObject level = find(mData.getAsJsonArray("readingLevels"), "levelId", u.readingLevel);
        return data("profileImage", "", "userType", u.userType, "userEmail", u.email, "userMobile", u.mobile,
                "fullName", u.name, "gender", u.gender, "dob", u.dob,
                "readingLevel", level == null ? "" : s(level, "levelName"), "schoolName", u.school,
                "schoolLocation", u.schoolLocation, "grade", grade == null ? "" : s(grade, "gradeName"),
                "userCity", u.city, "newsNotification", u.newsNotification, "readToMeSpeechRate", u.speechRate,
                "readToMePitch", u.pitch, "videoAutoplay", u.videoAutoplay, "displayPopup", popup,
                "profileCompletionFlag", complete(u) ? 1 : 0,
                "PlansData", mData.getAsJsonObject("planConfig").get("PlansData"));
    }

    /** Stores what the request carries; ints of 0 mean "not given" for the master ids. */
    private JsonElement updateProfile(JsonObject r) {
        User u = user(r);
        u.email = s(r, "emailId", u.email);
        u.mobile = s(r, "mobileNo", u.mobile);
        u.name = s(r, "fullName", u.name);
        u.dob = s(r, "dob", u.dob);
        u.school = s(r, "schoolName", u.school);
        u.schoolLocation = s(r, "schoolLocation", u.schoolLocation);
        u.city = s(r, "city", u.city);
        u.speechRate = s(r, "speechRate", u.speechRate);
        u.pitch = s(r, "pitch", u.pitch);
        if (i(r, "gender") > 0) u.gender = i(r, "gender");
        if (i(r, "grade") > 0) u.grade = i(r, "grade");
        if (i(r, "readingLevel") > 0) u.readingLevel = i(r, "readingLevel");
        if (find(mData.getAsJsonArray("userTypes"), "typeId", i(r, "userType")) != null) u.userType = i(r, "userType");
        if (r.has("newsNotification")) u.newsNotification = i(r, "newsNotification");
        if (r.has("videoAutoplay")) u.videoAutoplay = i(r, "videoAutoplay");
        boolean complete = complete(u);
        if (complete && !u.profileBonus) {
            u.profileBonus = true;
            u.profilePopup = 2;
            addPoints(u, pts("profile"), "profile");
        }
        return data("isUpdated", 1, "uId", u.uid, "isProfileUpdated", complete ? 1 : 0);
    }

    private String newSession(int uid) {
        String id = UUID.randomUUID().toString();
        mSessions.put(id, uid);
        return id;
    }

    private JsonElement verifyReferral(JsonObject r) {
        User u = user(r);
        String code = s(r, "referralCode").trim();
        User owner = null;
        for (User x : mUsers.values()) if (x != u && x.code.equalsIgnoreCase(code)) owner = x;
        if (u.referralDone || owner == null) {
            return data("uId", u.uid, "success", 0, "referralPoints", 0, "referralVerifyFlag", u.referralDone ? 0 : 1);
        }
        u.referralDone = true;
        addPoints(u, pts("referral"), "referral");
        int ownerPoints = pts("referral") + (powerup(owner) ? pts("powerup") : 0);
        addPoints(owner, ownerPoints, "referral");
        owner.referrals++;
        owner.pendingReferral += ownerPoints;
        return data("uId", u.uid, "success", 1, "referralPoints", pts("referral"), "referralVerifyFlag", 0);
    }

    // ---------------------------------------------------------------------------------------
    // Articles

    private JsonObject articleJson(JsonObject a, User u) {
        int id = i(a, "articleId");
        boolean locked = i(a, "tagType") == 3 && !premium(u);
        JsonObject q = a.getAsJsonObject("quiz");
        JsonArray answers = new JsonArray();
        for (JsonElement o : q.getAsJsonArray("o")) answers.add(obj("answer", o.getAsString()));
        int likes = 0;
        for (User x : mUsers.values()) if (x.likes.contains(id)) likes++;
        return obj("articleId", id, "imageName", s(a, "imageName"), "title", s(a, "title"),
                "body", locked ? "This is a premium article. A premium plan opens it." : s(a, "body"),
                "publishDate", s(a, "publishDate"),
                "articleSource", obj("source", s(a, "source"), "url", s(a, "sourceUrl")),
                "imageSource", obj("source", s(a, "imageSource"), "url", s(a, "imageSourceUrl")),
                "quizData", locked ? null : obj("quizId", i(q, "id"), "question", s(q, "q"), "answers", answers,
                        "correctAns", String.valueOf(i(q, "a")), "attemptAvailable", u.answered.containsKey(id) ? 0 : 1),
                "likeFlag", u.likes.contains(id) ? 1 : 0, "bookmarkFlag", u.bookmarks.contains(id) ? 1 : 0,
                "activityText", s(a, "activityText"), "shortUrl", "https://news.example/a/" + id, "likeCount", likes,
                "dictionaryWords", a.get("dictionaryWords"), "articleType", i(a, "articleType"),
                "videoUrl", locked ? "" : s(a, "videoUrl"), "linkWords", a.get("linkWords"),
                "isSchoolArticle", i(a, "isSchoolArticle"), "tagType", i(a, "tagType"));
    }

    private JsonObject article(JsonObject r) {
        JsonObject a = mArticles.get(i(r, "articleId"));
        if (a == null) throw new Fail(404, "No such article");
        return a;
    }

    private JsonElement getArticle(JsonObject r) {
        return wrap(articleJson(article(r), guest(r)));
    }

    /** One page (1-based, fixed size) of a list of articles, in the DataArticlePagination shape. */
    private JsonObject page(List<JsonObject> list, int page, User u) {
        int size = mData.get("pageSize").getAsInt();
        JsonArray articles = new JsonArray();
        for (int n = (page - 1) * size; n >= 0 && n < list.size() && n < page * size; n++) articles.add(articleJson(list.get(n), u));
        return obj("articleslist", articles, "currentPage", page, "lastPage", Math.max(1, (list.size() + size - 1) / size));
    }

    private JsonElement getArticlesForPagination(JsonObject r) {
        User u = guest(r);
        int category = i(r, "categoryId");
        List<JsonObject> list = new ArrayList<>();
        if (i(r, "isBookmark") == 1) {
            for (int id : u.bookmarks) list.add(mArticles.get(id));
        } else {
            for (JsonObject a : mArticles.values()) if (category == 0 || i(a, "categoryId") == category) list.add(a);
        }
        return wrap(page(list, Math.max(1, i(r, "page")), u));
    }

    private JsonArray categories(User u) {
        JsonArray out = new JsonArray();
        for (JsonElement c : mData.getAsJsonArray("categories")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : mArticles.values()) if (i(a, "categoryId") == i(c, "categoryId")) list.add(a);
            out.add(obj("categoryId", i(c, "categoryId"), "categoryName", s(c, "categoryName"),
                    "articles", page(list, 1, u).get("articleslist")));
        }
        return out;
    }

    private JsonElement getArticlesBannersCombined(JsonObject r) {
        User u = guest(r);
        JsonArray banners = new JsonArray();
        for (JsonElement id : mData.getAsJsonArray("banners")) {
            JsonObject a = mArticles.get(id.getAsInt());
            banners.add(obj("articleId", id.getAsInt(), "imageName", s(a, "imageName"),
                    "categoryId", i(a, "categoryId"), "tagType", i(a, "tagType")));
        }
        return data("banners", banners, "categories", categories(u), "isUserSubscribed", premium(u) ? 1 : 0);
    }

    /** activityType 1 like / 2 bookmark (activityStatus 1 sets, 0 clears), 3 share, 4 read. */
    private JsonElement saveArticleActivity(JsonObject r) {
        User u = user(r);
        int id = i(r, "articleId"), type = i(r, "activityType");
        if (!mArticles.containsKey(id) || type < 1 || type > 4) return data("isUpdated", 0);
        if (type == 1) {
            if (i(r, "activityStatus") == 1) u.likes.add(id);
            else u.likes.remove(id);
        }
        if (type == 2) {
            u.bookmarks.remove((Integer) id);
            if (i(r, "activityStatus") == 1) u.bookmarks.add(0, id);
        }
        return data("isUpdated", 1);
    }

    /** An article quiz, answered once per user; the double-up form spends one chance and doubles. */
    private JsonObject answerQuiz(JsonObject r, boolean doubleup) {
        User u = user(r);
        JsonObject a = article(r);
        int id = i(a, "articleId");
        JsonObject q = a.getAsJsonObject("quiz");
        if (i(q, "id") != i(r, "quizId")) throw new Fail(400, "The quiz is not the article's quiz");
        if (i(a, "tagType") == 3 && !premium(u)) throw new Fail(403, "Premium article");
        boolean power = powerup(u);
        String rightText = q.getAsJsonArray("o").get(i(q, "a") - 1).getAsString();
        JsonObject d = obj("points", 0, "popupText", "", "isAnsCorrect", 0, "attemptAvailable", 0,
                "isPowerupSubscribed", power ? 1 : 0, "powerupPoints", 0);
        if (doubleup) {
            d.addProperty("success", 1);
            d.addProperty("doubleupPoints", 0);
            d.addProperty("doubleupBalance", u.doubleup);
        }
        if (u.answered.containsKey(id)) {
            d.addProperty("isAnsCorrect", u.answered.get(id) ? 1 : 0);
            d.addProperty("popupText", "You have already answered this quiz.");
            return d;
        }
        if (doubleup && u.doubleup <= 0) {
            d.addProperty("success", 0);
            d.addProperty("attemptAvailable", 1);
            return d;
        }
        boolean right = i(r, "quizAnswer") == i(q, "a");
        u.answered.put(id, right);
        int base = right ? pts("quiz") : 0, bonus = right && power ? pts("powerup") : 0, doubled = 0;
        if (doubleup) {
            u.doubleup--;
            doubled = base;
            d.addProperty("doubleupBalance", u.doubleup);
            d.addProperty("doubleupPoints", doubled);
        }
        addPoints(u, base + bonus + doubled, "quiz");
        d.addProperty("points", base);
        d.addProperty("isAnsCorrect", right ? 1 : 0);
        d.addProperty("powerupPoints", bonus);
        d.addProperty("popupText", right ? "Well done! You earned " + (base + bonus + doubled) + " points."
                : "Not this time. The right answer is: " + rightText);
        return d;
    }

    // ---------------------------------------------------------------------------------------
    // Quiz game

    private JsonElement getQuizCategory(JsonObject r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : mQuizCategories.values()) {
            list.add(obj("ctegory_id", i(c, "id"), "category_name", s(c, "name"), "game_subscription_type", i(c, "type")));
        }
        return data("categoryData", list);
    }

    private JsonElement getGameDetails(JsonObject r) {
        User u = user(r);
        JsonObject c = mQuizCategories.get(i(r, "categoryId"));
        if (c == null) throw new Fail(404, "No such quiz category");
        if (i(c, "type") == 2 && !premium(u)) throw new Fail(403, "Premium quiz category");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("questions")) all.add(e.getAsJsonObject());
        Collections.shuffle(all);
        Game g = new Game();
        g.id = mNextGame++;
        g.uid = u.uid;
        g.category = i(c, "id");
        g.questions.addAll(all.subList(0, Math.min(5, all.size())));
        mGames.put(g.id, g);
        JsonArray questions = new JsonArray();
        for (JsonObject q : g.questions) {
            JsonArray o = q.getAsJsonArray("o");
            questions.add(obj("quiz_id", i(q, "id"), "question", s(q, "q"), "firstanswer", o.get(0).getAsString(),
                    "secondanswer", o.get(1).getAsString(), "thirdanswer", o.get(2).getAsString(),
                    "fourthanswer", o.get(3).getAsString(), "answer", o.get(i(q, "a") - 1).getAsString()));
        }
        return data("quiz_game_id", g.id, "question_data", questions);
    }

    private Game game(JsonObject r, User u) {
        Game g = mGames.get(i(r, "quiz_game_id"));
        if (g == null || g.uid != u.uid) throw new Fail(404, "No such game");
        return g;
    }

    /** Checks one answer of a game; Knock Two and Double Trouble spend the user's chances. */
    private JsonElement gameQuizSaveOption(JsonObject r) {
        User u = user(r);
        Game g = game(r, u);
        JsonObject q = null;
        for (JsonObject x : g.questions) if (i(x, "id") == i(r, "quiz_id")) q = x;
        if (q == null) throw new Fail(404, "The question is not in this game");
        String right = q.getAsJsonArray("o").get(i(q, "a") - 1).getAsString(), chosen = s(r, "response_option");
        Integer points = g.scored.get(i(q, "id"));
        if (points == null) {
            if (!"open".equals(g.state)) throw new Fail(409, "The game is over");
            points = chosen.equals(right) ? pts("game") : 0;
            if (i(r, "is_knock_two_applied") == 1 && u.knockTwo > 0) u.knockTwo--;
            if (i(r, "is_double_trouble_applied") == 1 && u.doubleTrouble > 0) {
                u.doubleTrouble--;
                points *= 2;
            }
            g.scored.put(i(q, "id"), points);
        }
        return data("uId", u.uid, "points", points, "correct_option", right, "first_player_option", chosen,
                "second_player_option", "");
    }

    /** completeGame adds the round's score to the user's points (once); abortGame closes it unscored. */
    private JsonElement endGame(JsonObject r, boolean complete) {
        User u = user(r);
        Game g = game(r, u);
        if ("open".equals(g.state)) {
            g.state = complete ? "done" : "aborted";
            if (complete) addPoints(u, g.total(), "game");
        }
        return data("uId", u.uid, "quiz_game_id", g.id, "total_game_xp", "done".equals(g.state) ? g.total() : 0);
    }

    private JsonElement getQuizUserInfo(JsonObject r) {
        User u = user(r);
        return data("uid", u.uid, "alltime_xp", String.valueOf(total(u)), "username", u.name,
                "progress_level", levelLabel(total(u)), "knock_two_chances", u.knockTwo, "double_trouble", u.doubleTrouble);
    }

    /** [games, points] of finished games in a category, of one user (uid > 0) or of everybody. */
    private int[] played(int uid, int category) {
        int[] t = new int[2];
        for (Game g : mGames.values()) {
            if ("done".equals(g.state) && g.category == category && (uid == 0 || g.uid == uid)) {
                t[0]++;
                t[1] += g.total();
            }
        }
        return t;
    }

    private JsonElement getQuizStats(JsonObject r) {
        User u = user(r);
        JsonArray list = new JsonArray();
        int games = 0, points = 0;
        for (JsonObject c : mQuizCategories.values()) {
            int[] mine = played(u.uid, i(c, "id")), all = played(0, i(c, "id"));
            games += mine[0];
            points += mine[1];
            list.add(obj("category_name", s(c, "name"), "quiz_played", mine[0], "points_earned", mine[1],
                    "total_quiz_played", all[0], "total_xp_earned", all[1]));
        }
        return data("uId", u.uid, "player_mode", i(r, "player_mode"), "category_points", list,
                "total_quiz_played", games, "total_xp_earned", points);
    }

    private JsonElement displayResult(JsonObject r) {
        User u = user(r);
        JsonArray list = new JsonArray();
        for (JsonObject c : mQuizCategories.values()) {
            int[] mine = played(u.uid, i(c, "id"));
            if (mine[0] > 0) list.add(obj("category_name", s(c, "name"), "points_earned", String.valueOf(mine[1])));
        }
        return data("uId", u.uid, "results", list);
    }

    private JsonElement getUserFriendList(JsonObject r) {
        User u = user(r);
        JsonArray list = new JsonArray();
        for (User x : mUsers.values()) {
            if (x != u) list.add(obj("id", String.valueOf(x.uid), "name", x.name, "number", String.valueOf(total(x))));
        }
        return data("uId", String.valueOf(u.uid), "friendlist", list);
    }

    private JsonElement sendChallenge(JsonObject r) {
        User from = mUsers.get(i(r, "invite_by_uid")), to = mUsers.get(i(r, "invite_to_uid"));
        if (from == null || to == null || from == to) return data("status", "Player not found");
        r.addProperty("at", System.currentTimeMillis());
        mChallenges.add(r);
        return data("status", "Challenge sent to " + to.name);
    }

    // ---------------------------------------------------------------------------------------
    // Points, levels, leaderboard

    private int pts(String kind) {
        return mData.getAsJsonObject("points").get(kind).getAsInt();
    }

    private void addPoints(User u, int points, String kind) {
        if (points == 0) return;
        Points p = new Points();
        p.uid = u.uid;
        p.points = points;
        p.kind = kind;
        p.at = System.currentTimeMillis();
        mPoints.add(p);
    }

    private int sum(int uid, long from, long to, String kind) {
        int t = 0;
        for (Points p : mPoints) {
            if (p.uid == uid && p.at >= from && p.at < to && (kind == null || kind.equals(p.kind))) t += p.points;
        }
        return t;
    }

    private int sumAll(long from, long to) {
        int t = 0;
        for (User u : mUsers.values()) t += sum(u.uid, from, to, null);
        return t;
    }

    private int total(User u) {
        return sum(u.uid, 0, Long.MAX_VALUE, null);
    }

    /** Start of the week (Monday 00:00 here) weeksBack weeks ago; -1 gives the next one. */
    private static long weekStart(int weeksBack) {
        return LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(weeksBack).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private JsonObject level(int points) {
        JsonObject level = null;
        for (JsonElement e : mData.getAsJsonArray("levels")) if (points >= i(e, "requiredPoints")) level = e.getAsJsonObject();
        return level;
    }

    private String levelLabel(int points) {
        return "Level " + i(level(points), "levelNo");
    }

    private int nextLevelPoints(int points) {
        for (JsonElement e : mData.getAsJsonArray("levels")) if (i(e, "requiredPoints") > points) return i(e, "requiredPoints");
        return Math.max(points, 1);
    }

    /** Users ranked by points in [from, to), best first. */
    private List<User> ranked(long from, long to) {
        List<User> list = new ArrayList<>(mUsers.values());
        list.sort((a, b) -> a.equals(b) ? 0 : sum(b.uid, from, to, null) != sum(a.uid, from, to, null)
                ? Integer.compare(sum(b.uid, from, to, null), sum(a.uid, from, to, null)) : Integer.compare(a.uid, b.uid));
        return list;
    }

    private JsonElement getProgressCard(JsonObject r) {
        User u = user(r);
        int total = total(u);
        return data("uId", String.valueOf(u.uid), "fullName", u.name, "currentScore", total,
                "totalScore", nextLevelPoints(total), "rank", "#" + (ranked(0, Long.MAX_VALUE).indexOf(u) + 1),
                "progressLevel", levelLabel(total), "piggyBank", String.valueOf(total),
                "attendanceDays", u.attendanceDays,
                "attendancePoints", String.valueOf(sum(u.uid, 0, Long.MAX_VALUE, "attendance")),
                "referalNumber", u.referrals, "referralPoints", String.valueOf(sum(u.uid, 0, Long.MAX_VALUE, "referral")),
                "isDoubleupSubscribed", u.doubleup > 0 ? 1 : 0, "isPowerupSubscribed", powerup(u) ? 1 : 0);
    }

    /** pagename 1 last week, 2 this week, 3 all time. */
    private JsonElement getLeaderboard(JsonObject r) {
        User u = user(r);
        int page = i(r, "pagename");
        long from = page == 1 ? weekStart(1) : page == 2 ? weekStart(0) : 0;
        long to = page == 1 ? weekStart(0) : Long.MAX_VALUE;
        List<User> ranked = ranked(from, to);
        JsonArray board = new JsonArray();
        for (User x : ranked) {
            int score = sum(x.uid, from, to, null);
            if (score == 0 || board.size() == 20) break;
            board.add(obj("uId", x.uid, "fullName", x.name, "currentScore", String.valueOf(score),
                    "progressLevel", levelLabel(total(x)), "userRank", board.size() + 1,
                    "UserDoubleupSubscribed", x.doubleup > 0 ? 1 : 0, "UserPowerupSubscribed", powerup(x) ? 1 : 0,
                    "userAttendance", String.valueOf(x.attendanceDays)));
        }
        return data("pagename", page, "clock_timestamp", weekStart(-1), "uId", u.uid, "fullName", u.name,
                "currentScore", String.valueOf(sum(u.uid, from, to, null)), "progressLevel", levelLabel(total(u)),
                "userRank", ranked.indexOf(u) + 1, "isDoubleupSubscribed", u.doubleup > 0 ? 1 : 0,
                "isPowerupSubscribed", powerup(u) ? 1 : 0, "leaderBoard", board);
    }

    private JsonElement infoList(String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray(key)) list.add(obj("id", list.size() + 1, "info_text", e.getAsString()));
        return data("infoList", list);
    }

    // ---------------------------------------------------------------------------------------
    // Purchases and plans: only a posted, purchased (state 0) purchase with an unused token counts

    private static boolean premium(User u) {
        return u.premiumUntil > System.currentTimeMillis();
    }

    private static boolean powerup(User u) {
        return u.powerupUntil > System.currentTimeMillis();
    }

    /** The product id of the billing purchase JSON in transactionData, or null when not paid. */
    private String paidProduct(JsonObject r) {
        JsonObject p;
        try {
            p = mGson.fromJson(s(r, "transactionData"), JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (p == null || s(p, "purchaseToken").isEmpty() || !p.has("purchaseState") || i(p, "purchaseState") != 0
                || mUsedTokens.contains(s(p, "purchaseToken"))) return null;
        String product = s(p, "productId");
        if (product.isEmpty() && p.has("productIds") && p.getAsJsonArray("productIds").size() > 0) {
            product = p.getAsJsonArray("productIds").get(0).getAsString();
        }
        r.addProperty("token", s(p, "purchaseToken"));
        return product;
    }

    private static long extend(long until, int days) {
        return Math.max(until, System.currentTimeMillis()) + days * DAY;
    }

    private JsonElement purchaseFields(User u) {
        return data("isPowerupSubscribed", powerup(u) ? 1 : 0, "isUserSubscribed", premium(u) ? 1 : 0);
    }

    private JsonElement savePurchaseSubscriptionData(JsonObject r) {
        User u = user(r);
        String product = paidProduct(r);
        JsonObject plan = find(mData.getAsJsonArray("oneTimePlans"), "plan_name", product);
        if (plan == null) plan = find(mData.getAsJsonArray("subscriptionPlans"), "plan_name", product);
        if (plan != null) {
            mUsedTokens.add(s(r, "token"));
            u.premiumUntil = extend(u.premiumUntil, i(mData.get("planDays"), product));
            u.premiumPlan = s(plan, "plan_durationtext") + " premium";
        }
        return purchaseFields(u);
    }

    /** Power-up plans (monthly, halfyearly, yearly) and the quiz shop's chance packs. */
    private JsonElement savePurchaseData(JsonObject r) {
        User u = user(r);
        String product = paidProduct(r);
        JsonObject shop = mData.getAsJsonObject("shop");
        JsonObject powerup = find(mData.getAsJsonArray("powerupPlans"), "sku", product);
        JsonObject knock = find(shop.getAsJsonArray("knock_plans"), "plan_name", product);
        JsonObject trouble = find(shop.getAsJsonArray("double_trouble_plans"), "plan_name", product);
        JsonObject combo = find(shop.getAsJsonArray("combo_plans"), "plan_name", product);
        if (powerup != null) u.powerupUntil = extend(u.powerupUntil, i(powerup, "days"));
        if (knock != null) u.knockTwo += i(knock.get("plan_config"), "multiplebyno");
        if (trouble != null) u.doubleTrouble += i(trouble.get("plan_config"), "multiplebyno");
        if (combo != null) {
            u.knockTwo += i(combo.get("plan_config"), "multiplebyno1");
            u.doubleTrouble += i(combo.get("plan_config"), "multiplebyno2");
        }
        if (powerup != null || knock != null || trouble != null || combo != null) mUsedTokens.add(s(r, "token"));
        return purchaseFields(u);
    }

    /** Double-up packs "<n>_chances". */
    private JsonElement saveDoubleupData(JsonObject r) {
        User u = user(r);
        String product = paidProduct(r);
        if (product != null && product.matches("\\d+_chances")) {
            int chances = Integer.parseInt(product.substring(0, product.indexOf('_')));
            for (JsonElement pack : mData.getAsJsonArray("doubleupPacks")) {
                if (pack.getAsInt() == chances) {
                    mUsedTokens.add(s(r, "token"));
                    u.doubleup += chances;
                }
            }
        }
        return data("doubleupBalance", u.doubleup);
    }

    private static String daysLeft(long until) {
        long days = Math.max(0, (until - System.currentTimeMillis() + DAY - 1) / DAY);
        return String.format("%03d", Math.min(days, 999));
    }

    private JsonElement getPowerupDetails(JsonObject r) {
        User u = user(r);
        boolean on = powerup(u);
        return data("isPowerupSubscribed", on ? 1 : 0,
                "planValidity", on ? "Valid till " + Instant.ofEpochMilli(u.powerupUntil).atZone(ZoneId.systemDefault()).toLocalDate() : "",
                "remainingDays", daysLeft(on ? u.powerupUntil : 0), "pointsTableImage", base() + "images/points_table.png",
                "powerupTable", mData.get("powerupTable"));
    }

    private JsonElement viewSubscribedPlanDetails(JsonObject r) {
        User u = user(r);
        boolean on = premium(u);
        JsonObject config = mData.getAsJsonObject("planConfig");
        return data("featureData", config.get("featureData"), "user_config_plan", on ? u.premiumPlan : "No premium plan",
                "days_left", daysLeft(on ? u.premiumUntil : 0), "autoRenewText", s(config, "autoRenewText"),
                "redTag2", s(config, "redTag2"),
                "planReviewMsg", on ? s(mData, "planReviewMsg") : "You have no premium plan.");
    }

    // ---------------------------------------------------------------------------------------
    // Schools and dictionary

    private JsonArray schools(String text, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("schools")) {
            JsonPrimitive value = new JsonPrimitive(s(e, key));
            if (s(e, key).toLowerCase().contains(text.trim().toLowerCase()) && !out.contains(value)) out.add(value);
        }
        return out;
    }

    /** The text search: schools whose name holds the query (any case), in the ResSchool shape. */
    private JsonElement placeSearch(JsonObject r) {
        JsonArray results = new JsonArray();
        // The key parameter is never read, so any key or none gets results, whereas the public
        // place text search service this path imitates answers REQUEST_DENIED to a missing or
        // invalid key. The query here is only a case-insensitive substring test against the school
        // names in data.json, not a free-text place search.
        String query = s(r, "query").trim().toLowerCase();
        for (JsonElement e : mData.getAsJsonArray("schools")) {
            if (!s(e, "name").toLowerCase().contains(query)) continue;
            JsonObject location = obj("lat", e.getAsJsonObject().get("lat"), "lng", e.getAsJsonObject().get("lng"));
            // Each result has only name, formatted_address and geometry.location, whereas the
            // public service also returns fields such as place_id and types. Every match comes
            // back in a single response, with no next_page_token paging.
            results.add(obj("name", s(e, "name"), "formatted_address", s(e, "address"), "geometry", obj("location", location)));
        }
        return obj("results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
    }

    /** A word of the data in the ResDictionary shape (one lexical entry per word class); else 404. */
    private JsonElement dictionary(JsonObject r) {
        String word = s(r, "word").trim().toLowerCase();
        JsonElement senses = mData.getAsJsonObject("dictionary").get(word);
        if (senses == null) throw new Fail(404, "No entry found for " + word);
        Map<String, JsonArray> byClass = new LinkedHashMap<>();
        for (JsonElement e : senses.getAsJsonArray()) {
            JsonArray sense = e.getAsJsonArray();
            JsonArray definitions = new JsonArray();
            definitions.add(sense.get(1));
            JsonArray examples = new JsonArray();
            examples.add(obj("text", sense.get(2).getAsString()));
            byClass.computeIfAbsent(sense.get(0).getAsString(), k -> new JsonArray())
                    .add(obj("definitions", definitions, "examples", examples));
        }
        JsonArray entries = new JsonArray();
        for (Map.Entry<String, JsonArray> c : byClass.entrySet()) {
            String name = c.getKey().substring(0, 1).toUpperCase() + c.getKey().substring(1);
            JsonArray entry = new JsonArray();
            entry.add(obj("senses", c.getValue()));
            entries.add(obj("text", word, "lexicalCategory", obj("id", c.getKey(), "text", name), "entries", entry));
        }
        JsonArray results = new JsonArray();
        results.add(obj("lexicalEntries", entries));
        return obj("results", results);
    }

    // ---------------------------------------------------------------------------------------
    // Small helpers

    private String base() {
        return "http://127.0.0.1:" + mPort + "/";
    }

    private User user(JsonObject r) {
        User u = mUsers.get(i(r, "uId"));
        if (u == null) throw new Fail(404, "Unknown user " + i(r, "uId"));
        return u;
    }

    /** The user, or an unsaved empty one for reads that need no account. */
    private User guest(JsonObject r) {
        User u = mUsers.get(i(r, "uId"));
        return u != null ? u : new User();
    }

    private static JsonObject find(JsonArray list, String key, Object value) {
        for (JsonElement e : list) if (value != null && value.toString().equals(s(e, key))) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonElement o, String key) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String s(JsonObject o, String key, String absent) {
        return o.has(key) && !o.get(key).isJsonNull() ? s(o, key) : absent;
    }

    private static int i(JsonElement o, String key) {
        try {
            return s(o, key).isEmpty() ? 0 : (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < keysAndValues.length; n += 2) {
            Object v = keysAndValues[n + 1];
            o.add((String) keysAndValues[n], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject wrap(JsonElement data) {
        return obj("data", data);
    }

    private static JsonObject data(Object... keysAndValues) {
        return wrap(obj(keysAndValues));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
