/*
 * Feeds one page of the emoji grid: cell i shows the drawable whose resource id is at index i of
 * the list, and one more cell after the last id shows a backspace icon. Inflated cells are reused
 * through a ViewHolder stored as the view's tag.
 */
package com.quavolor.xjubenapp.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavolor.xjubenapp.R;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    private Context context;
    private List<Integer> emojiIds;

    private LayoutInflater inflater; //视图容器

    public EmojiGridAdapter(Context context, List<Integer> emojiIds){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.emojiIds = emojiIds;
    }

    // one extra cell for the backspace key
    @Override
    public int getCount() {
        return emojiIds.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below emojiIds.size(); the extra backspace position has no
        // entry in the list.
        return emojiIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.rc_emoji_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.rc_emoji_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With 20 ids, positions 0 to 19 show their emoji and position 20, equal to the size,
        // shows the backspace image.
        if(position == emojiIds.size()){
            viewHolder.icon.setImageResource(R.mipmap.backspace);
        }else{
            viewHolder.icon.setImageResource(emojiIds.get(position));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
    }
}
