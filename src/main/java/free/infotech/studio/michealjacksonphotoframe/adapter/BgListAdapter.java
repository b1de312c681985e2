/*
 * RecyclerView adapter over BgList entries. Each row inflates gallery_frame_row, Glide loads the
 * entry's drawable id into it, and a tap reports that id to the BgItemClickListener given at
 * construction. The list is held by reference, so changes to it show only after the adapter is
 * notified.
 */
package free.infotech.studio.michealjacksonphotoframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import free.infotech.studio.michealjacksonphotoframe.BgItemClickListener;
import free.infotech.studio.michealjacksonphotoframe.R;
import free.infotech.studio.michealjacksonphotoframe.getter_setter.BgList;

import java.util.ArrayList;

/** The frame gallery: a tap hands the listener the frame's drawable id. */
public class BgListAdapter extends RecyclerView.Adapter<BgListAdapter.BgViewHolder> {
    private ArrayList<BgList> bgLists;
    private BgItemClickListener listener;
    private Context context;

    public BgListAdapter(ArrayList<BgList> bgLists, BgItemClickListener listener, Context context) {
        this.bgLists = bgLists;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public BgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BgViewHolder holder, int position) {
        // Each bind replaces the click listener with one holding this row's id, so a reused holder
        // reports its current frame.
        final int imgId = bgLists.get(position).getImg_id();
        // Glide loads the resource asynchronously and fills the row's ImageView.
        Glide.with(context).load(imgId).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBgItemClick(imgId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bgLists.size();
    }

    /**
     * Caches the row's ImageView so that binding does not search the layout each time.
     */
    static class BgViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BgViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.gallery_frame_imageview);
        }
    }
}
