/*
 * Pairs a list of search tabs with one result list; unlike its neighbours it extends no error base
 * class.
 */
package www.project.golf.model;

import java.util.List;

public class SearchResult {
    private List<SearchTabs> tabs ;
    private SearchResultList result ;

    public List<SearchTabs> getTabs() {
        return tabs;
    }

    public void setTabs(List<SearchTabs> tabs) {
        this.tabs = tabs;
    }

    public SearchResultList getResult() {
        return result;
    }

    public void setResult(SearchResultList result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Builds the text from the toString of the list and the result; a null field prints as
        // "null".
        return "SearchResult{" +
                "tabs=" + tabs +
                ", result=" + result +
                '}';
    }
}
