/*
 * Lists every saved note and opens AddNote from the floating button. data is the same list RVHome
 * was built with, so setList refills it in place and tells the adapter to redraw. setList runs
 * from init and again from onResume, so notes saved in AddNote or ViewNote appear when the user
 * comes back.
 */
package com.callevia.notepad;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Home extends BaseActivity implements View.OnClickListener {
    ImageView ivFloating;
    RecyclerView recyclerView;
    RVHome rvHome;
    List<ModelNote> data;
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
    }

    void init() {
        ivFloating = findViewById(R.id.ivFloating);
        ivFloating.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        data = new ArrayList<>();
        rvHome = new RVHome(this, data);
        recyclerView.setAdapter(rvHome);
        setList();
    }

    @Override
    protected void onResume() {
        // Reloads before the framework's resume, so the list is fresh each time the screen
        // returns.
        setList();
        super.onResume();
    }

    public void setList() {
        cursor = notePadDB.get_from_TABLE_NOTE();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            data.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                ModelNote modelNote = new ModelNote();
                // Column indexes are looked up by name for each row, using NotePadDB's keys. The
                // category is read as its stored index string.
                modelNote.setId(cursor.getInt(cursor.getColumnIndex(NotePadDB.KEY_ID)));
                modelNote.setHeading(cursor.getString(cursor.getColumnIndex(NotePadDB.KEY_HEADING)));
                modelNote.setText(cursor.getString(cursor.getColumnIndex(NotePadDB.KEY_TEXT)));
                modelNote.setDate(cursor.getString(cursor.getColumnIndex(NotePadDB.KEY_DATE)));
                modelNote.setCategory(cursor.getString(cursor.getColumnIndex(NotePadDB.KEY_CATEGORY)));
                data.add(modelNote);
                cursor.moveToNext();
            }
            rvHome.notifyDataSetChanged();
        }
        // The cursor is closed here in every case, because get_from_TABLE_NOTE leaves closing it
        // to the caller.
        cursor.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFloating:
                startActivity(new Intent(this, AddNote.class));
                break;
        }
    }
}
