/*
 * Base for the note screens. Each screen gets its own NotePadDB helper in onCreate, a zoom
 * transition, the category names whose indexes are stored with notes, a timestamp string and a
 * short toast.
 */
package com.callevia.notepad;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BaseActivity extends AppCompatActivity {
    public NotePadDB notePadDB;
    public static final String[] type = {"No Category", "Shopping"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        notePadDB = new NotePadDB(getApplicationContext());
    }

    public String getDate() {
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        // Gives the day, short month name, year and 24-hour time, formatted in the device's
        // default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        return df.format(cal.getTime());
    }

    public void toast(String msg) {
        Toast.makeText(this, msg + "...", Toast.LENGTH_SHORT).show();
    }
}
