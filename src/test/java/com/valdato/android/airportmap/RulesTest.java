/*
 * Checks rules that need no server: the hot-first sort order, Airport's JSON defaults and filters,
 * pinyin initials and resource lookup by name.
 */
package com.valdato.android.airportmap;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valdato.android.airportmap.model.Airport;
import com.valdato.android.airportmap.model.PinyinComparator;
import com.valdato.android.airportmap.util.UnicodeGBK2Alpha;
import com.valdato.android.airportmap.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void pinyinComparatorPutsHotAirportsFirstThenLetters() {
        List<Airport> airports = new ArrayList<>();
        // Two hot entries among four letters test both the ordering and the tie between equal hot
        // entries.
        for (String letters : Arrays.asList("S", "热门机场", "B", "X", "热门机场", "C")) {
            Airport airport = new Airport();
            airport.setSortLetters(letters);
            airports.add(airport);
        }
        PinyinComparator comparator = new PinyinComparator();
        airports.sort(comparator);
        List<String> sorted = new ArrayList<>();
        airports.forEach(airport -> sorted.add(airport.getSortLetters()));
        assertEquals(Arrays.asList("热门机场", "热门机场", "B", "C", "S", "X"), sorted);
        assertEquals(0, comparator.compare(airports.get(0), airports.get(1)));
    }

    @Test
    public void airportJsonDefaultsAndFilters() {
        // PEK sets only its terminal, so its other fields take their defaults, including the 1F
        // floor. NRT, with no terminal, gets T1, and text that is not JSON gives an empty list.
        ArrayList<Airport> airports = Airport.getAirports("[{\"code\": \"PEK\", \"defTerminal\": \"T3\"},"
                + " {\"code\": \"NRT\", \"foreign\": \"true\", \"defFloor\": \"\"}]");
        Airport pek = airports.get(0);
        assertEquals(Arrays.asList("false", "false", "false", "T3", "1F"),
                Arrays.asList(pek.getForeign(), pek.getExist(), pek.getHot(), pek.getDefTerminal(), pek.getDefFloor()));
        assertEquals("T1", airports.get(1).getDefTerminal());
        assertEquals(0, Airport.getAirports("not json").size());

        // The filters' second argument matches the foreign flag. With PEK existing and hot, and
        // NRT existing, foreign and not hot, the hot domestic list is PEK, the non-hot domestic
        // list is empty and the non-hot foreign list is NRT. Once NRT no longer exists, only PEK
        // remains.
        pek.setExist("true");
        pek.setHot("true");
        airports.get(1).setExist("true");
        assertEquals(Arrays.asList(pek), Airport.getHotAirports(airports, "false"));
        assertEquals(0, Airport.getNHotAirports(airports, "false").size());
        assertEquals(Arrays.asList(airports.get(1)), Airport.getNHotAirports(airports, "true"));
        airports.get(1).setExist("false");
        assertEquals(Arrays.asList(pek), Airport.getExistsAirports(airports));
    }

    @Test
    public void pinyinInitialsOfChineseAndOtherText() {
        // Eight characters give eight initials.
        assertEquals("bjsdgjjc", UnicodeGBK2Alpha.getSimpleCharsOfString("北京首都国际机场"));
        // the first and the last level-1 character; a level-2 one is kept as it is
        assertEquals("az亳", UnicodeGBK2Alpha.getSimpleCharsOfString("啊座亳"));
        // Letters, digits and spaces each encode to one byte and pass through.
        assertEquals("PEK T3", UnicodeGBK2Alpha.getSimpleCharsOfString("PEK T3"));
    }

    @Test
    public void drawableIdFromItsName() {
        Context context = RuntimeEnvironment.getApplication();
        // The two-argument form looks up drawables; an unknown name gives 0.
        assertEquals(R.drawable.airptype_inter, Utils.getResourceId(context, "airptype_inter"));
        assertEquals(0, Utils.getResourceId(context, "no_such_drawable"));
    }
}
