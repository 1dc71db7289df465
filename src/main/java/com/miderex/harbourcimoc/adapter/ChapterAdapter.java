/*
 * Lists chapters as one text row each, reading "lang.chapterNo:title". The row whose chapter
 * number equals the one MangadexHelper.getChapterInfo reports is coloured yellow, and all others
 * white.
 */
package com.miderex.harbourcimoc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ListAdapter;
import app.util.MangadexHelper;

import butterknife.BindView;

import com.miderex.harbourcimoc.model.MyChapter;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import java.util.List;

public class ChapterAdapter extends ListAdapter<MyChapter> {

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class TextHolder extends ListAdapter.ViewHolder {
        @BindView(butterknife.R.id.text)
        public TextView text;

        public TextHolder(View view) {
            super(view);
        }
    }

    public ChapterAdapter(Context context, List<MyChapter> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        MyChapter myChapter = this.items.get(position);
        TextHolder textHolder = (TextHolder) viewHolder;
        // Highlight the chapter currently being read
        if (myChapter.getChapterNo().equals(MangadexHelper.getChapterInfo().getChapterNumber())) {
            textHolder.text.setTextColor(Color.parseColor("#FBCA54"));
        } else {
            // The white branch resets recycled rows that were highlighted for another chapter.
            textHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // For lang "en", chapter number "12" and title "Start" the row reads "en.12:Start".
        textHolder.text.setText(myChapter.lang + "." + myChapter.getChapterNo() + ":" + myChapter.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TextHolder(this.inflater.inflate(R.layout.chaper_item_layout, viewGroup, false));
    }
}
