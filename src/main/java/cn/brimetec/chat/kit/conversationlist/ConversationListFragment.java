package cn.brimetec.chat.kit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;

/**
 * The conversation tab: the user's conversations of the listed types and lines, newest first. A
 * tap opens the conversation, a long press opens the row's menu. The list is reloaded whenever the
 * tab comes back on screen.
 */
public class ConversationListFragment extends Fragment {
    public static List<Conversation.ConversationType> types = Arrays.asList(
            Conversation.ConversationType.Single,
            Conversation.ConversationType.Group,
            Conversation.ConversationType.Channel);
    public static List<Integer> lines = Arrays.asList(0);

    private RecyclerView recyclerView;
    private TextView emptyView;
    private ConversationListAdapter adapter;
    private ConversationListViewModel conversationListViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversationlist_frament, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationListAdapter(this);
        recyclerView.setAdapter(adapter);

        conversationListViewModel = new ViewModelProvider(this, new ConversationListViewModelFactory(types, lines))
                .get(ConversationListViewModel.class);
        conversationListViewModel.getConversationList().observe(getViewLifecycleOwner(), this::showConversations);
        return view;
    }

    private void showConversations(List<ConversationInfo> conversationInfos) {
        adapter.setConversations(conversationInfos);
        emptyView.setVisibility(conversationInfos == null || conversationInfos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.removeInvalidGroupFiles();
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationListViewModel.reloadConversationList();
    }
}
