package view;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.lbssearch.httpresponse.Poi;

/** The screen that picks a place to send, as its presenter drives it. */
public interface MyLocationView {
    /** Looks up the screen's views and the map. */
    void bindViews();

    /** Shows the user's own position on the map. */
    void enableMyLocation();

    /** Starts listening to the map and the screen's buttons. */
    void bindMapListeners();

    /** The list that shows the places near the chosen point. */
    RecyclerView getPoiList();

    /** A place of the list was chosen: the map moves there. */
    void onPoiSelected(Poi poi);
}
