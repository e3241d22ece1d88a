/*
 * Binds one category's news items as the vertical list inside a Home_adapter section card. Rows
 * use the same layout as the category list but with no lead row: every row shows a cropped image,
 * heading and timestamp. Tapping a row opens CompleteNews with that item's id under NEWS_ID, and
 * each row is scaled in from its centre when it is bound.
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

public class CategoryData_second_child_adapter extends RecyclerView.Adapter<CategoryData_second_child_adapter.ViewHolder> {

    /**
     * The category's news list from Home_adapter; its size sets the row count.
     */
    ArrayList<News_model> array;
    Context mContext;
    ImageLoader imageLoader;

    public CategoryData_second_child_adapter(ArrayList<News_model> array, Context mContext) {
        this.array = array;
        this.mContext = mContext;
        // A single loader, created with the adapter and used for every row.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public CategoryData_second_child_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the news_list_adapter row layout, so the holder looks up the same view ids as the
        // category list rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryData_second_child_adapter.ViewHolder holder, final int position) {
        // All rows are cropped and loaded with 100, including position 0.
        holder.imageNewsCategory.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.DisplayImage(array.get(position).getImage_path(), R.drawable.ic_launcher_foreground, holder.imageNewsCategory, 100);
        holder.textHeadingNewsCategory.setText(array.get(position).getNews_heading());
        holder.textNewsTimeCategory.setText(array.get(position).getTimestamp());

        // The listener is attached to the row's LinearLayout and reads the id at the position kept
        // from this bind.
        holder.linearNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CompleteNews.class);
                intent.putExtra("NEWS_ID", array.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because each position is its own type, a holder bound at index 2 is never rebound at
        // index 4.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Index as id, unrelated to the news item's own id.
        return position;
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setScaleAnimation(View view) {
        // Scales from 0 to 1 in both directions around the centre over 300 ms.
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
