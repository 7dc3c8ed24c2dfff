/*
 * Shows one row per application category, each with a title and a nested list of that category's
 * applications. Every bind builds a new ApplicationFuncAdapter for the row, gives it the listener
 * stored by setItemClickListener, sorts the category's apps in place and fills the nested list
 * with them. Taps in any nested list therefore reach that one listener.
 */
package cn.brimetec.chat.app.application.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.ApplicationEntity;

import model.ApplicationCategory;

import java.util.Collections;

import uni.UNIE5093DB.R;

public class ApplicationFtAdapter extends BaseRecyclerAdapter<ApplicationCategory> {

    /**
     * Stored raw and handed to every nested adapter; rows bound before it is set keep the listener
     * they were given.
     */
    private AdapterListeners.OnItemClickListener itemClickListener;

    public ApplicationFtAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApplicationFtAdapter.FtHolder(inflater.inflate(R.layout.item_application_ft, parent, false));
    }

    public void setItemClickListener(AdapterListeners.OnItemClickListener<ApplicationEntity> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        ApplicationCategory info = items.get(position);
        ApplicationFtAdapter.FtHolder holder = (FtHolder) h;
        holder.titleView.setText(info.getName());
        BaseRecyclerAdapter<ApplicationEntity> adapter = new ApplicationFuncAdapter(context);
        adapter.setOnItemClickListener(itemClickListener);
        holder.contentRecycler.setAdapter(adapter);
        // Sorts the category's own list in place, so the new order persists in that list after
        // this bind.
        Collections.sort(info.getApps());
        adapter.setData(info.getApps());
    }

    static class FtHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView contentRecycler;

        public FtHolder(@NonNull View v) {
            super(v);

            titleView = v.findViewById(R.id.nameTextView);
            contentRecycler = v.findViewById(R.id.contentRv);
        }
    }
}
