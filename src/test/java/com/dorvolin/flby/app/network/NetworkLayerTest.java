/*
 * Tests the network models and RequestData against the PlatformServer. Each model is given a
 * RecordingPresent and run with executeTask. The test then waits until the model has called back
 * with data or an error. Success arrives through onModelSuccesses with a tag naming the response
 * class, and failures arrive through onModelFail. The last test checks that request parameters are
 * sorted by key and escaped only in the encoded form.
 */
package com.dorvolin.flby.app.network;

import android.content.Context;
import android.view.View;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.app.network.entity.request.GetHotNewGameNoticeListRequestData;
import com.dorvolin.flby.app.network.entity.request.GetSystemInfoRequestData;
import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.GetHotNewGameNoticeListResponseData;
import com.dorvolin.flby.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.GetHotNewGameNoticeListModel;
import com.dorvolin.flby.app.network.model.GetSystemInfoModel;
import com.dorvolin.flby.app.network.model.PackageDetailModel;
import com.dorvolin.flby.app.network.model.ReviewDetailModel;
import com.dorvolin.flby.app.network.present.BasePresent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkLayerTest extends StandInTest {

    /** Records what a model hands its present. */
    static class RecordingPresent implements BasePresent {
        /**
         * Only onModelSuccesses and onModelFail record anything. A model that called
         * onModelSuccess would leave data null, and the waits below would not end.
         */
        ResponseData data;
        String tag;
        Error error;

        public void attachView(View view) {}
        public void detachView() {}
        public boolean isViewAttached() { return true; }
        public void cancelTask(int taskId) {}
        public void onModelSuccess(ResponseData responseData) {}
        public void onModelSuccesses(ResponseData responseData, String tag) { this.data = responseData; this.tag = tag; }
        public void onModelFail(Error error) { this.error = error; }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void systemInfoRoundTripsThroughTheStandIn() {
        RecordingPresent present = new RecordingPresent();
        new GetSystemInfoModel(present, new GetSystemInfoRequestData(ctx)).executeTask();
        idleUntil(() -> present.data != null || present.error != null);

        assertNull(present.error);
        // The tag is the simple name of the response class.
        assertEquals("GetSystemInfoResponseData", present.tag);
        GetSystemInfoResponseData info = (GetSystemInfoResponseData) present.data;
        assertEquals("1", info.getStates());
        assertEquals(server.baseUrl() + "/app.html", info.getAppUrl());
        assertEquals("4008001234", info.getTel());
        assertTrue(server.requests().contains("sys/getSystemInfo"));
    }

    @Test
    public void anEmptyAnswerReachesOnModelFail() {
        RecordingPresent present = new RecordingPresent();
        RequestData unknown = new RequestData(ctx) {
            @Override
            public String getRequestUrl() {
                // Names an action the server has no handler for. The model turns the empty answer
                // into an Error with the message "404 error".
                return "https://user.sdk.example/?ct=sys&ac=noSuchAction";
            }
        };
        new GetSystemInfoModel(present, unknown).executeTask();
        idleUntil(() -> present.data != null || present.error != null);

        assertNull(present.data);
        assertEquals("404 error", present.error.getMessage());
    }

    @Test
    public void detailModelsHandAnEmptyAnswerToOnModelFail() {
        RequestData unknown = new RequestData(ctx) {
            @Override
            public String getRequestUrl() {
                return "https://user.sdk.example/?ct=sys&ac=noSuchAction";
            }
        };
        RecordingPresent packageDetail = new RecordingPresent();
        RecordingPresent reviewDetail = new RecordingPresent();
        new PackageDetailModel(packageDetail, unknown).executeTask();
        new ReviewDetailModel(reviewDetail, unknown).executeTask();
        // Both models run at once, and the wait ends only when each has reported its error.
        idleUntil(() -> packageDetail.error != null && reviewDetail.error != null);

        assertEquals("404 error", packageDetail.error.getMessage());
        assertEquals("404 error", reviewDetail.error.getMessage());
    }

    @Test
    public void aRefusedNoticeCountKeepsTheServersMessage() {
        RecordingPresent present = new RecordingPresent();
        new GetHotNewGameNoticeListModel(present, new GetHotNewGameNoticeListRequestData(ctx) {
            @Override
            protected String getToken() {
                // Overrides getToken so the request carries a token the server does not accept.
                return "expired";
            }
        }).executeTask();
        idleUntil(() -> present.data != null || present.error != null);

        GetHotNewGameNoticeListResponseData notices = (GetHotNewGameNoticeListResponseData) present.data;
        // A refusal with states "0" and the server's message still arrives on the success path,
        // not through onModelFail.
        assertEquals("0", notices.getstates());
        assertEquals("登录已失效，请重新登录", notices.getMsg());
    }

    @Test
    public void requestParamsAreSortedAndUrlEncoded() {
        RequestData data = new RequestData(ctx) {
            @Override
            public String getRequestUrl() {
                return "";
            }

            @Override
            public Map<String, String> buildRequestParams() {
                // Keys are inserted out of order in a LinkedHashMap, so the sorted output shows
                // that sorting happens in RequestData and not in the map.
                Map<String, String> params = new LinkedHashMap<>();
                params.put("token", "a b&c");
                params.put("content", "愤怒的小鸡");
                params.put("app_id", "1001");
                return params;
            }
        };
        // In the encoded form a space becomes +, & becomes %26 and the Chinese text becomes UTF-8
        // percent escapes. The raw form joins the same sorted pairs without escaping.
        assertEquals("app_id=1001&content=%E6%84%A4%E6%80%92%E7%9A%84%E5%B0%8F%E9%B8%A1&token=a+b%26c",
                data.getEncodedRequestParams());
        assertEquals("app_id=1001&content=愤怒的小鸡&token=a b&c", data.getRawRequestParams());
    }
}
