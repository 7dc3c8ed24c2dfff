package cn.brimetec.chat.kit.third.location.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lqr.picker.utils.BitmapUtils;
import com.lqr.picker.utils.StorageConfig;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.third.location.ui.base.BasePresenter;
import view.MyLocationView;

/**
 * The place picker's logic: the list of places near the chosen point (the first one chosen until
 * the user picks another) and sending the chosen place, with the map picture, back to the screen
 * that asked for it: "Lat", "Long", "title", "address" and "thumbnailPath".
 */
public class MyLocationPresenter extends BasePresenter<MyLocationView> {
    private final Activity activity;
    private final List<Poi> pois = new ArrayList<>();
    private int selected;
    private final PoiAdapter adapter = new PoiAdapter();

    public MyLocationPresenter(MyLocationView view) {
        super(view);
        this.activity = (Activity) view;
    }

    @Override
    public void onViewCreated() {
        view.bindViews();
        RecyclerView poiList = view.getPoiList();
        poiList.setLayoutManager(new LinearLayoutManager(activity));
        poiList.setAdapter(adapter);
        view.enableMyLocation();
        view.bindMapListeners();
    }

    public void setPoiList(List<Poi> list) {
        pois.clear();
        if (list != null) {
            pois.addAll(list);
        }
        selected = 0;
        adapter.notifyDataSetChanged();
    }

    /** Sends the chosen place with the picture of the map around it. */
    public void sendLocation(Bitmap bitmap) {
        if (pois.isEmpty() || selected >= pois.size()) {
            return;
        }
        Poi poi = pois.get(selected);
        String thumbnailPath = bitmap == null ? null : BitmapUtils.saveBitmap(bitmap, StorageConfig.imageDir, "location", false);
        Intent data = new Intent();
        data.putExtra("Lat", poi.latLng.latitude);
        data.putExtra("Long", poi.latLng.longitude);
        data.putExtra("title", poi.title);
        data.putExtra("address", poi.address);
        data.putExtra("thumbnailPath", thumbnailPath);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiViewHolder> {
        @NonNull
        @Override
        public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_poi_item, parent, false);
            return new PoiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PoiViewHolder holder, int position) {
            Poi poi = pois.get(position);
            holder.titleTextView.setText(poi.title);
            holder.addressTextView.setText(poi.address);
            holder.checkView.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> {
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = selected;
                selected = clicked;
                notifyItemChanged(old);
                notifyItemChanged(selected);
                view.onPoiSelected(pois.get(selected));
            });
        }

        @Override
        public int getItemCount() {
            return pois.size();
        }

        class PoiViewHolder extends RecyclerView.ViewHolder {
            final TextView titleTextView;
            final TextView addressTextView;
            final View checkView;

            PoiViewHolder(View itemView) {
                super(itemView);
                titleTextView = itemView.findViewById(R.id.poiTitleTextView);
                addressTextView = itemView.findViewById(R.id.poiAddressTextView);
                checkView = itemView.findViewById(R.id.poiCheckView);
            }
        }
    }
}
