/*
 * Builds the home screen as a vertical list of cards, one for each Home_model category.
 * getItemViewType picks the card kind: position 0 is always a headline card, a category named
 * "ads" becomes an image-only ad card, and every other category becomes a titled section.
 * onCreateViewHolder inflates the layout for that kind and onBindViewHolder casts the holder back
 * to it, so both depend on the same three codes. Headline and section cards get a new child
 * adapter over the category's news list on every bind, and a section's "view more" link looks its
 * category up in DashBoard.categoryIDArray.
 */
package com.VelsaRo.apps.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.activity.CategoryAllNews;
import com.VelsaRo.apps.activity.CompleteNews;
import com.VelsaRo.apps.activity.DashBoard;
import com.VelsaRo.apps.models.Home_model;
import com.VelsaRo.apps.models.News_model;
import com.VelsaRo.apps.utility.ImageLoader;

import java.util.ArrayList;

public class Home_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three codes getItemViewType returns; onCreateViewHolder and onBindViewHolder both switch
     * on them.
     */
    static final int PARENT_SECOND = 0;
    static final int PARENT_FIRST = 1;
    static final int PARENT_ADS = 2;
    Context mContext;
    /**
     * One entry per card; each carries a category name and that category's list of news items.
     */
    ArrayList<Home_model> categoryArray;
    ImageLoader imageLoader;

    public Home_adapter(Context mContext, ArrayList<Home_model> categoryArray) {
        this.mContext = mContext;
        this.categoryArray = categoryArray;
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public int getItemCount() {
        return categoryArray.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code outside the three kinds also gets a section card.
        switch (viewType) {
            case PARENT_FIRST:
                View viewOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_parent_adapter_first, parent, false);
                return new FirstParent(viewOne);
            case PARENT_SECOND:
                View viewTwo = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_parent_adapter_second, parent, false);
                return new SecondParent(viewTwo);
            case PARENT_ADS:
                View viewAds = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_layout, parent, false);
                return new AdsParent(viewAds);
            default:
                View viewTwo_default = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_parent_adapter_second, parent, false);
                return new SecondParent(viewTwo_default);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the kind from the position, so the cast in each branch matches the holder
        // that onCreateViewHolder made for it.
        switch (getItemViewType(position)) {
            case PARENT_FIRST:
                final FirstParent firstParent = (FirstParent) holder;
                // PARENT_FIRST only occurs at position 0, so get(position) reads item 0 of the
                // first category's list. Its image, heading and timestamp fill the headline, which
                // needs that list to be non-empty.
                imageLoader.DisplayImage(categoryArray.get(position).getCategoryDataArray().get(position).getImage_path(), R.drawable.ic_launcher_foreground, firstParent.imageHomeFirst, 500);
                firstParent.textHeadingHomeParentFirst.setText(categoryArray.get(position).getCategoryDataArray().get(position).getNews_heading());
                firstParent.textHeadingTimeHomeParentFirst.setText(categoryArray.get(position).getCategoryDataArray().get(position).getTimestamp());
                // The strip receives the whole list, item 0 included.
                firstParent.recyclerHomeFirst.setAdapter(new CategoryData_first_child_adapter(categoryArray.get(position).getCategoryDataArray(), mContext));
                firstParent.frameHomeFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CompleteNews.class);
                        // The tap opens the same item 0 that fills the headline.
                        intent.putExtra("NEWS_ID", categoryArray.get(position).getCategoryDataArray().get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                break;

            case PARENT_SECOND:
                SecondParent secondParent = (SecondParent) holder;
                secondParent.textHeadingHomeParent.setText(categoryArray.get(position).getCategory());
                // A new child adapter is set on every bind, replacing whatever the reused holder
                // showed before.
                secondParent.recyclerHomeParent.setAdapter(new CategoryData_second_child_adapter(categoryArray.get(position).getCategoryDataArray(), mContext));
                secondParent.textViewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Scans for the first menu entry whose name equals this card's category
                        // and opens CategoryAllNews with its id and name. The comparison is exact,
                        // and if no entry matches, the tap does nothing.
                        for (int i = 0; i < DashBoard.categoryIDArray.size(); i++) {
                            if (categoryArray.get(position).getCategory().equals(DashBoard.categoryIDArray.get(i).getMenu_name())) {
                                Intent intent = new Intent(mContext, CategoryAllNews.class);
                                intent.putExtra("MENU_ID", DashBoard.categoryIDArray.get(i).getId());
                                intent.putExtra("MENU_NAME", DashBoard.categoryIDArray.get(i).getMenu_name());
                                mContext.startActivity(intent);
                                break;
                            }
                        }
                    }
                });
                break;

            case PARENT_ADS:
                AdsParent adsParent = (AdsParent) holder;
                // An ad card shows only the image of the first item in its list and has no click
                // handler.
                imageLoader.DisplayImage(categoryArray.get(position).getCategoryDataArray().get(0).getImage_path(), R.drawable.ic_launcher_foreground, adsParent.imageAds, 200);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so it is a headline card even when its category is "ads".
        // The match is case-sensitive: a category named "Ads" gives a section card.
        if (position == 0) {
            return PARENT_FIRST;
        } else if (categoryArray.get(position).getCategory().equals("ads")) {
            return PARENT_ADS;
        } else {
            return PARENT_SECOND;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the card's index in categoryArray.
        return position;
    }

    /**
     * An inner class, so its constructor can use the adapter's mContext when building the layout
     * manager.
     */
    public class FirstParent extends RecyclerView.ViewHolder {
        RecyclerView recyclerHomeFirst;
        TextView textHeadingHomeParentFirst, textHeadingTimeHomeParentFirst;
        ImageView imageHomeFirst;
        FrameLayout frameHomeFirst;

        public FirstParent(View view) {
            super(view);
            recyclerHomeFirst = view.findViewById(R.id.recyclerHomeFirst);
            textHeadingHomeParentFirst = view.findViewById(R.id.textHeadingHomeParentFirst);
            textHeadingTimeHomeParentFirst = view.findViewById(R.id.textHeadingTimeHomeParentFirst);
            // Set once per holder: a horizontal strip with reverseLayout true, so item 0 sits at
            // the edge where layout starts, on the right in a left-to-right layout.
            recyclerHomeFirst.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true));
            imageHomeFirst = view.findViewById(R.id.imageHomeFirst);
            frameHomeFirst = view.findViewById(R.id.frameHomeFirst);
        }
    }

    public class SecondParent extends RecyclerView.ViewHolder {
        TextView textHeadingHomeParent, textViewMore;
        RecyclerView recyclerHomeParent;

        public SecondParent(View view) {
            super(view);
            textHeadingHomeParent = view.findViewById(R.id.textHeadingHomeParent);
            textViewMore = view.findViewById(R.id.textViewMore);
            recyclerHomeParent = view.findViewById(R.id.recyclerHomeParent);
            // Uses the default vertical orientation, so a section's items stack down the card.
            recyclerHomeParent.setLayoutManager(new LinearLayoutManager(mContext));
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
