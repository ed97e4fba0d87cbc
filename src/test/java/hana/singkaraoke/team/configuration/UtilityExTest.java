/*
 * Checks the factor UtilityEx.getResolutionPhoneArea returns for each screen density qualifier.
 */
package hana.singkaraoke.team.configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilityExTest {

    @Test
    public void scalePerDensity() {
        String[] dpi = {"ldpi", "mdpi", "hdpi", "tvdpi", "xhdpi", "xxhdpi", "xxxhdpi"};
        float[] scale = {1.07f, 1.11f, 1.15f, 1.15f, 1.19f, 1.29f, 1.39f};
        for (int i = 0; i < dpi.length; i++) {
            RuntimeEnvironment.setQualifiers(dpi[i]);
            // Zero tolerance demands exact values; tvdpi gives the same 1.15 as hdpi, and the
            // qualifier serves as the failure message.
            assertEquals(dpi[i], scale[i], UtilityEx.getResolutionPhoneArea(RuntimeEnvironment.getApplication()), 0f);
        }
    }
}
