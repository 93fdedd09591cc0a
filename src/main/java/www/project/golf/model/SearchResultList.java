/*
 * Holds a page of Program results plus a cursor for the next request. next_cursor is an int, so a
 * missing value also reads as 0 and ends paging.
 */
package www.project.golf.model;

import java.util.List;

/**
 * next_cursor 为 0 表示没有下一页。
 */
public class SearchResultList {
    private List<Program> programs;
    private int next_cursor;

    public List<Program> getPrograms() {
        return programs;
    }

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

    public int getNext_cursor() {
        return next_cursor;
    }

    public void setNext_cursor(int next_cursor) {
        this.next_cursor = next_cursor;
    }
}
