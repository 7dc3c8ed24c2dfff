/*
 * Shows a list of GeneralEntity rows in one of five layouts, picked per row from the entity's
 * busType: an option row, a text row with an optional group heading, a switch row, a title row, or
 * a nested list built from the entity's extra list. getItemViewType maps each entity to a number
 * from 0 to 4, onCreateViewHolder inflates the matching binding, and onBindViewHolder copies the
 * entity's icons, texts, gaps, divider, background shape, margins and padding onto the views. The
 * update methods change the inherited items list in place and notify with a string payload; the
 * payload overload turns that into a redraw of just the description or switch state. Every click
 * and switch change goes to the one inherited listener with code 0, the row position and the
 * entity.
 */
package cn.brimetec.chat.kit.other.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.NestedListBinding;
import app.binding.OptionBinding;
import binding.SwitchBinding;
import binding.TextItemBinding;
import binding.TitleBinding;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.widget.OptionItemView;

import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StringHelper;

import java.util.List;

/**
 * Works on the items list, listener, inflater and context it inherits from BaseRecyclerAdapter,
 * and never keeps a list of its own.
 */
public class GeneralAdapter extends BaseRecyclerAdapter<GeneralEntity> {

    public GeneralAdapter(Context context) {
        super(context);
    }

    /**
     * Reports a click on an option row and does nothing while no listener is set. The position is
     * the one captured when the row was last bound.
     */
    private void onOptionArrowClick(int position, GeneralEntity entity, View view) {
        if (listener != null) {
            listener.onItemClick(0, view, position, entity);
        }
    }

    /**
     * Same as the option handler, for a text row whose whole item view was made clickable during
     * bind.
     */
    private void onTextArrowClick(int position, GeneralEntity entity, View view) {
        if (listener != null) {
            listener.onItemClick(0, view, position, entity);
        }
    }

    /**
     * Stores the new state on the entity before notifying, so a later full or payload bind of this
     * row shows the state the user chose.
     */
    private void onSwitchChecked(GeneralEntity entity, int position, CompoundButton buttonView, boolean isChecked) {
        entity.isChecked = isChecked;
        if (listener != null) {
            listener.onItemClick(0, buttonView, position, entity);
        }
    }

    private void onTitleArrowClick(int position, GeneralEntity entity, View view) {
        if (listener != null) {
            listener.onItemClick(0, view, position, entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These numbers must match getItemViewType: 1 is the nested list, 2 the text row, 3 the
        // switch and 4 the title. Any other number, 0 included, falls through to the option row.
        if (viewType == 1) {
            NestedListBinding binding = NestedListBinding.inflateWithParent(inflater, parent, false);
            NestedListViewHolder nestedListViewHolder = new NestedListViewHolder(binding);
            return nestedListViewHolder;
        } else if (viewType == 2) {
            TextItemBinding binding = TextItemBinding.inflateWithParent(inflater, parent, false);
            TextItemViewHolder textItemViewHolder = new TextItemViewHolder(binding);
            return textItemViewHolder;
        } else if (viewType == 3) {
            SwitchBinding binding = SwitchBinding.inflateWithParent(inflater, parent, false);
            SwitchViewHolder switchViewHolder = new SwitchViewHolder(binding);
            return switchViewHolder;
        } else if (viewType == 4) {
            TitleBinding binding = TitleBinding.inflateWithParent(inflater, parent, false);
            TitleViewHolder titleViewHolder = new TitleViewHolder(binding);
            return titleViewHolder;
        }
        OptionBinding optionBinding = OptionBinding.inflateWithParent(inflater, parent, false);
        OptionViewHolder optionViewHolder = new OptionViewHolder(optionBinding);
        return optionViewHolder;
    }


    /**
     * startPos picks the entity in items whose description changes, and position is the adapter
     * row told to redraw, so the new text shows only when position is the row showing that entity.
     * The "updateDesc" payload sends the redraw through the payload overload, which only resets
     * the description. A startPos at or past the item count returns with nothing changed.
     */
    public void updateDesc(int startPos, int position, String desc) {
        if (startPos >= getItemCount()) {
            return;
        }
        items.get(startPos).setDesc(desc);
        notifyItemChanged(position, "updateDesc");
    }

    /**
     * Like updateDesc, but also replaces the ContentDesc that decides whether and how a keyword
     * inside the description is coloured.
     */
    public void updateDescAndDes(int startPos, int position, String desc, GeneralEntity.ContentDesc contentDesc) {
        if (startPos >= getItemCount()) {
            return;
        }
        items.get(startPos).setDesc(desc);
        items.get(startPos).setDescDes(contentDesc);
        notifyItemChanged(position, "updateDesc");
    }

    /**
     * Sets the switch state in the model. The "updateSwitch" payload makes the payload overload
     * call setChecked on a switch row and leave its other views alone.
     */
    public void updateSwitch(int startPos, int position, boolean isChecked) {
        if (startPos >= getItemCount()) {
            return;
        }
        items.get(startPos).isChecked = isChecked;
        notifyItemChanged(position, "updateSwitch");
    }


    /**
     * The item is inserted and notified at list index startPos. startPos must lie between 0 and the
     * list size, as List.add requires.
     */
    public void insertItem(int startPos, int position, GeneralEntity generalEntity) {
        this.items.add(startPos, generalEntity);
        notifyItemInserted(startPos);
    }

    @Override
    public int getItemViewType(int position) {
        GeneralEntity entity = items.get(position);
        // An empty or null busType, an unknown busType, or "list" without extra all map to 0, the
        // option row. The extra check here lets the nested-list bind cast extra to a list without
        // a null test.
        if (!TextUtils.isEmpty(entity.getBusType())) {
            if ("list".equals(entity.getBusType()) && entity.getExtra() != null) {
                return 1;
            } else if ("desMore".equals(entity.getBusType())) {
                return 2;
            } else if ("switch".equals(entity.getBusType())) {
                return 3;
            } else if ("middle".equals(entity.getBusType())) {
                return 4;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GeneralEntity entity = items.get(position);
        if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            // An image resource of 0 means no start icon. The view is hidden, not just left alone,
            // because a recycled holder may still show the icon of an earlier entity.
            if (entity.getImageRes() != 0) {
                optionViewHolder.binding.optionItemView.getStartImageView().setImageResource(entity.getImageRes());
                optionViewHolder.binding.optionItemView.getStartImageView().setVisibility(View.VISIBLE);
                // Unlike the text row, the option row passes the sizes to OptionItemView even when
                // they are zero or negative, and leaves it to that view to handle them.
                optionViewHolder.binding.optionItemView.setStartImageSize(entity.left_icon_width, entity.left_icon_height);
            } else {
                optionViewHolder.binding.optionItemView.getStartImageView().setVisibility(View.GONE);
            }
            if (entity.rightImageRes != 0) {
                optionViewHolder.binding.optionItemView.getEndImageView().setImageResource(entity.rightImageRes);
                optionViewHolder.binding.optionItemView.getEndImageView().setVisibility(View.VISIBLE);
                optionViewHolder.binding.optionItemView.setEndImageSize(entity.right_icon_width, entity.right_icon_height);
            } else {
                optionViewHolder.binding.optionItemView.getEndImageView().setVisibility(View.GONE);
            }


            optionViewHolder.binding.optionItemView.setTitle(entity.getTitle());
            setOptionDesc(optionViewHolder.binding.optionItemView, entity.getDesc(), entity.getDescDes());

            // -1 marks a margin as unset. If either side is set, both values go to setDescMargin,
            // including a side that is still -1.
            if (entity.des_left_margin > -1 || entity.des_right_margin > -1) {
                optionViewHolder.binding.optionItemView.setDescMargin(entity.des_left_margin, entity.des_right_margin);
            }

            // In this layout divider2 follows showTopGap and divider1 follows showBottomGap.
            optionViewHolder.binding.divider2.setVisibility(entity.showTopGap ? View.VISIBLE : View.GONE);
            optionViewHolder.binding.divider1.setVisibility(entity.showBottomGap ? View.VISIBLE : View.GONE);


            // The inner divider shows only when there is no bottom gap and showBottomLine is true;
            // for example, showBottomGap=true with showBottomLine=true still hides it. Its margins
            // are set only when both are 0 or more, so if one side is unset both keep their
            // current values.
            if (entity.showBottomGap || !entity.showBottomLine) {
                optionViewHolder.binding.optionItemView.setDividerVisibility(View.GONE);
            } else {
                optionViewHolder.binding.optionItemView.setDividerVisibility(View.VISIBLE);
                if (entity.divider_left_margin >= 0 && entity.divider_right_margin >= 0) {
                    optionViewHolder.binding.optionItemView.setDividerMargin(entity.divider_left_margin, entity.divider_right_margin);
                }
            }


            // shapeType picks the background drawable, and 0, 4 and any value not listed keep the
            // default. Option rows accept 5 to 8 as well as 1 to 3, while the other row types
            // below know only 1 to 3.
            int backRes = R.drawable.shape_item_default;
            switch (entity.shapeType) {
                case 1:
                    backRes = R.drawable.shape_item_type1;
                    break;
                case 2:
                    backRes = R.drawable.shape_item_type2;
                    break;
                case 3:
                    backRes = R.drawable.shape_item_type3;
                    break;
                case 5:
                    backRes = R.drawable.shape_item_type5;
                    break;
                case 6:
                    backRes = R.drawable.shape_item_type6;
                    break;
                case 7:
                    backRes = R.drawable.shape_item_type7;
                    break;
                case 8:
                    backRes = R.drawable.shape_item_type8;
                    break;
            }

            optionViewHolder.binding.optionItemView.setBackgroundResource(backRes);

            // For shapes 5 to 8 the two gap views get colour 0, which is fully transparent, so the
            // gaps still take up space but show nothing.
            if (entity.shapeType > 4 && entity.shapeType < 9) {
                optionViewHolder.binding.divider2.setBackgroundColor(0);
                optionViewHolder.binding.divider1.setBackgroundColor(0);
            }


            if (entity.root_margin > -1) {
                // The cast requires the parent of optionItemView to be a LinearLayout; any other
                // parent throws ClassCastException here. The same margin goes on both sides.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) optionViewHolder.binding.optionItemView.getLayoutParams();
                params.leftMargin = entity.root_margin;
                params.rightMargin = entity.root_margin;
                optionViewHolder.binding.optionItemView.setLayoutParams(params);
            }

            if (entity.content_padding > -1) {
                optionViewHolder.binding.optionItemView.setContentPadding(entity.content_padding);
            }

            // A non-zero sub image shows the arrow and makes the whole option view report clicks.
            // Without one, the click callback is removed so a recycled view does not keep the
            // callback of an earlier entity.
            if (entity.getSubImageRes() != 0) {
                optionViewHolder.binding.optionItemView.setArrowResource(entity.getSubImageRes());
                optionViewHolder.binding.optionItemView.setArrowVisibility(View.VISIBLE);
                optionViewHolder.binding.optionItemView.setOnClickListener(v -> onOptionArrowClick(position, entity, v));
            } else {
                optionViewHolder.binding.optionItemView.setArrowVisibility(View.GONE);
                optionViewHolder.binding.optionItemView.setOnClickListener(null);
            }

        } else if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder textItemViewHolder = (TextItemViewHolder) holder;

            if (entity.getImageRes() != 0) {
                textItemViewHolder.binding.startIcon.setImageResource(entity.getImageRes());
                textItemViewHolder.binding.startIcon.setVisibility(View.VISIBLE);

                // Icon sizes are applied only when both are positive; otherwise the size from the
                // layout, or from an earlier bind of this holder, stays.
                if (entity.left_icon_width > 0 && entity.left_icon_height > 0) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textItemViewHolder.binding.startIcon.getLayoutParams();
                    params.width = entity.left_icon_width;
                    params.height = entity.left_icon_height;
                    textItemViewHolder.binding.startIcon.setLayoutParams(params);
                }

            } else {
                textItemViewHolder.binding.startIcon.setVisibility(View.GONE);
            }


            if (entity.rightImageRes != 0) {
                textItemViewHolder.binding.endIcon.setImageResource(entity.rightImageRes);
                textItemViewHolder.binding.endIcon.setVisibility(View.VISIBLE);

                if (entity.right_icon_width > 0 && entity.right_icon_height > 0) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textItemViewHolder.binding.endIcon.getLayoutParams();
                    params.width = entity.right_icon_width;
                    params.height = entity.right_icon_height;
                    textItemViewHolder.binding.endIcon.setLayoutParams(params);
                }
            } else {
                textItemViewHolder.binding.endIcon.setVisibility(View.GONE);
            }


            textItemViewHolder.binding.title.setText(entity.getTitle());
            setTextWithDesc(textItemViewHolder.binding.desc, entity.getDesc(), entity.getDescDes());
            // Each description margin is set only when it is 0 or more. For example,
            // des_left_margin=8 with des_right_margin=-1 changes only the left margin.
            if (entity.des_left_margin > -1 || entity.des_right_margin > -1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textItemViewHolder.binding.desc.getLayoutParams();
                if (entity.des_left_margin >= 0) {
                    layoutParams.leftMargin = entity.des_left_margin;
                }
                if (entity.des_right_margin >= 0) {
                    layoutParams.rightMargin = entity.des_right_margin;
                }
                textItemViewHolder.binding.desc.setLayoutParams(layoutParams);
            }
            textItemViewHolder.binding.topGap.setVisibility(entity.showTopGap ? View.VISIBLE : View.GONE);
            textItemViewHolder.binding.bottomGap.setVisibility(entity.showBottomGap ? View.VISIBLE : View.GONE);

            // Same divider rule as the option row: a bottom gap or showBottomLine=false hides it,
            // and the margins change only when both are 0 or more.
            if (entity.showBottomGap || !entity.showBottomLine) {
                textItemViewHolder.binding.divider.setVisibility(View.GONE);
            } else {
                textItemViewHolder.binding.divider.setVisibility(View.VISIBLE);
                if (entity.divider_left_margin >= 0 && entity.divider_right_margin >= 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textItemViewHolder.binding.divider.getLayoutParams();
                    layoutParams.leftMargin = entity.divider_left_margin;
                    layoutParams.rightMargin = entity.divider_right_margin;
                    textItemViewHolder.binding.divider.setLayoutParams(layoutParams);
                }
            }


            // Text rows know shapes 1 to 3; every other value, 5 to 8 included, gives the default
            // background.
            int backRes = R.drawable.shape_item_default;
            switch (entity.shapeType) {
                case 1:
                    backRes = R.drawable.shape_item_type1;
                    break;
                case 2:
                    backRes = R.drawable.shape_item_type2;
                    break;
                case 3:
                    backRes = R.drawable.shape_item_type3;
                    break;
            }

            textItemViewHolder.binding.itemLayout.setBackgroundResource(backRes);


            if (entity.root_margin > -1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textItemViewHolder.binding.itemLayout.getLayoutParams();
                params.leftMargin = entity.root_margin;
                params.rightMargin = entity.root_margin;
                textItemViewHolder.binding.itemLayout.setLayoutParams(params);
            }

            // An empty or null groupTitle hides the heading, so a recycled row does not show the
            // heading of an earlier entity.
            if (!TextUtils.isEmpty(entity.groupTitle)) {
                textItemViewHolder.binding.groupTitle.setText(entity.groupTitle);
                textItemViewHolder.binding.groupTitle.setVisibility(View.VISIBLE);
            } else {
                textItemViewHolder.binding.groupTitle.setVisibility(View.GONE);
            }


            if (entity.content_padding > -1) {
                textItemViewHolder.binding.content.setPadding(entity.content_padding, 0, entity.content_padding, 0);

                // This relies on the groupTitle visibility set just above for this entity. The
                // vertical padding comes from the groupPaddingVertical dimension, and the
                // horizontal padding matches the content.
                if (textItemViewHolder.binding.groupTitle.getVisibility() == View.VISIBLE) {
                    int dimenPixels = ScreenHelper.getDimensionPixelSize(context, R.dimen.groupPaddingVertical);
                    textItemViewHolder.binding.groupTitle.setPadding(entity.content_padding, dimenPixels, entity.content_padding, dimenPixels);
                }


            }

            // A non-zero sub image makes the whole item view report clicks, not only the arrow;
            // without one, the callback is removed.
            if (entity.getSubImageRes() != 0) {
                textItemViewHolder.binding.arrow.setImageResource(entity.getSubImageRes());
                textItemViewHolder.binding.arrow.setVisibility(View.VISIBLE);
                textItemViewHolder.itemView.setOnClickListener(v -> onTextArrowClick(position, entity, v));
            } else {
                textItemViewHolder.binding.arrow.setVisibility(View.GONE);
                textItemViewHolder.itemView.setOnClickListener(null);
            }


        } else if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder viewHolder = (SwitchViewHolder) holder;
            viewHolder.binding.title.setText(entity.getTitle());
            viewHolder.binding.topGap.setVisibility(entity.showTopGap ? View.VISIBLE : View.GONE);
            viewHolder.binding.bottomGap.setVisibility(entity.showBottomGap ? View.VISIBLE : View.GONE);

            // Same divider rule as the other rows: hidden when there is a bottom gap or
            // showBottomLine is false.
            if (entity.showBottomGap || !entity.showBottomLine) {
                viewHolder.binding.divider.setVisibility(View.GONE);
            } else {
                viewHolder.binding.divider.setVisibility(View.VISIBLE);
                if (entity.divider_left_margin >= 0 && entity.divider_right_margin >= 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.binding.divider.getLayoutParams();
                    layoutParams.leftMargin = entity.divider_left_margin;
                    layoutParams.rightMargin = entity.divider_right_margin;
                    viewHolder.binding.divider.setLayoutParams(layoutParams);
                }
            }


            int backRes = R.drawable.shape_item_default;
            switch (entity.shapeType) {
                case 1:
                    backRes = R.drawable.shape_item_type1;
                    break;
                case 2:
                    backRes = R.drawable.shape_item_type2;
                    break;
                case 3:
                    backRes = R.drawable.shape_item_type3;
                    break;
            }

            viewHolder.binding.root.setBackgroundResource(backRes);

            if (entity.root_margin > -1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.binding.root.getLayoutParams();
                params.leftMargin = entity.root_margin;
                params.rightMargin = entity.root_margin;
                viewHolder.binding.root.setLayoutParams(params);
            }

            // Only horizontal padding is set, and the top and bottom are forced to 0.
            if (entity.content_padding > -1) {
                viewHolder.binding.content.setPadding(entity.content_padding, 0, entity.content_padding, 0);
            }

            // The listener is removed before setChecked so that applying the bound state does not
            // fire the previous listener, which may belong to another entity if the holder was
            // recycled. A listener for this entity is attached afterwards.
            viewHolder.binding.switchButton.setOnCheckedChangeListener(null);
            viewHolder.binding.switchButton.setChecked(entity.isChecked);
            viewHolder.binding.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChecked(entity, position, buttonView, isChecked));

        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // Only the title row trims its title. Of titleDes, only the colour is used.
            viewHolder.binding.title.setText(StringHelper.trimOrEmpty(entity.getTitle()));
            GeneralEntity.ContentDesc titleDesc = entity.getTitleDes();
            if (titleDesc != null) {
                viewHolder.binding.title.setTextColor(titleDesc.getColor());
            }
            viewHolder.binding.topGap.setVisibility(entity.showTopGap ? View.VISIBLE : View.GONE);
            viewHolder.binding.bottomGap.setVisibility(entity.showBottomGap ? View.VISIBLE : View.GONE);

            if (entity.showBottomGap || !entity.showBottomLine) {
                viewHolder.binding.divider.setVisibility(View.GONE);
            } else {
                viewHolder.binding.divider.setVisibility(View.VISIBLE);
                if (entity.divider_left_margin >= 0 && entity.divider_right_margin >= 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.binding.divider.getLayoutParams();
                    layoutParams.leftMargin = entity.divider_left_margin;
                    layoutParams.rightMargin = entity.divider_right_margin;
                    viewHolder.binding.divider.setLayoutParams(layoutParams);
                }
            }


            int backRes = R.drawable.shape_item_default;
            switch (entity.shapeType) {
                case 1:
                    backRes = R.drawable.shape_item_type1;
                    break;
                case 2:
                    backRes = R.drawable.shape_item_type2;
                    break;
                case 3:
                    backRes = R.drawable.shape_item_type3;
                    break;
            }

            viewHolder.binding.root.setBackgroundResource(backRes);


            // Title rows report clicks for every entity, with no check for a sub image.
            viewHolder.binding.root.setOnClickListener(v -> onTitleArrowClick(position, entity, v));


        } else if (holder instanceof NestedListViewHolder) {
            NestedListViewHolder nestedListViewHolder = (NestedListViewHolder) holder;
            // Each bind makes a new adapter for the nested list, which shares this adapter's
            // listener. Nested clicks therefore reach the same listener, but with positions inside
            // the nested list.
            GeneralAdapter nestedAdapter = new GeneralAdapter(context);
            nestedAdapter.setOnItemClickListener(listener);
            nestedListViewHolder.binding.nestedList.setAdapter(nestedAdapter);

            // extra is non-null here because getItemViewType returns 1 only then. Its elements
            // must be GeneralEntity, or a ClassCastException comes later when they are read.
            nestedAdapter.setData((List<GeneralEntity>) entity.getExtra());

            nestedListViewHolder.binding.topGap.setVisibility(entity.showTopGap ? View.VISIBLE : View.GONE);
            nestedListViewHolder.binding.bottomGap.setVisibility(entity.showBottomGap ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be a String or the cast throws. Option and
        // text rows redraw only the description and switch rows only the checked state, whatever
        // the tag. Title and nested-list holders are left unchanged, and without a payload the
        // base class handles the bind.
        if (!payloads.isEmpty()) {
            String tag = (String) payloads.get(0);
            GeneralEntity entity = items.get(position);
            if (holder instanceof OptionViewHolder) {
                OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
                setOptionDesc(optionViewHolder.binding.optionItemView, entity.getDesc(), entity.getDescDes());
            } else if (holder instanceof TextItemViewHolder) {
                TextItemViewHolder textItemViewHolder = (TextItemViewHolder) holder;
                setTextWithDesc(textItemViewHolder.binding.desc, entity.getDesc(), entity.getDescDes());
            } else if (holder instanceof SwitchViewHolder) {
                SwitchViewHolder viewHolder = (SwitchViewHolder) holder;
                // The checked listener set in the full bind stays attached here, so if the
                // button's state differs it fires onSwitchChecked, which reports to the listener.
                viewHolder.binding.switchButton.setChecked(entity.isChecked);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Colouring needs a non-empty desc, a non-null descDes with a non-empty key and a non-zero
     * colour, and isShowBold picks colorBoldKeywords over colorKeywords. Setting desc to null
     * after styled text stops the plain setText below from overwriting it. An empty or null desc
     * writes an empty text so a recycled view does not keep old text.
     */
    private void setTextWithDesc(TextView textView, String desc, GeneralEntity.ContentDesc descDes) {
        if (!TextUtils.isEmpty(desc)) {
            if (descDes != null && !TextUtils.isEmpty(descDes.getKey()) && descDes.getColor() != 0) {
                if (descDes.isShowBold()) {
                    textView.setText(StringHelper.colorBoldKeywords(descDes.getColor(), desc, descDes.getKey()));
                    desc = null;
                } else {
                    textView.setText(StringHelper.colorKeywords(descDes.getColor(), desc, descDes.getKey()));
                    desc = null;
                }
            }
            if (!TextUtils.isEmpty(desc)) {
                textView.setText(desc);
            }
        } else {
            textView.setText("");
        }

    }


    /**
     * Works like setTextWithDesc but writes to OptionItemView.setDesc. The same tests choose
     * between coloured, bold coloured, plain and empty text.
     */
    private void setOptionDesc(OptionItemView optionItemView, String desc, GeneralEntity.ContentDesc descDes) {
        if (!TextUtils.isEmpty(desc)) {
            if (descDes != null && !TextUtils.isEmpty(descDes.getKey()) && descDes.getColor() != 0) {
                if (descDes.isShowBold()) {
                    optionItemView.setDesc(StringHelper.colorBoldKeywords(descDes.getColor(), desc, descDes.getKey()));
                    desc = null;
                } else {
                    optionItemView.setDesc(StringHelper.colorKeywords(descDes.getColor(), desc, descDes.getKey()));
                    desc = null;
                }

            }
            if (!TextUtils.isEmpty(desc)) {
                optionItemView.setDesc(desc);
            }
        } else {
            optionItemView.setDesc("");
        }

    }


    /**
     * Keeps the generated binding so bind code can reach child views directly; the holders below
     * follow the same pattern.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        OptionBinding binding;

        public OptionViewHolder(OptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TitleBinding binding;

        public TitleViewHolder(TitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class SwitchViewHolder extends RecyclerView.ViewHolder {
        SwitchBinding binding;

        public SwitchViewHolder(SwitchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    static class TextItemViewHolder extends RecyclerView.ViewHolder {
        TextItemBinding binding;

        public TextItemViewHolder(TextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class NestedListViewHolder extends RecyclerView.ViewHolder {
        NestedListBinding binding;

        public NestedListViewHolder(NestedListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
