/*
 * Drives the app under Robolectric starting from Home. Buttons are clicked, started activities are
 * built from their recorded intents, and results are checked both on screen and in the Note table,
 * read straight through NotePadDB. Each test starts from a fresh Home, and the table is expected
 * to begin empty, so ids count from 1.
 */
package com.callevia.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each job of the app, run from Home as a user would. */
@RunWith(RobolectricTestRunner.class)
public class NotePadTest {
    /**
     * Matches saved date text such as "01 Jan 2020 00:00:00": a two-digit day, a month word, a
     * four-digit year and a two-digit time.
     */
    private static final String DATE = "\\d\\d \\S+ \\d{4} \\d\\d:\\d\\d:\\d\\d";
    private ActivityController<Home> homeController;
    private Home home;

    @Before
    public void launchHome() {
        // setup runs create, start and resume, so Home has loaded its list before each test.
        homeController = Robolectric.buildActivity(Home.class).setup();
        home = homeController.get();
    }

    @Test
    public void homeStartsWithEmptyList() {
        Intent launch = home.getPackageManager().getLaunchIntentForPackage(home.getPackageName());
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        assertEquals(0, home.recyclerView.getAdapter().getItemCount());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void listShowsNoteSavedInAddNote() {
        save("Groceries", "eggs", 0);
        View item = item(0);
        assertEquals("Groceries", text(item, R.id.tvHeading));
        assertEquals("eggs", text(item, R.id.tvText));
        assertTrue(text(item, R.id.tvDate).matches(DATE));
        // Home's cursor must be closed once the list has been built from it.
        assertTrue(home.cursor.isClosed());
    }

    @Test
    public void addNoteSavesTrimmedNoteWithCategoryOrWarnsWhenBlank() {
        AddNote add = openAddNote();
        // With both fields empty, the save is refused with a toast and the screen stays open.
        add.tvSave.performClick();
        assertEquals("Nothing to save...", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Surrounding spaces and newlines are trimmed before saving: "  Groceries " is stored as
        // "Groceries" and " eggs\n" as "eggs".
        add.etHeading.setText("  Groceries ");
        add.etBody.setText(" eggs\n");
        add.spinner.setSelection(1);
        add.tvSave.performClick();
        assertTrue(add.isFinishing());
        assertEquals(List.of("1|Groceries|eggs|1"), rows());
        assertTrue(firstDate().matches(DATE));

        add = openAddNote();
        add.etBody.setText("plain");
        add.tvSave.performClick();
        // An empty heading is stored as an empty string, not null, which gives "2||plain|0"; the
        // default spinner position gives category 0.
        assertEquals("2||plain|0", rows().get(1));
    }

    @Test
    public void leavingAddNoteSavesUnlessBlank() {
        AddNote add = openAddNote();
        add.etHeading.setText("By button");
        add.ivBack.performClick();
        assertTrue(add.isFinishing());

        add = openAddNote();
        add.etHeading.setText("By device");
        add.onBackPressed();
        assertTrue(add.isFinishing());

        add = openAddNote();
        // A note left with both fields blank is dropped, so only two rows exist afterwards.
        add.onBackPressed();
        assertTrue(add.isFinishing());
        assertEquals(List.of("1|By button||0", "2|By device||0"), rows());
    }

    @Test
    public void shoppingTurnsBodyLinesIntoCheckBoxes() {
        AddNote add = openAddNote();
        add.spinner.setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so the looper is run before
        // visibility is checked.
        idle();
        assertEquals(View.VISIBLE, add.llLayout.getVisibility());
        add.spinner.setSelection(0);
        idle();
        assertEquals(View.GONE, add.llLayout.getVisibility());
        add.spinner.setSelection(1);
        idle();

        add.etBody.setText("ab\ncd");
        // Deleting the "b" gives "a\ncd"; a deletion creates no CheckBox, even in text that holds
        // a newline.
        add.etBody.getText().delete(1, 2);
        assertEquals(0, add.llLayout.getChildCount());
        assertEquals("a\ncd", add.etBody.getText().toString());

        add.etBody.setText("milk");
        // Typing a newline after "milk" moves that line, newline kept, into a new CheckBox and
        // empties the body.
        add.etBody.append("\n");
        assertEquals(1, add.llLayout.getChildCount());
        assertEquals("milk\n", ((CheckBox) add.llLayout.getChildAt(0)).getText().toString());
        assertEquals("", add.etBody.getText().toString());
        add.etBody.append("bread\n");
        // The saved body is the CheckBox text joined with the remaining body, then trimmed:
        // "milk\n" plus "bread\n" becomes "milk\nbread".
        add.tvSave.performClick();
        assertEquals(List.of("1||milk\nbread|1"), rows());
    }

    @Test
    public void shareSendsHeadingAndBodyFromBothScreens() {
        AddNote add = openAddNote();
        add.etBody.setText("eggs");
        add.ivShare.performClick();
        assertEquals("Enter Title...", ShadowToast.getTextOfLatestToast());
        add.etHeading.setText("Groceries");
        add.etBody.setText(" ");
        add.ivShare.performClick();
        assertEquals("Enter Text Body...", ShadowToast.getTextOfLatestToast());
        // Neither refused share started an activity.
        assertNull(shadowOf(add).getNextStartedActivity());

        add.etBody.setText(" eggs ");
        add.ivShare.performClick();
        // Shared text is the heading, " - ", then the trimmed body, so " eggs " gives "Groceries -
        // eggs".
        assertShared(add, "Groceries - eggs");
        add.tvSave.performClick();
        ViewNote view = open(0);
        view.ivShare.performClick();
        assertShared(view, "Groceries - eggs");
    }

    @Test
    public void tappingNoteOpensItInViewNote() {
        save("Groceries", "eggs", 1);
        ViewNote view = open(0);
        assertEquals("Groceries", view.etHeading.getText().toString());
        assertEquals("eggs", view.etBody.getText().toString());
        assertEquals(1, view.spinner.getSelectedItemPosition());
    }

    @Test
    public void editingUpdatesSameRowUnlessBlank() {
        ModelNote old = new ModelNote();
        old.setHeading("Old");
        old.setText("text");
        old.setDate("01 Jan 2020 00:00:00");
        old.setCategory("0");
        // Inserted straight into the table with a fixed old date, so the test can see that saving
        // an edit rewrites the date.
        home.notePadDB.InsertTo_TABLE_NOTE(old);

        ViewNote view = open(0);
        view.etHeading.setText("New");
        view.spinner.setSelection(1);
        view.tvSave.performClick();
        assertTrue(view.isFinishing());
        assertEquals(List.of("1|New|text|1"), rows());
        // The edit keeps id 1 rather than adding a row, and the date is replaced by a new one in
        // the same format.
        assertTrue(firstDate().matches(DATE) && !firstDate().equals(old.getDate()));

        view = open(0);
        view.etBody.setText("by button");
        view.ivBack.performClick();
        assertTrue(view.isFinishing());
        assertEquals(List.of("1|New|by button|1"), rows());
        view = open(0);
        view.etBody.setText("by device");
        view.onBackPressed();
        assertEquals(List.of("1|New|by device|1"), rows());

        view = open(0);
        // Clearing both fields makes save refuse, and leaving afterwards keeps the last saved row
        // unchanged.
        view.etHeading.setText("");
        view.etBody.setText("");
        view.tvSave.performClick();
        assertEquals("Nothing to save...", ShadowToast.getTextOfLatestToast());
        assertFalse(view.isFinishing());
        view.onBackPressed();
        assertTrue(view.isFinishing());
        assertEquals(List.of("1|New|by device|1"), rows());
    }

    @Test
    public void longPressDeletesNote() {
        save("Keep", "k", 0);
        save("Drop", "d", 0);
        // Row 1 is "Drop", the second note saved; only that note leaves both the adapter and the
        // table.
        item(1).performLongClick();
        assertEquals(1, home.recyclerView.getAdapter().getItemCount());
        assertEquals(List.of("1|Keep|k|0"), rows());
    }

    private AddNote openAddNote() {
        home.ivFloating.performClick();
        return openStarted(home, AddNote.class);
    }

    private void save(String heading, String body, int category) {
        AddNote add = openAddNote();
        add.etHeading.setText(heading);
        add.etBody.setText(body);
        add.spinner.setSelection(category);
        add.tvSave.performClick();
        // Home is paused and resumed after each save, as its list is expected to show the new note
        // only after a resume.
        homeController.pause().resume();
    }

    private ViewNote open(int position) {
        // Reloads Home so that rows and positions match the table before a row is tapped.
        homeController.pause().resume();
        item(position).performClick();
        return openStarted(home, ViewNote.class);
    }

    private static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // Robolectric only records started activities. This takes the latest one, checks its
        // target class and builds it with setup so it is created and resumed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertShared(Activity from, String text) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser whose EXTRA_INTENT carries the plain-text ACTION_SEND.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private View item(int position) {
        // Running the main looper lets the RecyclerView lay out its rows; without it, the holder
        // lookup can return null.
        idle();
        return home.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** id|heading|text|category of each row. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = home.notePadDB.get_from_TABLE_NOTE()) {
            while (c.moveToNext()) {
                // Columns are read by position: 0 id, 1 heading, 2 text, 4 category. Column 3, the
                // date, is read by firstDate.
                rows.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(4));
            }
        }
        return rows;
    }

    private String firstDate() {
        try (Cursor c = home.notePadDB.get_from_TABLE_NOTE()) {
            // Assumes at least one row; the result is the date of the first row the cursor
            // returns.
            c.moveToFirst();
            return c.getString(3);
        }
    }
}
