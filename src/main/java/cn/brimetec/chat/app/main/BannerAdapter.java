/*
 * Turns a list of GeneralEntity items into full-width banner image pages for a ViewPager2, loading
 * each image with Glide from a resource id, a URL, or both. With loop on, the adapter reports
 * Integer.MAX_VALUE items and maps each adapter position back to a list index by modulo, so paging
 * can continue in either direction. initLoop turns this on and moves the pager near the middle.
 * The first URL image bound while a size listener is set is loaded at original size, so its aspect
 * ratio, scaled to the screen width, can be reported once.
 */
package cn.brimetec.chat.app.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import uni.UNIE5093DB.R;

/**
 * Function: Banner图广告位的适配器
 */
public class BannerAdapter extends BaseRecyclerAdapter<GeneralEntity> {
    private static final int VIEW_TYPE_IMAGE = 0;

    /**
     * Set when the size-measuring load starts and never cleared, so at most one URL image is
     * measured; later URL images take the plain Glide path.
     */
    private boolean loading;
    private boolean loop;//是否允许轮播
    private OnImageSizeListener sizeListener;
    /**
     * Screen width in pixels, read when the adapter is built and used as the target width for the
     * reported banner height.
     */
    private int imageWidth = ScreenUtils.getWindowSize(context)[0];


    public BannerAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取 item view
        View itemView = inflater.inflate(R.layout.item_banner_image, parent, false);
        return new BannerViewHolder(itemView);
    }

    @Override
    public void release() {
        super.release();
        sizeListener = null;
    }

    public int getRealCount() {
        return items.size();
    }

    public int getRealPosition(int position) {
        // With loop on, a huge adapter position maps back into the list by modulo, e.g. position 7
        // with 3 items gives index 1. With loop off the position is used as is.
        return loop ? position % getRealCount() : position;
    }

    public void setOnImageSizeListener(OnImageSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Looping is enabled only for more than one item, so call this after setData. The start page
     * is Integer.MAX_VALUE / 2 rounded down to a multiple of the item count, so the pager opens on
     * index 0 with room to swipe both ways: for 2 items, 1073741823 becomes 1073741822.
     */
    public void initLoop(ViewPager2 vp) {
        setLoop(items.size() > 1);
        if (loop) {
            int start = Integer.MAX_VALUE / 2;
            start -= start % getRealCount();
            vp.setCurrentItem(start);
        }
    }

    @Override
    public int getItemCount() {
        return loop ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 根据 position 获取 item 的类型
        return VIEW_TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final int pos = getRealPosition(position);
        final GeneralEntity entity = items.get(pos);
        BannerViewHolder itemHolder = (BannerViewHolder) holder;
        int res = entity.getImageRes();
        // A resource id of 0 means no local image; only local images get a click listener here.
        if (res != 0) {
            Glide.with(context)
                    .load(res)
                    .into(itemHolder.imageView);

            itemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The raw adapter position is passed, not the real list index; the two are
                        // equal only when loop is off.
                        onItemClickListener.onItemClick(0, v, position, entity);
                    }
                }
            });

        }

        //加载网络图片
        String url = entity.getImageUrl();
        if (url != null) {
            // Measures only while a size listener is registered and no measuring load has started.
            // This request bypasses both Glide caches and asks for the original pixel size, so the
            // intrinsic size reflects the source image.
            if (!loading && sizeListener != null) {
                if (loading) return;
                loading = true;
                RequestBuilder<Drawable> builder = Glide
                        .with(context)
                        .load(entity.getImageUrl())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);

                builder.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> transition,
                                                        boolean isFirstResource) {
                                // Returning false lets Glide handle the failure normally; no size
                                // is reported, and since loading stays set, no other URL image is
                                // measured.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                int width = drawable.getIntrinsicWidth();
                                int height = drawable.getIntrinsicHeight();
                                //等比缩放处理
                                int realH = height * imageWidth / width;
                                if (sizeListener != null) {
                                    sizeListener.onImageSize(imageWidth, realH);
                                    // Cleared after the first report so the listener fires at most
                                    // once; release also clears it.
                                    sizeListener = null;
                                }
                                // Returning false lets Glide still set the drawable on the target
                                // view.
                                return false;
                            }
                        })
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(itemHolder.imageView);
            } else {
                Glide.with(context)
                        .load(entity.getImageUrl())
                        .into(itemHolder.imageView);
            }
        }
    }


    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.id_banner_image_item_iv);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnImageSizeListener {
        void onImageSize(int width, int height);
    }
}
