/*
 * BaseAdapter for a grid of saved picture paths. getView reuses a recycled ImageView when given
 * one, loads the path with Glide, and resets the click listener each time, so a tap always uses
 * the cell's current position. The tap hands that position to DetailActivity through Glob.imgpos.
 */
package free.infotech.studio.michealjacksonphotoframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import free.infotech.studio.michealjacksonphotoframe.DetailActivity;
import free.infotech.studio.michealjacksonphotoframe.other.Glob;

import java.util.ArrayList;

/**
 * The grid of saved pictures: each cell shows its picture; a tap sets Glob.imgpos to the cell's
 * position and opens DetailActivity.
 */
public class Gallary_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imagePaths;

    public Gallary_Adapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the adapter has no other key.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Only a newly created cell gets the 300-pixel height and centre crop; a recycled cell
        // already carries them.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(context).load(imagePaths.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the value is in place when DetailActivity starts.
                Glob.imgpos = position;
                context.startActivity(new Intent(context, DetailActivity.class));
            }
        });
        return imageView;
    }
}
