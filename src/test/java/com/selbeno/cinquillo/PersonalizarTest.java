/*
 * Checks, under Robolectric, that the personalizar screen checks the radio buttons and boxes
 * matching the values in the Cinquillo preferences, or default buttons when nothing is stored, and
 * that pausing the screen writes the choices back. Each test builds the activity through setup,
 * reads the checked ids, then calls pause and reads the preferences, so saving is observed only
 * after pause.
 */
package com.selbeno.cinquillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersonalizarTest {
    /**
     * The same preferences file, opened in private mode (0), that the screen reads and writes; the
     * second test relies on it holding nothing at start.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Cinquillo", 0);

    @Test
    public void storedOptionsAreCheckedAndChangesSaveOnPause() {
        prefs.edit().putInt("PPungana", 100).putInt("PVinicio", 6).putInt("PNcartas2", 15).putInt("PNcartas3", 10)
                .putBoolean("PPasar", true).putBoolean("PMonton", true).commit();
        ActivityController<personalizar> controller = Robolectric.buildActivity(personalizar.class).setup();
        personalizar screen = controller.get();
        // Per group the stored values map as 100 to pradio11, 6 to pradio21, 15 to pradio211 and
        // 10 to pradio310; the checks after pause show pradio10 saves 50 and pradio311 saves -1.
        assertChecked(screen, R.id.pradio11, R.id.pradio21, R.id.pradio211, R.id.pradio310);
        assertTrue(((CheckBox) screen.findViewById(R.id.cB_ppasar)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.cB_pmonton)).isChecked());

        ((RadioGroup) screen.findViewById(R.id.pradioGroup1)).check(R.id.pradio10);
        ((RadioGroup) screen.findViewById(R.id.pradioGroup31)).check(R.id.pradio311);
        ((CheckBox) screen.findViewById(R.id.cB_pmonton)).setChecked(false);
        // Nothing is asserted before pause, so the test shows only that the values are written by
        // the time pause returns.
        controller.pause();

        assertEquals(50, prefs.getInt("PPungana", 0));
        assertEquals(6, prefs.getInt("PVinicio", 0));
        assertEquals(15, prefs.getInt("PNcartas2", 0));
        // Checking pradio311 stores -1 in place of the 10 it had, and PPasar keeps true because
        // its box was left alone.
        assertEquals(-1, prefs.getInt("PNcartas3", 0));
        assertTrue(prefs.getBoolean("PPasar", false));
        assertFalse(prefs.getBoolean("PMonton", true));
    }

    @Test
    public void withNothingStoredTheDefaultsAreCheckedAndSaved() {
        ActivityController<personalizar> controller = Robolectric.buildActivity(personalizar.class).setup();
        personalizar screen = controller.get();
        // With an empty file, the first button of the points, start and two-player groups and the
        // second of the three-player group are checked.
        assertChecked(screen, R.id.pradio10, R.id.pradio20, R.id.pradio210, R.id.pradio311);
        assertFalse(((CheckBox) screen.findViewById(R.id.cB_ppasar)).isChecked());

        controller.pause();
        // Pausing without any change still writes every default, so a later read finds 50, 5, 10
        // and -1 in place of the getInt fallback of 0.
        assertEquals(50, prefs.getInt("PPungana", 0));
        assertEquals(5, prefs.getInt("PVinicio", 0));
        assertEquals(10, prefs.getInt("PNcartas2", 0));
        assertEquals(-1, prefs.getInt("PNcartas3", 0));
        assertFalse(prefs.getBoolean("PMonton", true));
    }

    /** The checked button of each group: points, start, two players, three players. */
    private static void assertChecked(personalizar screen, int... buttons) {
        int[] groups = {R.id.pradioGroup1, R.id.pradioGroup2, R.id.pradioGroup21, R.id.pradioGroup31};
        for (int i = 0; i < groups.length; i++) {
            assertEquals(buttons[i], ((RadioGroup) screen.findViewById(groups[i])).getCheckedRadioButtonId());
        }
    }
}
