/*
 * Binds folder rows from a Cursor into a list. newView inflates the row layout and creates a
 * ViewHolder that tags itself onto the view; bindView reads that tag back and turns the current
 * cursor row into an ImageFolder to fill the title, count, thumbnail and icons. The check mark
 * shows only on the row whose path equals currentPath, which setCurrentPath changes before asking
 * for a redraw. Thumbnails load only when the options and their image engine are non-null.
 */
package com.lqr.picker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.lqr.picker.model.ImageFolder;
import com.lqr.picker.model.PickerOptions;

import res.R;

/**
 * 图片游标适配器
 */
public class ImageCursorAdapter extends CursorAdapter {

  private LayoutInflater inflater;
  /**
   * Only the holder last touched; each bind reads the right one from the view's tag.
   */
  private ViewHolder viewHolder;
  private PickerOptions options;
  private String currentPath;//当前选中的文件夹路径

  /**
   * @param context The context
   * @param c       The cursor from which to get the data.
   * @param options The config of picker.
   */
  public ImageCursorAdapter(Context context, Cursor c, PickerOptions options) {
    // With this flag the adapter watches the cursor for content changes.
    super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
    inflater = LayoutInflater.from(context);
    this.options = options;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    viewHolder = (ViewHolder) view.getTag();
    ImageFolder folder = ImageFolder.fromCursor(cursor);
    viewHolder.titleView.setText(folder.getDisplayName(context, options));
    // A folder with 12 items shows "(12)".
    viewHolder.countView.setText("(" + folder.getCount() + ")");
    // A folder with a null path never shows the check mark, even when currentPath is also null.
    viewHolder.checkView.setVisibility(folder.getPath() != null && folder.getPath().equals(currentPath) ? View.VISIBLE : View.GONE);
    viewHolder.typeIcon.setVisibility(folder.isVideo() ? View.VISIBLE : View.GONE);

    if (options != null) {
      if (options.getImageEngine() != null)
        options.getImageEngine().loadThumbnail(folder.getCover(), viewHolder.thumbnailView);
      // Set after the isVideo check, so when the options ask for the type icon it shows on every
      // row, not just video folders.
      if (options.isShowTypeIcon()) {
        viewHolder.typeIcon.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    View view = inflater.inflate(R.layout.mis_list_item_folder, parent, false);
    viewHolder = new ViewHolder(view);
    return view;
  }

  /**
   * 设置当前选择图片的目录
   *
   * @param current 路径
   */
  public void setCurrentPath(String current) {
    // Null or the same path does nothing; only a real change triggers a redraw of the check marks.
    if (current != null && !current.equals(this.currentPath)) {
      this.currentPath = current;
      notifyDataSetChanged();
    }
  }

  static class ViewHolder {
    TextView titleView;
    TextView countView;
    ImageView thumbnailView;
    ImageView checkView;
    ImageView typeIcon;

    public ViewHolder(View view) {
      titleView = (TextView) view.findViewById(R.id.picker_folder_name_text);
      countView = (TextView) view.findViewById(R.id.picker_photos_grallery_text);
      thumbnailView = (ImageView) view.findViewById(R.id.picker_thumbnail_img);
      checkView = (ImageView) view.findViewById(R.id.picker_folder_check_img);
      typeIcon = (ImageView) view.findViewById(R.id.picker_video_type_icon);
      // Tagging here lets bindView recover the holder from any recycled row view.
      view.setTag(this);
    }
  }
}
