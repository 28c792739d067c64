/*
 * Floats count copies of one emoji image across the activity's animation holder. Each copy gets an
 * EmojiAnimator with fixed settings, picks start and end edge points through EdgePositions, loads
 * the bitmap from assets, and pushes both points past the edge by the bitmap's size. The image is
 * placed in its own full-size frame inside the holder and moved by a TranslateAnimation of random
 * length, whose events go to an EmojiAnimationListener holding the animator, layer index and
 * layer.
 */
package livecall.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivetra.livecall.LiveVideoCallActivity;
import com.mivetra.livecall.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Random;

import direction.EdgePositions;
import direction.DirectionMapper;
import emoji.EmojiAnimationListener;
import emoji.EmojiAnimator;
import emoji.EmojiLayer;

public final class EmojiAnimationRunnable implements Runnable {

    public final LiveVideoCallActivity activity;

    /**
     * Number of copies; zero or less runs the loop zero times and shows nothing.
     */
    public final int count;

    /**
     * File name under the assets emojis folder, copied into each animator.
     */
    public final String emoji;



    public EmojiAnimationRunnable(LiveVideoCallActivity activity, int count, String emoji) {
        this.activity = activity;
        this.count = count;
        this.emoji = emoji;
    }


    @Override
    public final void run() {
        // Every copy repeats the whole setup, including a fresh lookup of the holder and new
        // random picks.
        for (int i = 0; i < count; i++) {
            LiveVideoCallActivity callActivity = this.activity;
            EmojiAnimator animator = new EmojiAnimator();
            animator.layerCount = 1;
            animator.scale = 0.2f;
            // With start 4 and end 1 fixed here, neither random direction branch below runs; they
            // only matter if these values become 5.
            animator.startDirection = 4;
            animator.endDirection = 1;
            animator.emoji = emoji;
            animator.listener = new EmptyAnimationListener();
            // If no view has this id the holder is null, and the layer later falls back to the
            // activity's content view.
            ViewGroup holder = callActivity.findViewById(R.id.animation_holder);
            EdgePositions positions = new EdgePositions();
            if (animator.layerCount > 0) {
                for (int layerIndex = 0; layerIndex < animator.layerCount; layerIndex++) {
                    int startDirection = animator.startDirection;
                    // 5 stands for a random direction
                    if (startDirection == 5) {
                        startDirection = (new int[]{2, 1, 4, 3})[new Random().nextInt(4)];
                    }
                    int endDirection = animator.endDirection;
                    if (endDirection == 5) {
                        int[] choices;
                        // Each known start index offers three of the four directions; an index
                        // outside 0 to 3 allows all four.
                        switch (DirectionMapper.indexOf(startDirection)) {
                            case 0:
                                choices = new int[]{2, 4, 3};
                                break;
                            case 1:
                                choices = new int[]{1, 4, 3};
                                break;
                            case 2:
                                choices = new int[]{1, 4, 2};
                                break;
                            case 3:
                                choices = new int[]{1, 2, 3};
                                break;
                            default:
                                choices = new int[]{2, 1, 4, 3};
                        }
                        endDirection = choices[new Random().nextInt(choices.length)];
                    }
                    // Each is an [x, y] pixel pair that the offsets below modify directly.
                    int[] start = positions.positionOf(callActivity, startDirection);
                    int[] end = positions.positionOf(callActivity, endDirection);
                    String emojiFile = animator.emoji;
                    AssetManager assets = callActivity.getAssets();
                    Bitmap bitmap = null;
                    // Any IOException, including a missing file, leaves bitmap null; decodeStream
                    // also returns null for data it cannot decode.
                    try (InputStream in = assets.open("emojis/" + emojiFile)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                    }
                    // An emoji with no readable image floats nothing.
                    if (bitmap == null) {
                        // This returns from run(), not just the inner loop, so copies not yet
                        // started are skipped too.
                        return;
                    }

                    // Move the start point off screen by the bitmap size
                    switch (DirectionMapper.indexOf(startDirection)) {
                        // For a 48 x 48 bitmap and start index 0 at [200, 0], the start becomes
                        // [200, -48], one bitmap height above y 0.
                        case 0:
                            start[1] -= bitmap.getHeight();
                            break;
                        case 1:
                            start[0] -= bitmap.getWidth();
                            break;
                        case 2:
                            start[0] += bitmap.getWidth();
                            break;
                        case 3:
                            start[1] += bitmap.getHeight();
                            break;
                    }
                    // The end is offset by the same rule, chosen by the end direction's index; an
                    // index outside 0 to 3 leaves a point unmoved.
                    switch (DirectionMapper.indexOf(endDirection)) {
                        case 0:
                            end[1] -= bitmap.getHeight();
                            break;
                        case 1:
                            end[0] -= bitmap.getWidth();
                            break;
                        case 2:
                            end[0] += bitmap.getWidth();
                            break;
                        case 3:
                            end[1] += bitmap.getHeight();
                            break;
                    }
                    EmojiLayer layer = new EmojiLayer();
                    layer.activityRef = new WeakReference<>(callActivity);
                    // Only a positive scale is accepted; the check throws before any view is
                    // created.
                    if (animator.scale <= 0.0F) {
                        throw new EmojiLayer.LayerException("Scaling should be > 0");
                    }
                    layer.groupRef = new WeakReference<>(holder);
                    int[] location;
                    if (start == null) {
                        location = new int[] { 0, 0 };
                    } else {
                        if (start.length != 2) {
                            throw new EmojiLayer.LayerException("Requires location as an array of length 2 - [x,y]");
                        }
                        location = start;
                    }
                    layer.bitmap = bitmap;
                    layer.location = location;
                    // A layer already holding a frame is detached before a new one is built.
                    if (layer.layout != null) {
                        layer.detach();
                    }
                    Reference<Activity> activityRef = layer.activityRef;
                    if (activityRef == null) {
                        throw new EmojiLayer.LayerException("Could not create the layer as not activity reference was provided.");
                    }
                    Activity layerActivity = activityRef.get();
                    // If the activity has been collected no frame is added here, and the animation
                    // below runs only if layer.layout is non-null.
                    if (layerActivity != null) {
                        Reference groupRef = layer.groupRef;
                        ViewGroup parent = groupRef != null && groupRef.get() != null ? layer.groupRef.get()
                                : (ViewGroup) layerActivity.findViewById(android.R.id.content);
                        ImageView imageView = new ImageView(layerActivity);
                        imageView.setImageBitmap(layer.bitmap);
                        int width = layer.bitmap.getWidth();
                        int height = layer.bitmap.getHeight();
                        // The view is measured no larger than the bitmap.
                        imageView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        // A freshly created ImageView has no layout params, so this branch creates
                        // them.
                        if (layoutParams == null) {
                            // The margins place the view from the top-left.
                            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                            imageView.setLayoutParams(layoutParams);
                        }
                        int[] layerLocation = layer.location;
                        int left = layerLocation[0];
                        int top = layerLocation[1];
                        // Width and height match the bitmap exactly, and the margins move the view
                        // to the start point.
                        layoutParams.width = width;
                        layoutParams.height = height;
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        imageView.setLayoutParams(layoutParams);
                        FrameLayout frame = new FrameLayout(layerActivity);
                        // Each copy gets its own full-size frame, so its margins count from the
                        // holder's corner.
                        frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
                        frame.addView(imageView);
                        // Each copy adds a new frame to the parent; nothing in this method removes
                        // it.
                        parent.addView(frame);
                        layer.layout = frame;
                    } else {
                        Log.e(EmojiLayer.class.getSimpleName(), "Could not create the layer. Reference to the activity was lost");
                    }
                    // Translation is relative to the view's laid-out spot, which is the start
                    // point, so the deltas carry it to the end; start [200, -48] and end [200,
                    // 1048] give deltaX 0 and deltaY 1096.
                    int deltaX = end[0] - start[0];
                    int deltaY = end[1] - start[1];
                    // Random duration, at least 3500 ms
                    int duration = 3500;
                    // nextInt gives 0 to 2147483645 and % 12500 maps it to 0 to 12499; values
                    // under 3500 keep the default, so the duration is 3500 to 12499 ms, e.g. 20000
                    // gives 7500 ms and 1234 gives 3500 ms.
                    int randomDuration = new Random().nextInt(2147483646) % 12500;
                    if (randomDuration >= 3500) {
                        duration = randomDuration;
                    }
                    Animation animation = new TranslateAnimation(0.0f, deltaX, 0.0f, deltaY);
                    animation.setDuration(duration);
                    // The listener receives the animator, this layer's index and the layer so it
                    // can act on that copy's events.
                    animation.setAnimationListener(new EmojiAnimationListener(animator, layerIndex, layer));
                    ViewGroup layout = layer.layout;
                    if (layout != null) {
                        ((ImageView) layout.getChildAt(0)).startAnimation(animation);
                    }
                }
            } else {
                Log.e(EmojiAnimator.class.getSimpleName(), "Count was not provided, animation was not started");
            }
        }
    }
}
