package cn.brimetec.chat.kit.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.brimetec.chat.kit.R;

/**
 * The results of a search screen: each source's results in the order of the sources, under the
 * source's section title when it has one, cut to the number the source shows.
 */
public class SearchResultFragment extends Fragment {
    private static final int TYPE_SECTION = -1;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private final Map<SearchFragment, SearchResult> results = new LinkedHashMap<>();
    private List<? extends SearchFragment> modules = new ArrayList<>();
    private final ResultAdapter adapter = new ResultAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    void setModules(List<? extends SearchFragment> modules) {
        this.modules = modules;
    }

    /** Clears the results; the next ones belong to a new keyword. */
    void reset() {
        results.clear();
        update();
    }

    void addResult(SearchResult result) {
        results.put(result.module, result);
        update();
    }

    private void update() {
        adapter.rebuild();
        if (emptyView != null) {
            boolean searched = !results.isEmpty();
            emptyView.setVisibility(searched && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** One row: a section title, or an item of a source. */
    private static class Row {
        final SearchFragment module;
        final Object item;
        final String title;

        Row(SearchFragment module, Object item, String title) {
            this.module = module;
            this.item = item;
            this.title = title;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Row> rows = new ArrayList<>();
        /** The source and its own view type behind each view type given to the list. */
        private final List<Object[]> viewTypes = new ArrayList<>();

        void rebuild() {
            rows.clear();
            for (SearchFragment module : modules) {
                SearchResult result = results.get(module);
                if (result == null || result.items == null || result.items.isEmpty()) {
                    continue;
                }
                if (module.hasSection()) {
                    rows.add(new Row(module, null, module.getSectionTitle()));
                }
                int count = module.limit(result.items.size());
                for (int i = 0; i < count; i++) {
                    rows.add(new Row(module, result.items.get(i), null));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            Row row = rows.get(position);
            if (row.item == null) {
                return TYPE_SECTION;
            }
            int moduleType = row.module.getViewType(row.item);
            for (int i = 0; i < viewTypes.size(); i++) {
                Object[] type = viewTypes.get(i);
                if (type[0] == row.module && (Integer) type[1] == moduleType) {
                    return i;
                }
            }
            viewTypes.add(new Object[]{row.module, moduleType});
            return viewTypes.size() - 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_SECTION) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_section, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            Object[] type = viewTypes.get(viewType);
            return ((SearchFragment) type[0]).createViewHolder(SearchResultFragment.this, parent, (Integer) type[1]);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.item == null) {
                ((TextView) holder.itemView).setText(row.title);
                return;
            }
            row.module.bindViewHolder(SearchResultFragment.this, holder, row.item);
            holder.itemView.setOnClickListener(v -> row.module.onItemClick(SearchResultFragment.this, holder, v, row.item));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
