/*
 * Court search data that is itself an ErrorMessage. count is a String kept apart from course, and
 * nothing here keeps it equal to course.size().
 */
package www.project.golf.model;

import java.util.List;

public class ZongHeResultListsQiuchangData extends ErrorMessage{
    private String count ;
    private List<CourtItemBean> course ;

    public void setCount(String count){
        this.count = count;
    }
    public String getCount(){
        return count;
    }

    public List<CourtItemBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourtItemBean> course) {
        this.course = course;
    }

}
