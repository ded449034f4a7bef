/*
 * Shows a grid of image paths, reusing cells through a holder kept in each view's tag. The
 * constructor trims the list, and getView chooses, per path, between the fixed add-picture icon
 * and a Glide load of the file. The list passed in is kept by reference, not copied, so the
 * constructor's trim and any later change by the caller both show up in the grid.
 */
package com.quavolor.xjubenapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;

    public ImageGridAdapter(Context context, ArrayList<String> useFulImageFullPaths) {
        this.context = context;
        this.imagePaths = useFulImageFullPaths;

        // Only a list of exactly 10 loses its last entry (10 becomes 9), and the removal changes
        // the caller's list as well; 11 or more entries stay as they are.
        if (imagePaths.size() == 10) {// 控制张数
            imagePaths.remove(imagePaths.size() - 1);
        }
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public String getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // A new cell is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag saves another findViewById.
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.view_add_news_grid_item, parent, false);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        String path = imagePaths.get(position);
        // "000000" marks the add-picture slot
        if (path.equals("000000")) {
            holder.imageView.setImageResource(R.mipmap.feedback_upload_icon_normal);
        } else {
            // Any other path is loaded by Glide, cropped to fill the cell; img_bg shows while it
            // loads and if it fails, and dontAnimate makes the image appear without a fade.
            Glide.with(context)
                    .load(path)
                    .placeholder(R.mipmap.img_bg)
                    .error(R.mipmap.img_bg)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.imageView);
        }
        return convertView;
    }

    class GridViewHolder {
        ImageView imageView;
    }
}
