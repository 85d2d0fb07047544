/*
 * Checks that HttpClientUtil.extractValue reverses ParamEncoder.encode when both use the same
 * prefix and filler count, and that it returns null otherwise.
 */
package com.renrelix.android.wttwx;

import com.renrelix.android.fw2.jsonwork.codec.ParamEncoder;
import com.renrelix.android.wttwx.network.HttpClientUtil;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ProtocolTest extends AppCase {

	@Test
	public void extractValueUndoesParamEncoderAndRefusesOtherModesAndShortText() throws Exception {
		JSONObject request = new JSONObject().put("msgid", 1003).put("type", 2);
		// The JSON request travels as its toString, so the decoded result is compared with that
		// string.
		assertEquals(request.toString(), HttpClientUtil.extractValue("", 1, ParamEncoder.encode("", 1, request)));
		assertEquals("pid=5006&net=1", HttpClientUtil.extractValue("0", 3, ParamEncoder.encode("0", 3, "pid=5006&net=1")));
		// Only the prefix differs ("1" against "0"), so the text is refused although the rest
		// would decode.
		assertNull(HttpClientUtil.extractValue("1", 3, ParamEncoder.encode("0", 3, "pid=5006")));
		// With three fillers, "abc" leaves no encoded text after them, and null is expected.
		assertNull(HttpClientUtil.extractValue("", 3, "abc"));
	}
}
