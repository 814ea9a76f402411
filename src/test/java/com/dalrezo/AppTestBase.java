/*
 * Gives each test a new StandInServer seeded from stubs/server/seed.json, with the texts it sends
 * captured in smsOut, and points AbstractWebServiceClient.serverUrl at it through the system
 * property. startServer also clears DataStorage's shared collections and resets its seq code,
 * because that singleton lives on from one test to the next. Helpers talk to the server directly:
 * call posts one form-encoded JSON request, activate registers a number and reads the code back
 * from smsOut, and firstMessage reads the newest notice. idle and waitFor pump Robolectric's main
 * looper, where the app's network answers are delivered.
 */
package com.dalrezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalrezo.app.NeverSkipSchoolPreferences;
import com.dalrezo.constants.ViewConstants;
import com.dalrezo.helpers.DataStorage;
import com.dalrezo.model.ContactDataStorage;
import com.dalrezo.webservices.AbstractWebServiceClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the server stand-in on loopback for each test, points the app at it and empties the
 * app's process-wide state.
 */
public abstract class AppTestBase {

    protected static final String STAFF_TWO_SCHOOLS = "9876543210";
    protected static final String STAFF_ONE_SCHOOL = "9123456780";

    protected StandInServer server;
    /**
     * Set only by answerEveryRequestWith; stopServer stops it when present.
     */
    private HttpServer brokenServer;
    protected final ByteArrayOutputStream smsOut = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0, new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8),
                new PrintStream(smsOut, true, "UTF-8"));
        // Set before any app request, so every URL the app builds is rewritten to this server.
        System.setProperty(AbstractWebServiceClient.SERVER_SETTING, server.url());
        DataStorage storage = DataStorage.getInstance();
        storage.getMessageList().clear();
        storage.getGroupCollection().clear();
        storage.getContactCollection().clear();
        storage.getTempGroupCollection().clear();
        storage.getTempContactCollection().clear();
        storage.getSchoolLanguageList().clear();
        // Resets the seq code so a value left by an earlier test does not carry into this one.
        storage.setSeqCode(ViewConstants.defaultSecCode);
    }

    @After
    public void stopServer() {
        // Runs queued main-looper work first so pending callbacks finish before the server goes
        // away.
        idle();
        server.stop();
        if (brokenServer != null) {
            brokenServer.stop(0);
        }
        // Cleared so later code gets the app's URLs unchanged.
        System.clearProperty(AbstractWebServiceClient.SERVER_SETTING);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; the app's answers arrive on it.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline 15 seconds ahead; each round pumps the looper, checks, then sleeps 10 ms to let
        // a background answer post its callback.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static Intent waitForStarted(final Activity activity) throws Exception {
        // An array holder, because the lambda can only capture effectively final locals; it keeps
        // the first non-null started intent.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * From now on the app's server gives every request the same answer, with HTTP status 200.
     */
    protected void answerEveryRequestWith(final String body) throws Exception {
        // Port 0 on loopback lets the system pick a free port; the handler drains the request body
        // before replying.
        brokenServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        brokenServer.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        brokenServer.start();
        // Overrides the setting made in startServer, so later app requests reach this server.
        System.setProperty(AbstractWebServiceClient.SERVER_SETTING, "http://127.0.0.1:" + brokenServer.getAddress().getPort());
    }

    /**
     * The code the stand-in last texted.
     */
    protected String lastCode() {
        // Keeps the last match, so after "code is 1234" and "code is 5678" it returns 5678; null
        // when no code was texted.
        Matcher matcher = Pattern.compile("code is (\\d+)").matcher(new String(smsOut.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /**
     * One call to the stand-in, the way the app sends it.
     */
    protected JsonObject call(String json) throws Exception {
        // Posts to /api/mapp.api with a single data field holding the URL-encoded JSON.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/mapp.api").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = connection.getInputStream();
        String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        // The answer has to be a JSON object, or parsing throws and the test fails.
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    /**
     * Registers and activates the number as the welcome screen does, and stores the key.
     */
    protected String activate(String number) throws Exception {
        // Registration texts a code to smsOut; activation sends it back and returns
        // res_data.ins_key.
        call("{\"api_name\":\"appRegistration\",\"inst_key\":\"preAuth\",\"rmn_no\":\"" + number + "\"}");
        String key = call("{\"api_name\":\"appActivation\",\"inst_key\":\"preAuth\",\"act_code\":\"" + lastCode() + "\"}")
                .getAsJsonObject("res_data").get("ins_key").getAsString();
        // Stored in preferences so the app's own requests carry this key and count as activated.
        NeverSkipSchoolPreferences.setInstallationKey(key);
        NeverSkipSchoolPreferences.setActivationStatus(true);
        return key;
    }

    protected static ContactDataStorage recipient(String id, String name) {
        ContactDataStorage recipient = new ContactDataStorage();
        recipient.setId(id);
        recipient.setName(name);
        return recipient;
    }

    protected JsonObject firstMessage(String schoolId) throws Exception {
        return firstMessage(schoolId, "");
    }

    /**
     * The newest notice of the school that matches the search, as the notice list asks for it.
     */
    protected JsonObject firstMessage(String schoolId, String search) throws Exception {
        // Built from the stored installation key, so activate must have run first; item 0 of
        // msg_list is taken as the newest.
        return call("{\"api_name\":\"getMessageList_v1\",\"inst_key\":\"" + NeverSkipSchoolPreferences.getInstallationKey()
                + "\",\"sch_id\":\"" + schoolId + "\",\"ser_str\":\"" + search + "\",\"seq_code\":\"1\"}")
                .getAsJsonObject("res_data").getAsJsonArray("msg_list").get(0).getAsJsonObject();
    }

    /**
     * Lays the view out at a phone's size, so that lists bind their rows.
     */
    protected static void layout(View view) {
        layout(view, 1920);
    }

    protected static void layout(View view, int height) {
        // EXACTLY specs force 1080 pixels wide by the given height, then layout places the view at
        // the origin, so RecyclerViews create and bind rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static ViewGroup root(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
