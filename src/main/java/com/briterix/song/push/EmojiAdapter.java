/*
 * Feeds the emoji grid from EmojiActivity's JSON list. Each cell is a vertical LinearLayout
 * holding an ImageView and a TextView, and each shown cell starts an asynchronous image load
 * through the activity's ImageLoader. Recycled cells are reused by child position, so the image
 * must stay child 0 and the title child 1.
 */
package com.briterix.song.push;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterix.song.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid cells are built in code, with the image above the title, both taken from the emoji at that
 * position in activity.emojiList. An entry lacking the file or title key keeps the default image
 * or an empty title.
 */
class EmojiAdapter extends BaseAdapter {

    final EmojiActivity activity;

    EmojiAdapter(EmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list, before a load finishes or after one fails, yields an empty grid.
        return activity.emojiList != null ? activity.emojiList.length() : 0;
    }

    /**
     * Returns null when the element at i is out of range or not a JSON object, because the
     * JSONException is swallowed.
     */
    @Override
    public Object getItem(int i) {
        JSONObject emoji = null;
        try {
            emoji = activity.emojiList.getJSONObject(i);
        } catch (JSONException e) {
        }
        return emoji;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        LinearLayout layout = null;
        JSONObject emoji = (JSONObject) getItem(i);
        LinearLayout.LayoutParams params = null;
        if (convertView == null) {
            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Padding order is left, top, right, bottom: 20 left, 10 top, none on the right and 40
            // below.
            layout.setPadding(20, 10, 0, 40);

            ImageView imageView = new ImageView(activity);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setMaxHeight(200);
            imageView.setMinimumHeight(200);
            imageView.setMaxWidth(200);
            imageView.setMinimumWidth(200);
            // 设置背景相当于设置init image
            imageView.setBackgroundResource(R.drawable.emoji_default_photo);
            String imageUrl = activity.picUrlPrefix + emoji.optString("file");
            activity.imageLoader.displayImage(imageUrl, imageView);
            layout.addView(imageView);

            TextView textView = new TextView(activity);
            // The text view shares the image's LayoutParams object.
            textView.setLayoutParams(params);

            textView.setMaxWidth(230);
            textView.setMinimumWidth(230);
            textView.setMaxHeight(50);
            textView.setMinimumHeight(50);
            textView.setTextColor(Color.WHITE);
            // The one-argument setTextSize is in scaled pixels, so this is 12 sp.
            textView.setTextSize(12);
            textView.setText(emoji.optString("title"));
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);
        } else {
            layout = (LinearLayout) convertView;
            // The lookup by index relies on the build order above: image added first, then text.
            ImageView imageView = (ImageView) layout.getChildAt(0);
            // 先赋值初始图片
            imageView.setBackgroundResource(R.drawable.emoji_default_photo);
            // 再加载要设置的图片
            String imageUrl = activity.picUrlPrefix + emoji.optString("file");
            activity.imageLoader.displayImage(imageUrl, imageView);

            // Only the title text changes on reuse; the size and style set at creation carry over.
            TextView textView = (TextView) layout.getChildAt(1);
            textView.setText(emoji.optString("title"));
        }
        return layout;
    }
}
