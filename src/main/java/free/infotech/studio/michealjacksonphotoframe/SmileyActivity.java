/*
 * Shows one sticker category at a time in a grid and returns the picked sticker. onCreate adds one
 * numbered button per entry in CATEGORIES and opens category "1". showCategory swaps the grid's
 * adapter and remembers the name in categoryName, which the item listener then sends back with the
 * tapped position. The name is a 1-based number kept as a string, so it is parsed and decremented
 * to index CATEGORIES.
 */
package free.infotech.studio.michealjacksonphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import free.infotech.studio.michealjacksonphotoframe.other.DrawableTables;

/**
 * The sticker picker: a button for each category "1" to "8" shows that category's stickers; a tap
 * on one returns its category (CATAGORY_NAME) and its position in the category's table
 * (SELECT_SMILEY_POSITION).
 */
public class SmileyActivity extends AppCompatActivity {
    /**
     * Order matters: entry i is the category named String.valueOf(i + 1).
     */
    private static final Integer[][] CATEGORIES = {DrawableTables.stickerCategory1,
            DrawableTables.stickerCategory2, DrawableTables.stickerCategory3, DrawableTables.stickerCategory4,
            DrawableTables.stickerCategory5, DrawableTables.stickerCategory6, DrawableTables.stickerCategory7,
            DrawableTables.stickerCategory8};
    private GridView smileyGrid;
    /**
     * Always the category the grid is showing, since showCategory sets it together with the
     * adapter.
     */
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);

        smileyGrid = findViewById(R.id.grid_smiley);
        smileyGrid.setOnItemClickListener(new SmileyClickListener());
        LinearLayout categoryLayout = findViewById(R.id.layout_category);
        for (int i = 1; i <= CATEGORIES.length; i++) {
            // Final so the anonymous listener can capture this loop's name.
            final String name = String.valueOf(i);
            Button button = new Button(this);
            button.setText(name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(name);
                }
            });
            // Zero width with weight 1 shares the row evenly among the eight buttons.
            categoryLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        showCategory("1");
    }

    private void showCategory(String name) {
        categoryName = name;
        // Name "3" selects CATEGORIES[2]. The 0 layout resource is never inflated, because getView
        // builds each cell itself.
        smileyGrid.setAdapter(new ArrayAdapter<Integer>(this, 0, CATEGORIES[Integer.parseInt(name) - 1]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(getContext());
                // getItem returns the drawable id stored at that position of the category table.
                imageView.setImageResource(getItem(position));
                return imageView;
            }
        });
    }

    class SmileyClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent result = new Intent();
            result.putExtra("CATAGORY_NAME", categoryName);
            // The position is an index into the current category's table, not into all stickers.
            result.putExtra("SELECT_SMILEY_POSITION", position);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
