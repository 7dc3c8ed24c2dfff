/*
 * Shows the user's friend requests through FriendRequestAdapter and routes its taps: the
 * address-book header opens the address book, a request row opens the user's profile, and the
 * per-request action opens a delete menu. Whenever the view model's request count changes, the
 * adapter is cleared and fully reloaded, and every load marks the requests read. Changes to the
 * user list only rebind the affected rows. bindViews must run before initViews, which creates the
 * adapter that initData and setupListeners then use.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AuthGuard;
import app.core.LoginNavigator;
import app.listener.ClickListeners;
import app.listener.ListenerDispatch;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.contact.addfriend.AddressBookActivity;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.user.friend.UserInfoActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestListFragment extends BaseFragment {

    private RecyclerView listView;
    private FriendRequestAdapter adapter;
    private ContactViewModel2 viewModel;

    @Override
    protected void initViews() {
        listView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        adapter = new FriendRequestAdapter(this);


        listView.setAdapter(adapter);
        // Added before any requests so it stays header 0, which clearAll relies on when it keeps
        // the first header.
        adapter.addHeader(R.layout.friend_request_address_book_header);
    }

    @Override
    protected void bindViews(View view) {
        listView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        loadRequests();

        UserViewModel2 userViewModel = new ViewModelProvider(this).get(UserViewModel2.class);

        userViewModel.getUserListLiveData().observe(getViewLifecycleOwner(), userInfos -> onUsersChanged(userInfos));

        // The emitted count itself is not used; any change triggers a full clear and reload.
        viewModel.getRequestCountLiveData().observe(this, count -> onRequestsChanged(count));
    }

    @Override
    protected void setupListeners() {

        adapter.setItemClickListener((type, itemView, request, userInfo) -> onItemAction(type, itemView, request, userInfo));
    }

    private void loadRequests() {
        List<FriendRequest> list = viewModel.getFriendRequests();
        // With no requests the adapter shows the empty footer instead of a title header.
        if (list != null && list.size() > 0) {
            adapter.setRequests(list);
        }else{
            adapter.ensureFooterItem();
        }
        // Runs after every load, including reloads triggered by count changes.
        viewModel.markRequestsRead();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.friend_request_list_fragment;
    }

    private void onItemAction(int type, View itemView, FriendRequest request, UserInfo userInfo) {
        // Type 1 comes from the address-book header; the address book opens only after the auth
        // check passes.
        if(type == 1) {
            // 点击通讯录
            if (!AuthGuard.checkAuthPassed(getContext())) return;
            startActivity(new Intent(getContext(), AddressBookActivity.class));
        } else if(type == 0) {
            // The profile screen receives both the user and the request, under the extra keys
            // userInfo and friendRequest.
            Intent intent = new Intent(getActivityContext(), UserInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("friendRequest", request);
            startActivity(intent);
        } else if(type == 2) {
            showRequestMenu(request);
        }
    }

    private void onUsersChanged(List<UserInfo> userInfos) {
        if(adapter != null) {
            adapter.updateUsers(userInfos);
        }
    }

    private void onRequestsChanged(Integer requestCount) {
        adapter.clearAll();
        loadRequests();
    }

    /**
     * 刪除好友申请
     */
    private void showRequestMenu(FriendRequest request) {
        // Index 0 is delete and index 1 is cancel; the child click handler acts only on position
        // 0.
        String[] options = new String[]{"删除", "取消"};
        List<PopMenuItem> items = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            PopMenuItem item = new PopMenuItem();
            item.setOrder(i);
            item.setTitle(options[i]);
            item.setType(1);
            items.add(item);
        }
        DialogHelper.showPopupMenu(getContext(), items, new ClickListeners.ItemClickListener() {
            @Override
            public void onItemClick(int i, int i1, Object o, AdapterView adapterView, View view, int i2, long l) {
                ListenerDispatch.dispatchItemClick(this, i, i1, o, adapterView, view, i2, l);
            }

            @Override
            public void onItemChildClick(Object o, int i, View view, int position, Object data) {
                if (position == 0) {
                    // Deletion goes ahead only when isFriend reports true for the requester;
                    // otherwise the tap does nothing.
                    boolean result = viewModel.isFriend(request.target);
                    if(result) {
                        // The row is removed locally before the server answers. Code 200 needs
                        // nothing more, 401 goes to LoginNavigator.onPermissionDenied, and other
                        // codes are ignored.
                        adapter.removeRequest(request);

                        viewModel.deleteFriendRequest(request.target, request.timestamp).observe(getViewLifecycleOwner(), result1 -> {
                            if(result1.getCode() == 200) {
                                // ignore
                            } else if(result1.getCode() == 401) {
                                LoginNavigator.onPermissionDenied(getActivityContext());
                            }
                        });
                    }
                }
            }
        });
    }
}
