/*
 * Shows the feedback form's picked images as a grid that ends in an "add" slot and uploads each
 * image when it is bound. Slot 0 holds a placeholder entity with no local path until the list
 * reaches maxImages, and then the placeholder is dropped. insertImage, insertImages and
 * removeImage keep that layout and return how many real images remain. Clicks go to the base
 * listener with action codes 1 (add slot), 2 (image) and 3 (delete). Upload results come back
 * through the fragment-scoped AppInfoViewModel and are written into the entity's upload state.
 */
package cn.brimetec.chat.app.me.feedback.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.ImageEntity;
import cn.brimetec.chat.kit.other.AppInfoViewModel;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;

import com.bumptech.glide.Glide;

import app.databinding.FeedbackImageItemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uni.UNIE5093DB.R;

public class FeedbackImageAdapter extends BaseRecyclerAdapter<ImageEntity> {
    private Fragment fragment;
    private AppInfoViewModel viewModel;
    private int imageSize;
    private int maxImages = 2;
    public FeedbackImageAdapter(Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.imageSize = ScreenUtils.dp2px(context, 7f);
        // Scoped to the fragment, so this adapter shares the fragment's AppInfoViewModel instance.
        this.viewModel = new ViewModelProvider(fragment).get(AppInfoViewModel.class);
    }

    /**
     * Action code 3 marks a delete; the position is the one captured when the row was bound.
     */
    private void onDeleteClicked(int position, ImageEntity entity, View v){
        if (listener != null){
            listener.onItemClick(3, v, position, entity);
        }
    }

    // Action 1: empty slot clicked, action 2: existing image clicked
    private void onImageClicked(ImageEntity entity, int position, View v){
        if (entity.getLocalPath() == null){
            if (listener != null){
                listener.onItemClick(1, v, position, entity);
            }
        } else {
            if (listener != null){
                listener.onItemClick(2, v, position, entity);
            }
            // Retry a failed upload
            if (entity.getUploadState() == 3){
                // Only a failed image (state 3) is retried on tap; an image in state 1 or 2 is
                // only reported to the listener.
                uploadImage(entity);
            }
        }
    }

    // Upload states: 0 not uploaded, 1 uploading, 2 uploaded, 3 failed
    private void onUploadResult(ImageEntity entity, HttpResult<FileEntity> result){
        // Only code 200 counts as success, and the returned FileEntity is kept on the entity for
        // later use. Any other code marks the image failed, so the next bind or tap uploads it
        // again.
        if (result.getCode() == 200){
            entity.setUploadState(2);
            entity.setEntity(result.getData());
        } else {
            entity.setUploadState(3);
            if (!TextUtils.isEmpty(result.getMsg())){
                ToastUtils.showText(context, result.getMsg());
            } else {
                ToastUtils.showText(context, context.getString(R.string.text_upload_image_fail));
            }
        }
    }

    private void uploadImage(ImageEntity entity) {
        // Setting state 1 before the request starts means a rebind while the upload is in flight
        // skips it, because onBindViewHolder only uploads states 0 and 3.
        entity.setUploadState(1);
        viewModel.uploadImage("feedback", entity.getLocalPath()).observe(fragment, result -> onUploadResult(entity, result));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedbackImageItemBinding binding = FeedbackImageItemBinding.inflate(inflater, parent, false);
        return new ImageViewHolder(binding);
    }

    // The first slot is the "add" placeholder; it is replaced and re-added while below the limit
    public int insertImage(ImageEntity entity){
        // Expects slot 0 to hold the placeholder, which the new image replaces. For example, [ph]
        // becomes [a], and since the count 1 is not 2, a placeholder is added to give [ph, a] and
        // the method returns 1. A second insert gives [b, a], adds no placeholder and returns 2.
        this.items.set(0, entity);
        if (getItemCount() != maxImages){
            this.items.add(0, new ImageEntity());
        }
        notifyDataSetChanged();
        return (items.get(0).getLocalPath() == null) ? getItemCount() - 1 : getItemCount();
    }

    public int insertImages(List<ImageEntity> list){
        for (int index=0; index<list.size(); index++) {
            // Once the list is full (no placeholder in slot 0) the remaining picks are dropped
            // rather than overwriting an image already there.
            if (items.get(0).getLocalPath() != null) {
                // For example, with [ph] and three picks, the first gives [ph, a] and the second
                // fills the list to [b, a]. The third stops here, so the method returns 2.
                break;
            }
            this.items.set(0, list.get(index));
            if (getItemCount() != maxImages) {
                this.items.add(0, new ImageEntity());
            }
        }
        notifyDataSetChanged();
        return (items.get(0).getLocalPath() == null) ? getItemCount() - 1 : getItemCount();
    }

    /**
     * The picked images, without the "add" placeholder.
     */
    public List<ImageEntity> getImages(){
        List<ImageEntity> images = new ArrayList<>();
        for (ImageEntity entity : items) {
            if (entity.getLocalPath() != null) {
                images.add(entity);
            }
        }
        return images;
    }

    public int removeImage(int position){
        // A full list has no placeholder, so removing one image re-adds the placeholder to keep
        // the add slot. For example, removing position 1 from [b, a] gives [b], then [ph, b], and
        // the method returns 1.
        if (getItemCount() == maxImages){
            if (items.get(0).getLocalPath() != null){
                items.remove(position);
                items.add(0, new ImageEntity());
                notifyDataSetChanged();
            } else {
                removeItem(items.get(position));
            }
        } else {
            removeItem(items.get(position));
        }
        // After removal slot 0 is always the placeholder, so the count minus one is the number of
        // images left.
        return getItemCount() - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageEntity entity = items.get(position);
        ImageViewHolder vh = (ImageViewHolder) holder;
        if (entity.getLocalPath() == null){
            // Clears the drawable because a recycled holder may still show an earlier image.
            vh.binding.picImageView.setImageDrawable(null);
            vh.binding.addPicImageView.setVisibility(View.VISIBLE);
            vh.binding.deleteImageView.setVisibility(View.GONE);
        } else {
            vh.binding.addPicImageView.setVisibility(View.GONE);
            vh.binding.deleteImageView.setVisibility(View.VISIBLE);

            Glide.with(context)
                .load(Uri.fromFile(new File(entity.getLocalPath())))
                .into(vh.binding.picImageView);

            vh.binding.deleteImageView.setOnClickListener(v -> onDeleteClicked(position, entity, v));

            // Binding starts the upload for new (0) or failed (3) images. Uploading (1) and
            // uploaded (2) images are left alone.
            if (entity.getUploadState() == 0 || entity.getUploadState() == 3) {
                uploadImage(entity);
            }
        }
        vh.binding.picImageView.setOnClickListener(v -> onImageClicked(entity, position, v));
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder{
        FeedbackImageItemBinding binding;
        public ImageViewHolder(FeedbackImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
