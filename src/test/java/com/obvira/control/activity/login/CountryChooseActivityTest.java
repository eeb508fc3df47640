/*
 * Tests the country picker reached from the login screen under Robolectric. It jumps with the side
 * bar's letters, filters by name and pinyin, returns a header region, and leaves with the back
 * button. openPicker records the login screen and the request code it used. returnTo needs both to
 * feed the picker's result back into that login screen, so each test calls openPicker first.
 * Positions are read from the adapter with headers counted, while row() searches only the child
 * views currently laid out.
 */
package com.obvira.control.activity.login;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.model.login.CountryEntity;
import com.obvira.widget.customview.ClearEditText;
import com.obvira.widget.customview.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryChooseActivityTest extends AppTestSupport {

    /**
     * Set by openPicker and used by returnTo; null until openPicker has run.
     */
    private LoginActivity login;
    private int requestCode;

    /** The login screen from the chooser, then a tap on its country row. */
    private CountryChooseActivity openPicker() {
        BlendLoginActivity chooser = BlendLoginActivityTest.openChooser();
        chooser.findViewById(R.id.tv_otherlogin).performClick();
        login = next(chooser, LoginActivity.class);
        login.findViewById(R.id.choose_country).performClick();
        // Reading the started intent gives both the picker's class and the request code to answer
        // with.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CountryChooseActivity.class.getName(), started.intent.getComponent().getClassName());
        requestCode = started.requestCode;
        // The picker is built from the login screen's own intent, so it sees the same extras.
        return Robolectric.buildActivity(CountryChooseActivity.class, started.intent).setup().get();
    }

    /** Hands the picker's result to the login screen, as Android does when the picker finishes. */
    private void returnTo(CountryChooseActivity picker) {
        // Precondition: the picker has already finished, by a row, a header or the back button.
        assertTrue(picker.isFinishing());
        shadowOf(login).callOnActivityResult(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown row (header rows excluded) with that name, or null. */
    private static View row(ListView list, String name) {
        // Only children that are laid out are searched, so a match scrolled off screen gives null
        // as well.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Header rows have no country_name view, so this test skips them.
            if (child.findViewById(R.id.country_name) != null && name.equals(text(child, R.id.country_name))) {
                return child;
            }
        }
        return null;
    }

    /** The first list position (headers counted) whose country has this English name, or -1. */
    private static int positionOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        // Starts after the headers because only rows past them hold CountryEntity items to cast.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            if (name.equals(((CountryEntity) adapter.getItem(i)).getCountry_name_en())) {
                return i;
            }
        }
        return -1;
    }

    /** The first list position (headers counted) in that letter's group, or -1. */
    private static int firstOfLetter(ListView list, String letter) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            // sortLetters is the group letter; the first match is where that group begins.
            if (letter.equals(((CountryEntity) adapter.getItem(i)).sortLetters)) {
                return i;
            }
        }
        return -1;
    }

    /** A finger on the side bar at that letter, then lifted. */
    private static void touchLetter(SideBar bar, String letter) {
        // Aims at the middle of the letter's band: with 27 letters and a height of 540, index 20
        // gives 20.5 × 20 = 410.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap with no movement.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Runs the work posted by the touch, so the list's selection is in place before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void filter(CountryChooseActivity picker, String text) {
        ((ClearEditText) picker.findViewById(R.id.filter_edit)).setText(text);
        // Lets the filtering that the text change triggers finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCountryFoundByLetterAndFilterShowsOnTheLoginScreen() {
        CountryChooseActivity picker = openPicker();
        ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
        int uk = positionOf(list, "United Kingdom");
        // The country is present and past the headers; -1 would mean it is missing.
        assertTrue(uk > 0);

        // The side bar's U moves the list to the first U country, below the header rows.
        touchLetter((SideBar) picker.findViewById(R.id.sidrbar), "U");
        int firstU = firstOfLetter(list, "U");
        // The list selects the first U country.
        assertEquals(firstU, list.getSelectedItemPosition());
        // A child index is the list position minus the first visible position.
        View top = list.getChildAt(firstU - list.getFirstVisiblePosition());
        assertEquals("U", text(top, R.id.country_catalog));
        // The first row of a group shows its letter as a visible catalog heading.
        assertEquals(View.VISIBLE, top.findViewById(R.id.country_catalog).getVisibility());

        // The filter keeps only the matching countries.
        filter(picker, "United");
        // Every remaining entry contains the filter text in its English name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            assertTrue(((CountryEntity) list.getAdapter().getItem(i)).getCountry_name_en().contains("United"));
        }
        assertNull(row(list, "Uganda"));
        View ukRow = row(list, "United Kingdom");
        // The filtered row shows its dialling code.
        assertEquals("+44", text(ukRow, R.id.country_code));

        ukRow.performClick();
        returnTo(picker);
        assertEquals("United Kingdom", text(login.getWindow().getDecorView(), R.id.show_country_name));
        // The login screen takes name and code from the picker's result.
        assertEquals("+44", text(login.getWindow().getDecorView(), R.id.show_country_number));
    }

    @Test
    @Config(qualifiers = "zh")
    public void aHeaderRowReturnsItsRegion() {
        CountryChooseActivity picker = openPicker();
        // With the zh qualifier the header shows its Chinese name.
        assertEquals("香港", text(picker.getWindow().getDecorView(), R.id.Hongkong_name));
        picker.findViewById(R.id.Hongkong_layout).performClick();
        // A header row finishes the picker with result code 1.
        assertEquals(1, shadowOf(picker).getResultCode());
        returnTo(picker);
        assertEquals("香港", text(login.getWindow().getDecorView(), R.id.show_country_name));
        assertEquals("+852", text(login.getWindow().getDecorView(), R.id.show_country_number));
    }

    @Test
    @Config(qualifiers = "zh")
    public void inChineseTheFilterMatchesNamesAndPinyinAndTheLettersFollowPinyin() {
        CountryChooseActivity picker = openPicker();
        ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
        // The full count, taken before filtering, for the check after the box is cleared.
        int all = list.getAdapter().getCount();

        filter(picker, "英");
        // Matching on Chinese characters keeps every name that contains them.
        assertTrue(row(list, "英国") != null && row(list, "英属维尔京群岛") != null);
        filter(picker, "meig");
        assertTrue(row(list, "美国") != null);
        // The pinyin match drops the names it does not fit.
        assertNull(row(list, "英国"));
        // An emptied box brings the whole list back.
        filter(picker, "");
        // Clearing the box brings the list back to its first count.
        assertEquals(all, list.getAdapter().getCount());

        // The letters follow the pinyin: 英国 (yingguo) is under Y, not under U as in English.
        touchLetter((SideBar) picker.findViewById(R.id.sidrbar), "Y");
        // Y selects the start of the Y group.
        assertEquals(firstOfLetter(list, "Y"), list.getSelectedItemPosition());
        CountryEntity uk = (CountryEntity) list.getAdapter().getItem(positionOf(list, "United Kingdom"));
        // In Chinese the entry's sort letter comes from the pinyin of its name.
        assertEquals("Y", uk.sortLetters);
    }

    @Test
    public void aLetterWithoutCountriesOrTheBackButtonChangeNothing() {
        CountryChooseActivity picker = openPicker();
        ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
        SideBar bar = (SideBar) picker.findViewById(R.id.sidrbar);
        touchLetter(bar, "M");
        int atM = list.getSelectedItemPosition();
        // M has countries, so a real position is selected.
        assertNotEquals(ListView.INVALID_POSITION, atM);
        // No English name starts with W: the list stays at M.
        touchLetter(bar, "W");
        // A letter with no group leaves the selection where it was.
        assertEquals(atM, list.getSelectedItemPosition());

        picker.findViewById(R.id.activity_rightText).performClick();
        // The back button finishes the picker with result code 2.
        assertEquals(2, shadowOf(picker).getResultCode());
        returnTo(picker);
        // The login screen's number still reads +86 and the screen stays open.
        assertEquals("+86", text(login.getWindow().getDecorView(), R.id.show_country_number));
        assertFalse(login.isFinishing());
    }
}
