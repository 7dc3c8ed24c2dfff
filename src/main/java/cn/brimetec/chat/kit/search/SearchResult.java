package cn.brimetec.chat.kit.search;

import java.util.List;

/** What one source found for a keyword. */
public class SearchResult {
    public SearchFragment module;
    public String keyword;
    public List items;

    public SearchResult(SearchFragment module, String keyword, List items) {
        this.module = module;
        this.keyword = keyword;
        this.items = items;
    }
}
