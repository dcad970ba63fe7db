/*
 * Composes a new note and inserts it into the note table. A watcher on etBody looks for a typed
 * newline; when it finds one, the whole body becomes the label of a new CheckBox in llLayout, and
 * while that list is shown the body is cleared for the next item. getBody joins the box labels
 * with what is left in etBody, and both saving and sharing read through it. Saving runs from the
 * save button, the back icon and the system back key, stores the spinner index as the category,
 * skips the insert when heading and body are both blank, and then finishes the activity.
 */
package com.callevia.notepad;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class AddNote extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    EditText etHeading, etBody;
    TextView tvSave;
    ImageView ivShare, ivBack;
    /**
     * Holds the checklist boxes. Its visibility, set by onItemSelected, decides whether getBody
     * reads the boxes and whether setCheckBox clears the body.
     */
    LinearLayout llLayout;
    Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        init();
    }

    void init() {
        llLayout = findViewById(R.id.llLayout);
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
        etBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("IvabeforeTextChanged", s + " -> " + start + " -> " + count + " -> " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("IvaonTextChanged", s + " -> " + start + " -> " + count);

                // Only typed text counts: after a deletion, start points at the character that
                // followed it. The bounds check keeps subSequence(start, start + 1) inside the
                // text. The length check also matters because clearing the body in setCheckBox
                // fires this callback again with empty text, and that call must not add another box.
                if (count > 0 && s.length() >= 1 && start < s.length() && start >= 0) {
                    // Typing "eggs" then Enter gives s = "eggs\n", start 4 and count 1, so
                    // subSequence(4, 5) is the newline and the box gets the label "eggs\n". For a
                    // pasted block, only its first character is tested.
                    if (s.subSequence(start, start + 1).toString().contains("\n")) {
                        setCheckBox();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("IvaafterTextChanged", s.toString());
            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    private void setCheckBox() {
        etBody.getLayout();
        // The label keeps its trailing newline, which lets getBody join labels without adding
        // separators.
        String string = etBody.getText().toString();


        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(string);
        checkBox.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        checkBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        llLayout.addView(checkBox, params);
        // Clearing fires onTextChanged again with empty text, which the watcher's checks skip.
        // With the list hidden, the box is still added but the text stays in etBody.
        if (llLayout.getVisibility() == View.VISIBLE) etBody.setText("");
    }

    /**
     * The body as typed. In the shopping checklist, the labels of its boxes come first, each ending
     * in its newline, then what is left in etBody.
     */
    String getBody() {
        StringBuilder body = new StringBuilder();
        if (llLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < llLayout.getChildCount(); i++) {
                // With boxes "eggs\n" and "milk\n" and "bread" left in etBody, the result is
                // "eggs\nmilk\nbread".
                body.append(((CheckBox) llLayout.getChildAt(i)).getText());
            }
        }
        return body.append(etBody.getText()).toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                // The note counts as empty only when both heading and body trim to nothing. Either
                // one alone is enough to save.
                if (etHeading.getText().toString().trim().isEmpty() && getBody().trim().isEmpty())
                    toast("Nothing to save");
                else
                    saveToDB();
                break;
            case R.id.ivBack:
                // This goes through onBackPressed, so the back icon also saves.
                onBackPressed();
                break;
            case R.id.ivShare:
                share();
                break;
        }
    }

    void share() {
        if (etHeading.getText().toString().trim().isEmpty()) {
            toast("Enter Title");
        } else if (getBody().trim().isEmpty()) {
            toast("Enter Text Body");
        } else {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The shared text is "heading - body", for example "List - eggs\nmilk".
            sharingIntent.putExtra(Intent.EXTRA_TEXT, etHeading.getText().toString().trim() + " - " + getBody().trim());
            startActivity(Intent.createChooser(sharingIntent, "Share link using"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super. The finish call in saveToDB closes the activity, so leaving by
        // back always saves unless the note is blank.
        saveToDB();
    }

    void saveToDB() {
        ModelNote modelNote = new ModelNote();
        modelNote.setHeading(etHeading.getText().toString().trim());
        modelNote.setText(getBody().trim());
        modelNote.setDate(getDate());
        // Stored as the index string "0" or "1", matching BaseActivity.type. ViewNote parses it
        // back with Integer.parseInt.
        modelNote.setCategory(spinner.getSelectedItemPosition() + "");
        if (!etHeading.getText().toString().trim().isEmpty() || !getBody().trim().isEmpty()) {
            notePadDB.InsertTo_TABLE_NOTE(modelNote);
        }
        // This runs even when nothing was inserted, so a blank note is dropped without a message.
        finish();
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
        // Position 1 is "Shopping" in BaseActivity.type, and only it shows the checklist. Hiding
        // the list also drops the boxes from getBody, so saving in the plain category stores only
        // etBody.
        if (position == 1)
            llLayout.setVisibility(View.VISIBLE);
        else
            llLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
