/*
 * Binds asset file names under emojis/ to square image cells. Each bind decodes the named asset
 * into its cell and sets a click that builds and runs an EmojiAnimationRunnable for that name. The
 * repeat count comes from Constant.getEmojiCount.
 */
package livecall.adapter;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivetra.livecall.Constant;
import com.mivetra.livecall.LiveVideoCallActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import livecall.ui.EmojiAnimationRunnable;

/**
 * The call screen's emoji list: one image per asset in emojis/; a tap floats that emoji across the
 * screen as many times as the settings' emoji count.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {
    public final LiveVideoCallActivity activity;
    public final ArrayList<String> emojis;

    public EmojiAdapter(LiveVideoCallActivity activity, ArrayList<String> emojis) {
        this.activity = activity;
        this.emojis = emojis;
    }

    @NonNull
    @Override
    public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        // A 40 dp side with an eighth of it as padding on each edge. For example, 120 px at 3x
        // density gives 15 px of padding and a 90 px image.
        int size = activity.dpToPx(40);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new EmojiHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
        String name = emojis.get(position);
        // The asset is decoded on the UI thread at every bind, and try-with-resources closes the
        // stream. A missing or unreadable file only prints the trace, so a recycled cell keeps
        // whatever image it showed before.
        try (InputStream in = activity.getAssets().open("emojis/" + name)) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The lambda captures this bind's name, so a recycled holder's old listener is replaced.
        // The emoji count is read when the click happens, not when the cell is bound.
        holder.image.setOnClickListener(v ->
                new EmojiAnimationRunnable(activity, Constant.getEmojiCount(activity), name).run());
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    /**
     * Keeps the ImageView so that a bind needs no view lookup.
     */
    public static final class EmojiHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public EmojiHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
