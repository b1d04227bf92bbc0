/*
 * Feeds ServerDataHandler.parseCheckUpdateData a body shaped as {"data": ...}, where data is the
 * answer JSON encrypted with Cipher and turned to a string by Cipher.bytesToString. It then
 * collects whatever list the callback receives. Only status "0" with a non-empty updates array
 * fills the list. Another status, an empty array, a malformed data value and a null body all leave
 * it empty.
 */
package softwareupdate.dailyuseapps.f0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.Cipher;
import appupdate.data.shared.model.UpdateItem;

@RunWith(RobolectricTestRunner.class)
public class ServerDataHandlerTest {

    private static List<UpdateItem> parse(String answer) throws Exception {
        // The answer is encrypted with a fresh new Cipher(), so the test only passes if the
        // handler decrypts with a Cipher that matches it.
        String body = "{\"data\":\"" + Cipher.bytesToString(new Cipher().encrypt(answer)) + "\"}";
        List<UpdateItem> received = new ArrayList<>();
        // Results arrive only through the callback; with received::addAll, a call with an empty
        // list and no call at all both leave received empty.
        new ServerDataHandler().parseCheckUpdateData(body, received::addAll);
        return received;
    }

    @Test
    public void statusZeroHandsOnTheUpdates() throws Exception {
        List<UpdateItem> updates = parse("{\"status\":\"0\",\"updates\":["
                + "{\"packageName\":\"com.example.notes\",\"versionName\":\"2.0\"}]}");
        assertEquals(1, updates.size());
        assertEquals("com.example.notes", updates.get(0).packageName);
        assertEquals("2.0", updates.get(0).versionName);
    }

    @Test
    public void otherStatusEmptyListOrBadDataCallsNothing() throws Exception {
        assertTrue(parse("{\"status\":\"1\",\"updates\":[{\"packageName\":\"a\",\"versionName\":\"1\"}]}").isEmpty());
        assertTrue(parse("{\"status\":\"0\",\"updates\":[]}").isEmpty());
        List<UpdateItem> received = new ArrayList<>();
        // One list serves both calls, so the single isEmpty check below covers the malformed body
        // and the null body together.
        new ServerDataHandler().parseCheckUpdateData("{\"data\":\"00ff\"}", received::addAll);
        new ServerDataHandler().parseCheckUpdateData(null, received::addAll);
        assertTrue(received.isEmpty());
    }
}
