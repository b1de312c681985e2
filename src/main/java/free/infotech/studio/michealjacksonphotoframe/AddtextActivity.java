/*
 * Collects a caption and how to draw it, then hands everything back to the caller in one result
 * Intent. onCreate fills each spinner from a table, so a spinner's position is an index into that
 * same table. The Done listener reads those positions when tapped and then finishes. The colour is
 * sent as a parsed int, while font, pattern and combination go back as positions for the caller to
 * look up.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import free.infotech.studio.michealjacksonphotoframe.other.DrawableTables;
import free.infotech.studio.michealjacksonphotoframe.other.EditorData;

/**
 * The text editor: the text, its colour, its font (a position into EditorData.fontFiles), and a
 * pattern and a colour combination to fill it with, each with its on/off. Done returns them as the
 * extras that EditActivity reads for request code 2.
 */
public class AddtextActivity extends AppCompatActivity {
    /** Colour names that Color.parseColor knows. */
    private static final String[] COLORS = {"black", "white", "red", "green", "blue", "yellow", "magenta"};
    private EditText textEdit;
    private Spinner colorSpinner, fontSpinner, patternSpinner, combinationSpinner;
    private CheckBox patternCheck, combinationCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);

        textEdit = findViewById(R.id.edit_text);
        // COLORS feeds both this spinner and the parse in DoneClickListener, so position 2 always
        // maps back to "red".
        colorSpinner = setupSpinner(R.id.spinner_color, COLORS);
        fontSpinner = setupSpinner(R.id.spinner_font, EditorData.fontFiles);
        // numbers turns the table size into labels; the labels start at 1 while the returned
        // position starts at 0.
        patternSpinner = setupSpinner(R.id.spinner_pattern, numbers(DrawableTables.textPatterns.length));
        combinationSpinner = setupSpinner(R.id.spinner_combination, numbers(DrawableTables.textColorCombinations.length));
        patternCheck = findViewById(R.id.check_pattern);
        combinationCheck = findViewById(R.id.check_combination);
        findViewById(R.id.btn_done).setOnClickListener(new DoneClickListener());
    }

    /**
     * Looks up the spinner in the layout and gives it a dropdown adapter over items, so its
     * positions run from 0 to items.length - 1.
     */
    private Spinner setupSpinner(int id, String[] items) {
        Spinner spinner = findViewById(id);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items));
        return spinner;
    }

    /**
     * Builds 1-based labels for count entries, e.g. count 3 gives "1", "2", "3"; count 0 gives an
     * empty array.
     */
    private static String[] numbers(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(i + 1);
        }
        return names;
    }

    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent result = new Intent();
            result.putExtra("TEXT", textEdit.getText().toString());
            // Color.parseColor turns the chosen name into an ARGB int, so the caller gets a ready
            // colour rather than a name.
            result.putExtra("TEXT_COLOR", Color.parseColor(COLORS[colorSpinner.getSelectedItemPosition()]));
            result.putExtra("TEXT_TYPEFACE_POS", fontSpinner.getSelectedItemPosition());
            result.putExtra("TEXT_PATTERN_POS", patternSpinner.getSelectedItemPosition());
            // Each position is sent along with its checkbox state, so a pattern or combination
            // that is chosen but unchecked still arrives, with false.
            result.putExtra("TEXT_PATTERN_ENABLED", patternCheck.isChecked());
            result.putExtra("TEXT_SHADER_POS", combinationSpinner.getSelectedItemPosition());
            result.putExtra("TEXT_SHADER_ENABLED", combinationCheck.isChecked());
            // RESULT_OK is set before finish so the result reaches the caller's onActivityResult.
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
