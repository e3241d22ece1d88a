/*
 * Binds one category's news items for the strip that Home_adapter places in its headline card.
 * Each cell shows an image, heading and timestamp, and tapping it opens CompleteNews with the
 * item's id under NEWS_ID. Every cell is scaled in from its centre each time it is bound.
 */
package com.VelsaRo.apps.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.activity.CompleteNews;
import com.VelsaRo.apps.models.News_model;
import com.VelsaRo.apps.utility.ImageLoader;

import java.util.ArrayList;

public class CategoryData_first_child_adapter extends RecyclerView.Adapter<CategoryData_first_child_adapter.ViewHolder> {

    /**
     * Home_adapter passes the category's whole list here, including item 0, which it also shows as
     * the card's headline.
     */
    ArrayList<News_model> array;
    Context mContext;
    ImageLoader imageLoader;

    public CategoryData_first_child_adapter(ArrayList<News_model> array, Context mContext) {
        this.array = array;
        this.mContext = mContext;
        // A single loader, created with the adapter and shared by all cells.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public CategoryData_first_child_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells use the first-child layout, whose click target is a FrameLayout rather than the
        // LinearLayout used by the list rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_parent_adapter_first_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryData_first_child_adapter.ViewHolder holder, final int position) {
        // Every cell gets CENTER_CROP and the smaller final argument of 100; there is no lead-item
        // case in this adapter.
        holder.imageNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.DisplayImage(array.get(position).getImage_path(), R.drawable.ic_launcher_foreground, holder.imageNewsImage, 100);
        holder.textNewsHeading.setText(array.get(position).getNews_heading());
        holder.textTimeHomeParentFirst_child.setText(array.get(position).getTimestamp());

        // The tap reads the id at the position kept from this bind.
        holder.frameFirstChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CompleteNews.class);
                intent.putExtra("NEWS_ID", array.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        // Runs on every bind, so a cell also animates when it is bound again.
        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only ever reused for the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, not the news item's own id.
        return position;
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setScaleAnimation(View view) {
        // Grows from zero to full size around the cell's centre in 300 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageNewsImage;
        TextView textNewsHeading, textTimeHomeParentFirst_child;
        FrameLayout frameFirstChild;

        public ViewHolder(View view) {
            super(view);
            imageNewsImage = view.findViewById(R.id.imageNewsImage);
            textNewsHeading = view.findViewById(R.id.textNewsHeading);
            textTimeHomeParentFirst_child = view.findViewById(R.id.textTimeHomeParentFirst_child);
            frameFirstChild = view.findViewById(R.id.frameFirstChild);
        }
    }
}
