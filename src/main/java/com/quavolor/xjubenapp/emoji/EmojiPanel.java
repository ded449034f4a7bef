/*
 * Builds a paged emoji picker on a ViewPager. At construction it splits EmojiManager's image ids
 * and code strings into pages of 20 and gives each page a GridView backed by EmojiGridAdapter. It
 * then installs the pages in the pager with a row of indicator dots. Tapping an emoji inserts its
 * code, shown as an image, at the cursor of the FilterEmoJiEditText, and tapping the trailing
 * backspace cell sends a delete key event.
 */
package com.quavolor.xjubenapp.emoji;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.util.DensityUtil;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EmojiPanel {
    private Context context;
    private FilterEmoJiEditText editText;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private EmojiGridAdapter adapter;
    private List<GridView> gridViews = new ArrayList<>();

    /**
     * Field initializers run before the constructor body, so this is set when loadEmojis runs;
     * EmojiManager.init must have been called first.
     */
    private final EmojiManager emojiManager = EmojiManager.getInstance();

    public EmojiPanel(Context context, FilterEmoJiEditText editText, ViewPager viewPager, LinearLayout dotsLayout) {
        this.context = context;
        this.editText = editText;
        this.viewPager = viewPager;
        this.dotsLayout = dotsLayout;
        loadEmojis();
    }


    /**
     * emojiPages and emojiTexts are parallel: both come from arrays whose equal length
     * EmojiManager enforces, split with the same page size, so page i of ids matches page i of
     * texts cell by cell.
     */
    List<List<Integer>> emojiPages = new ArrayList<>();
    List<List<String>> emojiTexts = new ArrayList<>();
    Map<Integer, List<List<Integer>>> pagesByGroup = new TreeMap();
    /**
     * One dot per page, with the first shown as selected; with zero or one page the row is hidden.
     */
    private void setupDots(List<GridView> gridViews) {
        dotsLayout.removeAllViews();
        for(int i = 0; i < gridViews.size(); i++){
            ImageView dot = new ImageView(context);
            if(i == 0){
                dot.setImageResource(R.drawable.shape_dot_select);
            }else{
                dot.setImageResource(R.drawable.shape_dot_nomal);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 8));
            layoutParams.setMargins(20, 0, 0, 0);
            dotsLayout.addView(dot, layoutParams);
        }
        if(dotsLayout.getChildCount() <= 1){
            dotsLayout.setVisibility(View.GONE);
        }else{
            dotsLayout.setVisibility(View.VISIBLE);
        }
        // With 60 faces in pages of 20 there are three pages, so a limit of six keeps every page
        // attached while swiping.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for(int i = 0; i < dotsLayout.getChildCount(); i++){
                    if(i != position){
                        ((ImageView) dotsLayout.getChildAt(i)).setImageResource(R.drawable.shape_dot_nomal);
                    }
                }
                ((ImageView) dotsLayout.getChildAt(position)).setImageResource(R.drawable.shape_dot_select);
            }

            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void loadEmojis(){
        List<Integer> allEmojiIds = new ArrayList<>();
        for (int i = 0; i < emojiManager.faceResIds.length; i++) {
            allEmojiIds.add(emojiManager.faceResIds[i]);
        }
        // 60 ids at a page size of 20 give three pages covering indexes 0-19, 20-39 and 40-59.
        emojiPages = paginateIds(allEmojiIds, 20);
        emojiTexts = paginateTexts(Arrays.asList(emojiManager.smileyTexts), 20);
        buildPages(emojiPages.size());
    }

    /**
     * Each page's click listener captures that page's own id and text lists, so a position maps to
     * the right code; the adapter field ends up holding only the last page's adapter.
     */
    private void buildPages(int size){
        gridViews.clear();
        for(int i = 0; i < size; i++){
            GridView view = (GridView)LayoutInflater.from(context).inflate(R.layout.gridview_emoji, null);
            final List<Integer> emojiIds = emojiPages.get(i);
            final List<String> emojiTexts1 = emojiTexts.get(i);
            adapter = new EmojiGridAdapter(context, emojiIds);
            view.setAdapter(adapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A position equal to the page's id count is the backspace cell. Otherwise the
                    // code is converted to a spanned image and inserted at the cursor, so the
                    // field holds the code text with an image over it.
                    if(position != emojiIds.size()){
                        editText.getText().insert(editText.getSelectionStart(), emojiManager.replaceWithEmoji(emojiTexts1.get(position)));
                    }else{
                        //删除
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        // Deletion is left to the field's own key handling by dispatching a single
                        // ACTION_DOWN for KEYCODE_DEL rather than editing the text here.
                        editText.dispatchKeyEvent(event);
                    }
                }
            });
            gridViews.add(view);
        }
        viewPager.setAdapter(new GridPagerAdapter(gridViews));
        setupDots(gridViews);
    }

    /**
     * Pages are subList views of the input, not copies. 45 ids with pageSize 20 give pages of 20,
     * 20 and 5; an empty list gives no pages, and a pageSize of 0 makes the first slice empty,
     * which stops the loop at once.
     */
    public List<List<Integer>> paginateIds(List<Integer> allEmojiIds, int pageSize) {
        List<List<Integer>> pages = new ArrayList<>();
        for (int i = 0; i < allEmojiIds.size(); i += pageSize) {
            int end = (i + pageSize) > allEmojiIds.size() ? allEmojiIds.size() : (i + pageSize);
            List<Integer> pageIds = allEmojiIds.subList(i, end);
            if (pageIds.size() == 0) {
                break;
            }
            pages.add(pageIds);
        }
        return pages;
    }

    public List<List<String>> paginateTexts(List<String> allEmojiIds, int pageSize) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < allEmojiIds.size(); i += pageSize) {
            int end = (i + pageSize) > allEmojiIds.size() ? allEmojiIds.size() : (i + pageSize);
            List<String> pageIds = allEmojiIds.subList(i, end);
            if (pageIds.size() == 0) {
                break;
            }
            pages.add(pageIds);
        }
        return pages;
    }

    /**
     * Serves the prebuilt GridViews: instantiateItem adds the stored view to the container and
     * returns it as the page key, which isViewFromObject compares by identity.
     */
    private class GridPagerAdapter extends PagerAdapter {

        private List<GridView> pages;

        public GridPagerAdapter(List<GridView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            if (null != pages && pages.size() > 0) {
                return pages.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 加载一个页面
        @Override
        public GridView instantiateItem(ViewGroup view, int position) {
            GridView gv = pages.get(position);
            view.addView(gv);
            return gv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The GridView stays in pages, so the same view is added again when the pager comes
            // back to that position.
            container.removeView((GridView) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-add every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
