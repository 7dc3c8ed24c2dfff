/*
 * Recycler adapter for GeneralEntity items, built on BaseRecyclerAdapter, which is given the
 * context; rows are created and bound in the two overrides below.
 */
package cn.brimetec.chat.kit.pay;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.GeneralEntity;

public class PayAdapter extends BaseRecyclerAdapter<GeneralEntity> {

    public PayAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
