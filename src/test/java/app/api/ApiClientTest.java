/*
 * Checks ApiEndpoints.postDevice against a local AppServer that serves a fresh temporary folder. A
 * request reaches the server with the device token, the user agent, and a body equal to the Gson
 * JSON of the request object. The server's encoded answer decodes through ConfigCodec back to the
 * served file. With no active network the call throws NoConnectivityException, and nothing reaches
 * the server.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.telvetec.AppSettings;
import com.telvetec.ConfigCodec;
import com.telvetec.Models.PopupRequest;
import com.telvetec.Rest.NoConnectivityException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.ResponseBody;
import retrofit2.Response;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        AppSettings.getInstance().clearInstances();
        // Each test gets its own empty data folder from the TemporaryFolder rule, so only the
        // files that test writes are served.
        data = folder.newFolder("data");
        server = AppServer.start(data);
        AppSettings.getInstance().setSValue(ConfigCodec.getInstance().encrypt(server.getBaseUrl()));
        AppSettings.getInstance().setDeviceToken("device-1");
        ApiClient.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedPostReachesTheServerDecodedAndItsAnswerComesBack() throws Exception {
        new File(data, "api/conf/popup_info").mkdirs();
        // The answer lives under the endpoint path in a file named after the popupId the request
        // carries, 7.
        Files.write(new File(data, "api/conf/popup_info/7.json").toPath(), "{\"title\":\"Hello\"}".getBytes(StandardCharsets.UTF_8));
        PopupRequest request = new PopupRequest();
        request.setAuthToken("user-token");
        request.setPopupId(7);

        Response<ResponseBody> response = ApiEndpoints.postDevice(request, ApiEndpoints.getPopupInfoPath()).execute();

        assertEquals("{\"title\":\"Hello\"}", ConfigCodec.getInstance().decode(response.body().string()));
        AppServer.Received received = server.received().get(0);
        assertEquals("/api/conf/popup_info/", received.path);
        assertEquals("device-1", received.token);
        assertEquals(new Gson().toJson(request), received.data);
        assertTrue(received.userAgent.endsWith(" okhttp Android/35"));
    }

    @Test
    public void offlineRequestFailsWithNoConnectivity() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network makes the client see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The empty catch is the passing path; fail() runs only if execute returns.
        try {
            ApiEndpoints.postDevice(new PopupRequest(), ApiEndpoints.getPopupInfoPath()).execute();
            fail();
        } catch (NoConnectivityException expected) {
        }
        assertEquals(0, server.received().size());
    }
}
