/*
 * Shows a list of Sticker entries in a RecyclerView, one inflated sticker card per entry. Tapping
 * a card opens the Memes activity with that sticker's title and image URL. onCreateViewHolder
 * builds a card and finds its thumbnail, and onBindViewHolder attaches the click handler for the
 * entry at that position.
 */
package com.dalvavio.malayalamkeyboard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private Context context;
    private List<Sticker> stickers;

    public StickerAdapter(Context context, List<Sticker> stickers){
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, final int position) {

        stickerViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured when the card was bound. If the list changes
                // without the adapter being told, a tap can open a different sticker.
                Sticker sticker = stickers.get(position);
                Intent intent = new Intent(context,Memes.class);
                intent.putExtra("title", sticker.getTitle());
                intent.putExtra("imgurl", sticker.getImageUrl());
                // NEW_TASK is needed because context may not be an Activity, and starting an
                // activity from a non-activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.sticker_card, viewGroup, false);

        return new StickerViewHolder(itemView);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public StickerViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }
}
