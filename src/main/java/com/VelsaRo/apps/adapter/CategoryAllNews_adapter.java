/*
 * Shows a vertical list of one category's news items. Each row shows the item's image, heading and
 * timestamp, and tapping a row opens CompleteNews with that item's id under NEWS_ID. The first row
 * is a lead item: its image is stretched to fill the view and loaded with a larger final argument
 * than the other rows. Every row is scaled in from its centre whenever it is bound.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.activity.CompleteNews;
import com.VelsaRo.apps.models.News_model;
import com.VelsaRo.apps.utility.ImageLoader;

import java.util.ArrayList;

public class CategoryAllNews_adapter extends RecyclerView.Adapter<CategoryAllNews_adapter.ViewHolder> {
    /**
     * Backing list, read directly by getItemCount and by every bind; an empty list shows no rows.
     */
    ArrayList<News_model> array;
    Context mContext;
    ImageLoader imageLoader;

    public CategoryAllNews_adapter(ArrayList<News_model> array, Context mContext) {
        this.array = array;
        this.mContext = mContext;
        // A single loader, created with the adapter and used for every row's image.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout is inflated whatever the view type, so the per-position types only
        // decide which holders may be reused where.
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAllNews_adapter.ViewHolder holder, final int position) {
        // Position 0 gets FIT_XY and 500, and every other position gets CENTER_CROP and 100. The
        // scale type is set on each bind because it depends on the position, not on the holder.
        if (position == 0) {
            holder.imageNewsCategory.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.DisplayImage(array.get(position).getImage_path(), R.drawable.ic_launcher_foreground, holder.imageNewsCategory, 500);
        } else {
            holder.imageNewsCategory.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.DisplayImage(array.get(position).getImage_path(), R.drawable.ic_launcher_foreground, holder.imageNewsCategory, 100);
        }
        holder.textHeadingNewsCategory.setText(array.get(position).getNews_heading());
        holder.textNewsTimeCategory.setText(array.get(position).getTimestamp());

        // The listener keeps the position from this bind and reads the id from the list only when
        // the row is tapped.
        holder.linearNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CompleteNews.class);
                intent.putExtra("NEWS_ID", array.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        // Called at the end of every bind, not only when a holder is first created.
        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so each row has its own view type: row 0 and row 5 never
        // share a holder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so the row at index 3 reports 3 whatever item it holds.
        return position;
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1 around the view's centre, with the pivot at 0.5 of its own
        // width and height, over 300 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageNewsCategory;
        TextView textHeadingNewsCategory, textNewsTimeCategory;
        LinearLayout linearNews;

        public ViewHolder(View view) {
            super(view);
            imageNewsCategory = view.findViewById(R.id.imageNewsCategory);
            textHeadingNewsCategory = view.findViewById(R.id.textHeadingNewsCategory);
            textNewsTimeCategory = view.findViewById(R.id.textNewsTimeCategory);
            linearNews = view.findViewById(R.id.linearNews);
        }
    }
}
