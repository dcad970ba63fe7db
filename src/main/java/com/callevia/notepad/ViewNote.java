/*
 * Opens an existing note for editing. The note arrives as the Serializable extra "value", and its
 * heading, text and category index fill the fields and spinner. Saving from the save button, the
 * back icon or the back key overwrites that row by its id with the edited text and a new date. The
 * write is skipped when both fields are blank, and the screen then finishes. Unlike AddNote there
 * is no checklist: the body is read and written as plain text.
 */
package com.callevia.notepad;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class ViewNote extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    EditText etHeading, etBody;
    TextView tvSave;
    ImageView ivShare, ivBack;
    Spinner spinner;
    /**
     * The note passed in. Only its id is reused when saving; the other values come from the
     * fields.
     */
    ModelNote data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_note);
        init();
    }

    void init() {
        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        tvSave = findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        etHeading = findViewById(R.id.etHeading);
        etBody = findViewById(R.id.etBody);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        data = (ModelNote) getIntent().getExtras().getSerializable("value");
        if (data != null) {
            etHeading.setText(data.getHeading());
            etBody.setText(data.getText());
            // The stored category is the spinner index string, so "1" selects "Shopping". A value
            // that is not an integer makes parseInt throw.
            spinner.setSelection(Integer.parseInt(data.getCategory()));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                if (etHeading.getText().toString().trim().isEmpty() && etBody.getText().toString().trim().isEmpty())
                    toast("Nothing to save");
                else
                    saveToDB();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivShare:
                share();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back saves instead of calling super, and the finish call in saveToDB closes the screen.
        saveToDB();
    }

    void saveToDB() {
        ModelNote modelNote = new ModelNote();
        modelNote.setId(data.getId());
        modelNote.setHeading(etHeading.getText().toString().trim());
        modelNote.setText(etBody.getText().toString().trim());
        // The date is replaced on every save, so it records the last edit, not the creation.
        modelNote.setDate(getDate());
        // Category is the spinner index, as AddNote stores it.
        modelNote.setCategory(spinner.getSelectedItemPosition() + "");
        // A note cleared to blank is left unchanged in the table rather than deleted or blanked.
        if (!etHeading.getText().toString().trim().isEmpty() || !etBody.getText().toString().trim().isEmpty()) {
            notePadDB.update_TABLE_NOTE(modelNote);
        }
        finish();
    }

    void share() {
        if (etHeading.getText().toString().trim().isEmpty()) {
            toast("Enter Title");
        } else if (etBody.getText().toString().trim().isEmpty()) {
            toast("Enter Text Body");
        } else {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // This is the same "heading - body" text as AddNote's share, taken straight from
            // etBody.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, etHeading.getText().toString().trim() + " - " + etBody.getText().toString().trim());
            startActivity(Intent.createChooser(sharingIntent, "Share link using"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
