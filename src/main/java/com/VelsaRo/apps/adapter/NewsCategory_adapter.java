/*
 * Shows one category's news as a vertical list with three row kinds, chosen by getItemViewType.
 * Position 0 is a lead row with its own layout, items whose id is the string "null" are ad rows
 * that show only an image, and all others are regular rows. onCreateViewHolder inflates a layout
 * for each kind and onBindViewHolder casts to the matching holder, so both rely on the same codes.
 * News rows open CompleteNews with the item's id under NEWS_ID when tapped, and every row, ads
 * included, is scaled in from its centre after binding.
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

public class NewsCategory_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<News_model> array;
    Context mContext;
    ImageLoader imageLoader;
    /**
     * Codes returned by getItemViewType; both onCreateViewHolder and onBindViewHolder switch on
     * them.
     */
    private final int FIRST_DATA = 0, DATA = 1, ADS = 2;

    public NewsCategory_adapter(ArrayList<News_model> array, Context mContext) {
        this.array = array;
        this.mContext = mContext;
        // A single loader, created with the adapter and used for all three row kinds.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case FIRST_DATA:
                View firstView = LayoutInflater.from(mContext).inflate(R.layout.first_news_adapter, parent, false);
                return new FirstHolder(firstView);

            case DATA:
                View dataView = LayoutInflater.from(mContext).inflate(R.layout.news_list_adapter, parent, false);
                return new DataHolder(dataView);

            case ADS:
                View adsView = LayoutInflater.from(mContext).inflate(R.layout.ads_layout, parent, false);
                return new AdsParent(adsView);

            // Any other code falls back to a regular row.
            default:
                View defaultView = LayoutInflater.from(mContext).inflate(R.layout.news_list_adapter, parent, false);
                return new DataHolder(defaultView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case FIRST_DATA:
                FirstHolder firstHolder = (FirstHolder) holder;
                // The lead row gets FIT_XY and 500, while regular rows get CENTER_CROP and 100.
                firstHolder.imageNewsCategory.setScaleType(ImageView.ScaleType.FIT_XY);
                imageLoader.DisplayImage(array.get(position).getImage_path(), R.drawable.ic_launcher_foreground, firstHolder.imageNewsCategory, 500);
                firstHolder.textHeadingNewsCategory.setText(array.get(position).getNews_heading());
                firstHolder.textNewsTimeCategory.setText(array.get(position).getTimestamp());

                // The tap reads the id at the position kept from this bind.
                firstHolder.linearNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CompleteNews.class);
                        intent.putExtra("NEWS_ID", array.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                break;

            case DATA:
                DataHolder dataHolder = (DataHolder) holder;
                dataHolder.imageNewsCategory.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.DisplayImage(array.get(position).getImage_path(), R.drawable.ic_launcher_foreground, dataHolder.imageNewsCategory, 100);
                dataHolder.textHeadingNewsCategory.setText(array.get(position).getNews_heading());
                dataHolder.textNewsTimeCategory.setText(array.get(position).getTimestamp());

                dataHolder.linearNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CompleteNews.class);
                        intent.putExtra("NEWS_ID", array.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                break;

            case ADS:
                AdsParent adsParent = (AdsParent) holder;
                // Ad rows load their image with 200 and get no click handler.
                imageLoader.DisplayImage(array.get(position).getImage_path(), R.drawable.ic_launcher_foreground, adsParent.imageAds, 200);
                break;
        }
        // Outside the switch, so every kind animates, ad rows included.
        setScaleAnimation(holder.itemView);
    }


    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so it is the lead row even when its id is "null". The ad
        // test compares against the four-letter string "null", not a null reference: an id of
        // "null" gives ADS and an id of "42" gives DATA.
        if (position == 0) {
            return FIRST_DATA;
        } else if (array.get(position).getId().equals("null")) {
            return ADS;
        } else {
            return DATA;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index, not the news item's id.
        return position;
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setScaleAnimation(View view) {
        // Scales from 0 to 1 in both axes around the row's centre over 300 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * FirstHolder and DataHolder look up the same view ids; the two kinds differ only in the
     * layout inflated for them.
     */
    public class FirstHolder extends RecyclerView.ViewHolder {
        ImageView imageNewsCategory;
        TextView textHeadingNewsCategory, textNewsTimeCategory;
        LinearLayout linearNews;

        public FirstHolder(View view) {
            super(view);
            imageNewsCategory = view.findViewById(R.id.imageNewsCategory);
            textHeadingNewsCategory = view.findViewById(R.id.textHeadingNewsCategory);
            textNewsTimeCategory = view.findViewById(R.id.textNewsTimeCategory);
            linearNews = view.findViewById(R.id.linearNews);
        }
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        ImageView imageNewsCategory;
        TextView textHeadingNewsCategory, textNewsTimeCategory;
        LinearLayout linearNews;

        public DataHolder(View view) {
            super(view);
            imageNewsCategory = view.findViewById(R.id.imageNewsCategory);
            textHeadingNewsCategory = view.findViewById(R.id.textHeadingNewsCategory);
            textNewsTimeCategory = view.findViewById(R.id.textNewsTimeCategory);
            linearNews = view.findViewById(R.id.linearNews);
        }
    }

    public class AdsParent extends RecyclerView.ViewHolder {
        ImageView imageAds;

        public AdsParent(View itemView) {
            super(itemView);
            this.imageAds = itemView.findViewById(R.id.imageAds);
        }
    }
}
