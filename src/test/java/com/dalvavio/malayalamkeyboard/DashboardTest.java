/*
 * Drives the typing screen through taps on its pad keys and checks what lands in the search box,
 * the typed text and the suggestion list, plus how the keys fit on a narrow display. Every test
 * starts from a fresh activity, so the search box begins empty.
 */
package com.dalvavio.malayalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Dashboard activity;
    private AutoCompleteTextView autos;
    private EditText typed;
    private LinearLayout list;

    @Before
    public void launch() {
        // setupActivity runs the activity to resumed, so the pad fragments are attached and their
        // keys can be found by id.
        activity = Robolectric.setupActivity(Dashboard.class);
        autos = activity.findViewById(R.id.autos);
        typed = activity.findViewById(R.id.typeddata);
        list = activity.findViewById(R.id.linear);
    }

    private void tap(int id) {
        // performClick runs the key's click listener directly, with no touch event or layout
        // needed.
        activity.findViewById(id).performClick();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void vowelPadAppendsVowelsDigitsAndMarksToTheFocusedSearchBox() {
        tap(R.id.aa1);
        tap(R.id.aa15);
        tap(R.id.seven);
        tap(R.id.fullstop);
        tap(R.id.coma);
        // Keys append their string resources in tap order; digits and marks add their literal
        // characters, so seven, fullstop, coma gives "7.,".
        assertEquals(string(R.string.aa1) + string(R.string.aa15) + "7.,", autos.getText().toString());
        assertTrue(autos.hasFocus());
    }

    @Test
    public void consonantPadAppendsLettersInTheMalayalamFont() {
        tap(R.id.ka1);
        tap(R.id.ka3);
        tap(R.id.paa5);
        tap(R.id.yaa11);
        assertEquals(string(R.string.ka1) + string(R.string.ka3) + string(R.string.paa5) + string(R.string.yaa11),
                autos.getText().toString());
        // Consonant keys share one typeface, and it differs from the vowel key's.
        Object font = ((TextView) activity.findViewById(R.id.ka1)).getTypeface();
        assertEquals(font, ((TextView) activity.findViewById(R.id.yaa11)).getTypeface());
        assertTrue(font != ((TextView) activity.findViewById(R.id.aa1)).getTypeface());
    }

    @Test
    public void signPadAppendsSignsAndChillus() {
        tap(R.id.others1);
        tap(R.id.others41);
        tap(R.id.chil6);
        assertEquals(string(R.string.others1) + string(R.string.others41) + string(R.string.chil6),
                autos.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void everyKeyShowsItsWholeLetterOnANarrowPhone() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int keys = 0;
        for (int pad : new int[]{R.id.keyboard_pad, R.id.swaram_pad, R.id.chillu_pad}) {
            // Each pad's container holds one grid as its first child, and every child of that grid
            // must be a Button or the cast fails.
            ViewGroup grid = (ViewGroup) ((ViewGroup) activity.findViewById(pad)).getChildAt(0);
            for (int i = 0; i < grid.getChildCount(); i++, keys++) {
                Button key = (Button) grid.getChildAt(i);
                int[] at = new int[2];
                key.getLocationInWindow(at);
                // The message names the key and its left edge plus width, so a failure points at
                // the key that overflows.
                String where = key.getText() + " at " + at[0] + "+" + key.getWidth();
                assertTrue(where, at[0] >= 0 && at[0] + key.getWidth() <= width);
                assertEquals(where, 1, key.getLayout().getLineCount());
                // The first line's text width must fit inside the key minus its padding, so no
                // letter is clipped.
                assertTrue(where, key.getLayout().getLineWidth(0) <= key.getWidth() - key.getTotalPaddingLeft() - key.getTotalPaddingRight());
            }
        }
        // The loop must have checked exactly this many keys across the three pads.
        assertEquals(119, keys);
    }

    @Test
    public void suggestionsListWordsWithThePrefixAndATapTypesTheWord() {
        tap(R.id.paa5);
        String prefix = autos.getText().toString();
        int matches = 0;
        for (String word : activity.getResources().getStringArray(R.array.malayalam)) {
            // The expected count comes from the same word array the screen searches, so the list
            // must show every match with no cap.
            if (word.startsWith(prefix)) matches++;
        }
        // More than one match keeps the check from passing on a list that only ever shows one row.
        assertTrue(matches > 1);
        assertEquals(matches, list.getChildCount());
        TextView first = (TextView) list.getChildAt(0);
        String word = first.getText().toString();
        assertTrue(word.startsWith(prefix));

        first.performClick();
        // A chosen suggestion is typed with a space on each side, and the search box and list are
        // emptied for the next word.
        assertEquals(" " + word + " ", typed.getText().toString());
        assertEquals("", autos.getText().toString());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void textThatNoWordStartsWithIsOfferedAsItIs() {
        tap(R.id.seven);
        View notFound = activity.findViewById(R.id.notfound);
        TextView notFoundText = activity.findViewById(R.id.notfoundtext);
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals("7", notFoundText.getText().toString());
        assertEquals(0, list.getChildCount());

        notFoundText.performClick();
        // Text offered as it is gets only a leading space, unlike a suggestion, and the not-found
        // row becomes INVISIBLE rather than GONE.
        assertEquals(" 7", typed.getText().toString());
        assertEquals("", autos.getText().toString());
        assertEquals(View.INVISIBLE, notFound.getVisibility());
    }
}
