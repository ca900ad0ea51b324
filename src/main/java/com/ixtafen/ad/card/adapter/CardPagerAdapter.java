/*
 * Binds a list of ad entries to RecyclerView cards, choosing a video or an image layout from each
 * entry's type. Binding first asks the entry for a local file descriptor. If there is one, it
 * shows a thumbnail or starts playback; otherwise it downloads the media and then uses the
 * downloaded file, or a local file when the download fails. Work moves between the main thread,
 * through a main-looper Handler, and an IO executor, and every hop is dropped once onDestroy has
 * set isDestroyed. Video holders are kept so onDestroy can release their players, and extracted
 * frames sit in a static cache shared by every adapter instance.
 */
package com.ixtafen.ad.card.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import adcard.CardClickListener;
import adcard.CardController;
import com.ixtafen.ad.card.R;
import com.ixtafen.ad.card.info.AdInfo;
import com.ixtafen.ad.card.info.ConfigInfo;
import com.ixtafen.ad.card.listener.OnNativeAdCardListener;
import com.ixtafen.ad.core.FileDownloader;
import com.ixtafen.ad.core.ImageLoader;
import com.ixtafen.lib.log.IxtafenLog;

import executor.IoExecutor;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardPagerAdapter extends RecyclerView.Adapter<CardPagerAdapter.ViewHolder> {
    private final ConfigInfo configInfo;
    private final List<AdInfo> infoList;
    /**
     * Lets runOnUiThread post work to the main thread when it is called from a download or IO
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FileDownloader fileDownloader = new FileDownloader();
    private final ImageLoader imageLoader = ImageLoader.instance;
    /**
     * Set only by onDestroy and never cleared in this class; it is checked when a task is
     * scheduled and again when the task runs.
     */
    private boolean isDestroyed = false;
    /**
     * Static, so it is shared by all adapter instances. It is keyed by the media path, and
     * iterating it needs the map's own lock, which onDestroy takes.
     */
    private static final Map<String, Bitmap> videoFrameCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Filled in onCreateViewHolder and never trimmed per holder; only onDestroy empties it, after
     * releasing each player.
     */
    private final List<VideoViewHolder> videoHolders = new ArrayList<>();

    /**
     * The flag is set first so tasks already queued on the Handler or IoExecutor return without
     * running. The downloader is then stopped, the players released and the cached frames
     * recycled. Finally the static ImageLoader flag is set and its cache evicted, which the
     * constructor undoes for the next adapter.
     */
    public void onDestroy() {
        isDestroyed = true;
        fileDownloader.stop();
        for (VideoViewHolder videoHolder : videoHolders) {
            if (videoHolder.player != null) {
                videoHolder.player.release();
            }
        }
        videoHolders.clear();
        // Iterating the values of a synchronizedMap requires holding the map's monitor, so that no
        // put from getVideoThumb can change the map during the loop.
        synchronized (videoFrameCache) {
            for (Bitmap bitmap : videoFrameCache.values()) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            videoFrameCache.clear();
        }
        ImageLoader.destroyed = true;
        if (ImageLoader.cache.size() > 0) {
            ImageLoader.cache.evictAll();
        }
    }

    /**
     * Runs the task right away on the calling thread and does no thread switch; it only skips the
     * task after destroy.
     */
    private void runIfNotDestroyedOnMain(Runnable runnable) {
        if (isDestroyed) return;
        runnable.run();
    }

    private void runIfNotDestroyed(Runnable runnable) {
        if (isDestroyed) return;
        runnable.run();
    }

    /**
     * Runs the task inline on the main thread and posts it from any other thread. isDestroyed is
     * checked both when the task is posted and when it runs, so a destroy in between drops the
     * task.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isDestroyed) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> runIfNotDestroyed(runnable));
        } else {
            runIfNotDestroyed(runnable);
        }
    }

    /**
     * The destroyed check happens twice, as in runOnUiThread: once before the task is handed to
     * IoExecutor and again when the executor runs it.
     */
    private void runOnIoThread(Runnable runnable) {
        if (isDestroyed) return;
        IoExecutor.execute(() -> runIfNotDestroyed(runnable));
    }

    /**
     * The view is made visible on the calling thread, and frame extraction then runs on IO.
     * bindVideoHolder passes fd.length as end, so end is a length from start and not an end
     * offset.
     */
    private void loadByGlideVideo(String path, FileDescriptor fd, long start, long end, ImageView imageView) {
        runIfNotDestroyedOnMain(() -> {
            imageView.setVisibility(View.VISIBLE);
            runOnIoThread(() -> loadVideoThumb(path, fd, start, end, imageView));
        });
    }

    /**
     * The nested wrappers come down to one call to setImageAndLoad on the main thread, made only
     * if the adapter has not been destroyed.
     */
    private void loadByGlide(String path, ImageView imageView) {
        runIfNotDestroyedOnMain(() -> runOnUiThread(() -> setImageAndLoad(imageView, path)));
    }


    /**
     * A cache hit returns at once without touching fd. On a miss, the retriever reads the byte
     * range, grabs a frame and caches it only if it is non-null and not recycled. Exceptions are
     * logged and give null, and the retriever is released in finally on every path.
     */
    @Nullable
    public static Bitmap getVideoThumb(String cacheKey, FileDescriptor fd, long start, long end){
        if (videoFrameCache.containsKey(cacheKey)) {
            Bitmap cached = videoFrameCache.get(cacheKey);
            return cached;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(fd, start, end);
            Bitmap frame = mmr.getFrameAtTime();
            if (frame != null && !frame.isRecycled()) {
                videoFrameCache.put(cacheKey, frame);
                return frame;
            }
        } catch (Exception e) {
            IxtafenLog.logLibError("IxtafenAdCard", "获取视频帧失败", e);
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Each holder owns one MediaPlayer and the TextureView that feeds it a Surface. playingAdId
     * records which ad the player was last started for, so rebinding the same current ad resumes
     * playback instead of reloading it.
     */
    public final class VideoViewHolder extends ViewHolder {
        /**
         * getItemViewType returns the ad's own type, so entries whose type equals 0 get this
         * layout and every other type gets the image layout.
         */
        public static final int VIEW_TYPE = 0;
        public ImageView thumbnail;
        public MediaPlayer player;
        public TextView titleView;
        public TextView descView;
        public FrameLayout frameLayout;
        public ProgressBar progressBar;
        public String playingAdId = null;

        public VideoViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            thumbnail = itemView.findViewById(R.id.ivImage);
            titleView = itemView.findViewById(R.id.tvTitle);
            descView = itemView.findViewById(R.id.tvContent);
            frameLayout = itemView.findViewById(R.id.textureViewLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
            initPlayer(context);
        }

        /**
         * Any existing player is stopped if playing, then reset and released, and exceptions here
         * are ignored. The new player loops, and its error listener returns true, which marks
         * errors as handled. The TextureView is rebuilt, so the new player gets its Surface only
         * once the new view's texture becomes available.
         */
        @UiThread
        public final void initPlayer(@NonNull Context context) {
            try {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    player = null;
                }
            } catch (Exception ignored) {
            }
            player = new MediaPlayer();
            player.setLooping(true);
            player.setOnErrorListener((mp, what, extra) -> true);
            frameLayout.removeAllViews();
            TextureView textureView = new TextureView(context);
            SurfaceCallback surfaceCallback = new SurfaceCallback();
            textureView.setSurfaceTextureListener(surfaceCallback);
            frameLayout.addView(textureView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        /**
         * Connects the TextureView's surface to whichever player the holder currently owns.
         */
        public final class SurfaceCallback implements TextureView.SurfaceTextureListener {
            public Surface surface;

            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                // If the player is null when the texture arrives, it is created first, so
                // setSurface always has a player to target.
                surface = new Surface(surfaceTexture);
                try {
                    if (player == null) {
                        initPlayer(itemView.getContext());
                    }
                    player.setSurface(surface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                // Returning true lets the TextureView release the SurfaceTexture; the Surface made
                // from it is released here.
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

            }
        }
    }

    public final class ImageViewHolder extends ViewHolder {
        public ImageView imageView;
        public TextView descView;
        public TextView titleView;
        public FrameLayout frameLayout;
        public ProgressBar progressBar;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
            titleView = itemView.findViewById(R.id.tvTitle);
            descView = itemView.findViewById(R.id.tvContent);
            frameLayout = itemView.findViewById(R.id.textureViewLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Runs on the main thread after the first rendered frame from the retry path, uncovering the
     * video under the thumbnail.
     */
    private void hideViewAgain(@NonNull VideoViewHolder mHolder) {
        mHolder.thumbnail.setVisibility(View.GONE);
    }

    /**
     * Does the same as hideViewAgain for the normal playback path; it is static because it touches
     * only the holder.
     */
    private static void hideView(@NonNull VideoViewHolder mHolder) {
        mHolder.thumbnail.setVisibility(View.GONE);
    }

    /**
     * Called on the IO thread to resume a player that was already prepared; any exception, such as
     * an illegal player state, is printed and dropped.
     */
    private void startPlayer(@NonNull VideoViewHolder holder) {
        try {
            holder.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isPlaying can itself throw on a released player, so callers wrap this call in a try block.
     */
    private void pausePlayer(@NonNull VideoViewHolder holder) {
        if (holder.player.isPlaying()) {
            holder.player.pause();
        }
    }

    /**
     * Base holder for both layouts. It keeps the go button and its inflated text size so that
     * binding can restore the size after shrinking it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvGo;
        final float defaultGoTextSize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGo = itemView.findViewById(R.id.tvGo);
            // getTextSize returns pixels, which is why bind restores this value with
            // COMPLEX_UNIT_PX.
            defaultGoTextSize = tvGo.getTextSize();
            tvGo.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                // Guards against NO_POSITION (-1) and against positions past the end of a list
                // that has shrunk.
                if (adapterPosition >= 0 && adapterPosition < infoList.size()) {
                    AdInfo info = infoList.get(adapterPosition);
                    // This cast requires setOnClickListener to have been given a
                    // CardClickListener. It sits outside the try block, so a missing or different
                    // listener throws from the click.
                    CardClickListener clickListener = (CardClickListener) onClickListener;
                    CardController controller = clickListener.controller;
                    Context context = clickListener.context;
                    ConfigInfo config = clickListener.configInfo;
                    OnNativeAdCardListener cardListener = controller.listener;
                    // The card listener is told about the click before any navigation is
                    // attempted.
                    if (cardListener != null) {
                        cardListener.onAdClick(controller.mediaOf(info));
                    }
                    try {
                        String link = info.link;
                        String target;
                        // A null or empty link falls back to a store details URL built from
                        // info.pkg.
                        if (link != null && !link.isEmpty()) {
                            target = info.link;
                        } else {
                            target = "https://play.google.com/store/apps/details?id=" + info.pkg;
                        }
                        // APK links are not opened in a viewer
                        if (target.endsWith("apk")) {
                            info.getTitle();
                        } else {
                            // Opens the target with an ACTION_VIEW intent started from the
                            // listener's context.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(target));
                            context.startActivity(intent);
                        }
                        // After navigation the ad's weight is zeroed and saved through the config.
                        // The controller then refreshes, and the item is redrawn only if its
                        // position still exists in controller.adList.
                        info.weight = 0;
                        config.setWeight(info);
                        controller.refresh(context);
                        if (adapterPosition < controller.adList.size()) {
                            controller.adapter.notifyItemChanged(adapterPosition);
                            controller.pager.requestTransform();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills the text, then either shows the local video through initPlayView or shows a
     * placeholder and starts a download.
     */
    private void bindVideoHolder(Context context, ViewHolder holder, AdInfo info){
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.progressBar.setVisibility(View.GONE);
        String button = info.button;
        // Labels over 12 characters drop to 14sp. For example, a 16-character label shrinks while
        // an 11-character one keeps its size. The else branch matters because holders are
        // recycled, and without it a short label would keep the small size.
        if (button != null && button.length() > 12) {
            videoHolder.tvGo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            videoHolder.tvGo.setTextSize(TypedValue.COMPLEX_UNIT_PX, videoHolder.defaultGoTextSize);
        }
        videoHolder.titleView.setText(info.getTitle());
        videoHolder.descView.setText(info.getDesc());
        videoHolder.tvGo.setText(button);
        videoHolder.frameLayout.setVisibility(View.VISIBLE);
        AdInfo.AdFileDescriptor fd = info.getAdFileDescriptor();
        if (fd != null) {
            loadByGlideVideo(fd.path, fd.fileDescriptor, fd.start, fd.length, videoHolder.thumbnail);
        } else {
            videoHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            videoHolder.thumbnail.setImageResource(R.drawable.nac_ic_no_img);
        }
        // With no local file, the thumbnail is hidden, a placeholder is set and a spinner shows
        // until the download callback runs.
        if (fd == null) {
            videoHolder.thumbnail.setVisibility(View.INVISIBLE);
            videoHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            videoHolder.thumbnail.setImageResource(R.drawable.nac_ic_no_img);
            videoHolder.progressBar.setVisibility(View.VISIBLE);
            // UI changes in this callback go through runOnUiThread because the callback's thread
            // is not fixed here. On success, the current item plays from a freshly read
            // descriptor, which playVideo closes later; other items only get a thumbnail, and
            // their descriptor is closed at once.
            fileDownloader.download(info.video, (task, result) -> {
                // status 2: downloaded, -1: failed
                if (result.status == 2) {
                    runOnUiThread(() -> videoHolder.progressBar.setVisibility(View.GONE));
                    AdInfo.AdFileDescriptor newFd = info.getAdFileDescriptor();
                    if (info.isCurrentItem) {
                        info.ad_material_type = AdInfo.FILE_TYPE_VIDEO_ONLINE;
                        playVideo(context, videoHolder, newFd);
                    } else {
                        info.ad_material_type = AdInfo.FILE_TYPE_VIDEO_ONLINE;
                        loadByGlide(newFd.path, videoHolder.thumbnail);
                        newFd.close();
                    }
                } else if (result.status == -1) {
                    runOnUiThread(() -> videoHolder.progressBar.setVisibility(View.GONE));
                    AdInfo.AdFileDescriptor localFd = info.getAdFileDescriptor();
                    if (localFd != null) {
                        info.ad_material_type = AdInfo.FILE_TYPE_VIDEO_LOCAL;
                        if (info.isCurrentItem) {
                            playVideo(context, videoHolder, localFd);
                        } else {
                            loadByGlide(localFd.path, videoHolder.thumbnail);
                            localFd.close();
                        }
                    }
                }
            });
        } else {
            initPlayView(context, videoHolder, info, fd);
        }
    }

    /**
     * Works like bindVideoHolder, but an image needs only its path, so the descriptor is closed
     * right after the load is scheduled.
     */
    private void bindImageHolder(Context context, ViewHolder holder, AdInfo info){
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        imageHolder.progressBar.setVisibility(View.GONE);
        String button = info.button;
        if (button != null && button.length() > 12) {
            imageHolder.tvGo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            imageHolder.tvGo.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageHolder.defaultGoTextSize);
        }
        imageHolder.titleView.setText(info.getTitle());
        imageHolder.descView.setText(info.getDesc());
        imageHolder.tvGo.setText(button);
        AdInfo.AdFileDescriptor fd = info.getAdFileDescriptor();
        if (fd != null) {
            loadByGlide(fd.path, imageHolder.imageView);
            fd.close();
        } else {
            imageHolder.imageView.setVisibility(View.INVISIBLE);
            imageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageHolder.imageView.setImageResource(R.drawable.nac_ic_no_img);
            imageHolder.progressBar.setVisibility(View.VISIBLE);
            fileDownloader.download(info.img, (task, result) -> {
                // status 2: downloaded, -1: failed
                if (result.status == 2) {
                    info.ad_material_type = AdInfo.FILE_TYPE_IMG_ONLINE;
                    runOnUiThread(() -> imageHolder.progressBar.setVisibility(View.GONE));
                    // Loads from the downloader's own task path instead of reading a descriptor
                    // again.
                    loadByGlide(task.path, imageHolder.imageView);
                } else if (result.status == -1) {
                    runOnUiThread(() -> imageHolder.progressBar.setVisibility(View.GONE));
                    AdInfo.AdFileDescriptor localFd = info.getAdFileDescriptor();
                    if (localFd != null) {
                        info.ad_material_type = AdInfo.FILE_TYPE_IMG_LOCAL;
                        loadByGlide(localFd.path, imageHolder.imageView);
                        localFd.close();
                    }
                }
            });
        }
    }

    /**
     * Must be set through setOnClickListener before any go button is clicked, since the click
     * handler casts it.
     */
    private OnClickListener onClickListener;
    public interface OnClickListener {
    }

    /**
     * Clears the static ImageLoader flag so images load again after an earlier adapter was
     * destroyed. The list is kept by reference, so later changes to it show in getItemCount and
     * binding.
     */
    public CardPagerAdapter(List<AdInfo> info, ConfigInfo configInfo) {
        ImageLoader.destroyed = false;
        this.infoList = info;
        this.configInfo = configInfo;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        AdInfo info = infoList.get(position);
        // Entries of any type other than video or image leave the holder as it was last bound.
        if(info.getType() == AdInfo.TYPE_VIDEO) {
            bindVideoHolder(context, holder, info);
        } else if(info.getType() == AdInfo.TYPE_IMAGE) {
            bindImageHolder(context, holder, info);
        }
    }

    /**
     * Hides the thumbnail only at the first rendered frame, so the card never goes blank before
     * video shows. Returning true marks the info event as handled.
     */
    private boolean onVideoInfoAlt(@NonNull VideoViewHolder videoHolder, MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                runOnUiThread(() -> hideViewAgain(videoHolder));
                break;
        }
        return true;
    }

    private boolean onVideoInfo(@NonNull VideoViewHolder videoHolder, MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                runOnUiThread(() -> hideView(videoHolder));
                break;
        }
        return true;
    }

    /**
     * Retry path used after initPlayer made a fresh player, so no reset is needed. The descriptor
     * is closed on both success and failure, which makes this its last use.
     */
    private void playWithPreparedListener(VideoViewHolder holder, AdInfo.AdFileDescriptor fd) {
        holder.player.setOnPreparedListener(mp -> prepareListenerAlt(holder, mp));
        try {
            holder.player.setDataSource(fd.fileDescriptor, fd.start, fd.length);
            holder.player.prepare();
            holder.player.start();
            fd.close();
        } catch (Exception e) {
            e.printStackTrace();
            fd.close();
        }
    }

    private void prepareListener(@NonNull VideoViewHolder videoHolder, MediaPlayer mp) {
        mp.setOnInfoListener((mp1, what, extra) -> onVideoInfo(videoHolder, mp1, what, extra));
        mp.setLooping(true);
    }

    private void prepareListenerAlt(@NonNull VideoViewHolder videoHolder, MediaPlayer mp) {
        mp.setOnInfoListener((mp1, what, extra) -> onVideoInfoAlt(videoHolder, mp1, what, extra));
        mp.setLooping(true);
    }

    /**
     * The reset clears any earlier data source so a reused player can take a new ad. On failure
     * the descriptor is left open, because the retry reads it again and then closes it.
     */
    private void playVideoOnIo(VideoViewHolder holder, AdInfo.AdFileDescriptor fd, Context context) {
        try {
            holder.player.setOnPreparedListener(mp -> prepareListener(holder, mp));
            holder.player.reset();
            holder.player.setDataSource(fd.fileDescriptor, fd.start, fd.length);
            holder.player.prepare();
            holder.player.start();
            fd.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Recreate the player on the UI thread, then retry on the IO thread
            runOnUiThread(() -> {
                holder.initPlayer(context);
                runOnIoThread(() -> playWithPreparedListener(holder, fd));
            });
        }
    }

    /**
     * The view is made visible with FIT_XY even when ImageLoader.destroyed is set, but in that
     * case nothing is loaded.
     */
    private void setImageAndLoad(ImageView imageView, String url) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader loader = imageLoader;
        if (!ImageLoader.destroyed) {
            // Tag marks which path the view currently expects
            imageView.setTag(url);
            IoExecutor.execute(() -> loader.loadImage(url, imageView));
        }
    }

    /**
     * A null frame, or one recycled by onDestroy before this runs, is ignored, so the view keeps
     * its earlier image.
     */
    private static void applyBitmap(Bitmap frame, ImageView imageView) {
        if (frame != null && !frame.isRecycled()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(frame);
        }
    }

    /**
     * Runs on the IO thread, and the cache key is the media path, so every card showing the same
     * file shares one frame.
     */
    private void loadVideoThumb(String cacheKey, FileDescriptor fd, long start, long end, ImageView imageView) {
        final Bitmap bitmap = getVideoThumb(cacheKey, fd, start, end);
        runOnUiThread(() -> applyBitmap(bitmap, imageView));
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // Clearing this forces the next bind to load the video again instead of resuming a
            // player that may now hold another ad.
            videoHolder.playingAdId = null; // Reset when recycled
            try {
                pausePlayer(videoHolder);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * For the current item, a player already started for the same adId just resumes. For example,
     * when ad A is bound again while current, its thumbnail is hidden and start is called. A
     * different or first ad records its id and plays. A non-current item is paused on IO, and the
     * thumbnail is shown if pausing throws.
     */
    private void initPlayView(Context context, VideoViewHolder holder, AdInfo adInfo, AdInfo.AdFileDescriptor videoFd) {
        if (adInfo.isCurrentItem) {
            // Check if this ad is already loaded in the player
            if (holder.playingAdId != null && holder.playingAdId.equals(adInfo.adId)) {
                // Already loaded, hide thumbnail and resume
                holder.thumbnail.setVisibility(View.GONE);
                runOnIoThread(() -> startPlayer(holder));
            } else {
                // Different video or first time, play
                holder.playingAdId = adInfo.adId;
                playVideo(context, holder, videoFd);
            }
        } else {
            // Not current item - pause playback
            runOnIoThread(() -> {
                try {
                    pausePlayer(holder);
                } catch (Exception ignored) {
                    runOnUiThread(() -> holder.thumbnail.setVisibility(View.VISIBLE));
                }
            });
        }
    }

    /**
     * Moves the blocking setDataSource and prepare calls off the main thread.
     */
    private void playVideo(Context context, VideoViewHolder holder, AdInfo.AdFileDescriptor fd) {
        runOnIoThread(() -> playVideoOnIo(holder, fd, context));
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return infoList.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each video holder is registered here so that onDestroy can release its player.
        if(viewType == VideoViewHolder.VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.nac_item_video_layout, parent, false);
            VideoViewHolder videoHolder = new VideoViewHolder(v);
            videoHolders.add(videoHolder);
            return videoHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.nac_item_image_layout, parent, false);
            return new ImageViewHolder(v);
        }
    }

    /**
     * Stores the listener that the go button's click handler casts and reads.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
