/*
 * Round-trips a GetMessageResponse through ByteUtils: convertToBase64WithGzip gives the wire
 * string, getDecompressedGzipString turns it back into JSON, and App's Gson parses that JSON. The
 * string field and the int field must both survive. Input that is not gzip, or not Base64 at all,
 * must give an empty string rather than throw.
 */
package com.fenvenor.batakonline.util;

import static org.junit.Assert.assertEquals;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.response.GetMessageResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Every socket event carries one string, Base64(gzip(JSON)), both ways. */
@RunWith(RobolectricTestRunner.class)
public class PayloadTest {
    @Test
    public void socketPayloadRoundTrip() {
        MessageDataModel message = new MessageDataModel();
        // Non-ASCII letters check that the text encoding holds in both directions.
        message.info = "Koz seçiyorum";
        message.type = 13;
        ArrayList<MessageDataModel> data = new ArrayList<>();
        data.add(message);
        GetMessageResponse response = new GetMessageResponse();
        response.setData(data);

        String wire = ByteUtils.convertToBase64WithGzip(response);
        String json = ByteUtils.getDecompressedGzipString(wire, "test");
        GetMessageResponse back = App.getInstance().getGson().fromJson(json, GetMessageResponse.class);

        assertEquals("Koz seçiyorum", back.getData().get(0).info);
        assertEquals(13, back.getData().get(0).type);
    }

    @Test
    public void unreadablePayloadGivesEmptyText() {
        assertEquals("", ByteUtils.getDecompressedGzipString("bm90IGd6aXA=", "test"));
    }

    @Test
    public void nonBase64PayloadGivesEmptyText() {
        assertEquals("", ByteUtils.getDecompressedGzipString("{not base64}", "test"));
    }
}
