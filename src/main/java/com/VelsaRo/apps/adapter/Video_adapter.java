/*
 * Shows a list of video items, each with a YouTube thumbnail and a heading, and opens
 * YouTubePlayerActivity for the item that is tapped. The stored video link is used twice: to build
 * the thumbnail URL and as the video id sent to the player. Every bound cell also plays a short
 * grow-in animation.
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
import com.VelsaRo.apps.models.Video_model;
import com.VelsaRo.apps.utility.ImageLoader;
import com.VelsaRo.apps.youtube.Orientation;
import com.VelsaRo.apps.youtube.Quality;
import com.VelsaRo.apps.youtube.YouTubePlayerActivity;
import com.VelsaRo.apps.youtube.YouTubeThumbnail;
import com.google.android.youtube.player.YouTubePlayer;

import java.util.ArrayList;

public class Video_adapter extends RecyclerView.Adapter<Video_adapter.ViewHolder> {
    /**
     * Kept by reference rather than copied, so getItemCount and binding read the same list the
     * caller passed in.
     */
    ArrayList<Video_model> array;
    Context mContext;
    ImageLoader imageLoader;

    public Video_adapter(ArrayList<Video_model> array, Context mContext) {
        this.array = array;
        this.mContext = mContext;
        // One loader per adapter, shared by every bind.
        imageLoader = new ImageLoader(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.video_list_adapter, parent, false);
        return new Video_adapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.imageVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The video link is treated as a YouTube video id and turned into a MEDIUM-quality
        // thumbnail URL.
        imageLoader.DisplayImage(YouTubeThumbnail.getUrlFromVideoId(array.get(position).getVideo_link(), Quality.MEDIUM), R.drawable.ic_launcher_foreground, holder.imageVideo, 100);
        holder.textVideoHeading.setText(array.get(position).getNews_heading());
        // position is captured at bind time, so a tap opens the video that was at that position
        // when the cell was bound.
        holder.frameVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YouTubePlayerActivity.class);
                intent.putExtra("video_id", array.get(position).getVideo_link());
                intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                intent.putExtra("orientation", Orientation.AUTO);
                intent.putExtra("show_audio_ui", true);
                intent.putExtra("handle_error", true);
                // Starting an activity from a Context that is not an Activity requires this flag,
                // and mContext may be any Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // Runs on every bind, so a cell replays the animation each time it scrolls back into view.
        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout for all of
        // them.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // RecyclerView Cell Animation
    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to full size around the cell's centre (pivot at 0.5, 0.5 of its
        // own size) over 300 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * Holds the three views, found once per inflated cell, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageVideo;
        TextView textVideoHeading;
        FrameLayout frameVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            imageVideo=itemView.findViewById(R.id.imageVideo);
            textVideoHeading=itemView.findViewById(R.id.textVideoHeading);
            frameVideo=itemView.findViewById(R.id.frameVideo);
        }
    }
}
