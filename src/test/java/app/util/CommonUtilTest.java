/*
 * A Robolectric test checking that dialPhone starts a dial intent carrying only the digits of a
 * formatted number.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void dialPhoneDialsTheDigitsAlone() {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtil.dialPhone(app, "(021) 5888-1234");
        // The dial is read from the next activity the shadow application recorded, so nothing
        // really launches.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The parentheses, the space and the dash are dropped: "(021) 5888-1234" becomes
        // 02158881234 after the tel: scheme.
        assertEquals("tel:02158881234", dial.getDataString());
    }
}
