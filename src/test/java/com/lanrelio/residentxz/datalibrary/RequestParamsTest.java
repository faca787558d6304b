/*
 * Tests how RequestParams builds request heads and bodies: the head fields for a service code, the
 * saved login token as infoDigest, the hour in sendTime for each head builder, and the spacket
 * wrapper around the body.
 */
package com.lanrelio.residentxz.datalibrary;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.MainApplication;
import com.lanrelio.residentxz.datalibrary.http.RequestParams;
import com.lanrelio.residentxz.datalibrary.model.User;
import com.lanrelio.residentxz.datalibrary.tool.SharedPreferencesTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @After
    public void tearDown() throws Exception {
        AppState.reset();
    }

    @Test
    public void headCarriesServiceCodeAndSavedToken() {
        MainApplication app = MainApplication.Companion.getInstance();
        // With no login saved, infoDigest is empty and the service code fills both serviceNo and
        // serioNo.
        TreeMap head = RequestParams.getRequsetParams(app, "R17");
        assertEquals("", head.get("infoDigest"));
        assertEquals("R17", head.get("serviceNo"));
        assertEquals("R17", head.get("serioNo"));
        assertEquals("exampleResidentAppV2", head.get("sendCode"));

        User user = new User();
        user.setToken("tok-1");
        SharedPreferencesTool.saveLoginInfo(app, user);
        assertEquals("tok-1", RequestParams.getRequsetParams(app, "R17").get("infoDigest"));
        // The version-check head carries its own sendCode.
        assertEquals("appVersionControl", RequestParams.getRequsetParamsCheckVer("A01", "3").get("sendCode"));
    }

    @Test
    public void sendTimeIsOnThe24HourClock() {
        TimeZone zone = TimeZone.getDefault();
        long dayMillis = 24 * 3600_000L;
        // a zone where it is now 14:30
        TimeZone.setDefault(new SimpleTimeZone((int) ((14.5 * 3600_000L - System.currentTimeMillis() % dayMillis) % dayMillis), "T"));
        try {
            MainApplication app = MainApplication.Companion.getInstance();
            assertEquals("14", ((String) RequestParams.getRequsetParams(app, "R17").get("sendTime")).substring(0, 2));
            assertEquals("14", ((String) RequestParams.getRequsetParamsLogin("R01", "").get("sendTime")).substring(0, 2));
            assertEquals("14", ((String) RequestParams.getRequsetParamsCheckVer("A01", "3").get("sendTime")).substring(0, 2));
        } finally {
            // Restored in finally so later tests keep the real zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void bodyWrapsPayloadAsSpacketString() throws Exception {
        Buffer buffer = new Buffer();
        RequestParams.getRequsetBody("{\"R1801\":\"A1\"}").writeTo(buffer);
        JsonObject body = new Gson().fromJson(buffer.readUtf8(), JsonObject.class);
        // The payload arrives as a JSON string value under spacket, not as a nested object.
        assertEquals("{\"R1801\":\"A1\"}", body.get("spacket").getAsString());
    }
}
