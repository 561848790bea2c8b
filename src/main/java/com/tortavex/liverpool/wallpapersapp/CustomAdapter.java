/*
 * Feeds a RecyclerView from a list of Custom_Items. onCreateViewHolder inflates the custom_items
 * layout and keeps its image view in a ViewHolder. onBindViewHolder loads the item's image string
 * through Glide and sets a click listener that starts ViewActivity with that same string. The list
 * is kept by reference, so getItemCount and each bind read it as it is at that moment.
 */
package com.tortavex.liverpool.wallpapersapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The grid's adapter: each cell loads its item's image, and a tap opens it in ViewActivity.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

    private List<Custom_Items> list;
    private Context context;

    public CustomAdapter(List<Custom_Items> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params resolve against the
        // RecyclerView, while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Custom_Items item = list.get(position);
        Glide.with(context).load(item.getImage()).into(holder.imageView);
        // The listener is set again on every bind, so a recycled holder opens its current item,
        // not one it showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewActivity reads the image URL from the "images" extra.
                Intent intent = new Intent(context, ViewActivity.class);
                intent.putExtra("images", item.getImage());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
