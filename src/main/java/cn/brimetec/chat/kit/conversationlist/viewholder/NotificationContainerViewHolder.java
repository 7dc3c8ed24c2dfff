/*
 * Renders a list of conversation actions as stacked notification views inside one RecyclerView
 * row. For each action, the notification registry supplies a view holder class and a layout
 * resource. The class is built by reflection through its (View, Fragment) constructor, bound to
 * the action, and its view is appended to the container. The container is emptied first, so
 * binding the same row again rebuilds it rather than adding more views.
 */
package cn.brimetec.chat.kit.conversationlist.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversationlist.notification.viewholder.NotificationViewHolder;

import notification.ConversationActions;
import notification.NotificationRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class NotificationContainerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Target for every inflated notification view; it is looked up once, in the constructor.
     */
    LinearLayout notificationContainer;

    public NotificationContainerViewHolder(View itemView) {
        super(itemView);
        notificationContainer = itemView.findViewById(R.id.notificationContainer);
    }

    public void bindNotifications(Fragment fragment, View itemView, List<ConversationActions> conversationActions) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        // Clearing first keeps a recycled row from showing the previous binding's notifications;
        // an empty action list leaves the container empty.
        notificationContainer.removeAllViews();
        for (ConversationActions action : conversationActions) {
            try {
                // Each registered holder class must declare a public constructor taking exactly
                // (View, Fragment), or getConstructor throws NoSuchMethodException and this action
                // is skipped.
                Constructor<? extends NotificationViewHolder> cvhc = NotificationRegistry.getInstance().getViewHolderClass(action).getConstructor(View.class, Fragment.class);
                // The row view is passed as parent only so the layout's params resolve;
                // attachToRoot is false because the view is added to notificationContainer
                // explicitly below.
                View vh = inflater.inflate(NotificationRegistry.getInstance().getLayoutRes(action), (ViewGroup) itemView, false);
                NotificationViewHolder notificationViewHolder = cvhc.newInstance(vh, fragment);
                notificationViewHolder.onBind(vh, action);
                notificationContainer.addView(vh);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
