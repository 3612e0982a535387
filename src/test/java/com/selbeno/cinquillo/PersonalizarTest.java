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
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Cinquillo", 0);

    @Test
    public void storedOptionsAreCheckedAndChangesSaveOnPause() {
        prefs.edit().putInt("PPungana", 100).putInt("PVinicio", 6).putInt("PNcartas2", 15).putInt("PNcartas3", 10)
                .putBoolean("PPasar", true).putBoolean("PMonton", true).commit();
        ActivityController<personalizar> controller = Robolectric.buildActivity(personalizar.class).setup();
        personalizar screen = controller.get();
        assertEquals(R.id.pradio11, ((RadioGroup) screen.findViewById(R.id.pradioGroup1)).getCheckedRadioButtonId());
        assertEquals(R.id.pradio21, ((RadioGroup) screen.findViewById(R.id.pradioGroup2)).getCheckedRadioButtonId());
        assertEquals(R.id.pradio211, ((RadioGroup) screen.findViewById(R.id.pradioGroup21)).getCheckedRadioButtonId());
        assertEquals(R.id.pradio310, ((RadioGroup) screen.findViewById(R.id.pradioGroup31)).getCheckedRadioButtonId());
        assertTrue(((CheckBox) screen.findViewById(R.id.cB_ppasar)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.cB_pmonton)).isChecked());

        ((RadioGroup) screen.findViewById(R.id.pradioGroup1)).check(R.id.pradio10);
        ((RadioGroup) screen.findViewById(R.id.pradioGroup31)).check(R.id.pradio311);
        ((CheckBox) screen.findViewById(R.id.cB_pmonton)).setChecked(false);
        controller.pause();

        assertEquals(50, prefs.getInt("PPungana", 0));
        assertEquals(6, prefs.getInt("PVinicio", 0));
        assertEquals(15, prefs.getInt("PNcartas2", 0));
        assertEquals(-1, prefs.getInt("PNcartas3", 0));
        assertTrue(prefs.getBoolean("PPasar", false));
        assertFalse(prefs.getBoolean("PMonton", true));
    }

    @Test
    public void withNothingStoredTheDefaultsAreCheckedAndSaved() {
        ActivityController<personalizar> controller = Robolectric.buildActivity(personalizar.class).setup();
        personalizar screen = controller.get();
        assertEquals(R.id.pradio10, ((RadioGroup) screen.findViewById(R.id.pradioGroup1)).getCheckedRadioButtonId());
        assertEquals(R.id.pradio20, ((RadioGroup) screen.findViewById(R.id.pradioGroup2)).getCheckedRadioButtonId());
        assertEquals(R.id.pradio210, ((RadioGroup) screen.findViewById(R.id.pradioGroup21)).getCheckedRadioButtonId());
        assertEquals(R.id.pradio311, ((RadioGroup) screen.findViewById(R.id.pradioGroup31)).getCheckedRadioButtonId());
        assertFalse(((CheckBox) screen.findViewById(R.id.cB_ppasar)).isChecked());

        controller.pause();
        assertEquals(50, prefs.getInt("PPungana", 0));
        assertEquals(5, prefs.getInt("PVinicio", 0));
        assertEquals(10, prefs.getInt("PNcartas2", 0));
        assertEquals(-1, prefs.getInt("PNcartas3", 0));
        assertFalse(prefs.getBoolean("PMonton", true));
    }
}
